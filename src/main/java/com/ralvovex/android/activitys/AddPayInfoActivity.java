/*
 * Lets the user add a payment account of one of two kinds, chosen by the "type" intent extra (1 or
 * 2), and returns the saved record to the caller. init registers the button listener and then
 * fills the prompts, the title, the type label, and the user's name and phone for that kind. A
 * button tap runs testingData and, only if it passes, getAddotherpays posts the account. The type
 * field set in initData is read later by both validation and the request.
 */
package com.ralvovex.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.BankCardModel;

/**
 * 添加新支付
 */

public class AddPayInfoActivity extends BaseActivity {

    @BindView(R.id.tv_pay_name)
    TextView mTvName;
    @BindView(R.id.tv_pay_phone)
    TextView mTvPhone;
    @BindView(R.id.et_pay_account)
    EditText mEtAccount;
    @BindView(R.id.tv_view_button)
    TextView mTvButton;
    @BindView(R.id.tv_pay_prompt1)
    TextView mTvPrompt1;
    @BindView(R.id.tv_pay_prompt2)
    TextView mTvPrompt2;
    @BindView(R.id.tv_pay_type)
    TextView mTvType;
    /**
     * Stays 0 when the extra is absent: the switch then sets no texts, validation shows the second
     * message, and the request sends "4" with the second label.
     */
    private int type = 0;//类型：1：微信；2：支付宝

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_pay_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getListener();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        // Any other value leaves the prompts, type label and title at their layout defaults.
        switch (type) {
            case 1:
                mTvPrompt1.setText(getString(R.string.prompt_text18));
                mTvPrompt2.setText(getString(R.string.prompt_text19));
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.with_text34));
                break;
            case 2:
                mTvPrompt1.setText(getString(R.string.prompt_text20));
                mTvPrompt2.setText(getString(R.string.prompt_text21));
                mTvType.setText(getString(R.string.common_text76));
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.with_text35));
                break;
        }
        // Reads the logged-in user held statically in UniaipApplication, which must already be set
        // when this screen opens.
        mTvName.setText(UniaipApplication.user.getRealname());
        mTvPhone.setText(UniaipApplication.user.getPhone());
    }

    /**
     * 点击监听
     */
    private void getListener() {
        mTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (testingData()) getAddotherpays();
            }
        });
    }

    /**
     * 验证数据正确性
     *
     * @return true: 验证通过；false: 验证失败
     */
    private boolean testingData() {
        boolean yanzheng = false;
        // Only the character count is checked, spaces included: "a" fails and "ab" passes. No
        // format check is made.
        if (mEtAccount.getText().length() < 2) {
            if (type == 1) toast(getString(R.string.common_text77));
            else toast(getString(R.string.common_text78));
        } else
            yanzheng = true;
        return yanzheng;
    }

    /**
     * 保存银行卡信息
     */
    private void getAddotherpays() {
        // Every path dismisses the progress dialog, including the catch below and the error
        // callback.
        showProgress();
        // The request is wrapped by BaseActivity's rxDestroy before subscribing. Type 1 sends code
        // "3" with the first label, and every other type sends "4" with the second.
        rxDestroy(UniaipAPI.addotherpays(UniaipApplication.user.getToken(), UniaipApplication.user.getId(), type == 1 ? "3" : "4", mEtAccount.getText().toString(), type == 1 ? "微信" : "支付宝")).subscribe(bankCardModel -> {
            try {
                if (bankCardModel.isOK()) {
                    Intent intent = new Intent();
                    intent.putExtra("bank", bankCardModel.getData());
                    // The caller receives result code 110 with the created record under the "bank"
                    // extra.
                    setResult(110, intent);
                    finish();
                } else {
                    // Code "10002" sends the user to LoginActivity with type 99 and calls exit().
                    // Every other failure code shows the server's message.
                    if (TextUtils.equals(bankCardModel.getCode(), "10002")) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("type", 99);
                        startActivity(intent);
                        exit();
                    } else toast(bankCardModel.getMsg());
                }
            } catch (Exception e) {
                // Exceptions are only logged, so dismissProgress below still runs.
                e.printStackTrace();
            }
            dismissProgress();
        }, throwable -> {
            // A request failure shows a generic error text and never reaches the success handler.
            toast(getString(R.string.error_text));
            dismissProgress();
        });
    }
}
