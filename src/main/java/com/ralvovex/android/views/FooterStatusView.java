/*
 * Reuses the content status logic with the footer layout, as the last row of a list.
 */
package com.ralvovex.android.views;

import android.content.Context;
import android.view.ViewGroup;

import com.ralvovex.android.R;

/**
 * 列表底部状态: 加载下一页 / 加载失败(点击重试) / 没有更多
 */
public class FooterStatusView extends ContentStatusView {

    public FooterStatusView(Context context) {
        super(context, R.layout.view_footer_status);
        // 作为列表最后一行, 占满宽度
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding must run before ready, because ready hides the bound children.
        new FooterStatusView_ViewBinding<>(this, this);
        ready();
    }
}
