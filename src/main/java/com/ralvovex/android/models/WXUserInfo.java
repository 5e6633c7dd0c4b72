/*
 * Set once in the constructor with no setters, so the object does not change after creation.
 */
package com.ralvovex.android.models;

import java.io.Serializable;

/**
 * 微信授权得到的用户资料，注册绑定时在页面之间传递。
 */
public class WXUserInfo implements Serializable {
    /**
     * openid identifies the user within one WeChat app, and unionid across apps under the same
     * account.
     */
    private String openid;
    private String unionid;
    private String nickname;
    private String headimg;

    public WXUserInfo(String openid, String unionid, String nickname, String headimg) {
        this.openid = openid;
        this.unionid = unionid;
        this.nickname = nickname;
        this.headimg = headimg;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }
}
