/*
 * Adds a BanksData payload, held in data, to the fields of BaseModel.
 */
package com.ralvovex.android.models;

public class BanksModel extends BaseModel {
    private BanksData data;

    public BanksData getData() {
        return data;
    }

    public void setData(BanksData data) {
        this.data = data;
    }
}
