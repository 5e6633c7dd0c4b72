/*
 * Carries a ListDataModel as data, so the items list sits two levels down, reached through
 * getData().getItems().
 */
package com.ralvovex.android.models;

public class RecordModel extends BaseModel {
    private ListDataModel data;

    public ListDataModel getData() {
        return data;
    }

    public void setData(ListDataModel data) {
        this.data = data;
    }
}
