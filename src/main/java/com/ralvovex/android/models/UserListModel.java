/*
 * Carries a ReturnInfoModel, with its totals and page, as data over BaseModel.
 */
package com.ralvovex.android.models;

public class UserListModel extends BaseModel {
    private ReturnInfoModel data;

    public ReturnInfoModel getData() {
        return data;
    }

    public void setData(ReturnInfoModel data) {
        this.data = data;
    }
}
