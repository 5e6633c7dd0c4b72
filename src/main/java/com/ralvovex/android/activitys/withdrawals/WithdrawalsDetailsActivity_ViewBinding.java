/*
 * Connects the detail screen's view fields to the inflated layout and disconnects them again. The
 * constructor looks up each of the eight views by id in source and stores it in the matching field
 * of the target. unbind clears those fields and the stored target, so it can succeed only once per
 * binding.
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

public class WithdrawalsDetailsActivity_ViewBinding<T extends WithdrawalsDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawalsDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has another type, so the layout and these fields must stay in step.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_det_moeny, "field 'mTvMoney'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_det_code, "field 'mTvCode'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_det_remark, "field 'mTvRemark'", TextView.class);
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv_wit_img2, "field 'mIv2'", ImageView.class);
    target.mIv3 = Utils.findRequiredViewAsType(source, R.id.iv_wit_img3, "field 'mIv3'", ImageView.class);
    // The divider is only recolored, so it is kept as a plain View without a type check.
    target.mVLine = Utils.findRequiredView(source, R.id.v_det_line, "field 'mVLine'");
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_det_state, "field 'mTvState'", TextView.class);
    target.mTvState3 = Utils.findRequiredViewAsType(source, R.id.tv_det_state3, "field 'mTvState3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMoney = null;
    target.mTvCode = null;
    target.mTvRemark = null;
    target.mIv2 = null;
    target.mIv3 = null;
    target.mVLine = null;
    target.mTvState = null;
    target.mTvState3 = null;

    this.target = null;
  }
}
