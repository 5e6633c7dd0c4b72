package com.ralvovex.android.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

/**
 * Looks up the title, version text and the two switches of ApkInfoActivity, then clears them on unbind.
 */
public class ApkInfoActivity_ViewBinding<T extends ApkInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApkInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.txVersion = Utils.findRequiredViewAsType(source, R.id.info_versionName, "field 'txVersion'", TextView.class);
    target.ckDebug = Utils.findRequiredViewAsType(source, R.id.ck_openDebug, "field 'ckDebug'", CheckBox.class);
    target.ckLog = Utils.findRequiredViewAsType(source, R.id.ck_openLog, "field 'ckLog'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.txVersion = null;
    target.ckDebug = null;
    target.ckLog = null;

    this.target = null;
  }
}
