/*
 * Top level of the area tree, which feeds a province, city and region picker.
 */
package com.ralvovex.android.models;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Map;

/**
 * 省，citys 以城市 id 为键（res/raw/areas.json）。
 */
public class ProvinceInfo implements IPickerViewData {
    private String id;
    private String name;
    private Map<String, CityInfo> citys;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Cities are keyed by id; the map's order depends on the type Gson creates.
     */
    public Map<String, CityInfo> getCitys() {
        return citys;
    }

    @Override
    public String getPickerViewText() {
        // The province name is the picker's display text.
        return name;
    }
}
