package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's AuthTask (not served by any registry): nothing is authorised, so
 * authV2 answers resultStatus "6001" (Alipay's user-cancel code), unless a test has set the next
 * answer with setTestResult.
 */
public class AuthTask {

    private static String sNextStatus;

    public AuthTask(Activity activity) {
    }

    /** Test only: the resultStatus the next authV2 answers with, once. */
    public static synchronized void setTestResult(String resultStatus) {
        sNextStatus = resultStatus;
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String status;
        synchronized (AuthTask.class) {
            status = sNextStatus == null ? "6001" : sNextStatus;
            sNextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户中途取消" : "");
        return result;
    }
}
