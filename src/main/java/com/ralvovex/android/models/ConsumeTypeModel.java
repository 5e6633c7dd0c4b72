/*
 * Carries a ConsumeTypeData payload in data, alongside the fields inherited from BaseModel.
 */
package com.ralvovex.android.models;

public class ConsumeTypeModel extends BaseModel {
    private ConsumeTypeData data;

    public ConsumeTypeData getData() {
        return data;
    }

    public void setData(ConsumeTypeData data) {
        this.data = data;
    }
}
