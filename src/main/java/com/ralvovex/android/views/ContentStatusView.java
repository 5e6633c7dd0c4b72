/*
 * A status overlay that shows exactly one of three things: a loading row, a failure message that
 * retries on tap, or an empty message. It can also hide itself entirely. The public constructor
 * inflates its own layout and binds the child fields. Subclasses instead pass their own layout to
 * the package constructor, then bind and call ready themselves.
 */
package com.ralvovex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolia.pagerv.helper.PageStatus;
import com.ralvovex.android.R;

/**
 * 列表内容状态: 加载中 / 加载失败(点击重试) / 无数据
 */
public class ContentStatusView extends FrameLayout implements PageStatus {

    /**
     * These are package-visible so the generated binding can fill them. They must be bound before
     * ready runs, because hide touches all three.
     */
    LinearLayout v_progress;
    TextView tv_failed;
    TextView tv_empty;
    private TextView mTvLoading;

    public ContentStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_content_status, this, true);
        new ContentStatusView_ViewBinding<>(this, this);
        ready();
    }

    // 子类用自己的布局, 绑定后调用 ready()
    ContentStatusView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    void ready() {
        // The loading label is looked up by id instead of being bound, so that id must exist in
        // every layout used here.
        mTvLoading = (TextView) findViewById(R.id.tv_loading);
        hide();
    }

    @Override
    public void showLoading(String text) {
        show(v_progress);
        mTvLoading.setText(text);
    }

    @Override
    public void showFailed(String text, OnClickListener retry) {
        show(tv_failed);
        tv_failed.setText(text);
        // Each call replaces the previous retry listener.
        tv_failed.setOnClickListener(retry);
    }

    @Override
    public void showEmpty(String text) {
        show(tv_empty);
        tv_empty.setText(text);
    }

    @Override
    public void hide() {
        show(null);
        setVisibility(GONE);
    }

    /**
     * A null argument hides all three children but leaves the frame visible. hide then sets the
     * frame itself to GONE.
     */
    private void show(View v) {
        setVisibility(VISIBLE);
        v_progress.setVisibility(v == v_progress ? VISIBLE : GONE);
        tv_failed.setVisibility(v == tv_failed ? VISIBLE : GONE);
        tv_empty.setVisibility(v == tv_empty ? VISIBLE : GONE);
    }
}
