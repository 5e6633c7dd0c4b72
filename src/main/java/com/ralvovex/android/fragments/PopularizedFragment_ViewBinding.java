/*
 * Copies three views of a PopularizedFragment out of an inflated layout into its fields, then
 * nulls them again in unbind. The constructor looks up each view by id and cast type and throws if
 * one is missing.
 */
package com.ralvovex.android.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;
import com.ralvovex.android.views.ProgressWebView;

public class PopularizedFragment_ViewBinding<T extends PopularizedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PopularizedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvRight'", ImageView.class);
    target.mWv = Utils.findRequiredViewAsType(source, R.id.wv_popularzed, "field 'mWv'", ProgressWebView.class);
    target.mIvPoster = Utils.findRequiredViewAsType(source, R.id.iv_title_poster, "field 'mIvPoster'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvRight = null;
    target.mWv = null;
    target.mIvPoster = null;

    this.target = null;
  }
}
