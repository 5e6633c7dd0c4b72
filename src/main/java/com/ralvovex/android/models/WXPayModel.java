/*
 * Wraps a WXPayInfo payload in data, on top of BaseModel.
 */
package com.ralvovex.android.models;

public class WXPayModel extends BaseModel{

    private WXPayInfo data;

    public WXPayInfo getData() {
        return data;
    }

    public void setData(WXPayInfo data) {
        this.data = data;
    }
}
