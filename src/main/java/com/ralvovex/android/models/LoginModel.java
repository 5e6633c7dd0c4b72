/*
 * Response wrapper carrying the signed-in user in data.
 */
package com.ralvovex.android.models;

/**
 * 登录、刷新、微信绑定返回的用户信息；data 可能为 null。
 */
public class LoginModel extends BaseModel {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
