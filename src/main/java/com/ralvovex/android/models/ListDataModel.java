/*
 * Extends BaseModel with an items list of RenewDateInfo entries; RecordModel nests one of these as
 * its data.
 */
package com.ralvovex.android.models;

import java.util.List;

public class ListDataModel extends BaseModel {

    private List<RenewDateInfo> items;

    public List<RenewDateInfo> getItems() {
        return items;
    }

    public void setItems(List<RenewDateInfo> items) {
        this.items = items;
    }
}
