/*
 * Lists the user's withdrawal methods fetched from the server and lets the user pick one as
 * default, delete one, or add a new one. type from the Intent chooses the title, whether the add
 * button shows, and which kind value the query sends. The adapter reports row actions as Handler
 * messages to mHandler, which calls the setdefaultcard or delcashcard endpoints or opens the add
 * screens. Results from those screens arrive in onActivityResult and are merged into mList. Each
 * request shows progress, sends the user to LoginActivity when the response code is "10002", and
 * otherwise toasts the server message.
 */
package com.ralvovex.android.activitys.withdrawals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.activitys.AddPayInfoActivity;
import com.ralvovex.android.activitys.BaseActivity;
import com.ralvovex.android.activitys.LoginActivity;
import com.ralvovex.android.adapters.PaymentListAdapter;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.BankCardInfo;
import com.ralvovex.android.models.BankCardListModel;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.utils.DialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现银行卡界面
 */

public class WithdrawalsWaysActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_ways)
    RecyclerView mPrv;
    @BindView(R.id.tv_view_button)
    TextView mTvButton;

    /**
     * mList is the activity's copy of the rows. After each change it is handed to the adapter with
     * setmList, followed by notifyDataSetChanged.
     */
    private PaymentListAdapter mAdp;
    private List<BankCardInfo> mList;
    private DialogView mDialog;
    /**
     * Card chosen for deletion by message 1101, kept until the confirming message 1102 arrives.
     */
    private BankCardInfo mBank;
    /**
     * 0 unless the Intent sets it. Any other value gives the alternate title, hides the add button
     * and queries with "4" instead of "2".
     */
    private int type = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_withdrawals_ways;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        getListener();
        initData();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.with_text13));
        } else {
            ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.with_text23));
            mTvButton.setVisibility(View.GONE);
        }

        mTvButton.setText(getString(R.string.with_text14));
        mPrv.setLayoutManager(new LinearLayoutManager(this));

        mDialog = new DialogView(this);
    }

    private void getListener() {
        mTvButton.setOnClickListener(this);

    }

    private void initData() {

        mList = new ArrayList<>();
        // mHandler is an instance field initialized with the object, so it already exists when the
        // adapter receives it here.
        mAdp = new PaymentListAdapter(this, mHandler);
        mPrv.setAdapter(mAdp);

        // mList stays empty until this query succeeds.
        getQuerybankcards();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_view_button:
                // Request code 100 is passed, but onActivityResult switches on the result code, so
                // what follows depends on the code the add screen returns.
                startActivityForResult(new Intent(this, AddBankCardActivity.class), 100);
                break;
        }

    }

    /**
     * Receives the adapter's row actions: msg.what selects the action, and msg.obj carries the
     * BankCardInfo for 1001 and 1101.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://选择支付方式
                    mList.clear();
                    // After clearing, mList refers to the list returned by the adapter's getmList.
                    mList = mAdp.getmList();
                    getSetdefaultcard((BankCardInfo) msg.obj);
                    break;
                case 1002://微信
                    Intent in1 = new Intent(WithdrawalsWaysActivity.this, AddPayInfoActivity.class);
                    in1.putExtra("type", 1);
                    // Request codes 101 and 102 tell the two add screens apart, though results are
                    // dispatched by result code below.
                    startActivityForResult(in1, 101);
                    break;
                case 1003://支付宝
                    Intent in2 = new Intent(WithdrawalsWaysActivity.this, AddPayInfoActivity.class);
                    in2.putExtra("type", 2);
                    startActivityForResult(in2, 102);
                    break;
                case 1101://删除
                    mBank = (BankCardInfo) msg.obj;
                    // The card type is passed to the dialog. The deletion itself waits for message
                    // 1102.
                    mDialog.showDelete(mHandler, mBank.getCardtype());
                    break;
                case 1102://确定

                    // Ignored when no card has been chosen with 1101 yet. mBank is not cleared
                    // afterwards, so a repeated 1102 targets the same card.
                    if (mBank != null)
                        getDelcashcard(mBank);
                    break;
            }
        }
    };

    /**
     * 查询提现方式
     */
    private void getQuerybankcards() {
        showProgress();
        // type 0 asks for kind "2", and any other type asks for "4".
        rxDestroy(UniaipAPI.querybankcards(UniaipApplication.user.getToken()
                , UniaipApplication.user.getId()
                , type == 0 ? "2" : "4"
        )).subscribe(bankCardListModel -> {

            try {
                if (bankCardListModel.isOK()) {
                    // On success, the server's card list replaces mList outright.
                    mList = bankCardListModel.getData().getCards();
                    mAdp.setmList(mList);
                    mAdp.notifyDataSetChanged();
                } else if (TextUtils.equals(bankCardListModel.getCode(), "10002")) {
                    // Code "10002" opens LoginActivity with type 99 and calls exit. The same
                    // branch appears in each request below.
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("type", 99);
                    startActivity(intent);
                    exit();
                } else {
                    toast(bankCardListModel.getMsg());
                }
            } catch (Exception e) {
                // An exception while handling the response is only logged. The progress indicator
                // is still dismissed below.
                e.printStackTrace();
            }
            dismissProgress();
        }, throwable -> {
            // Failures of the request itself reach here and show the generic error_text message.
            toast(getString(R.string.error_text));
            dismissProgress();
        });

    }

    /**
     * 设置默认提现方式
     */
    private void getSetdefaultcard(BankCardInfo info) {
        showProgress();
        // The card type is sent as a decimal string built by concatenation.
        rxDestroy(UniaipAPI.setdefaultcard(UniaipApplication.user.getToken()
                , UniaipApplication.user.getId()
                , info.getId()
                , info.getCardtype() + ""
        )).subscribe(baseModel -> {

            try {
                if (baseModel.isOK()) {

                    Intent in = new Intent();
                    // On success, the chosen card goes back to the caller under "bank" with result
                    // code 101, and this screen closes.
                    in.putExtra("bank", info);
                    setResult(101, in);
                    finish();
                } else if (TextUtils.equals(baseModel.getCode(), "10002")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("type", 99);
                    startActivity(intent);
                    exit();
                } else {
                    toast(baseModel.getMsg());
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

    /**
     * 删除银行卡
     */
    private void getDelcashcard(BankCardInfo bank) {
        showProgress();
        // Unlike the other requests, the user id sent is the card's own userid, not the logged-in
        // user's id.
        rxDestroy(UniaipAPI.delcashcard(UniaipApplication.user.getToken()
                , bank.getUserid()
                , bank.getId()
        )).subscribe(baseModel -> {

            try {
                if (baseModel.isOK()) {

                    // Finds the first row whose id matches the deleted card. Types 3 and 4 are
                    // replaced in place by a new placeholder entry of that type, and any other
                    // type is removed. Example: for rows [A type 1, B type 3], deleting B leaves
                    // [A, placeholder type 3], while deleting A leaves [B]. The break stops after
                    // that one change, so remove never shifts indices under the running loop.
                    for (int i = 0; i < mList.size(); i++) {
                        if (bank.getId().equals(mList.get(i).getId())) {
                            if (bank.getCardtype() == 3) {
                                mList.set(i, new BankCardInfo("微信", 3));
                            } else if (bank.getCardtype() == 4) {
                                mList.set(i, new BankCardInfo("支付宝", 4));
                            } else {
                                mList.remove(i);
                            }
                            break;
                        }
                    }
                    mAdp.setmList(mList);
                    mAdp.notifyDataSetChanged();
                    // The delete dialog is closed only on success. On a failure response it stays
                    // open.
                    mDialog.dismissAlertDialog();
                    toast(baseModel.getMsg());
                } else if (TextUtils.equals(baseModel.getCode(), "10002")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("type", 99);
                    startActivity(intent);
                    exit();
                } else {
                    toast(baseModel.getMsg());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatches on resultCode, not requestCode, so any launched screen returning 100 or 110
        // with data triggers these branches. Other codes are ignored.
        switch (resultCode) {
            case 100://添加完成
                if (data != null) {
                    List<BankCardInfo> list = new ArrayList<>();
                    // Builds a new list with the returned card first, followed by the existing
                    // rows in order. With mList [A, B], the loop runs i = 0, 1, 2 and yields [new,
                    // A, B]. An empty mList gives just [new].
                    for (int i = 0; i < mList.size() + 1; i++) {
                        if (i == 0) {
                            list.add((BankCardInfo) data.getSerializableExtra("bank"));
                        } else {
                            list.add(mList.get(i - 1));
                        }
                    }
                    mList.clear();
                    mList = list;
                    mAdp.setmList(mList);
                    mAdp.notifyDataSetChanged();
                }
                break;
            case 110:
                if (data != null) {
                    // Result 110 reloads the whole list from the server instead of merging the
                    // returned data.
                    getQuerybankcards();
                }
                break;
        }
    }


}
