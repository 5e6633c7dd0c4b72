/*
 * Builds a WeChat PayReq from WXPayInfo fields and sends it through an IWXAPI created once per
 * instance. Construct the object first, then call genPayReq.
 */
package com.ralvovex.android.wxapi;

import android.content.Context;

import com.ralvovex.android.models.WXPayInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPay {
    private IWXAPI msgApi;
    private PayReq req;

    public WXPay(Context mContext) {
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // One PayReq is reused, so each genPayReq call overwrites the fields it sets before
        // sending.
        req = new PayReq();
    }

    public void genPayReq(WXPayInfo info) {

        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = info.getNoncestr();
        // Concatenation turns the timestamp into the String that the request field holds.
        req.timeStamp = "" + info.getTimestamp();
        req.sign = info.getSign();
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(req);

    }
}
