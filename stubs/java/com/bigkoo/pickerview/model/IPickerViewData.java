package com.bigkoo.pickerview.model;

/**
 * Small working replacement for Android-PickerView (com.bigkoo, not served by any registry): an
 * item that gives the text its wheel shows.
 */
public interface IPickerViewData {

    String getPickerViewText();
}
