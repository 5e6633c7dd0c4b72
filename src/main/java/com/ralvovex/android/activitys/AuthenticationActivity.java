/*
 * Collects a user's name, ID number, phone, SMS code, bank card and a province-city-district
 * choice, and submits them as a real-name authentication request. Each text field and the city
 * label re-run showButton on every change, so the submit button is clickable only while
 * dataIsComplete finds every input non-empty and a card type chosen; testingData applies stricter
 * length checks when it is tapped. The card comes back from BankCardActivity through
 * onActivityResult, which sets mBank and type, while getArea builds the picker's three-level lists
 * once from UniaipApplication.mLtProvince. On a successful reply the app-wide user is marked as
 * authenticated, an event is posted and the screen closes.
 */
package com.ralvovex.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.BankCardInfo;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.models.CityInfo;
import com.ralvovex.android.models.ProvinceInfo;
import com.ralvovex.android.models.RegionInfo;
import com.ralvovex.android.utils.CheckUtil;
import com.ralvovex.android.utils.EB;
import com.ralvovex.android.utils.TimeCount;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.lay_aut_credit)
    LinearLayout mLlCredit;
    @BindView(R.id.lay_aut_card)
    LinearLayout mLlCard;
    @BindView(R.id.iv_aut_c1)
    ImageView mIvC1;
    @BindView(R.id.iv_aut_c2)
    ImageView mIvC2;
    @BindView(R.id.ev_aut_name)
    EditText mEtName;
    @BindView(R.id.ev_aut_id)
    EditText mEtID;
    @BindView(R.id.ev_aut_phone)
    EditText mEtPhone;
    @BindView(R.id.ev_aut_code)
    EditText mEtCode;
    @BindView(R.id.tv_aut_code)
    TextView mTvCode;
    @BindView(R.id.tv_aut_city)
    TextView mTvCity;
    @BindView(R.id.tv_view_button)
    TextView mTvButton;
    private TimeCount mTime;//计时器
    /**
     * Card type chosen: 0 means none yet and blocks both the button and testingData;
     * onActivityResult sets 1 or 2, and getRealname sends it as a string.
     */
    private int type = 0;
    /**
     * Card returned by BankCardActivity, handed back to that screen when it is reopened and read
     * in getRealname; type becomes nonzero only in the same branches that assign it.
     */
    private BankCardInfo mBank;
    private ArrayList<ProvinceInfo> mLtProvince;
    private OptionsPickerView pvOptions;
    /**
     * Parallel picker lists: Items2.get(p) holds the cities of province p and Items3.get(p).get(c)
     * the districts of city c, so the picker's three indexes address all three lists directly.
     */
    private ArrayList<ProvinceInfo> Items1 = new ArrayList<>();
    private ArrayList<ArrayList<CityInfo>> Items2 = new ArrayList<ArrayList<CityInfo>>();
    private ArrayList<ArrayList<ArrayList<RegionInfo>>> Items3 = new ArrayList<ArrayList<ArrayList<RegionInfo>>>();
    /**
     * Area sent with the request: comma-joined names, or just the province name for the
     * single-level entries; empty until a choice is made in the picker.
     */
    private String codeID = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters: initView fills the phone before getListener's showButton call reads
        // it, and initData runs last because getArea fills pvOptions, which getListener creates.
        initView();
        getListener();
        initData();
    }

    private void initView() {
        mEtPhone.setText(UniaipApplication.user.getPhone());
        mTvButton.setText("确认提交");
    }

    private void initData() {
        // Countdown of 60 seconds ticking once per second, tied to the code label; getCode starts
        // it.
        mTime = new TimeCount(60 * 1000L, 1000L, mTvCode, getLocalClassName());
        getArea();
    }

    @Override
    protected void onDestroy() {
        // 离开页面时停止倒计时
        mTime.cancel();
        super.onDestroy();
    }

    private void getListener() {
        //标题
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.me_text47));
        //信用卡
        mLlCredit.setOnClickListener(this);
        //储蓄卡
        mLlCard.setOnClickListener(this);
        //验证码
        mTvCode.setOnClickListener(this);
        //提交
        mTvButton.setOnClickListener(this);
        // Sets the initial button state before any watcher has fired.
        showButton();
        //地址
        mTvCity.setOnClickListener(this);
        pvOptions = new OptionsPickerView(this);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                codeID = "";
                // These regions have no city/district levels
                if (mLtProvince.get(options1).getId().equals("810000") ||
                        mLtProvince.get(options1).getId().equals("820000") ||
                        mLtProvince.get(options1).getId().equals("710000")) {
                    codeID = mLtProvince.get(options1).getName();
                    mTvCity.setText(mLtProvince.get(options1).getName());
                } else {
                    // Example: picking indexes (2,1,0) shows the names of province 2, its city 1
                    // and that city's district 0 run together with no separator, while codeID gets
                    // the same three names joined by commas.
                    mTvCity.setText(mLtProvince.get(options1).getName()
                            + Items2.get(options1).get(option2).getName()
                            + Items3.get(options1).get(option2).get(options3).getName());
                    codeID = mLtProvince.get(options1).getName() + ","
                            + Items2.get(options1).get(option2).getName() + ","
                            + Items3.get(options1).get(option2).get(options3).getName();
                }
                showButton();
            }
        });
        // This watcher and the ones below recompute the button state on every keystroke; only
        // onTextChanged does any work.
        mEtName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                showButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtID.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                showButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                showButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                showButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Watching the label means the setText calls in the picker callback also refresh the
        // button.
        mTvCity.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                showButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_aut_credit://信用卡
                // Both card rows open the same screen with request code 100 and differ only in the
                // type extra, 1 for the credit row and 2 for the savings row; the current mBank is
                // passed along so an earlier entry can be shown again.
                Intent i = new Intent(this, BankCardActivity.class);
                i.putExtra("type", 1);
                i.putExtra("bank", mBank);
                startActivityForResult(i, 100);
                break;
            case R.id.lay_aut_card://储蓄卡
                Intent i1 = new Intent(this, BankCardActivity.class);
                i1.putExtra("type", 2);
                i1.putExtra("bank", mBank);
                startActivityForResult(i1, 100);
                break;
            case R.id.tv_aut_code://验证码
                // A code is requested only when CheckUtil.checktel accepts the phone text;
                // otherwise the same toast as the phone check in testingData is shown.
                if (!CheckUtil.checktel(mEtPhone.getText().toString())) {
                    toast(getString(R.string.login_text4));
                } else {
                    getCode();
                }
                break;
            case R.id.tv_aut_city://地址
                pvOptions.show();
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard of the focused view so it does not cover the picker.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_view_button://提交
                // A tap reaches this case only while showButton has left the button clickable;
                // testingData then decides whether the request is sent.
                if (testingData()) {
                    getRealname();
                }
                break;
        }
    }

    /**
     * Stops at the first failing rule and toasts its message: name at least 2 characters, ID
     * non-empty and then at least 18, a card type chosen, phone at least 11, code at least 3, area
     * label at least 2. Only lengths are checked. Example: a 17-character ID passes the empty
     * check but fails the 18 check with with_text29.
     */
    private boolean testingData() {
        if (mEtName.getText().toString().length() < 2) {
            toast(getString(R.string.with_text28));
            return false;
        } else if (mEtID.getText().toString().length() < 1) {
            toast(getString(R.string.with_text31));
            return false;
        } else if (mEtID.getText().toString().length() < 18) {
            toast(getString(R.string.with_text29));
            return false;
        } else if (type == 0) {
            toast(getString(R.string.with_text30));
            return false;
        } else if (mEtPhone.getText().toString().length() < 11) {
            toast(getString(R.string.login_text4));
            return false;
        } else if (mEtCode.getText().toString().length() < 3) {
            toast(getString(R.string.reset_text13));
            return false;
        } else if (mTvCity.getText().toString().length() < 2) {
            toast(getString(R.string.reset_text16));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets clickability, background and text colour together so the look always matches whether
     * taps are accepted.
     */
    private void showButton() {
        if (dataIsComplete()) {
            //可点击
            mTvButton.setClickable(true);
            mTvButton.setBackgroundResource(R.drawable.click_determine_bg);
            mTvButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            //不可点击
            mTvButton.setClickable(false);
            mTvButton.setBackgroundResource(R.drawable.click_gray_bg);
            mTvButton.setTextColor(getResources().getColor(R.color.text_color19));
        }
    }

    /**
     * Looser than testingData: each input needs only one character plus a chosen card type, so the
     * button enables early and testingData reports the specific problem on tap.
     */
    private boolean dataIsComplete() {
        if (mEtName.getText().toString().length() < 1) {
            return false;
        } else if (mEtID.getText().toString().length() < 1) {
            return false;
        } else if (mEtID.getText().toString().length() < 1) {
            return false;
        } else if (type == 0) {
            return false;
        } else if (mEtPhone.getText().toString().length() < 1) {
            return false;
        } else if (mEtCode.getText().toString().length() < 1) {
            return false;
        } else if (mTvCity.getText().toString().length() < 1) {
            return false;
        } else {
            return true;
        }
    }

    private void getCode() {
        mEtCode.requestFocus();
        // The countdown starts before the request is sent and runs whatever the reply.
        mTime.start();
        // A reply that is not OK shows the server's message; a transport error shows error_text
        // instead.
        rxDestroy(UniaipAPI.sendmsg(mEtPhone.getText().toString(), "0"))
                .subscribe(baseModel -> {
                    try {
                        if (!baseModel.isOK()) {
                            toast(baseModel.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }, e -> {
                    toast(getString(R.string.error_text));
                });
    }

    private void getRealname() {
        showProgress();
        // Token and user id come from the app-wide user; the card number, name, city and branch
        // come from mBank, followed by codeID.
        rxDestroy(UniaipAPI.realname(UniaipApplication.user.getToken(),
                UniaipApplication.user.getId(), type + "",
                mEtName.getText().toString(), mEtID.getText().toString(),
                mBank.getBankcard(), mEtPhone.getText().toString(),
                mEtCode.getText().toString(), mBank.getCardname(),
                mBank.getCity(), mBank.getBranch(), codeID))
                .subscribe(baseModel -> {
                    if (baseModel.isOK()) {
                        // The shared user is updated before BaseModel(11) is posted on EB, so
                        // anything reacting to the event already sees the new state.
                        UniaipApplication.user.setIsrealname(1);
                        UniaipApplication.user.setBankcard(mBank.getBankcard());
                        EB.post(new BaseModel(11));
                        toast(baseModel.getMsg());
                        finish();
                    } else {
                        // Code 10002 opens LoginActivity with type 99 and calls exit(); any other
                        // failure only shows the server message.
                        if (TextUtils.equals(baseModel.getCode(), "10002")) {
                            Intent i = new Intent(this, LoginActivity.class);
                            i.putExtra("type", 99);
                            startActivity(i);
                            exit();
                        } else {
                            toast(baseModel.getMsg());
                        }
                    }
                    // Runs after finish() as well, so the progress dialog is dismissed on every
                    // server reply.
                    dismissProgress();
                }, e -> {
                    toast("网络错误");
                    dismissProgress();
                });
    }

    private void getArea() {
        // Reads the area tree cached on the application; it must be non-null here because size()
        // is called on it directly.
        mLtProvince = UniaipApplication.mLtProvince;
        for (int i = 0; i < mLtProvince.size(); i++) {
            Items1.add(mLtProvince.get(i));
            // Cities and districts follow each map's key-set iteration order, and Items2 and
            // Items3 are filled in the same pass, which keeps their indexes aligned with the
            // picker wheels.
            Map<String, CityInfo> cMap = mLtProvince.get(i).getCitys();
            Set<String> Keys1 = cMap.keySet();
            ArrayList<CityInfo> item2 = new ArrayList<CityInfo>();
            ArrayList<ArrayList<RegionInfo>> item3 = new ArrayList<ArrayList<RegionInfo>>();
            for (String key1 : Keys1) {
                CityInfo cInfo = cMap.get(key1);
                item2.add(cInfo);
                Map<String, RegionInfo> rMap = cInfo.getRegions();
                Set<String> Keys2 = rMap.keySet();
                ArrayList<RegionInfo> item_3 = new ArrayList<RegionInfo>();
                for (String key2 : Keys2) {
                    RegionInfo rInfo = rMap.get(key2);
                    item_3.add(rInfo);
                }
                item3.add(item_3);
            }
            Items2.add(item2);
            Items3.add(item3);
        }
        pvOptions.setPicker(Items1, Items2, Items3, true);
        // The wheels do not wrap, and the selection starts at the first entry of every level.
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code chosen by BankCardActivity picks the card kind: 100 highlights the first
        // icon and sets type 1, while 101 highlights the second and sets type 2. Any other code,
        // including a cancel, leaves mBank and type unchanged.
        switch (resultCode) {
            case 100:
                mBank = (BankCardInfo) data.getSerializableExtra("bank");
                mIvC1.setImageResource(R.mipmap.ic_determine);
                mIvC2.setImageResource(R.mipmap.ic_determine_c);
                type = 1;
                showButton();
                break;
            case 101:
                mBank = (BankCardInfo) data.getSerializableExtra("bank");
                mIvC1.setImageResource(R.mipmap.ic_determine_c);
                mIvC2.setImageResource(R.mipmap.ic_determine);
                type = 2;
                showButton();
                break;
        }
    }
}
