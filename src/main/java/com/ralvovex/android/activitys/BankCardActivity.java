/*
 * Lets the user enter or edit one bank card and returns it to the calling screen. The int extra
 * "type" picks the mode: 1 shows a single card-number field, and any other value shows card
 * number, bank, city and branch. A three-column region picker is built at start from the
 * application-wide province list. The bank picker is filled on first tap from the network, or from
 * a built-in list when that fails. On confirm the input is validated, written into a BankCardInfo
 * and returned with result code 100 or 101 before the activity finishes.
 */
package com.ralvovex.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.BankCardInfo;
import com.ralvovex.android.models.BanksInfo;
import com.ralvovex.android.models.BanksModel;
import com.ralvovex.android.models.CityInfo;
import com.ralvovex.android.models.ProvinceInfo;
import com.ralvovex.android.models.RegionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BankCardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lay_car_credit)
    LinearLayout mLlCredit;
    @BindView(R.id.et_car_credit)
    EditText mEtCredit;
    @BindView(R.id.lay_car_card)
    LinearLayout mLlCard;
    @BindView(R.id.et_car_card)
    EditText mEtCard;
    @BindView(R.id.tv_car_bank)
    TextView mTvBank;
    @BindView(R.id.tv_car_city)
    TextView mTvCity;
    @BindView(R.id.et_car_branch)
    EditText mEtBranch;
    @BindView(R.id.tv_car_notes)
    TextView mTvNotes;
    @BindView(R.id.tv_title_right)
    TextView mTvRight;

    /**
     * Parallel picker data: Items2.get(i) holds the cities of province i and Items3.get(i).get(j)
     * the regions of city j, so picker indexes map straight onto them.
     */
    private ArrayList<ProvinceInfo> Items1 = new ArrayList<ProvinceInfo>();
    private ArrayList<ArrayList<CityInfo>> Items2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<RegionInfo>>> Items3 = new ArrayList<>();
    /**
     * Same list object as UniaipApplication.mLtProvince; picker column one indexes it in the same
     * order as Items1.
     */
    private ArrayList<ProvinceInfo> mLtProvince;
    /**
     * Stays null until the first bank load, and onClick uses that null to decide whether to fetch.
     */
    private ArrayList<String> mLtBanks;
    /**
     * Holds either one province id or "provinceId,cityId,regionId", and is seeded from the stored
     * card when editing.
     */
    private String codeID;

    private OptionsPickerView pvOptions, pvBanks;
    private int type;
    /**
     * The card passed as the "bank" extra, or null; getCardData fills it in place and creates it
     * when absent.
     */
    private BankCardInfo mBank;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bank_card;
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        // getListener must run before initData, because getArea calls setPicker on pvOptions,
        // which getListener creates.
        initView();
        getListener();
        initData();
    }

    private void initView() {
        mTvRight.setText(getString(R.string.text4));
        mTvRight.setVisibility(View.VISIBLE);

        // A missing extra gives 0, which selects the full card layout.
        type = getIntent().getIntExtra("type", 0);
        mBank = (BankCardInfo) getIntent().getSerializableExtra("bank");
        if (type == 1) {
            mLlCredit.setVisibility(View.VISIBLE);
            mLlCard.setVisibility(View.GONE);
            mTvNotes.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.with_text27));
            if (mBank != null) {
                // Prefills only when the stored card type matches the mode, so a type-2 card
                // opened with type 1 leaves the field empty.
                if (mBank.getCardtype() == 1) mEtCredit.setText(mBank.getBankcard());
            }
        } else {
            mLlCredit.setVisibility(View.GONE);
            mLlCard.setVisibility(View.VISIBLE);
            mTvNotes.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.with_text26));
            if (mBank != null) {
                if (mBank.getCardtype() == 2) {
                    mEtCard.setText(mBank.getBankcard());
                    mTvBank.setText(mBank.getCardname());
                    mTvCity.setText(mBank.getCityStr());
                    // Keeps the stored city code, so an unchanged city is returned exactly as it
                    // was loaded.
                    codeID = mBank.getCity();
                    mEtBranch.setText(mBank.getBranch());
                }
            }
        }
    }

    private void getListener() {
        mTvRight.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mTvBank.setOnClickListener(this);

        pvBanks = new OptionsPickerView(this);
        pvOptions = new OptionsPickerView(this);

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                codeID = "";
                // For these three province ids only the province is kept; any other pick joins the
                // three names with no separator and the three ids with commas, e.g. ids A, B, C
                // give codeID "A,B,C".
                if (mLtProvince.get(options1).getId().equals("810000")
                        || mLtProvince.get(options1).getId().equals("820000")
                        || mLtProvince.get(options1).getId().equals("710000")) {
                    codeID = mLtProvince.get(options1).getId();
                    mTvCity.setText(mLtProvince.get(options1).getName());
                } else {
                    // Items2 and Items3 take the same indexes as mLtProvince because getArea built
                    // them in one pass over that list.
                    String tx = mLtProvince.get(options1).getName()
                            + Items2.get(options1).get(option2).getName()
                            + Items3.get(options1).get(option2).get(options3).getName();
                    mTvCity.setText(tx);
                    codeID = mLtProvince.get(options1).getId() + "," + Items2.get(options1).get(option2).getId() + "," + Items3.get(options1).get(option2).get(options3).getId();
                }
            }
        });
        pvBanks.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first column is used; the bank picker has no linked columns.
                mTvBank.setText(mLtBanks.get(options1));
            }
        });
    }

    private void initData() {
        getArea();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_car_city:
                pvOptions.show();
                ((InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_car_bank:
                // The bank list is fetched on the first tap. getBanksData then opens the picker
                // itself, so a later tap only shows it.
                if (mLtBanks != null) {
                    pvBanks.show();
                    ((InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    getBanks();
                }
                break;
            case R.id.tv_title_right:
                // Results are returned only when every check in testingData passes.
                if (testingData()) getCardData();
                break;
        }
    }

    /**
     * 地区加载
     */
    private void getArea() {
        mLtProvince = UniaipApplication.mLtProvince;

        for (int i = 0; i < mLtProvince.size(); i++) {
            Items1.add(mLtProvince.get(i));
            Map<String, CityInfo> cMap = mLtProvince.get(i).getCitys();
            // The map's key order sets the order of the city and region columns; building item2
            // and item3 in the same loop keeps their indexes aligned.
            Set<String> Keys1 = cMap.keySet();
            ArrayList<CityInfo> item2 = new ArrayList<CityInfo>();
            ArrayList<ArrayList<RegionInfo>> item3 = new ArrayList<ArrayList<RegionInfo>>();
            // 二级数据
            for (String key1 : Keys1) {
                CityInfo cInfo = cMap.get(key1);
                item2.add(cInfo);
                Map<String, RegionInfo> rMap = cInfo.getRegions();
                Set<String> Keys2 = rMap.keySet();

                // 三级数据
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
        // Links the columns, so the city and region lists follow the chosen province.
        pvOptions.setPicker(Items1, Items2, Items3, true);
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);

    }

    /**
     * 填充银行列表并显示选择器
     */
    private void getBanksData(List<BanksInfo> banks) {
        // Reuses the list and clears it on reload, so names never pile up.
        if (mLtBanks == null) {
            mLtBanks = new ArrayList<>();
        } else {
            mLtBanks.clear();
        }
        // Null means the request failed or reported not OK; the built-in names are used instead.
        if (banks == null) {
            mLtBanks.add("中国银行");
            mLtBanks.add("中国农业银行");
            mLtBanks.add("招商银行");
            mLtBanks.add("中国建设银行");
            mLtBanks.add("中国工商银行");
            mLtBanks.add("中国邮政储蓄银行");
            mLtBanks.add("广东发展银行");
            mLtBanks.add("上海浦东发展银行");
            mLtBanks.add("兴业银行");
            mLtBanks.add("平安银行");
            mLtBanks.add("光大银行");
            mLtBanks.add("华夏银行");
            mLtBanks.add("上海银行");
            mLtBanks.add("北京银行");
            mLtBanks.add("交通银行");
            mLtBanks.add("民生银行");
            mLtBanks.add("中信银行");
        } else {
            // A non-null but empty server list leaves the picker with no entries.
            for (int i = 0; i < banks.size(); i++) {
                mLtBanks.add(banks.get(i).getName());
            }
        }
        pvBanks.setPicker(mLtBanks, null, null, true);
        pvBanks.setTitle("所属银行");
        pvBanks.setCyclic(false, false, false);
        pvBanks.setSelectOptions(0, 0, 0);
        // The picker opens here, so the first tap on the bank field shows it once loading ends.
        pvBanks.show();
        ((InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 验证数据
     */
    private boolean testingData() {
        if (type == 1) {
            // Only the length is checked: 16 or more characters pass and 15 are rejected, whatever
            // the characters are.
            if (mEtCredit.getText().toString().length() < 16) {
                toast(getString(R.string.common_text57));
                return false;
            }
        } else {
            // Checks run in order and only the first failure is toasted; a prefilled bank or city
            // counts as filled.
            if (mEtCard.getText().toString().length() < 16) {
                toast(getString(R.string.common_text57));
                return false;
            } else if (mTvBank.getText().toString().length() < 1) {
                toast(getString(R.string.common_text58));
                return false;
            } else if (mTvCity.getText().toString().length() < 1) {
                toast(getString(R.string.common_text59));
                return false;
            } else if (mEtBranch.getText().toString().length() < 1) {
                toast(getString(R.string.common_text60));
                return false;
            }
        }
        return true;
    }

    /**
     * 获取银行卡资料
     */
    private void getCardData() {


        if (mBank == null) {
            mBank = new BankCardInfo();
        }


        // In mode 1 only type and number are set, so other fields of a reused card keep their
        // earlier values.
        if (type == 1) {
            mBank.setCardtype(1);
            mBank.setBankcard(mEtCredit.getText().toString());
        } else {
            mBank.setCardtype(2);
            mBank.setBankcard(mEtCard.getText().toString());
            mBank.setCardname(mTvBank.getText().toString());
            mBank.setCityStr(mTvCity.getText().toString());
            // codeID is the prefilled card's code until the city is picked again.
            mBank.setCity(codeID);
            mBank.setBranch(mEtBranch.getText().toString());
        }
        Intent intent = new Intent();
        //把返回数据存入Intent
        intent.putExtra("bank", mBank);
        //设置返回数据
        setResult(type == 1 ? 100 : 101, intent);
        finish();
    }

    /**
     * 获取银行卡列表
     */
    private void getBanks() {
        showProgress();
        // Shows progress until one of the two callbacks below dismisses it.
        rxDestroy(UniaipAPI.getbanks("0"))
                .subscribe((BanksModel banksModel) -> {
                    if (banksModel.isOK()) {
                        // On an OK response the server's bank names fill the picker; any other
                        // response falls back to the built-in list.
                        getBanksData(banksModel.getData().getBanks());
                    } else {
                        getBanksData(null);
                    }
                    dismissProgress();
                }, throwable -> {
                    // A failed request still fills the built-in list, so mLtBanks becomes non-null
                    // and later taps show that list without fetching again.
                    getBanksData(null);
                    toast(getString(R.string.error_text));
                    dismissProgress();
                });
    }

}
