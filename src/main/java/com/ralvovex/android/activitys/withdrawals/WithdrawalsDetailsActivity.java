/*
 * Shows one withdrawal record passed in by the caller: the amount, the card number, and a progress
 * display whose state text, divider color, step icons and remark visibility depend on the record's
 * status. init sets the title first, then initData reads the record from the launching Intent and
 * styles the views. Nothing is loaded from the network, and the screen registers no listeners.
 */
package com.ralvovex.android.activitys.withdrawals;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.activitys.BaseActivity;
import com.ralvovex.android.models.SubsidyInfo;

/**
 * 提现详情
 */

public class WithdrawalsDetailsActivity extends BaseActivity {


    @BindView(R.id.tv_det_moeny)
    TextView mTvMoney;
    @BindView(R.id.tv_det_code)
    TextView mTvCode;
    @BindView(R.id.tv_det_remark)
    TextView mTvRemark;
    @BindView(R.id.iv_wit_img2)
    ImageView mIv2;
    @BindView(R.id.iv_wit_img3)
    ImageView mIv3;
    @BindView(R.id.v_det_line)
    View mVLine;
    @BindView(R.id.tv_det_state)
    TextView mTvState;
    @BindView(R.id.tv_det_state3)
    TextView mTvState3;

    /**
     * Filled from the Intent in initData and read only there.
     */
    private SubsidyInfo mInfo;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_withdrawals_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.with_text22));
    }

    private void initData() {
        // Precondition: the launching Intent carries a SubsidyInfo under "info". Without it mInfo
        // is null and the getters below throw.
        mInfo = (SubsidyInfo) getIntent().getSerializableExtra("info");
        // Concatenating with an empty string turns whatever type the getter returns into a String
        // before it reaches setText.
        mTvMoney.setText(mInfo.getMoney() + "");
        mTvCode.setText(mInfo.getBankcard() + "");
        // Each handled status sets its own subset of views and leaves the rest at their layout
        // defaults. A status other than 0, 1, -1 or 2 matches no case, so only the amount and card
        // are filled in. For example, status 1 marks the second step icon with ic_determine and
        // the third with ic_determine_c, while status 2 marks both with ic_determine.
        switch (mInfo.getStatus()) {
            case 0://处理中
                mTvState.setText(getString(R.string.common_text8));
                mVLine.setBackgroundResource(R.color.line_color5);
                // The remark is hidden only here and shown only in the -1 case. Statuses 1 and 2
                // keep whatever visibility the layout gives it.
                mTvRemark.setVisibility(View.GONE);
                mIv2.setImageResource(R.mipmap.ic_determine_c);
                mIv3.setImageResource(R.mipmap.ic_determine_c);
                break;
            case 1://已提成功
                mTvState.setText(getString(R.string.common_text86));
                mVLine.setBackgroundResource(R.color.text_color9);
                mTvState3.setTextColor(getResources().getColor(R.color.line_color5));
                mIv2.setImageResource(R.mipmap.ic_determine);
                mIv3.setImageResource(R.mipmap.ic_determine_c);
                break;
            // This case never sets mIv2, so the second icon keeps its layout image. The remark is
            // filled with the record's own text.
            case -1://提现驳回
                mTvState.setText(getString(R.string.common_text87));
                mVLine.setBackgroundResource(R.color.line_color5);
                mTvRemark.setVisibility(View.VISIBLE);
                mTvRemark.setText(mInfo.getRemark());
                mIv3.setImageResource(R.mipmap.ic_determine_c);
                mTvState3.setTextColor(getResources().getColor(R.color.line_color5));
                break;
            case 2://提成完成
                mTvState.setText(getString(R.string.common_text86));
                mVLine.setBackgroundResource(R.color.text_color9);
                mIv2.setImageResource(R.mipmap.ic_determine);
                mIv3.setImageResource(R.mipmap.ic_determine);
                break;
        }
    }


}
