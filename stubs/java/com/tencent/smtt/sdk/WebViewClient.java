package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * Stand-in for Tencent's X5 web engine (not served by any registry): page events of a
 * com.tencent.smtt.sdk.WebView, handed on from android.webkit.WebViewClient.
 */
public class WebViewClient {

    /** @return true when the app handles the url itself; false loads it in the view */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
