/*
 * Builds a signed authorization request for the Alipay SDK and runs it on a worker thread, handing
 * the result map back through the caller's Handler. It can also show the SDK version in a toast
 * and open an H5 page activity. The Context passed in is cast to Activity by authV2 and
 * getSDKVersion, so it must be an Activity for those calls. The configuration constants drive
 * authV2: when a required one is empty, it shows a warning dialog instead of signing.
 */
package com.ralvovex.android.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayResult {
    // 商户PID
    public static final String PID = "";
    // 商户收款账号
    public static final String TARGET_ID = "";

    // 商户私钥
    public static final String RSA_PRIVATE = "";

    // 商户私钥，RSA2
    public static final String RSA2_PRIVATE = "";
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Message.what value that lets the receiving Handler tell an authorization result apart from
     * other messages.
     */
    private static final int SDK_AUTH_FLAG = 2;

    //商户appID
    public static final String APPID = "";
    private Context mContext;
    private Handler mHandler;
    /**
     * Both arguments are kept as given; the Handler decides which thread receives the auth result.
     */
    public AlipayResult(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * 支付宝授权业务
     */
    public void authV2(View v) {
        // The request needs PID, APPID, TARGET_ID and at least one of the two private keys; if any
        // of these is missing, a warning dialog is shown and no thread is started.
        if (TextUtils.isEmpty(PID) || TextUtils.isEmpty(APPID)
                || (TextUtils.isEmpty(RSA_PRIVATE) && TextUtils.isEmpty(RSA2_PRIVATE))
                || TextUtils.isEmpty(TARGET_ID)) {
            new AlertDialog.Builder(mContext).setTitle("警告").setMessage("需要配置PARTNER |APP_ID| RSA_PRIVATE| TARGET_ID")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }).show();
            return;
        }

        // A non-empty RSA2 key takes precedence: it switches both the sign type written into the
        // auth map and the key used below. Otherwise the RSA key is used.
        boolean rsa2 = (RSA2_PRIVATE.length() > 0);
        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(PID, APPID, TARGET_ID, rsa2);
        String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);

        String privateKey = rsa2 ? RSA2_PRIVATE : RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(authInfoMap, privateKey, rsa2);
        // The final request string is the encoded parameters joined by "&" to the sign field
        // produced from the same map.
        final String authInfo = info + "&" + sign;
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask((Activity) mContext);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                // The Handler receives what = SDK_AUTH_FLAG and obj = the result Map, and must
                // cast obj back to Map<String, String>.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用授权
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 获取SDK版本号
     */
    public void getSDKVersion() {
        // Needs the Context to be an Activity because of this cast; the version string is shown
        // briefly as a toast.
        PayTask payTask = new PayTask((Activity) mContext);
        String version = payTask.getVersion();
        Toast.makeText(mContext, version, Toast.LENGTH_SHORT).show();
    }


    /**
     * h5支付业务
     */
    public void h5Pay(View v) {
        // Opens H5PayDemoActivity with a fixed page address under the "url" extra.
        Intent intent = new Intent(mContext, H5PayDemoActivity.class);
        Bundle extras = new Bundle();
        String url = "http://m.taobao.com";
        extras.putString("url", url);
        intent.putExtras(extras);
        mContext.startActivity(intent);
    }
}
