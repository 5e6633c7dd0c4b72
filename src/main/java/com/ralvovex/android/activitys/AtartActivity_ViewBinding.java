package com.ralvovex.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

/**
 * Looks up the start screen's cover and guide pager, then clears them on unbind.
 */
public class AtartActivity_ViewBinding<T extends AtartActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AtartActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRlayStart = Utils.findRequiredViewAsType(source, R.id.rlay_start, "field 'mRlayStart'", RelativeLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_show_guide, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlayStart = null;
    target.mVp = null;

    this.target = null;
  }
}
