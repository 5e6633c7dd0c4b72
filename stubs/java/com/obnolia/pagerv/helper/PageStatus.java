package com.obnolia.pagerv.helper;

import android.view.View;

/**
 * Stand-in for the pagerv library (not served by any registry): the state contract that
 * IndexPageHelper drives on the app's content status view and list footer view.
 */
public interface PageStatus {

    void showLoading(String text);

    /** Shows the text; a tap on it calls retry. */
    void showFailed(String text, View.OnClickListener retry);

    void showEmpty(String text);

    void hide();
}
