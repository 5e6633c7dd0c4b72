/*
 * Fills the page label, pager and back-button fields of ShowImageActivity from a root view,
 * failing if an id is missing or has another type, and nulls them in unbind. A second unbind
 * throws IllegalStateException because target is already cleared.
 */
package com.ralvovex.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;
import com.ralvovex.android.views.ViewPagerFixed;

public class ShowImageActivity_ViewBinding<T extends ShowImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShowImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.txtPage = Utils.findRequiredViewAsType(source, R.id.txt_page, "field 'txtPage'", TextView.class);
    target.vpImage = Utils.findRequiredViewAsType(source, R.id.vp_show_img, "field 'vpImage'", ViewPagerFixed.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_img_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtPage = null;
    target.vpImage = null;
    target.mIvBack = null;

    this.target = null;
  }
}
