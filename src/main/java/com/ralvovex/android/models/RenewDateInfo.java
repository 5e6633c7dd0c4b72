/*
 * Dates of one renewal period.
 */
package com.ralvovex.android.models;

/**
 * 续期记录，三个时间都是 Unix 秒。
 */
public class RenewDateInfo {
    /**
     * Multiply by 1000 before passing these to Java's millisecond-based Date or Calendar.
     */
    private long createtime;
    private long starttime;
    private long endtime;

    public long getCreatetime() {
        return createtime;
    }

    public long getStarttime() {
        return starttime;
    }

    public long getEndtime() {
        return endtime;
    }
}
