/*
 * Binds the refresh layout, the paged recycler view and the content status view of a
 * UserActivationFragment from its layout, and nulls them on unbind. Each lookup throws if its id
 * is missing or the view has another class. unbind throws if it is called after the target was
 * already cleared.
 */
package com.ralvovex.android.fragments.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;
import com.ralvovex.android.views.ContentStatusView;
import com.obnolia.pagerv.refresh.PageSwipeRefreshLayout;
import com.obnolia.pagerv.rv.PageRecyclerView;

public class UserActivationFragment_ViewBinding<T extends UserActivationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserActivationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPsrl = Utils.findRequiredViewAsType(source, R.id.psrl_down, "field 'mPsrl'", PageSwipeRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.prv_list, "field 'mRv'", PageRecyclerView.class);
    target.mCsv = Utils.findRequiredViewAsType(source, R.id.csv_bottom, "field 'mCsv'", ContentStatusView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPsrl = null;
    target.mRv = null;
    target.mCsv = null;

    // Once target is dropped this binding cannot be reused; a re-created view needs a new binding.
    this.target = null;
  }
}
