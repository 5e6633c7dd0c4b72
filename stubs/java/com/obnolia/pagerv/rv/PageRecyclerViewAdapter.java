package com.obnolia.pagerv.rv;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for the pagerv library (not served by any registry): holds the rows
 * of the pages loaded so far, and shows the footer view as the last row once there are rows.
 * IndexPageHelper fills it; subclasses make and bind the rows.
 */
public abstract class PageRecyclerViewAdapter<T, VH extends PageViewHolder> extends RecyclerView.Adapter<PageViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final int mLayoutRes;
    private final List<T> mList = new ArrayList<>();
    // 每一行来自第几页
    private final List<Integer> mPages = new ArrayList<>();
    private View mFooter;
    private Runnable mOnLoadMore;

    public PageRecyclerViewAdapter(int itemLayoutRes) {
        mLayoutRes = itemLayoutRes;
    }

    /** @param index the view type (0 for a row) */
    protected abstract PageViewHolder getViewHolder(View root, int index);

    /** @param index the page the row came from */
    protected abstract void bindView(VH holder, T obj, int position, int index);

    protected void onItemClick(View view, T obj, int position) {
    }

    /** Replaces the rows (first page), or adds them (later pages). */
    public void setData(int page, List<T> items, boolean replace) {
        if (replace) {
            mList.clear();
            mPages.clear();
        }
        for (T item : items) {
            mList.add(item);
            mPages.add(page);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        mPages.clear();
        notifyDataSetChanged();
    }

    public void setFooterView(View footer) {
        mFooter = footer;
        notifyDataSetChanged();
    }

    public void setOnLoadMore(Runnable onLoadMore) {
        mOnLoadMore = onLoadMore;
    }

    /** Called by PageRecyclerView when the last row is visible. */
    void loadMore() {
        if (mOnLoadMore != null) mOnLoadMore.run();
    }

    private boolean hasFooter() {
        return mFooter != null && !mList.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mList.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mList.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // 底部视图只有一个，每次放进新的外框里
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (mFooter.getParent() != null) ((ViewGroup) mFooter.getParent()).removeView(mFooter);
            box.addView(mFooter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new PageViewHolder(box);
        }
        View root = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
        return getViewHolder(root, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final PageViewHolder holder, int position) {
        if (position >= mList.size()) return;
        bindView((VH) holder, mList.get(position), position, mPages.get(position));
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p >= 0 && p < mList.size()) onItemClick(v, mList.get(p), p);
        });
    }
}
