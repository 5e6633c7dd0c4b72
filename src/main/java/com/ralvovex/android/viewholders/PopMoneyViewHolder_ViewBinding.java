package com.ralvovex.android.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

/**
 * Copies the five row views of a PopMoneyViewHolder from a source view into its public fields, and
 * unbind clears them again. Because T extends the holder, subclasses of it are accepted too.
 */
public class PopMoneyViewHolder_ViewBinding<T extends PopMoneyViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PopMoneyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each typed lookup throws IllegalStateException when the id is absent or the view is not
        // the requested class. The quoted field name goes into that message, so a layout mismatch
        // fails at bind time.
        target.mLayMain = Utils.findRequiredViewAsType(source, R.id.lay_list_item, "field 'mLayMain'", LinearLayout.class);
        target.mLayItem1 = Utils.findRequiredViewAsType(source, R.id.lay_list_item2, "field 'mLayItem1'", LinearLayout.class);
        target.mTvMoeny = Utils.findRequiredViewAsType(source, R.id.tv_list_moeny, "field 'mTvMoeny'", TextView.class);
        target.mTvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_list_middle, "field 'mTvMiddle'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_list_right, "field 'mTvRight'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call ends here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayMain = null;
        target.mLayItem1 = null;
        target.mTvMoeny = null;
        target.mTvMiddle = null;
        target.mTvRight = null;

        this.target = null;
    }
}
