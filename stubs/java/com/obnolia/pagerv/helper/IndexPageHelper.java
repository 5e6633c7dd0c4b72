package com.obnolia.pagerv.helper;

import android.view.View;

import com.obnolia.pagerv.refresh.PageSwipeRefreshLayout;
import com.obnolia.pagerv.rv.PageRecyclerViewAdapter;
import com.obnolia.pagerv.rv.PageViewHolder;

import java.util.List;

/**
 * Small working replacement for the pagerv library (not served by any registry): pages a list by
 * page number. It asks the listener for a page on start, on pull to refresh, when the last row
 * shows and on a retry tap; the caller answers with loadSuccess, loadEmpty or loadFailed. The first
 * page replaces the rows, later pages add to them, and an empty later page ends the list.
 */
public class IndexPageHelper<T, VH extends PageViewHolder> {

    private PageRecyclerViewAdapter<T, VH> mAdapter;
    private PageStatus mContent;
    private PageSwipeRefreshLayout mRefresh;
    private PageStatus mFooter;
    private OnPageListener<Integer> mListener;

    private int mFirstPage = 1;
    private int mNextPage;
    private boolean mLoading;
    // 已到最后一页
    private boolean mEnded;
    // 下一页失败，等点击重试
    private boolean mFailed;
    private String mLoadingText, mLoadingMoreText, mEmptyText, mNoMoreText;

    public IndexPageHelper() {
    }

    /** @param footer also a View: it becomes the adapter's last row */
    public void init(PageRecyclerViewAdapter<T, VH> adapter, PageStatus contentStatus, PageSwipeRefreshLayout refresh,
                     PageStatus footer, OnPageListener<Integer> listener) {
        mAdapter = adapter;
        mContent = contentStatus;
        mRefresh = refresh;
        mFooter = footer;
        mListener = listener;
        mAdapter.setFooterView((View) footer);
        mAdapter.setOnLoadMore(this::loadMore);
        mRefresh.setOnRefreshListener(() -> {
            if (mLoading) {
                mRefresh.setRefreshing(false);
                return;
            }
            mEnded = false;
            load(mFirstPage);
        });
    }

    public void start(int firstPage, String loadingText, String loadingMoreText, String emptyText, String noMoreText) {
        mFirstPage = firstPage;
        mLoadingText = loadingText;
        mLoadingMoreText = loadingMoreText;
        mEmptyText = emptyText;
        mNoMoreText = noMoreText;
        mEnded = false;
        mFooter.hide();
        mContent.showLoading(mLoadingText);
        load(firstPage);
    }

    public void loadSuccess(int page, List<T> items) {
        done();
        if (page == mFirstPage) mEnded = false;
        mFailed = false;
        mAdapter.setData(page, items, page == mFirstPage);
        mContent.hide();
        mFooter.hide();
        mNextPage = page + 1;
    }

    public void loadEmpty(int page) {
        done();
        mEnded = true;
        if (page == mFirstPage) {
            mAdapter.clear();
            mContent.showEmpty(mEmptyText);
        } else {
            mFooter.showEmpty(mNoMoreText);
        }
    }

    public void loadFailed(final int page, String firstPageText, String nextPageText) {
        done();
        if (page == mFirstPage) {
            mContent.showFailed(firstPageText, v -> {
                mContent.showLoading(mLoadingText);
                load(page);
            });
        } else if (!mEnded) {
            // 列表已结束时底部保持"没有更多"
            mFailed = true;
            mFooter.showFailed(nextPageText, v -> {
                mFooter.showLoading(mLoadingMoreText);
                load(page);
            });
        }
    }

    private void loadMore() {
        if (mLoading || mEnded || mFailed || mNextPage <= mFirstPage) return;
        mFooter.showLoading(mLoadingMoreText);
        load(mNextPage);
    }

    private void load(int page) {
        mLoading = true;
        mListener.onPage(page);
    }

    private void done() {
        mLoading = false;
        mRefresh.setRefreshing(false);
    }
}
