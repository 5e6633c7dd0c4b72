/*
 * A form for opening a mall: name, phone, shop name, location and address, with the location
 * chosen from a three-level province, city and region picker built from
 * UniaipApplication.mLtProvince. initData reads the UserInfo passed as the "user" Intent extra and
 * pre-fills the form. If the user's mallstatus is not -1, it makes the form read-only. The submit
 * button runs testingData and then getOpenmall. getOpenmall copies the fields into that UserInfo
 * and sends them with UniaipAPI.openmall. Four text watchers and the picker callback keep the
 * button background in step with the inputs through showButton.
 */
package com.ralvovex.android.activitys.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.activitys.BaseActivity;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.CityInfo;
import com.ralvovex.android.models.ProvinceInfo;
import com.ralvovex.android.models.RegionInfo;
import com.ralvovex.android.models.UserInfo;
import com.ralvovex.android.utils.CheckUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;


/**
 * Registered only on the location view; the submit button has its own anonymous listener.
 */
public class SubmitDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by SubmitDataActivity_ViewBinding; package-private so the binding class can assign
     * them.
     */
    @BindView(R.id.et_sub_name)
    EditText mEtName;

    @BindView(R.id.et_sub_phone)
    EditText mEtPhone;

    @BindView(R.id.et_sub_shopping)
    EditText mEtShopping;

    @BindView(R.id.tv_sub_loca)
    TextView mTvLocation;

    @BindView(R.id.et_sub_add)
    EditText mEtAdd;

    @BindView(R.id.tv_view_button)
    TextView mTvButton;

    //三级联动
    private OptionsPickerView pvOptions;
    /**
     * The same list object as UniaipApplication.mLtProvince, not a copy; the picker's first index
     * points into it.
     */
    private ArrayList<ProvinceInfo> mLtProvince;
    /**
     * Empty until a picker selection, then either a single province id or province, city and
     * region ids joined by commas.
     */
    private String codeID = "";

    /**
     * Parallel picker columns: Items1[i] is province i, Items2[i] its cities, Items3[i][j] the
     * regions of city j in that province.
     */
    private ArrayList<ProvinceInfo> Items1 = new ArrayList<>();
    private ArrayList<ArrayList<CityInfo>> Items2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<RegionInfo>>> Items3 = new ArrayList<>();

    /**
     * Taken from the Intent; edited in place by getOpenmall and supplies the token and id for the
     * request.
     */
    UserInfo user;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_submit_data;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: listeners and the picker must exist before initData, because getArea
        // fills pvOptions and the text set in initData fires the watchers.
        initView();
        getListener();
        initData();
    }

    private void initView(){
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(getString(R.string.common_text36));
        mTvButton.setText(getString(R.string.common_text46));
        showButton();
    }

    /**
     * Requires a UserInfo under the "user" extra, since it is dereferenced at once.
     */
    private void initData(){
        user  =  (UserInfo) getIntent().getSerializableExtra("user");
        mEtName.setText(user.getRealname());
        mEtPhone.setText(user.getPhone());
        // For any mallstatus other than -1, the stored mall values are shown, every input is
        // disabled and the submit button is hidden.
        if (user.getMallstatus() != -1) {
            mEtShopping.setText(user.getMallname());
            mTvLocation.setText(user.getMallcity());
            mEtAdd.setText(user.getMalladdress());
            mTvButton.setVisibility(View.GONE);
            mEtName.setEnabled(false);
            mEtPhone.setEnabled(false);
            mEtShopping.setEnabled(false);
            // This must come after getListener, because setOnClickListener makes a view clickable
            // again.
            mTvLocation.setClickable(false);
            mEtAdd.setEnabled(false);
        }
        // Picker data is built even when the form is read-only.
        getArea();
    }

    private void getListener(){
        mTvLocation.setOnClickListener(this);
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                codeID = "";
                // These three province ids are handled as having no city or region level: the
                // location is only the province name and codeID only its id.
                if(mLtProvince.get(options1).getId().equals("810000")||mLtProvince.get(options1).getId().equals
                        ("820000")||mLtProvince.get(options1).getId().equals("710000")){
                    codeID = mLtProvince.get(options1).getId();
                    mTvLocation.setText(mLtProvince.get(options1).getName());

                }else{
                    // Indices come straight from the picker, so Items2 and Items3 must stay
                    // aligned with mLtProvince at the same positions, which getArea guarantees by
                    // adding one entry per province.
                    mTvLocation.setText(
                            mLtProvince.get(options1).getName()
                                    + Items2.get(options1).get(option2).getName()
                                    + Items3.get(options1).get(option2).get(options3).getName()
                    );

                    // Ids are comma-joined, e.g. p1, c1, r1 give "p1,c1,r1", while the names shown
                    // above are concatenated with no separator.
                    codeID = mLtProvince.get(options1).getId()+","
                            +Items2.get(options1).get(option2).getId()+","
                            +Items3.get(options1).get(option2).get(options3).getId();
                }

                // The location has no text watcher, so the button is refreshed here instead.
                showButton();
            }
        });

        mTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed check has already shown a toast for the first bad field, so nothing
                // more happens here.
                if (testingData()) {
                    getOpenmall();
                }
            }
        });

        // Each of the four edit texts re-runs showButton on every change.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                showButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                showButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtShopping.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                showButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtAdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                showButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    // 验证信息
    private boolean testingData() {
        // Checks go in field order and stop at the first failure, so one toast at most is shown;
        // the phone must pass CheckUtil.checktel and every other field needs at least one
        // character.
        boolean isValid = false;
        if (mEtName.getText().length() < 1) {
            toast(getString(R.string.common_text47));
        } else if (!CheckUtil.checktel(mEtPhone.getText().toString())) {
            toast(getString(R.string.login_text4));
        } else if (mEtShopping.getText().length() < 1) {
            toast(getString(R.string.common_text48));
        } else if (mTvLocation.getText().length() < 1) {
            toast(getString(R.string.common_text49));
        } else if (mEtAdd.getText().length() < 1) {
            toast(getString(R.string.common_text50));
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * The click_determine_bg background is used only when all five fields are empty; one character
     * in any field switches to bg_button12. Only the background changes, not whether the button
     * responds.
     */
    private void showButton() {
        if (TextUtils.equals(mEtName.getText().toString(), "")
                && TextUtils.equals(mEtPhone.getText().toString(), "")
                && TextUtils.equals(mEtShopping.getText().toString(), "")
                && TextUtils.equals(mTvLocation.getText().toString(), "")
                && TextUtils.equals(mEtAdd.getText().toString(), "")) {
            mTvButton.setBackgroundResource(R.drawable.click_determine_bg);
        } else {
            mTvButton.setBackgroundResource(R.drawable.bg_button12);
        }
    }

    /**
     * The form values are copied into user before the request, so user keeps them whether or not
     * the request succeeds.
     */
    private void getOpenmall() {
        user.setRealname(mEtName.getText().toString());
        user.setPhone(mEtPhone.getText().toString());
        user.setBusinessname(mEtShopping.getText().toString());
        user.setLocation(mTvLocation.getText().toString());
        user.setAddress(mEtAdd.getText().toString());
        showProgress();

        // The first lambda handles a response and the second an error; both dismiss the progress
        // shown above.
        rxDestroy(UniaipAPI.openmall(user.getToken(), user.getId(), user.getRealname(),user.getPhone(),
                user.getBusinessname(),user.getLocation(),user.getAddress())).subscribe(subsidyModel -> {

            // On success the application-wide UniaipApplication.user gets mallstatus 1 and the
            // screen closes; the server message is toasted in either case.
            if(subsidyModel.isOK()){
                UniaipApplication.user.setMallstatus(1);
                finish();
            }
            toast(subsidyModel.getMsg());
            dismissProgress();
        }, throwable -> {
            toast(getString(R.string.error_text));
            dismissProgress();
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sub_loca:
                pvOptions.show();
                // Hides the keyboard while the picker shows; getCurrentFocus() must return a view
                // here.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }

    }

    /**
     * Flattens the province, city and region maps into the three parallel picker lists, one entry
     * per province. Cities and regions are added in the iteration order of each map's keySet.
     */
    private void getArea() {

        mLtProvince = UniaipApplication.mLtProvince;

        for (int i = 0; i < mLtProvince.size(); i ++){
            Items1.add(mLtProvince.get(i));

            Map<String,CityInfo> cMap = mLtProvince.get(i).getCitys();
            Set<String> Keys1 = cMap.keySet();
            ArrayList<CityInfo> item2 = new ArrayList<>();
            ArrayList<ArrayList<RegionInfo>> item3 = new ArrayList<>();
            for(String key : Keys1){
                CityInfo cInfo = cMap.get(key);

                item2.add(cInfo);

                Map<String,RegionInfo> rMap = cInfo.getRegions();

                Set<String> Keys2 = rMap.keySet();
                ArrayList<RegionInfo> item_3 = new ArrayList<>();
                for(String key1 : Keys2){
                    RegionInfo rInfo = rMap.get(key1);
                    item_3.add(rInfo);
                }
                // One region list per city, so item3[j] stays aligned with item2[j].
                item3.add(item_3);
            }
            Items2.add(item2);
            Items3.add(item3);
        }

        // The true flag links the columns so cities and regions follow the chosen province;
        // wrap-around is off and the picker starts at the first entry of each column.
        pvOptions.setPicker(Items1, Items2,Items3,true);
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);
    }
}
