/*
 * Binds six views from the given layout into fields of a UsersNumActivity when constructed, and
 * clears those same fields in unbind, which may succeed only once.
 */
package com.ralvovex.android.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class UsersNumActivity_ViewBinding<T extends UsersNumActivity> implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public UsersNumActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if source lacks that id or the view has another
        // type.
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_users, "field 'mVp'", ViewPager.class);
        target.mTvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_user_option1, "field 'mTvOption1'", TextView.class);
        target.mTvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_user_option2, "field 'mTvOption2'", TextView.class);
        target.mTvExt = Utils.findRequiredViewAsType(source, R.id.tv_num_ext, "field 'mTvExt'", TextView.class);
        target.mTvSer = Utils.findRequiredViewAsType(source, R.id.tv_num_ser, "field 'mTvSer'", TextView.class);
        target.mLayTop = Utils.findRequiredViewAsType(source, R.id.lay_title_top, "field 'mLayTop'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call ends here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVp = null;
        target.mTvOption1 = null;
        target.mTvOption2 = null;
        target.mTvExt = null;
        target.mTvSer = null;
        target.mLayTop = null;

        // Releases the activity and arms the guard above.
        this.target = null;
    }
}
