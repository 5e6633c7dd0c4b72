package com.obnolia.pagerv.rv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Small working replacement for the pagerv library (not served by any registry): the row holder
 * of a PageRecyclerViewAdapter.
 */
public class PageViewHolder extends RecyclerView.ViewHolder {

    public PageViewHolder(View itemView) {
        super(itemView);
    }
}
