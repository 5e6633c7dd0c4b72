package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initializer (the Baidu map SDK is not rebuilt): there is no map
 * engine to start, so initialize does nothing.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
