/*
 * Leaf level of the area tree, under CityInfo.
 */
package com.ralvovex.android.models;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 区县。
 */
public class RegionInfo implements IPickerViewData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        // The region name is what the picker displays.
        return name;
    }
}
