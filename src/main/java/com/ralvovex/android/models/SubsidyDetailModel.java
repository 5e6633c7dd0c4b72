/*
 * Carries a single SubsidyInfo in data, atop BaseModel, as opposed to the SubsidyData that
 * SubsidyModel holds.
 */
package com.ralvovex.android.models;

public class SubsidyDetailModel  extends BaseModel{
    private SubsidyInfo data;

    public SubsidyInfo getData() {
        return data;
    }

    public void setData(SubsidyInfo data) {
        this.data = data;
    }
}
