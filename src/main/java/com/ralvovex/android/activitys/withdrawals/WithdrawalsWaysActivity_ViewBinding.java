/*
 * Looks up the activity's RecyclerView and button TextView in the given root view and stores them
 * in the target's fields, then clears those fields and the target reference when unbind is called.
 */
package com.ralvovex.android.activitys.withdrawals;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class WithdrawalsWaysActivity_ViewBinding<T extends WithdrawalsWaysActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawalsWaysActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPrv = Utils.findRequiredViewAsType(source, R.id.rv_ways, "field 'mPrv'", RecyclerView.class);
    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_view_button, "field 'mTvButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works once per binding; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPrv = null;
    target.mTvButton = null;

    this.target = null;
  }
}
