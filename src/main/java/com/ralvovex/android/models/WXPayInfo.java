/*
 * Holds the signed values that a WeChat Pay prepay request returns; the getters feed the matching
 * PayReq fields.
 */
package com.ralvovex.android.models;

/**
 * 微信支付下单返回的参数，原样填进 PayReq（package 固定为 "Sign=WXPay"，不在这里）。
 */
public class WXPayInfo {
    /**
     * appid has no getter, so code outside this class cannot read it from here.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a string, because the signature covers the exact text received.
     */
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
