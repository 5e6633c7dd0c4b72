package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (libammsdk, not served by any registry): a request to WeChat.
 */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
