/*
 * Runs the withdrawal screen, which loads the user's withdrawal account with tocash into mBank and
 * shows its balance, points, payout account and limits. The amount field is capped to the balance
 * or cashMax as the user types. The submit button is enabled only for 200 or more with a bound
 * account. Submitting opens a DialogView that reports back through mHandler, which either sends an
 * SMS code and changes the withdrawal password, or calls cash and opens WithdrawalsStateActivity
 * on success. Every resume reloads mBank and clears the amount.
 */
package com.ralvovex.android.fragments.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.activitys.NoticeActivity;
import com.ralvovex.android.activitys.withdrawals.WithdrawalsStateActivity;
import com.ralvovex.android.activitys.withdrawals.WithdrawalsWaysActivity;
import com.ralvovex.android.fragments.BaseFragment;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.BankCardListData;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.models.UserInfo;
import com.ralvovex.android.utils.DialogView;
import com.ralvovex.android.utils.EB;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;

public class WithdrawalsFragment extends BaseFragment implements View.OnClickListener {
    
    @BindView(R.id.tv_view_button)
    TextView mTvButton;
    @BindView(R.id.tv_wit_prompt)
    TextView mTvPrompt;
    @BindView(R.id.et_wit_money)
    EditText mEtMoney;//提现金额
    @BindView(R.id.tv_wit_whole)
    TextView mTvWhole;//全部
    @BindView(R.id.lay_wit_pay)
    LinearLayout mLay;//提现方式布局
    @BindView(R.id.iv_wit_account)
    ImageView mIvAccount;//图片
    @BindView(R.id.tv_pay_info)
    TextView mTvPayInfo;//选择账单信息
    @BindView(R.id.tv_wit_update)
    TextView mTvUpd;//修改提现密码
    @BindView(R.id.tv_wit_balance)
    TextView mTvBalance;//总余额
    @BindView(R.id.tv_wit_integral)
    TextView mTvIntegral;
    @BindView(R.id.iv_title_right)
    ImageView mIvRight;//右侧按钮
    
    /**
     * Created in initData, after updata has started the first load; it is only used from clicks
     * and mHandler messages.
     */
    private DialogView mDialog;
    
    /**
     * Null until the first successful tocash response; the watcher, showData and the "all" button
     * check for null before reading it.
     */
    private BankCardListData mBank;
    
