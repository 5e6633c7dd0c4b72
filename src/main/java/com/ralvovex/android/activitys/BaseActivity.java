package com.ralvovex.android.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.android.R;
import com.ralvovex.android.utils.Toast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 所有页面的基类: 布局、ButterKnife 绑定、提示、进度框、随页面销毁而停止的请求、退出应用
 */
public abstract class BaseActivity extends AppCompatActivity {

    // 存活的页面, exit() 时逐个关闭
    private static final List<Activity> mActivities = new ArrayList<>();
    private final PublishSubject<Void> mDestroy = PublishSubject.create();
    private ProgressDialog mProgress;

    protected abstract int getLayoutID();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivities.add(this);
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        // 标题栏返回键
        View back = findViewById(R.id.iv_title_back);
        if (back != null) back.setOnClickListener(v -> finish());
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroy.onNext(null);
        dismissProgress();
        mActivities.remove(this);
    }

    protected void toast(String msg) {
        Toast.show(msg);
    }

    protected void showProgress() {
        showProgress(R.string.loading_text);
    }

    protected void showProgress(int resId) {
        if (isFinishing()) return;
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
            mProgress.setCancelable(false);
        }
        mProgress.setMessage(getString(resId));
        if (!mProgress.isShowing()) mProgress.show();
    }

    protected void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }

    /**
     * 页面销毁后不再回调
     */
    protected <T> Observable<T> rxDestroy(Observable<T> observable) {
        return observable.takeUntil(mDestroy);
    }

    /**
     * 关闭当前所有页面; 刚 startActivity 的页面此时还未创建, 不受影响
     */
    protected void exit() {
        for (Activity a : new ArrayList<>(mActivities)) {
            a.finish();
        }
    }
}
