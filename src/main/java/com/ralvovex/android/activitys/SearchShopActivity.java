package com.ralvovex.android.activitys;

import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;

import java.util.Locale;

/**
 * 搜索地点或商家，选中的名称作为 "keyword" 返回给 MapActivity
 */
public class SearchShopActivity extends BaseActivity {

    @BindView(R.id.prv_search_list) ListView mPrvList;
    @BindView(R.id.tv_title_right) TextView mTvRight;
    @BindView(R.id.et_search_input) EditText mEtInput;
    @BindView(R.id.lay_map_search) LinearLayout mLaySearch;

    // 本页的地址查询都用它
    private Geocoder mGeocoder;
    private MapActivity.AddressAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_shop;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        getListener();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.upload_search_title));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.upload_search_title));
        mGeocoder = new Geocoder(this, Locale.CHINA);
        mAdapter = new MapActivity.AddressAdapter(this);
        mPrvList.setAdapter(mAdapter);
    }

    private void getListener() {
        mTvRight.setOnClickListener(v -> search());
        mPrvList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("keyword", MapActivity.getName(mAdapter.getItem(position)));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void search() {
        String keyword = mEtInput.getText().toString().trim();
        if (keyword.isEmpty()) {
            toast(getString(R.string.upload_search_hint));
            return;
        }
        showProgress();
        rxDestroy(MapActivity.geocode(mGeocoder, keyword, 0, 0))
                .subscribe(list -> {
                    mAdapter.clear();
                    mAdapter.addAll(list);
                    if (list.isEmpty()) {
                        toast(getString(R.string.upload_map_empty));
                    }
                    dismissProgress();
                }, throwable -> {
                    toast(getString(R.string.error_text));
                    dismissProgress();
                });
    }
}
