/*
 * Hands an installer download to the system DownloadManager, which runs it in the background and
 * keeps a notification after it completes. init must run before download, because download gets
 * the download service from the stored application context.
 */
package com.ralvovex.android.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * 安装包下载，交给系统的 DownloadManager，完成后可从通知栏安装。
 */
public class DownloadUtils {
    private static Context sCtx;

    public static void init(Context context) {
        sCtx = context.getApplicationContext();
    }

    /** 返回下载 id，地址不是 http/https 时返回 -1 */
    public static long download(String url) {
        DownloadManager.Request request;
        try {
            // The Request constructor throws IllegalArgumentException for any scheme other than
            // http or https, and that becomes the -1 result.
            request = new DownloadManager.Request(Uri.parse(url));
        } catch (IllegalArgumentException e) {
            return -1;
        }
        request.setTitle("示例平台");
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager dm = (DownloadManager) sCtx.getSystemService(Context.DOWNLOAD_SERVICE);
        return dm.enqueue(request);
    }
}
