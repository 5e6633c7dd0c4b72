/*
 * One page of SubsidyInfo rows.
 */
package com.ralvovex.android.models;

import java.util.List;

/**
 * 补贴/提现记录的一页；items 可能为 null。
 */
public class SubsidyPage {
    private List<SubsidyInfo> items;

    public List<SubsidyInfo> getItems() {
        return items;
    }
}
