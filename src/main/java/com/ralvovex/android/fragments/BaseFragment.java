/*
 * Base class that inflates each fragment's layout, binds its views with ButterKnife, then hands
 * off to init. It also manages one reusable loading dialog and a destroy signal that ends requests
 * wrapped by rxDestroy. Subclasses supply only getLayoutID and init; binding, unbinding and dialog
 * cleanup follow the fragment lifecycle here.
 */
package com.ralvovex.android.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvovex.android.R;
import com.ralvovex.android.utils.Toast;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 所有 Fragment 的基类: 布局、ButterKnife 绑定、提示、进度框、随销毁而停止的请求
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Emits once in onDestroy; every Observable passed through rxDestroy completes at that moment.
     */
    private final PublishSubject<Void> mDestroy = PublishSubject.create();
    private Unbinder mUnbinder;
    private ProgressDialog mProgress;

    protected abstract int getLayoutID();

    protected abstract void init(View view, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        // Binding must run before init so the subclass sees its @BindView fields already filled.
        mUnbinder = ButterKnife.bind(this, view);
        init(view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so a showing dialog does not outlive the view it was opened over.
        dismissProgress();
        if (mUnbinder != null) mUnbinder.unbind();
        // Nulling the Unbinder keeps a second onDestroyView from unbinding twice, which would
        // throw.
        mUnbinder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 回调可能在视图解绑后到达, 所以到 onDestroy 才停止
        mDestroy.onNext(null);
    }

    protected void toast(String msg) {
        Toast.show(msg);
    }

    protected void showProgress() {
        if (getActivity() == null) return;
        // Created lazily and reused, so repeated showProgress calls never stack dialogs; it is
        // non-cancelable, so only dismissProgress closes it.
        if (mProgress == null) {
            mProgress = new ProgressDialog(getActivity());
            mProgress.setCancelable(false);
            mProgress.setMessage(getString(R.string.loading_text));
        }
        if (!mProgress.isShowing()) mProgress.show();
    }

    protected void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }

    protected <T> Observable<T> rxDestroy(Observable<T> observable) {
        // takeUntil completes the stream when mDestroy fires, so neither onNext nor onError
        // callbacks run after the fragment is destroyed.
        return observable.takeUntil(mDestroy);
    }
}
