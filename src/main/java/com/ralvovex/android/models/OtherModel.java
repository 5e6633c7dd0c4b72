/*
 * Wraps an OtherData payload in data, on top of BaseModel.
 */
package com.ralvovex.android.models;

public class OtherModel extends BaseModel {
    private OtherData data;

    public OtherData getData() {
        return data;
    }

    public void setData(OtherData data) {
        this.data = data;
    }
}
