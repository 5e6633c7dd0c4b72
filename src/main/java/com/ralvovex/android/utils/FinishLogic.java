/*
 * Handles press-back-twice-to-exit: subclasses supply onFinish for the exit and touchAgain for the
 * first-press hint.
 */
package com.ralvovex.android.utils;

import android.os.SystemClock;

/**
 * 按两次返回键退出：第一次调用 touchAgain()，2 秒内再按调用 onFinish()。
 */
public abstract class FinishLogic {
    /**
     * -1 means no press is pending. A press at 10000 ms calls touchAgain. A press at 11500 comes
     * 1500 ms later, within 2000, so onFinish runs and the state resets. A press at 12500 would
     * start over instead.
     */
    private long mLastTime = -1;

    public abstract void onFinish();

    public abstract void touchAgain();

    public void onKeyBack() {
        long now = SystemClock.uptimeMillis();
        if (mLastTime >= 0 && now - mLastTime <= 2000) {
            mLastTime = -1;
            onFinish();
        } else {
            mLastTime = now;
            touchAgain();
        }
    }
}
