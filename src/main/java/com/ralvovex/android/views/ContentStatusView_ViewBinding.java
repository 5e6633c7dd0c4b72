/*
 * Binds the progress layout and the failed and empty text views from source into a
 * ContentStatusView's fields, and clears them in unbind. The target is stored before the lookups,
 * and any failed lookup throws before the constructor returns.
 */
package com.ralvovex.android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class ContentStatusView_ViewBinding<T extends ContentStatusView> implements Unbinder {
  protected T target;

  @UiThread
  public ContentStatusView_ViewBinding(T target, View source) {
    this.target = target;

    target.v_progress = Utils.findRequiredViewAsType(source, R.id.v_progress, "field 'v_progress'", LinearLayout.class);
    target.tv_failed = Utils.findRequiredViewAsType(source, R.id.tv_failed, "field 'tv_failed'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.v_progress = null;
    target.tv_failed = null;
    target.tv_empty = null;

    this.target = null;
  }
}
