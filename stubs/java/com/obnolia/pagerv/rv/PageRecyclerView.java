package com.obnolia.pagerv.rv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Small working replacement for the pagerv library (not served by any registry): a RecyclerView
 * that asks its adapter for the next page once its last row is visible.
 */
public class PageRecyclerView extends RecyclerView {

    public PageRecyclerView(Context context) {
        super(context);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param loadMore true: reaching the last row loads the next page
     */
    public void init(LayoutManager layoutManager, boolean loadMore, final PageRecyclerViewAdapter adapter) {
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        if (!loadMore) return;
        // onScrolled also runs with (0,0) after a layout that changes the visible rows, so a
        // short list that does not fill the screen loads on as well
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // the last row before the footer shows (the footer, 0 high while hidden, never counts as visible)
                LayoutManager lm = getLayoutManager();
                if (lm instanceof LinearLayoutManager && adapter.getItemCount() > 1
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                    adapter.loadMore();
                }
            }
        });
    }
}
