/*
 * Builds the app's modal dialogs and reports each choice back as a numbered Handler message. Every
 * show call goes through show(), which closes the current dialog before creating the next, so one
 * instance holds at most one open dialog in mDialog. Input dialogs check their fields locally and
 * send error codes instead of closing, so the caller decides what to toast. Dismissal is shared:
 * any layout with tv_dia_cancel gets a close handler, and callers can close the dialog through
 * dismissAlertDialog.
 */
package com.ralvovex.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;

/**
 * 应用里的各种对话框，结果通过 Handler 发回：
 * 1101 确认（showDetermine），1102 确认删除（showDelete），1201 微信支付 / 1202 支付宝（showChoicePay），
 * 1001 发送验证码、1002 设置提现密码（obj 为 Intent，extra "password"、"code"）（showTakeNow），
 * 1003 提现（obj 为密码 String）（showInputPassword）；
 * 输入错误：997 密码不足 6 位，998 验证码为空，999 两次密码不一致。
 * 设置密码和删除的对话框在请求成功后由调用方 dismissAlertDialog() 关闭，其余选择后自己关闭。
 */
public class DialogView {
    private final Context mContext;
    /**
     * Only the most recently shown dialog is kept; dismissAlertDialog acts on it alone.
     */
    private AlertDialog mDialog;

    public DialogView(Context context) {
        mContext = context;
    }

    private View show(int layout) {
        // Closing the previous dialog first keeps two dialogs from stacking and losing the earlier
        // reference.
        dismissAlertDialog();
        // The view is inflated with a null root because AlertDialog supplies its own container.
        View view = LayoutInflater.from(mContext).inflate(layout, null);
        mDialog = new AlertDialog.Builder(mContext).setView(view).create();
        mDialog.show();
        View cancel = view.findViewById(R.id.tv_dia_cancel);
        // Layouts without a cancel view skip this, so they close only through their own buttons.
        if (cancel != null) cancel.setOnClickListener(v -> dismissAlertDialog());
        return view;
    }

    public void dismissAlertDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** 红包 */
    public void showRed() {
        View view = show(R.layout.dialog_red);
        String value = UniaipApplication.user.getRedpakvalue();
        ((TextView) view.findViewById(R.id.tv_dia_red_money)).setText(TextUtils.isEmpty(value) ? "" : value + "元");
        view.findViewById(R.id.tv_dia_ok).setOnClickListener(v -> dismissAlertDialog());
    }

    /** 确认提示，确定发 1101 */
    public void showDetermine(Handler handler, String msg) {
        View view = show(R.layout.dialog_determine);
        ((TextView) view.findViewById(R.id.tv_dia_msg)).setText(msg);
        view.findViewById(R.id.tv_dia_ok).setOnClickListener(v -> {
            dismissAlertDialog();
            handler.sendEmptyMessage(1101);
        });
    }

    /** 删除/解绑提现账户，确定发 1102 */
    public void showDelete(Handler handler, int cardtype) {
        View view = show(R.layout.dialog_determine);
        // Card type 3 shows "微信账户", type 4 shows "支付宝账户", and any other type shows "这张银行卡".
        String name = cardtype == 3 ? "微信账户" : cardtype == 4 ? "支付宝账户" : "这张银行卡";
        ((TextView) view.findViewById(R.id.tv_dia_msg)).setText("确定要删除" + name + "吗？");
        // Unlike showDetermine, this button does not close the dialog, so repeated taps send 1102
        // again.
        view.findViewById(R.id.tv_dia_ok).setOnClickListener(v -> handler.sendEmptyMessage(1102));
    }

    /** 选择支付方式：微信 1201，支付宝 1202 */
    public void showChoicePay(Handler handler) {
        View view = show(R.layout.dialog_choice_pay);
        view.findViewById(R.id.tv_dia_pay_wx).setOnClickListener(v -> {
            // The dialog closes before the message is sent, so the handler never sees it still
            // open.
            dismissAlertDialog();
            handler.sendEmptyMessage(1201);
        });
        view.findViewById(R.id.tv_dia_pay_zfb).setOnClickListener(v -> {
            dismissAlertDialog();
            handler.sendEmptyMessage(1202);
        });
    }

    /** 设置提现密码：验证码发到 phone */
    public void showTakeNow(Handler handler, String phone) {
        View view = show(R.layout.dialog_take_now);
        EditText code = view.findViewById(R.id.et_dia_code);
        EditText pass = view.findViewById(R.id.et_dia_pass);
        EditText pass2 = view.findViewById(R.id.et_dia_pass2);
        TextView getCode = view.findViewById(R.id.tv_dia_get_code);
        // The countdown runs for 60000 ms with a 1000 ms tick, as TimeCount is given; it is tied
        // to getCode.
        TimeCount time = new TimeCount(60000, 1000, getCode, "");
        // The listener is set on the new mDialog created by show(), so closing this dialog stops
        // the countdown.
        mDialog.setOnDismissListener(d -> time.cancel());
        ((TextView) view.findViewById(R.id.tv_dia_phone)).setText(phone);
        getCode.setOnClickListener(v -> {
            // Each tap restarts the countdown and sends 1001 again; no guard here stops repeated
            // requests.
            time.start();
            handler.sendEmptyMessage(1001);
        });
        view.findViewById(R.id.tv_dia_ok).setOnClickListener(v -> {
            String p = pass.getText().toString();
            // Checks run in order: empty code is reported (998) before a short password (997),
            // then a mismatch (999). For example, code "1234" with password "12345" sends 997.
            if (TextUtils.isEmpty(code.getText().toString().trim())) {
                handler.sendEmptyMessage(998);
            } else if (p.length() < 6) {
                handler.sendEmptyMessage(997);
            } else if (!p.equals(pass2.getText().toString())) {
                handler.sendEmptyMessage(999);
            } else {
                Intent intent = new Intent();
                intent.putExtra("password", p);
                intent.putExtra("code", code.getText().toString().trim());
                // The dialog stays open after 1002 until the caller dismisses it once the request
                // succeeds.
                handler.obtainMessage(1002, intent).sendToTarget();
            }
        });
    }

    /** 输入提现密码，确定发 1003，obj 为密码 */
    public void showInputPassword(Handler handler, String bankname, String bankcard, String money) {
        View view = show(R.layout.dialog_input_password);
        // Only the last four characters are shown, so "1234567890" becomes "7890"; four or fewer
        // characters are shown in full.
        String tail = bankcard.length() > 4 ? bankcard.substring(bankcard.length() - 4) : bankcard;
        ((TextView) view.findViewById(R.id.tv_dia_bank)).setText(bankname + " (" + tail + ")");
        ((TextView) view.findViewById(R.id.tv_dia_money)).setText("¥" + money);
        EditText pass = view.findViewById(R.id.et_dia_pass);
        view.findViewById(R.id.tv_dia_ok).setOnClickListener(v -> {
            String p = pass.getText().toString();
            // A short password sends 997 and keeps the dialog open for another try.
            if (p.length() < 6) {
                handler.sendEmptyMessage(997);
            } else {
                dismissAlertDialog();
                handler.obtainMessage(1003, p).sendToTarget();
            }
        });
    }
}
