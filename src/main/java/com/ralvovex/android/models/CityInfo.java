/*
 * One city in the area tree, which implements the picker interface so it can appear directly in a
 * picker wheel.
 */
package com.ralvovex.android.models;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Map;

/**
 * 市，regions 以区县 id 为键。
 */
public class CityInfo implements IPickerViewData {
    private String id;
    private String name;
    private Map<String, RegionInfo> regions;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Regions are keyed by id, so their order depends on the map type Gson creates.
     */
    public Map<String, RegionInfo> getRegions() {
        return regions;
    }

    @Override
    public String getPickerViewText() {
        // This is the text the picker shows for the entry.
        return name;
    }
}
