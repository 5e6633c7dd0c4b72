/*
 * ButterKnife binding for RenewActivity: the constructor finds the four views by id under the
 * given root and stores them in the activity's fields, throwing if any view is missing or of
 * another type. unbind clears those fields and target, so a second call throws
 * IllegalStateException.
 */
package com.ralvovex.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class RenewActivity_ViewBinding<T extends RenewActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RenewActivity_ViewBinding(T target,View view) {
        this.target = target;
        // The quoted field name appears in the exception message when the view is missing.
        target.mTvButton = Utils.findRequiredViewAsType(view,R.id.tv_view_button,"field 'mTvButton'",TextView.class);
        target.mLayBalance =Utils.findRequiredViewAsType(view,R.id.lay_ren_balance,"field 'mLayBalance'", LinearLayout.class);
        target.mTvMoney = Utils.findRequiredViewAsType(view,R.id.tv_ren_moeny,"field 'mTvMoney'", TextView.class);
        target.mCbCheck = Utils.findRequiredViewAsType(view,R.id.cb_ren_check,"field 'mCbCheck'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvButton = null;
        target.mLayBalance = null;
        target.mTvMoney = null;
        target.mCbCheck = null;
        this.target = null;
    }

}
