/*
 * One bank entry, holding only its display name.
 */
package com.ralvovex.android.models;

/**
 * 银行列表中的一项。
 */
public class BanksInfo {
    private String name;

    public String getName() {
        return name;
    }
}
