package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent's X5 web engine (not served by any registry): load progress and title of
 * a com.tencent.smtt.sdk.WebView, handed on from android.webkit.WebChromeClient.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
