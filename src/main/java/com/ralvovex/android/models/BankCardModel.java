/*
 * Response wrapper whose data carries the new BankCardInfo.
 */
package com.ralvovex.android.models;

/**
 * 新增的提现账户；data 可能为 null。
 */
public class BankCardModel extends BaseModel {
    private BankCardInfo data;

    public BankCardInfo getData() {
        return data;
    }
}
