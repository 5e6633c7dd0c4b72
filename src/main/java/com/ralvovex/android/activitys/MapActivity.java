package com.ralvovex.android.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.MapView;
import com.ralvovex.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择消费地点：当前位置附近的地址或关键字搜到的地点，选中后把 name、address、city、titude 返回
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_map_keyword) RecyclerView mRv;
    @BindView(R.id.lv_map_data) ListView mLv;
    @BindView(R.id.mv_baidu) MapView mMapView;
    @BindView(R.id.lay_map_title) LinearLayout mLaySearch;
    @BindView(R.id.tv_title_right) TextView mTvRight;
    @BindView(R.id.iv_map_location) ImageView mIvLocation;
    @BindView(R.id.iv_map_plus) ImageView mIvPlus;
    @BindView(R.id.iv_map_reduce) ImageView mIvReduce;

    private static final int REQ_SEARCH = 1301;
    private static final int REQ_LOCATION = 1302;

    // 本页的地址查询都用它
    private Geocoder mGeocoder;
    private AddressAdapter mAdapter;
    private final ArrayList<String> mLtKeyword = new ArrayList<>();
    private KeywordAdapter mKeywordAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_map;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        getListener();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.upload_map_title));
        mGeocoder = new Geocoder(this, Locale.CHINA);
        mAdapter = new AddressAdapter(this);
        mLv.setAdapter(mAdapter);
        mKeywordAdapter = new KeywordAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRv.setAdapter(mKeywordAdapter);
    }

    private void getListener() {
        mLaySearch.setOnClickListener(this);
        mIvLocation.setOnClickListener(this);
        mIvPlus.setOnClickListener(this);
        mIvReduce.setOnClickListener(this);
        mLv.setOnItemClickListener((parent, view, position, id) -> choose(mAdapter.getItem(position)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // before super, which may clear the bound views
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_map_title:
                startActivityForResult(new Intent(this, SearchShopActivity.class), REQ_SEARCH);
                break;
            case R.id.iv_map_location:
                getLocation();
                break;
            case R.id.iv_map_plus:
                mMapView.zoomIn();
                break;
            case R.id.iv_map_reduce:
                mMapView.zoomOut();
                break;
        }
    }

    private boolean hasLocation() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 设备最后已知的位置（GPS 或网络），再反查附近的地址
     */
    @SuppressWarnings("MissingPermission")
    private void getLocation() {
        if (!hasLocation()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQ_LOCATION);
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            toast(getString(R.string.upload_map_no_location));
            return;
        }
        showProgress();
        rxDestroy(geocode(mGeocoder, null, location.getLatitude(), location.getLongitude()))
                .subscribe(list -> {
                    showList(list);
                    dismissProgress();
                }, throwable -> {
                    toast(getString(R.string.error_text));
                    dismissProgress();
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_LOCATION) {
            if (hasLocation()) getLocation();
            else toast(getString(R.string.upload_map_refuse));
        }
    }

    /**
     * 按关键字查找，结果的名称作为关键字提示
     */
    private void search(String keyword) {
        ((TextView) findViewById(R.id.tv_map_keyword)).setText(keyword);
        showProgress();
        rxDestroy(geocode(mGeocoder, keyword, 0, 0))
                .subscribe(list -> {
                    showList(list);
                    mLtKeyword.clear();
                    for (Address a : list) {
                        String name = getName(a);
                        if (!name.isEmpty() && !name.equals(keyword) && !mLtKeyword.contains(name)) {
                            mLtKeyword.add(name);
                        }
                    }
                    mKeywordAdapter.notifyDataSetChanged();
                    mRv.setVisibility(mLtKeyword.isEmpty() ? View.GONE : View.VISIBLE);
                    dismissProgress();
                }, throwable -> {
                    toast(getString(R.string.error_text));
                    dismissProgress();
                });
    }

    private void showList(List<Address> list) {
        mAdapter.clear();
        mAdapter.addAll(list);
        if (list.isEmpty()) {
            toast(getString(R.string.upload_map_empty));
        }
    }

    private void choose(Address a) {
        Intent intent = new Intent();
        intent.putExtra("name", getName(a));
        intent.putExtra("address", getAddress(a));
        intent.putExtra("city", a.getLocality() == null ? "" : a.getLocality());
        intent.putExtra("titude", a.hasLatitude() && a.hasLongitude() ? a.getLatitude() + "," + a.getLongitude() : "");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SearchShopActivity 返回 "keyword"
        if (requestCode == REQ_SEARCH && resultCode == RESULT_OK && data != null) {
            search(data.getStringExtra("keyword"));
        }
    }

    /**
     * 地址查询交给系统 Geocoder：keyword 为 null 时反查 lat/lng 附近的地址，否则按关键字查找；
     * API 33 起用回调方式，之前用同步方式，都在 io 线程上调用
     */
    static Observable<List<Address>> geocode(Geocoder geocoder, String keyword, double lat, double lng) {
        Observable<List<Address>> observable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            observable = Observable.create(emitter -> {
                Geocoder.GeocodeListener listener = new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        emitter.onNext(addresses);
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        emitter.onError(new IOException(errorMessage));
                    }
                };
                if (keyword == null) geocoder.getFromLocation(lat, lng, 10, listener);
                else geocoder.getFromLocationName(keyword, 10, listener);
            }, Emitter.BackpressureMode.BUFFER);
        } else {
            observable = Observable.fromCallable(() -> keyword == null
                    ? geocoder.getFromLocation(lat, lng, 10) : geocoder.getFromLocationName(keyword, 10));
        }
        return observable.map(list -> list == null ? new ArrayList<Address>() : list)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    static String getName(Address a) {
        if (a.getFeatureName() != null) return a.getFeatureName();
        return a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
    }

    static String getAddress(Address a) {
        return a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : getName(a);
    }

    /**
     * 地点列表：名称和地址
     */
    static class AddressAdapter extends ArrayAdapter<Address> {

        AddressAdapter(Context context) {
            super(context, R.layout.item_map_address);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_map_address, parent, false);
            }
            Address a = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_map_name)).setText(getName(a));
            ((TextView) convertView.findViewById(R.id.tv_map_address)).setText(getAddress(a));
            return convertView;
        }
    }

    /**
     * 关键字提示，点一个就按它查找
     */
    private class KeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_map_keyword, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String keyword = mLtKeyword.get(position);
            ((TextView) holder.itemView).setText(keyword);
            holder.itemView.setOnClickListener(v -> search(keyword));
        }

        @Override
        public int getItemCount() {
            return mLtKeyword.size();
        }
    }
}
