/*
 * Butter Knife view binding for SubsidyDetailsActivity. The constructor finds each bound view in
 * source by its id and assigns it to the matching field of the target. A view that is missing or
 * of another type makes construction fail. unbind clears every field and the target reference, and
 * may be called only once.
 */
package com.ralvovex.android.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

/** SubsidyDetails 补贴申请明细 */

public class SubsidyDetailsActivity_ViewBinding<T extends SubsidyDetailsActivity> implements Unbinder {
  /**
   * The target is null after unbind, and unbind checks it to detect a second call.
   */
  protected T target;

  @UiThread
  public SubsidyDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

      // The quoted field name is used only in the error message when the view cannot be found or
      // cast.
      target.mEtDetSellers = Utils.findRequiredViewAsType(source, R.id.tv_sub_det_sellers, "field 'mEtDetSellers'", TextView.class);
      target.mEtDetPlace = Utils.findRequiredViewAsType(source, R.id.tv_sub_det_place, "field 'mEtDetPlace'", TextView.class);
      target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.tv_sub_det_moeny, "field 'mEtMoney'", TextView.class);
      target.mEtTime = Utils.findRequiredViewAsType(source, R.id.tv_sub_det_time, "field 'mEtTime'", TextView.class);
      target.mEtBank = Utils.findRequiredViewAsType(source, R.id.tv_sub_det_bank, "field 'mEtBank'", TextView.class);
      target.mEtSubsidy = Utils.findRequiredViewAsType(source, R.id.tv_sub_det_subsidy, "field 'mEtSubsidy'", TextView.class);
      target.mTvPoints = Utils.findRequiredViewAsType(source, R.id.tv_sub_det_points, "field 'mTvPoints'", TextView.class);
      target.mEtState = Utils.findRequiredViewAsType(source, R.id.tv_sub_det_state, "field 'mEtState'", TextView.class);
      target.mIvTicket1 = Utils.findRequiredViewAsType(source, R.id.iv_det_img1, "field 'mIvTicket1'", ImageView.class);
      target.mIvTicket2 = Utils.findRequiredViewAsType(source, R.id.iv_det_img2, "field 'mIvTicket2'", ImageView.class);
      target.mIvTicket3 = Utils.findRequiredViewAsType(source, R.id.iv_det_img3, "field 'mIvTicket3'", ImageView.class);
      target.mLayReas = Utils.findRequiredViewAsType(source, R.id.lay_detail_reason, "field 'mLayReas'", LinearLayout.class);
      target.mLayImages = Utils.findRequiredViewAsType(source, R.id.lay_inv_imgs, "field 'mLayImages'", LinearLayout.class);
      target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_sub_det_reason, "field 'mTvReason'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call to unbind reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

     // Nulling each field means the activity no longer holds references to these views after
     // teardown.
     target.mEtDetSellers = null;
      target.mEtDetPlace = null;
      target.mEtMoney = null;
      target.mEtTime = null;
      target.mEtBank = null;
      target.mEtSubsidy = null;
      target.mTvPoints = null;
      target.mEtState = null;
      target.mIvTicket1 = null;
      target.mIvTicket2 = null;
      target.mIvTicket3 = null;
      target.mLayReas = null;
      target.mLayImages = null;
      target.mTvReason = null;
      // Clearing the target arms the check above for any later call.
      this.target = null;
  }
}
