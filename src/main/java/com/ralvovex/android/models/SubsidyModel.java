/*
 * Wraps a SubsidyData payload, with its page and totals, in data over BaseModel.
 */
package com.ralvovex.android.models;

public class SubsidyModel  extends BaseModel{
    private SubsidyData data;

    public SubsidyData getData() {
        return data;
    }

    public void setData(SubsidyData data) {
        this.data = data;
    }
}
