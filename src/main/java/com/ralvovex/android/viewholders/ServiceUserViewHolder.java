/*
 * Holds the eight views of one list row: two layouts, an avatar, an icon and four text views. The
 * constructor has ButterKnife fill the fields from the row view.
 */
package com.ralvovex.android.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvovex.android.R;
import com.obnolia.pagerv.rv.PageViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class ServiceUserViewHolder extends PageViewHolder{

    @BindView(R.id.lay_list_item)
    public LinearLayout mLayMain;
    @BindView(R.id.iv_list_head)
    public CircleImageView mIvHead;
    @BindView(R.id.iv_list_ic)
    public ImageView mIvIc;
    @BindView(R.id.tv_list_name)
    public TextView mTvName;
    /**
     * mTvDate and mTvNum use the middle and right text ids that PopMoneyViewHolder binds as
     * mTvMiddle and mTvRight.
     */
    @BindView(R.id.tv_list_middle)
    public TextView mTvDate;
    @BindView(R.id.tv_list_right)
    public TextView mTvNum;
    @BindView(R.id.lay_list_item2)
    public LinearLayout mLayItem1;
    @BindView(R.id.tv_list_moeny)
    public TextView mTvMoeny;

    public ServiceUserViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
