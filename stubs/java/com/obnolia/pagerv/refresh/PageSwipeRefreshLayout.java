package com.obnolia.pagerv.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Small working replacement for the pagerv library (not served by any registry): the pull to
 * refresh frame around a PageRecyclerView; IndexPageHelper sets its refresh listener.
 */
public class PageSwipeRefreshLayout extends SwipeRefreshLayout {

    public PageSwipeRefreshLayout(Context context) {
        super(context);
    }

    public PageSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
