/*
 * Wraps the default EventBus so that registering or unregistering the same subscriber twice does
 * nothing instead of failing, and posts events to that one shared bus.
 */
package com.ralvovex.android.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 的简单封装，事件为 BaseModel（ebState 为事件编号）。
 */
public class EB {

    /**
     * getDefault creates the shared bus on its first call, so this only makes that happen early.
     */
    public static void init() {
        EventBus.getDefault();
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
