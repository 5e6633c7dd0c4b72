package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing; not served by any registry): no payment is
 * made, so payV2 answers resultStatus "6001" (Alipay's user-cancel code), unless a test has set
 * the next answer with setTestResult.
 */
public class PayTask {

    private static String sNextStatus;

    public PayTask(Activity activity) {
    }

    /** Test only: the resultStatus the next payV2 answers with (e.g. "9000"), once. */
    public static synchronized void setTestResult(String resultStatus) {
        sNextStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = sNextStatus == null ? "6001" : sNextStatus;
            sNextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户中途取消" : "");
        return result;
    }

    public String getVersion() {
        return "stand-in";
    }
}
