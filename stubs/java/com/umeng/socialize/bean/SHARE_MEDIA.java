package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK 6.0 (not served by any registry): the platforms. MORE is
 * Android's own share sheet, which is where this stand-in's ShareAction goes.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    TENCENT,
    QZONE,
    QQ,
    MORE
}
