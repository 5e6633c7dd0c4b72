/*
 * Wires the invoice upload screen's views into an UploadInvoiceFragment and releases them again.
 * The constructor finds 21 views in the source layout by id, casts each to its declared type and
 * stores it on the target. The views cover the title bar, the invoice detail texts and inputs, and
 * three image slots, each with an image, an mIvx image and an add view. unbind sets the same 21
 * fields back to null and then drops the target.
 */
package com.ralvovex.android.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class UploadInvoiceFragment_ViewBinding<T extends UploadInvoiceFragment> implements Unbinder {
  protected T target;

  /**
   * Must run on the main thread. A required id missing from source, or a view of another class,
   * makes the lookup throw with the quoted field name in its message, so the layout and these
   * lookups must change together.
   */
  @UiThread
  public UploadInvoiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvRight'", ImageView.class);
    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_view_button, "field 'mTvButton'", TextView.class);
    target.mTvPlace = Utils.findRequiredViewAsType(source, R.id.tv_inv_place, "field 'mTvPlace'", TextView.class);
    target.mEtBusiness = Utils.findRequiredViewAsType(source, R.id.et_inv_business, "field 'mEtBusiness'", EditText.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_inv_type, "field 'mTvType'", TextView.class);
    // mEtCon uses an id with the tv_ prefix but is cast to EditText, so the layout element must be
    // an EditText or the lookup throws.
    target.mEtCon = Utils.findRequiredViewAsType(source, R.id.tv_inv_con, "field 'mEtCon'", EditText.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_inv_date, "field 'mTvDate'", TextView.class);
    target.mTvSubsidy = Utils.findRequiredViewAsType(source, R.id.tv_inv_subsidy, "field 'mTvSubsidy'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_inv_integral, "field 'mTvIntegral'", TextView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_inv_bank_card, "field 'mTvCard'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_inv_num, "field 'mTvNum'", TextView.class);
    target.mLayImgs = Utils.findRequiredViewAsType(source, R.id.lay_inv_imgs, "field 'mLayImgs'", LinearLayout.class);
    target.mIvImg1 = Utils.findRequiredViewAsType(source, R.id.iv_inv_img1, "field 'mIvImg1'", ImageView.class);
    target.mIvImg2 = Utils.findRequiredViewAsType(source, R.id.iv_inv_img2, "field 'mIvImg2'", ImageView.class);
    target.mIvImg3 = Utils.findRequiredViewAsType(source, R.id.iv_inv_img3, "field 'mIvImg3'", ImageView.class);
    target.mIvx1 = Utils.findRequiredViewAsType(source, R.id.iv_inv_img_x1, "field 'mIvx1'", ImageView.class);
    target.mIvx2 = Utils.findRequiredViewAsType(source, R.id.iv_inv_img_x2, "field 'mIvx2'", ImageView.class);
    target.mIvx3 = Utils.findRequiredViewAsType(source, R.id.iv_inv_img_x3, "field 'mIvx3'", ImageView.class);
    // The three add views are cast to TextView, so their layout elements must be TextViews
    // whatever the mIv prefix suggests.
    target.mIvAdd1 = Utils.findRequiredViewAsType(source, R.id.iv_inv_add1, "field 'mIvAdd1'", TextView.class);
    target.mIvAdd2 = Utils.findRequiredViewAsType(source, R.id.iv_inv_add2, "field 'mIvAdd2'", TextView.class);
    target.mIvAdd3 = Utils.findRequiredViewAsType(source, R.id.iv_inv_add3, "field 'mIvAdd3'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvRight = null;
    target.mTvButton = null;
    target.mTvPlace = null;
    target.mEtBusiness = null;
    target.mTvType = null;
    target.mEtCon = null;
    target.mTvDate = null;
    target.mTvSubsidy = null;
    target.mTvIntegral = null;
    target.mTvCard = null;
    target.mTvNum = null;
    target.mLayImgs = null;
    target.mIvImg1 = null;
    target.mIvImg2 = null;
    target.mIvImg3 = null;
    target.mIvx1 = null;
    target.mIvx2 = null;
    target.mIvx3 = null;
    target.mIvAdd1 = null;
    target.mIvAdd2 = null;
    target.mIvAdd3 = null;

    this.target = null;
  }
}
