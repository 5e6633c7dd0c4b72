/*
 * Drives a verification-code button from a CountDownTimer. Each tick disables the button and shows
 * the remaining seconds, and finishing restores the label captured at construction.
 */
package com.ralvovex.android.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原来的文字并可再点。
 */
public class TimeCount extends CountDownTimer {
    private final TextView mView;
    private final CharSequence mText;

    /**
     * @param view 按钮，创建时的文字在结束后恢复
     * @param tag  调用方名称，不显示
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView view, String tag) {
        super(millisInFuture, countDownInterval);
        mView = view;
        // The label is captured here, so the timer must be built while the button still shows its
        // normal text.
        mText = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        // Adding 999 rounds up to whole seconds: 59001 ms shows 60, and 1000 ms shows 1.
        mView.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        mView.setText(mText);
        mView.setEnabled(true);
    }
}
