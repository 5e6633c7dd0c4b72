package com.ralvovex.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

/**
 * Looks up the tab group and the two tab buttons MainActivity switches to, then clears them on unbind.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRgTab'", RadioGroup.class);
    target.mRbMe = Utils.findRequiredViewAsType(source, R.id.rb_me, "field 'mRbMe'", RadioButton.class);
    target.mRbUpload = Utils.findRequiredViewAsType(source, R.id.rb_upload, "field 'mRbUpload'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRgTab = null;
    target.mRbMe = null;
    target.mRbUpload = null;

    this.target = null;
  }
}
