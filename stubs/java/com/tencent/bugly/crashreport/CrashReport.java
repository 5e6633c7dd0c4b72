package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly (not served by any registry): records the settings it is given and
 * sends nothing.
 */
public class CrashReport {

    private static String sAppId;
    private static boolean sDebug;
    private static UserStrategy sStrategy;

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        sAppId = appId;
        sDebug = isDebug;
        sStrategy = strategy;
    }

    public static class UserStrategy {

        private boolean mUploadProcess = true;

        public UserStrategy(Context context) {
        }

        public UserStrategy setUploadProcess(boolean uploadProcess) {
            mUploadProcess = uploadProcess;
            return this;
        }
    }
}
