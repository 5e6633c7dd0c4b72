/*
 * Builds the version-update dialog from an UpdateInfo and starts the installer download when the
 * user confirms. In forced mode the back key and outside taps cannot dismiss the dialog and the
 * cancel button is gone, so confirming is the only way forward.
 */
package com.ralvovex.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvovex.android.R;
import com.ralvovex.android.models.UpdateInfo;

/**
 * 版本更新对话框：显示版本号和更新内容，“立即更新”交给 DownloadUtils 下载。
 * upstatus 为 1 时强制更新：没有取消按钮，不能关闭。
 */
public class UpdateDialog {
    private final Activity mActivity;
    private final UpdateInfo mInfo;
    private AlertDialog mDialog;

    public UpdateDialog(Activity activity, UpdateInfo info) {
        mActivity = activity;
        mInfo = info;
    }

    public void show() {
        boolean force = mInfo.getUpstatus() == 1;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_update, null);
        ((TextView) view.findViewById(R.id.tv_dia_upd_version)).setText("发现新版本 " + mInfo.getVersion());
        ((TextView) view.findViewById(R.id.tv_dia_upd_content)).setText(mInfo.getContent());
        // mDialog is assigned before either click listener can run, and both lambdas rely on it to
        // dismiss the dialog.
        mDialog = new AlertDialog.Builder(mActivity).setView(view).setCancelable(!force).create();
        View cancel = view.findViewById(R.id.tv_dia_cancel);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> mDialog.dismiss());
        TextView ok = view.findViewById(R.id.tv_dia_ok);
        ok.setOnClickListener(v -> {
            // A negative id means the download URL was rejected. The dialog stays open so the user
            // sees the message.
            if (DownloadUtils.download(mInfo.getUrl()) < 0) {
                Toast.show("下载地址无效");
                return;
            }
            Toast.show("正在下载新版本");
            // When forced, the button is disabled so repeated taps cannot enqueue the download
            // again, and the dialog stays up. Otherwise the dialog closes.
            if (force) {
                ok.setEnabled(false);
                ok.setText("正在下载…");
            } else {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}
