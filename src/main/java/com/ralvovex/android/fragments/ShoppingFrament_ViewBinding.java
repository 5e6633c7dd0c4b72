/*
 * Connects ShoppingFrament's title field to the view with id tv_title and clears that field again
 * on unbind.
 */
package com.ralvovex.android.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

/**
 * Looks up the shop tab's title, then clears it on unbind.
 */
public class ShoppingFrament_ViewBinding<T extends ShoppingFrament> implements Unbinder {
  protected T target;

  @UiThread
  public ShoppingFrament_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no tv_title or if that view is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;

    // Clearing target is the marker that the check above uses to detect an earlier unbind.
    this.target = null;
  }
}
