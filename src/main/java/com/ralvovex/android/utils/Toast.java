/*
 * Shows a short toast through the application context, which must be set before the first call.
 */
package com.ralvovex.android.utils;

import com.ralvovex.android.UniaipApplication;

/**
 * 不需要 Context 的提示，使用应用的 Context。
 */
public class Toast {

    public static void show(String msg) {
        android.widget.Toast.makeText(UniaipApplication.AppCtx, msg, android.widget.Toast.LENGTH_SHORT).show();
    }
}
