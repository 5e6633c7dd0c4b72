/*
 * Withdrawal screen: getTocash loads the user's payout account, balance, points and per-withdrawal
 * limits into mBank, and showData draws them. The user then types an amount, and a text watcher
 * caps it and turns the button on or off. On press, onClick checks the amount against getCashMin.
 * It then opens a DialogView flow, either setting a cash password first or asking for it. The
 * dialogs answer through mHandler messages that send a verification code, save the password or
 * submit the withdrawal. mBank is the shared state: the text watcher, the withdraw-all action and
 * onActivityResult all return early until a load has filled it, and a picked account is patched
 * into it.
 */
package com.ralvovex.android.activitys.me;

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
import com.ralvovex.android.activitys.BaseActivity;
import com.ralvovex.android.activitys.NoticeActivity;
import com.ralvovex.android.activitys.RenewActivity;
import com.ralvovex.android.activitys.withdrawals.WithdrawalsStateActivity;
import com.ralvovex.android.activitys.withdrawals.WithdrawalsWaysActivity;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.BankCardInfo;
import com.ralvovex.android.models.BankCardListData;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.models.UserInfo;
import com.ralvovex.android.utils.DialogView;
import com.ralvovex.android.utils.EB;

import java.text.DecimalFormat;

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_title_right)
    ImageView mIvRight;
    @BindView(R.id.et_wit_money)
    EditText mEtMoney;
    @BindView(R.id.tv_wit_prompt)
    TextView mTvPrompt;
    @BindView(R.id.tv_wit_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_wit_integral)
    TextView mTvIntegral;
    @BindView(R.id.tv_view_button)
    TextView mTvButton;
    @BindView(R.id.iv_wit_account)
    ImageView mIvAccount;
    @BindView(R.id.tv_pay_info)
    TextView mTvPayInfo;
    @BindView(R.id.lay_wit_pay)
    LinearLayout mLay;
    @BindView(R.id.tv_wit_update)
    TextView mTvUpd;
    @BindView(R.id.tv_wit_record)
    TextView mTvRecord;
    @BindView(R.id.tv_wit_whole)
    TextView mTvWhole;
    /**
     * Shared by the set-password and enter-password flows; it is closed after the password change
     * succeeds.
     */
    private DialogView mDialog;
    /**
     * Null until getTocash succeeds; afterwards replaced by each reload and patched in place by
     * onActivityResult.
     */
    private BankCardListData mBank;
    /**
     * Mirrors whether the button is drawn as active; onClick reads it again because the button is
     * still clickable after being re-enabled.
     */
    private boolean isClick = true;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_withdrawals;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views and listeners are set up before updata starts the asynchronous account request, so
        // the gray default set here is later overridden by showData when the data arrives.
        initView();
        getListener();
        updata();
        initData();
    }

    /*刷新数据*/
    public void updata() {
        // Public so the whole screen can be reloaded; it only re-runs getTocash, whose success
        // path redraws through showData.
        getTocash();
    }

    private void initData() {
        mDialog = new DialogView(this);
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.main_text3));
        mTvButton.setText(getString(R.string.with_text12));
        // Puts the cursor after any text already in the field.
        mEtMoney.setSelection(mEtMoney.length());
        mIvRight.setVisibility(View.VISIBLE);
        // Starts gray; getListener also makes it unclickable, so nothing can be submitted before
        // showData or the watcher enables it.
        mTvButton.setBackgroundResource(R.drawable.click_gray_bg);
    }

    private void getListener() {
        mTvButton.setOnClickListener(this);
        mTvButton.setClickable(false);
        mTvButton.setTextColor(getResources().getColor(R.color.text_color19));
        mLay.setOnClickListener(this);
        mTvWhole.setOnClickListener(this);
        mTvUpd.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mTvRecord.setOnClickListener(this);
        // onTextChanged runs on every edit, including the setText calls it makes itself. Each
        // clamp therefore re-enters once with a value at the cap and then stops. Example: balance
        // "500", getCashMax 1000: the balance is not above the cap, so typing 600 is replaced by
        // "500", and the nested call finds 500 within range.
        mEtMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until getTocash has loaded mBank there is no cap to apply and the button stays
                // off; showData sets it once the account is there.
                if (mBank == null) return;
                if (!mEtMoney.getText().toString().equals("")) {
                    // Turns a lone "." into "0." so the Double.parseDouble calls below get text
                    // they can parse, as 0.0.
                    if (TextUtils.equals(mEtMoney.getText().toString(), ".")) {
                        mEtMoney.setText("0.");
                        mEtMoney.setSelection(mEtMoney.getText().length());
                    }
                    // The prompt is visible only while the field is empty.
                    mTvPrompt.setVisibility(View.GONE);
                    // The cap depends on which is smaller: above the server cap the entry is
                    // clamped to getCashMax, otherwise to the balance.
                    if (Double.parseDouble(mBank.getBalance()) > mBank.getCashMax()) {
                        if (Double.parseDouble(mEtMoney.getText().toString()) >
                                mBank.getCashMax()) {
                            // Replacing the text here triggers this watcher again with the clamped
                            // value.
                            mEtMoney.setText("" + mBank.getCashMax());
                            mEtMoney.setSelection(mEtMoney.length());
                        }
                    } else {
                        if (Double.parseDouble(mEtMoney.getText().toString()) >
                                Double.parseDouble(mBank.getBalance())) {
                            mEtMoney.setText("" + mBank.getBalance());
                            mEtMoney.setSelection(mEtMoney.length());
                        }
                    }
                } else {
                    mTvPrompt.setVisibility(View.VISIBLE);
                }
                // The 200 floor here is fixed in code and is separate from getCashMin, which is
                // checked again when the button is pressed. Example: 150 keeps the button gray
                // even if getCashMin is 100. As in showData, no account keeps it gray too.
                if (mEtMoney.getText().toString().equals("") || mBank.getBankcard().equals("") ||
                        Double.parseDouble(mEtMoney.getText().toString()) < 200) {
                    isClick = false;
                    mTvButton.setBackgroundResource(R.drawable.click_gray_bg);
                    mTvButton.setClickable(false);
                    mTvButton.setTextColor(getResources().getColor(R.color.text_color19));
                } else {
                    isClick = true;
                    mTvButton.setBackgroundResource(R.drawable.click_determine_bg);
                    mTvButton.setClickable(true);
                    mTvButton.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_view_button://提现
                // A gray button reaches here only through isClick being false, which shows the
                // with_text36 toast instead.
                if (isClick) {
                    // Empty or non-positive amounts are rejected before the server minimum is
                    // checked.
                    if (TextUtils.equals(mEtMoney.getText().toString(), "") || Double.parseDouble(mEtMoney.getText().toString()) <= 0) {
                        mEtMoney.setSelection(mEtMoney.length());
                        toast(getString(R.string.common_text68));
                    } else if (Double.parseDouble(mEtMoney.getText().toString()) < mBank.getCashMin()) {
                        toast(getString(R.string.common_text69));
                    } else {
                        // An empty cash password means none is set, so the set-password dialog
                        // runs first. Otherwise the password dialog is shown with account and
                        // amount. mHandler is passed so that the dialog's results come back as the
                        // messages handled there.
                        if (TextUtils.equals(UniaipApplication.user.getCashpwd(), ""))//密码为空
                            mDialog.showTakeNow(mHandler, UniaipApplication.user.getPhone());
                        else
                            mDialog.showInputPassword(mHandler, mBank.getBankname(), mBank.getBankcard(), mEtMoney.getText().toString());
                    }
                } else
                    toast(getString(R.string.with_text36));
                break;
            case R.id.lay_wit_pay://支付方式
                Intent intent = new Intent(WithdrawalsActivity.this, WithdrawalsWaysActivity.class);
                // Request code 101; onActivityResult matches the picker's result code 101 rather
                // than this value.
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_wit_whole:
                // The "withdraw all" amount is the smaller of balance and getCashMax; a balance
                // below getCashMin fills nothing and shows a toast. Nothing before mBank is loaded.
                if (mBank == null) break;
                // Example: balance 8000 and getCashMax 5000 fills in the getCashMax value. Balance
                // 300 with getCashMin 200 and getCashMax 5000 fills in "300".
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
                // Uses the same dialog flow as a first-time password setup, so changing the
                // password also goes through code 1001 and then 1002.
                mDialog.showTakeNow(mHandler, UniaipApplication.user.getPhone());
                break;
            case R.id.tv_wit_record://记录
                // The renew screen replaces the records screen only when mUpdateInfo exists with
                // checkstatus 1 and the user's status is not "1". In every other case the records
                // open with type 1.
                if (UniaipApplication.mUpdateInfo != null && UniaipApplication.mUpdateInfo.getCheckstatus() == 1) {
                    if (UniaipApplication.user.getStatus().equals("1")) {
                        Intent intent1 = new Intent(this, RecordActivity.class);
                        intent1.putExtra("type", 1);
                        startActivity(intent1);
                    } else {//续期
                        startActivity(new Intent(this, RenewActivity.class));
                    }
                } else {
                    Intent intent1 = new Intent(this, RecordActivity.class);
                    intent1.putExtra("type", 1);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_title_right://消息
                // Opens the notice list with type 1.
                Intent intent1 = new Intent(this, NoticeActivity.class);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
        }
    }


    /**
     * Redraws everything derived from mBank: the account row, the formatted balance, points, the
     * button state and the limit hint. It is called after each successful load and after an
     * account is picked.
     */
    private void showData() {
        // An empty bankcard means no payout account; the account row is then left as it was.
        if (!mBank.getBankcard().equals("")) {
            String cardNumber = mBank.getBankcard();
            // Card types 3 and 4 show an icon plus the full account text in brackets. Any other
            // type hides the icon and shows the bank name with the last four characters. Example:
            // bankcard "6222000011112222" gives "(尾号 2222)".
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
                mTvPayInfo.setText(mBank.getBankname() + " (尾号 " + cardNumber.substring(cardNumber.length() - 4, cardNumber.length()) + ")");
                mTvPayInfo.setTextColor(getResources().getColor(R.color.text_black));
            }

        }
        // Formats with the default locale's number format. In an English locale, for example,
        // "1234.5" shows as "1,234.5".
        mTvBalance.setText(DecimalFormat.getNumberInstance().format(Double.parseDouble(mBank.getBalance())));
        mTvIntegral.setText(getString(R.string.with_txflf1) + mBank.getPoints());

        // Unlike the text watcher, this also disables the button when the balance is under 200. It
        // runs after every load and after a new account is picked, so it can undo the watcher's
        // enabled state.
        if (TextUtils.equals(mEtMoney.getText().toString(), "") ||
                Double.parseDouble(mBank.getBalance()) < 200 ||
                mBank.getBankcard().equals("") ||
                Double.parseDouble(mEtMoney.getText().toString()) < 200) {
            isClick = false;
            mTvButton.setBackgroundResource(R.drawable.click_gray_bg);
            mTvButton.setClickable(false);
            mTvButton.setTextColor(getResources().getColor(R.color.text_color19));
        } else {
            isClick = true;
            mTvButton.setBackgroundResource(R.drawable.click_determine_bg);
            mTvButton.setClickable(true);
            mTvButton.setTextColor(getResources().getColor(R.color.white));
        }
        // The limits are joined with a dash after 限. For example, getCashMin 200 and getCashMax
        // 5000 would read 限200-5000 if they print as integers.
        mTvPrompt.setHint("限" + mBank.getCashMin() + "-" + mBank.getCashMax());
    }


    /**
     * Receives results from the DialogView flows. Code 1001 sends a verification code, 1002 saves
     * a new cash password, 1003 submits the withdrawal, and 998, 999 and 997 only show validation
     * toasts.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    getCode();
                    break;
                case 1002:
                    // For 1002, msg.obj must be an Intent carrying "password" and "code" extras.
                    // For 1003 it must be the password String; any other type fails the cast.
                    Intent intent = (Intent) msg.obj;
                    String mPassword = intent.getStringExtra("password");
                    String mCode = intent.getStringExtra("code");
                    getModifycashpwd(mPassword, mCode);
                    break;
                case 998:
                    toast("请输入正确的验证码");
                    break;
                case 1003:
                    getCash((String) msg.obj);
                    break;
                case 999:
                    toast("2次密码不一致");
                    break;
                case 997:
                    toast("密码长度需达到6位数");
                default:
                    break;
            }
        }
    };


    /*获取用户银行卡*/
    private void getTocash() {
        // On success the data becomes mBank and is drawn. Code "10002" posts BaseModel(14) through
        // EB instead of a toast, and other failures toast the server message. Exceptions while
        // handling are caught, so dismissProgress still runs on every path.
        rxDestroy(UniaipAPI.tocash(UniaipApplication.user.getToken(), UniaipApplication.user.getId()))
                .subscribe(bankCardListModel -> {
                    try {
                        if (bankCardListModel.isOK()) {
                            mBank = bankCardListModel.getData();
                            showData();
                        } else {
                            if (TextUtils.equals(bankCardListModel.getCode(), "10002"))
                                EB.post(new BaseModel(14));
                            else
                                toast(bankCardListModel.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismissProgress();
                }, throwable -> {
                    toast(getString(R.string.error_text));
                    dismissProgress();
                });
    }

    /*发送验证码*/
    private void getCode() {
        // Requests an SMS code for the user's phone with type "0". Success is silent, and only a
        // server failure or a network error shows a toast.
        rxDestroy(UniaipAPI.sendmsg(UniaipApplication.user.getPhone(), "0"))
                .subscribe(baseModel -> {
                    try {
                        if (!baseModel.isOK()) {
                            toast(baseModel.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                    toast(getString(R.string.error_text));
                });
    }

    /*修改密码*/
    private void getModifycashpwd(String mPassword, String mCode) {
        // The server message is always toasted. On success the local user is marked as having a
        // cash password ("1"), so later presses of the button go to the password dialog instead of
        // setup. Code "10002" posts BaseModel(14) through EB.
        rxDestroy(UniaipAPI.modifycashpwd(UniaipApplication.user.getToken(), UniaipApplication.user.getId(), UniaipApplication.user.getPhone(), mCode, mPassword))
                .subscribe(baseModel -> {
                    try {
                        toast(baseModel.getMsg());
                        if (baseModel.isOK()) {
                            UniaipApplication.user.setCashpwd("1");
                            mDialog.dismissAlertDialog();
                        } else {
                            if (TextUtils.equals(baseModel.getCode(), "10002"))
                                EB.post(new BaseModel(14));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                    toast(getString(R.string.error_text));
                });
    }

    /*提现*/
    private void getCash(String mPassword) {
        UserInfo userInfo = UniaipApplication.user;
        // Sends the amount text, the entered password, the account id, the card type as a string
        // and the user's current cashpwd flag.
        rxDestroy(UniaipAPI.cash(userInfo.getToken(), userInfo.getId(), mEtMoney.getText().toString(), mPassword, mBank.getBankcardid(), "" + mBank.getCardtype(), UniaipApplication.user.getCashpwd()))
                .subscribe(baseModel -> {
                    try {
                        if (baseModel.isOK()) {
                            Intent intent = new Intent(WithdrawalsActivity.this, WithdrawalsStateActivity.class);
                            // The amount is read from the field when the response arrives, not
                            // when the request was sent. The amount is stored on mBank, which is
                            // passed whole as the "bank" extra to the status screen.
                            mBank.setMoeny(mEtMoney.getText().toString());
                            intent.putExtra("bank", mBank);
                            startActivity(intent);
                        } else {
                            toast(baseModel.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                    toast(getString(R.string.error_text));
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switches on resultCode, not requestCode; the picker is expected to return 101 with
        // a "bank" extra. Only id, type, number and name are copied, so the balance and limits
        // already on mBank stay.
        switch (resultCode) {
            case 101:
                // Without a loaded mBank (getTocash failed) there is nothing to copy into.
                if (mBank == null) break;
                // The picker's "bank" extra must be a BankCardInfo.
                BankCardInfo bankInfo = (BankCardInfo) data.getSerializableExtra("bank");
                mBank.setBankcardid(bankInfo.getId());
                mBank.setCardtype(bankInfo.getCardtype());
                mBank.setBankcard(bankInfo.getBankcard());
                mBank.setBankname(bankInfo.getBankname());
                // Redraws the account row and re-evaluates the button against the new account.
                showData();
                break;
        }
    }
}
