/*
 * Binds the confirmation screen's three text views and its back icon from the inflated layout into
 * the target's fields, and clears them on unbind. Each lookup throws if the id is missing or the
 * view is not of the stated type.
 */
package com.ralvovex.android.activitys.withdrawals;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class WithdrawalsStateActivity_ViewBinding<T extends WithdrawalsStateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawalsStateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_state_bank, "field 'mTvBankName'", TextView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_state_card_number, "field 'mTvCard'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_state_moeny, "field 'mTvMoney'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: after the first call target is null, so this throws. The
    // clearing below therefore runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBankName = null;
    target.mTvCard = null;
    target.mTvMoney = null;
    target.mIvBack = null;

    this.target = null;
  }
}
