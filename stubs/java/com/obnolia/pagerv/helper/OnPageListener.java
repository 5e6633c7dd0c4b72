package com.obnolia.pagerv.helper;

/**
 * Small working replacement for the pagerv library (not served by any registry): asked to fetch
 * a page; the answer goes back through IndexPageHelper.loadSuccess / loadEmpty / loadFailed.
 */
public interface OnPageListener<K> {

    void onPage(K page);
}
