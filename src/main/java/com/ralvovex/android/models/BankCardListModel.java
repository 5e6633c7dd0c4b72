/*
 * Wraps a BankCardListData payload in data, on top of whatever BaseModel carries.
 */
package com.ralvovex.android.models;

public class BankCardListModel extends BaseModel {
    private BankCardListData data;

    public BankCardListData getData() {
        return data;
    }

    public void setData(BankCardListData data) {
        this.data = data;
    }
}
