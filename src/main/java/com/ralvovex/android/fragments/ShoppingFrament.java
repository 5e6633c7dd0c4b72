/*
 * Shop page: getLayoutID picks its layout, and init only adjusts the title bar by setting and
 * showing the title and hiding the back button.
 */
package com.ralvovex.android.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;

public class ShoppingFrament extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutID() {
        return R.layout.frament_shopping;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView(view);
    }

    private void initView(View v) {
        mTvTitle.setText("商城");
        mTvTitle.setVisibility(View.VISIBLE);

        // Looked up from the root view because this class has no bound field for the back button.
        v.findViewById(R.id.iv_title_back).setVisibility(View.GONE);
    }

}