    /**
     * Set alongside the button's look by the text watcher and showData; onClick reads it to decide
     * between a toast and the withdrawal checks.
     */
    private boolean isClick = true;
    
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_withdrawals;
    }
    
    /**
     * Order matters: views and listeners are set up before updata starts the async load, whose
     * result later fills them through showData.
     */
    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView(view);
        getListener();
        updata();
        initData();
    }
    
    /**
     * Only starts the network request; the screen changes later, when getTocash's callback runs
     * showData.
     */
    public void updata() {
        getTocash();
    }
    
    /**
     * showData here still draws the previous mBank, because the reload in updata is async.
     * Clearing the amount afterwards fires the text watcher, which greys the button once mBank is
     * loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.d("====WithdrawalsFragment====onResume===");
        updata();
        showData();
        mEtMoney.setText("");
    }
    
    private void initData() {
        mDialog = new DialogView(getContext());
    }
    
    private void initView(View v) {
        v.findViewById(R.id.iv_title_back).setVisibility(View.GONE);
        ((TextView)v.findViewById(R.id.tv_title)).setText(getString(R.string.main_text3));
        mTvButton.setText(getString(R.string.with_text12));
        mEtMoney.setSelection(mEtMoney.length());
        mIvRight.setVisibility(View.VISIBLE);
        
        // The button starts greyed; getListener below also makes it unclickable until an amount
        // passes the checks.
        mTvButton.setBackgroundResource(R.drawable.click_gray_bg);
    }
    
    private void getListener() {
        mTvButton.setOnClickListener(this);
        mTvButton.setClickable(false);
        mTvButton.setTextColor(this.getResources().getColor(R.color.text_color19));
        mLay.setOnClickListener(this);
        mTvWhole.setOnClickListener(this);
        mTvUpd.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until getTocash has loaded mBank there is no cap to apply and the button stays
                // off; showData sets it once the account is there.
                if (mBank == null) return;
                if (!mEtMoney.getText().toString().equals("")) {
                    if (TextUtils.equals(mEtMoney.getText().toString(), ".")) {
                        // Replacing a lone "." with "0." gives parseDouble a valid number; the
                        // setText re-enters this watcher with "0.", which parses as 0.0.
                        mEtMoney.setText("0.");
                        mEtMoney.setSelection(mEtMoney.getText().length());
                    }
                    mTvPrompt.setVisibility(View.GONE);
                    
                    // The cap is cashMax when the balance exceeds it and the balance otherwise;
                    // e.g. balance 5000 and cashMax 2000 turn a typed 3000 into 2000.
                    if (Double.parseDouble(mBank.getBalance()) > mBank.getCashMax()) {
                        if (Double.parseDouble(mEtMoney.getText().toString()) > mBank.getCashMax()) {
                            // setText re-enters the watcher with the capped value; that value is
                            // not greater than the cap, so the second pass makes no change.
                            mEtMoney.setText("" + mBank.getCashMax());
                            mEtMoney.setSelection(mEtMoney.length());
                        }
                    } else {
                        if (Double.parseDouble(mEtMoney.getText().toString()) > Double
                            .parseDouble(mBank.getBalance())) {
                            mEtMoney.setText("" + mBank.getBalance());
                            mEtMoney.setSelection(mEtMoney.length());
                        }
                    }
                    
                } else {
                    mTvPrompt.setVisibility(View.VISIBLE);
                }
                // The button is enabled only at 200 or more and with a bound card, as in showData.
                // This runs after any clamping above, so it tests the final text; e.g. a balance
                // of 150 clamps any input to 150 and keeps the button disabled.
                if (!mEtMoney.getText().toString().equals("") && !mBank.getBankcard().equals("") && Double.parseDouble(mEtMoney.getText()
                    .toString()) >= 200) {
                    isClick = true;
                    mTvButton.setBackgroundResource(R.drawable.click_determine_bg);
                    mTvButton.setClickable(true);
                    mTvButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    isClick = false;
                    mTvButton.setBackgroundResource(R.drawable.click_gray_bg);
                    mTvButton.setClickable(false);
                    mTvButton.setTextColor(getResources().getColor(R.color.text_color19));
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_view_button://提现
                if (!isClick) {
                    toast(getString(R.string.with_text36));
                } else {
                    // The empty check runs first so that parseDouble is never given "". A value of
                    // 0 or below is rejected before the cashMin check.
                    if (TextUtils.equals(mEtMoney.getText().toString(), "") || Double.parseDouble(mEtMoney.getText()
                        .toString()) <= 0) {
                        mEtMoney.setSelection(mEtMoney.length());
                        toast(getString(R.string.common_text68));
                    } else if (Double.parseDouble(mEtMoney.getText()
                        .toString()) < mBank.getCashMin()) {
                        toast(getString(R.string.common_text69));
                    } else {
                        // An empty cashpwd sends the user to the SMS-code dialog to set a password
                        // first; otherwise the password dialog is shown with the account and the
                        // typed amount.
                        if (TextUtils.equals(UniaipApplication.user.getCashpwd(), "")) {
                            mDialog.showTakeNow(mHandler, UniaipApplication.user.getPhone());
                        } else {
                            mDialog.showInputPassword(mHandler, mBank.getBankname(), mBank.getBankcard(), mEtMoney.getText()
                                .toString());
                        }
                    }
                }
                break;
            case R.id.lay_wit_pay://提现途径
                intent = new Intent(getContext(), WithdrawalsWaysActivity.class);
                // Opens the payout-method picker; when the user returns, onResume reloads mBank,
                // so a changed account is shown.
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_wit_whole://全部
                // When the balance is at or above cashMax, "all" fills in cashMax. A balance below
                // cashMin gets a toast, and otherwise the full balance is filled in. Nothing
                // before mBank is loaded.
                if (mBank == null) break;
                if (Double.parseDouble(mBank.getBalance()) >= mBank.getCashMax()) {
                    mEtMoney.setText("" + mBank.getCashMax());
                    mEtMoney.setSelection(mEtMoney.length());
                } else {
                    if (Double.parseDouble(mBank.getBalance()) < mBank.getCashMin()) {
                        toast(getString(R.string.common_text65));
                    } else {
                        mEtMoney.setText("" + mBank.getBalance());
                        mEtMoney.setSelection(mEtMoney.length());
                    }
                }
                break;
            case R.id.tv_wit_update://修改密码
                // Uses the same SMS-code dialog as the no-password path of the withdraw button, so
                // messages 1001 and 1002 arrive on mHandler here as well.
                mDialog.showTakeNow(mHandler, UniaipApplication.user.getPhone());
                break;
            case R.id.iv_title_right:
                intent = new Intent(getContext(), NoticeActivity.class);
                // The extra "type" with value 1 is passed to NoticeActivity as is.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }
    
    /**
     * Redraws the account row, balance, points, limits hint and button state from mBank, and does
     * nothing while mBank is null. getTocash and onResume call it.
     */
    private void showData() {
        if (mBank != null) {
            if (!mBank.getBankcard().equals("")) {
                String cardNumber = mBank.getBankcard();
                
                // Card types 3 and 4 get their own icon and show the whole bankcard string. Any
                // other type shows the bank name and the last four characters, e.g. "6222021234"
                // shows "尾号 1234".
                if (mBank.getCardtype() == 3) {
                    mIvAccount.setVisibility(View.VISIBLE);
                    mIvAccount.setImageResource(R.mipmap.ic_wx);
                    mTvPayInfo.setText(" (" + mBank.getBankcard() + ")");
                    mTvPayInfo.setTextColor(getResources().getColor(R.color.text_color10));
                } else if (mBank.getCardtype() == 4) {
                    mIvAccount.setVisibility(View.VISIBLE);
                    mIvAccount.setImageResource(R.mipmap.ic_zfb);
                    mTvPayInfo.setText(" (" + mBank.getBankcard() + ")");
                    mTvPayInfo.setTextColor(getResources().getColor(R.color.text_color10));
                    
                } else {
                    mIvAccount.setVisibility(View.GONE);
                    mTvPayInfo.setText(mBank.getBankname() + " (" + "尾号 " + cardNumber.substring(cardNumber.length() - 4, cardNumber.length()) + ")");
                    mTvPayInfo.setTextColor(getResources().getColor(R.color.text_black));
                }
            }
            // Uses the default locale's number format, so a balance of "12345.6" shows as
            // "12,345.6" where the comma is the grouping separator.
            mTvBalance.setText(DecimalFormat.getNumberInstance().format(Double.parseDouble(mBank.getBalance())));
            mTvIntegral.setText(getString(R.string.with_txflf1) + mBank.getPoints());
            
            // The empty-text test comes first so parseDouble never sees "". The button needs a
            // balance of 200 or more, a bound card and an amount of 200 or more, e.g. a balance of
            // 180 keeps it grey whatever is typed.
            if (TextUtils.equals(mEtMoney.getText().toString(), "") || Double.parseDouble(mBank.getBalance()) < 200 || mBank.getBankcard()
                .equals("") || Double.parseDouble(mEtMoney.getText()
                .toString()) < 200) {
                this.isClick = false;
                mTvButton.setBackgroundResource(R.drawable.click_gray_bg);
                mTvButton.setClickable(false);
                mTvButton.setTextColor(this.getResources().getColor(R.color.text_color19));
            } else {
                this.isClick = true;
                mTvButton.setBackgroundResource(R.drawable.click_determine_bg);
                mTvButton.setClickable(true);
                mTvButton.setTextColor(getResources().getColor(R.color.white));
            }
            // The limits go on mTvPrompt, which the watcher shows only while the amount field is
            // empty.
            mTvPrompt.setHint("限" + mBank.getCashMin() + "-" + mBank.getCashMax());
        }
    }
    
    /**
     * Receives the results passed into DialogView by showTakeNow and showInputPassword. 1001 sends
     * a code, 1002 carries an Intent with "password" and "code", 1003 carries the withdrawal
     * password as a String, and 997 to 999 only show toasts.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://发送验证码
                    getCode();
                    break;
                case 1002://修改提现密码
                    Intent intent = (Intent)msg.obj;
                    String pass = intent.getStringExtra("password");
                    String code = intent.getStringExtra("code");
                    getModifycashpwd(pass, code);
                    break;
                case 997:
                    toast("密码长度需达到6位数");
                    break;
                case 998:
                    toast("请输入正确的验证码");
                    break;
                case 999:
                    toast("2次密码不一致");
                    break;
                case 1003://提现
                    getCash((String)msg.obj);
                    break;
                
            }
        }
    };
    
    
    /**
     * 获取提现信息
     */
    private void getTocash() {
        // On success stores the response data in mBank and redraws. Code "10002" posts
        // BaseModel(14) on EB; any other failure shows the server message.
        rxDestroy(UniaipAPI.tocash(UniaipApplication.user.getToken(), UniaipApplication.user.getId()))
            .subscribe(bankCardListModel -> {
                    try {
                        if (bankCardListModel.isOK()) {
                            mBank = bankCardListModel.getData();
                            showData();
                        } else {
                            if (TextUtils.equals(bankCardListModel.getCode(), "10002")) {
                                EB.post(new BaseModel(14));
                            } else {
                                Logger.d("========bankCardListModel.getMsg()====" + bankCardListModel.getMsg());
                                toast(bankCardListModel.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        // An exception while handling the response is only printed, so
                        // dismissProgress below still runs.
                        e.printStackTrace();
                    }
                    dismissProgress();
                },
                e -> {
                    toast(getString(R.string.error_text));
                    dismissProgress();
                });
    }
    
    private void getCode() {
        // Sends a code to the logged-in user's phone with type "0"; success gives no feedback, and
        // only failures show the server message.
        rxDestroy(UniaipAPI.sendmsg(UniaipApplication.user.getPhone(), "0"))
            .subscribe(baseModel -> {
                    try {
                        if (!baseModel.isOK()) {
                            toast(baseModel.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                e -> toast(getString(R.string.error_text)));
    }
    
    private void getModifycashpwd(String password, String code) {
        // The server message is shown in both cases. On failure, code "10002" also posts
        // BaseModel(14) on EB.
        rxDestroy(UniaipAPI.modifycashpwd(UniaipApplication.user.getToken(), UniaipApplication.user.getId(),
            UniaipApplication.user.getPhone(), code, password))
            .subscribe(baseModel -> {
                    try {
                        toast(baseModel.getMsg());
                        if (baseModel.isOK()) {
                            // Marking cashpwd non-empty makes the next withdraw click go straight
                            // to the password dialog instead of the SMS-code dialog.
                            UniaipApplication.user.setCashpwd("1");
                            mDialog.dismissAlertDialog();
                        } else {
                            if (TextUtils.equals(baseModel.getCode(), "10002")) {
                                EB.post(new BaseModel(14));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                e -> toast(getString(R.string.error_text)));
    }
    
    private void getCash(String password) {
        UserInfo user = UniaipApplication.user;
        // The amount is read from the field again at this point, not taken from the dialog. The
        // stored cashpwd value is sent together with the typed password and the account's id and
        // type.
        rxDestroy(UniaipAPI.cash(user.getToken(), user.getId(), mEtMoney.getText()
            .toString(),
            password, mBank.getBankcardid(), "" + mBank.getCardtype(), UniaipApplication.user.getCashpwd()))
            .subscribe(baseModel -> {
                    try {
                        if (baseModel.isOK()) {
                            Intent intent = new Intent(getContext(), WithdrawalsStateActivity.class);
                            // The submitted amount is stored on mBank before it is passed as the
                            // "bank" extra, so the status screen can show it; the next onResume
                            // replaces mBank with fresh data.
                            mBank.setMoeny(mEtMoney.getText().toString());
                            intent.putExtra("bank", mBank);
                            startActivity(intent);
                        } else {
                            toast(baseModel.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                e -> toast(getString(R.string.error_text)));
    }
}
