/*
 * One page of UserInfo rows from a paged list request.
 */
package com.ralvovex.android.models;

import java.util.List;

/**
 * 推广用户/奖励列表的一页；items 可能为 null。
 */
public class ListPageModel {
    private List<UserInfo> items;

    public List<UserInfo> getItems() {
        return items;
    }
}
