/*
 * Confirmation screen shown after a withdrawal request: it displays the bank name, card number and
 * amount from the card object passed in the Intent. init sets the title, wires the back icon, then
 * fills the views, in that order. Leaving by either the hardware back key or the title back icon
 * posts BaseModel(2) through EB. The icon also finishes the activity itself.
 */
package com.ralvovex.android.activitys.withdrawals;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.activitys.BaseActivity;
import com.ralvovex.android.models.BankCardListData;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.utils.EB;

/**
 * 申请提现成功页面
 */

public class WithdrawalsStateActivity extends BaseActivity {

    @BindView(R.id.tv_state_bank)
    TextView mTvBankName;
    @BindView(R.id.tv_state_card_number)
    TextView mTvCard;
    @BindView(R.id.tv_state_moeny)
    TextView mTvMoney;
    @BindView(R.id.iv_title_back)
    ImageView mIvBack;//返回按钮

    @Override
    protected int getLayoutID() {
        return R.layout.activity_withdrawals_state;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        getListener();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.with_text7));
        // getListener uses mIvBack right after this, so the lookup must happen first. It reads the
        // same id the binding uses.
        mIvBack = (ImageView) findViewById(R.id.iv_title_back);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is posted before super handles the key. Other keys pass straight through
            // to super.
            EB.post(new BaseModel(2));
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting before finish keeps this path in step with the back-key path in
                // onKeyDown.
                EB.post(new BaseModel(2));
                finish();
            }
        });
    }

    private void initData() {
        // The caller must pass a BankCardListData under "bank".
        BankCardListData bank = (BankCardListData) getIntent().getSerializableExtra("bank");
        mTvBankName.setText(bank.getBankname());
        mTvCard.setText(bank.getBankcard());
        mTvMoney.setText(bank.getMoeny());
    }


}
