/*
 * Hides the soft keyboard for an activity, both now and when the window later gets focus.
 */
package com.ralvovex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 其他小工具。
 */
public class OtherUtil {

    /** 收起软键盘，进入页面时也不自动弹出 */
    public static void boardHide(Activity activity) {
        // Setting the window's input state keeps the keyboard from opening by itself. The explicit
        // hide below needs a window token, so when nothing has focus only this mode change takes
        // effect.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
