/*
 * Version check result; the fields are only read, never set, after Gson fills them.
 */
package com.ralvovex.android.models;

import java.io.Serializable;

/**
 * 版本信息。checkstatus 1 时开启续期/实名的限制；upstatus 0 可选更新、1 强制更新、2 不提示；
 * url 为安装包地址，version、content 显示在更新对话框里。
 */
public class UpdateInfo implements Serializable {
    private int checkstatus;
    private int upstatus;
    /**
     * Only upstatus decides whether and how the dialog is shown; url is used for the download.
     */
    private String url;
    private String version;
    private String content;

    public int getCheckstatus() {
        return checkstatus;
    }

    public int getUpstatus() {
        return upstatus;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }
}
