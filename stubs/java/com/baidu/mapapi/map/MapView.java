package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK's MapView (the Baidu map SDK is not rebuilt): a plain view that
 * draws no map. It keeps the zoom level the zoom buttons change, within Baidu's range 3 to 21; the
 * life-cycle calls have nothing to start or stop.
 */
public class MapView extends FrameLayout {

    private float mZoom = 15;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void zoomIn() {
        mZoom = Math.min(21, mZoom + 1);
    }

    public void zoomOut() {
        mZoom = Math.max(3, mZoom - 1);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
