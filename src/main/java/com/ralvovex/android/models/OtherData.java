/*
 * Holds a single string, orderstring, stored and returned unchanged by its getter and setter.
 */
package com.ralvovex.android.models;

public class OtherData {
    private String orderstring;

    public String getOrderstring() {
        return orderstring;
    }

    public void setOrderstring(String orderstring) {
        this.orderstring = orderstring;
    }
}
