/*
 * Logs error messages, tagged with the simple name of the class passed to the constructor.
 */
package com.ralvovex.android.utils;

import android.util.Log;

/**
 * 以类名为 tag 的日志。
 */
public class L {
    private final String mTag;

    public L(Class<?> cls) {
        mTag = cls.getSimpleName();
    }

    public void e(String msg) {
        Log.e(mTag, msg);
    }
}
