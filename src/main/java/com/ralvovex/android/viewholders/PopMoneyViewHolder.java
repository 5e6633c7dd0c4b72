/*
 * Holds the five views of one list row in a paged list. The constructor has ButterKnife fill the
 * annotated fields from the row view, so adapters can set text on them directly.
 */
package com.ralvovex.android.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvovex.android.R;
import com.obnolia.pagerv.rv.PageViewHolder;

public class PopMoneyViewHolder extends PageViewHolder {

    @BindView(R.id.lay_list_item)
    public LinearLayout mLayMain;
    @BindView(R.id.lay_list_item2)
    public LinearLayout mLayItem1;
    @BindView(R.id.tv_list_moeny)
    public TextView mTvMoeny;
    @BindView(R.id.tv_list_middle)
    public TextView mTvMiddle;
    @BindView(R.id.tv_list_right)
    public TextView mTvRight;

    public PopMoneyViewHolder(View itemView) {
        super(itemView);
        // Throws if any annotated id is missing from itemView or belongs to a view of another
        // type.
        ButterKnife.bind(this, itemView);
    }
}
