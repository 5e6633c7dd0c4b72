package com.ralvovex.android.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Looks up eight views of a ServiceUserViewHolder row in source and stores them in the holder's
 * public fields. unbind later nulls the same fields and then the target, so one binding object
 * serves a single bind and a single unbind.
 */
public class ServiceUserViewHolder_ViewBinding<T extends ServiceUserViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ServiceUserViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mLayMain = Utils.findRequiredViewAsType(source, R.id.lay_list_item, "field 'mLayMain'", LinearLayout.class);
        // The avatar must be a CircleImageView, not just an ImageView, or the typed lookup throws.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_list_head, "field 'mIvHead'", CircleImageView.class);
        target.mIvIc = Utils.findRequiredViewAsType(source, R.id.iv_list_ic, "field 'mIvIc'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_list_name, "field 'mTvName'", TextView.class);
        // Field names follow the holder, not the ids: tv_list_middle lands in mTvDate and
        // tv_list_right in mTvNum.
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_list_middle, "field 'mTvDate'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_list_right, "field 'mTvNum'", TextView.class);
        target.mLayItem1 = Utils.findRequiredViewAsType(source, R.id.lay_list_item2, "field 'mLayItem1'", LinearLayout.class);
        target.mTvMoeny = Utils.findRequiredViewAsType(source, R.id.tv_list_moeny, "field 'mTvMoeny'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind, since target is null only after the first one has
        // finished.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayMain = null;
        target.mIvHead = null;
        target.mIvIc = null;
        target.mTvName = null;
        target.mTvDate = null;
        target.mTvNum = null;
        target.mLayItem1 = null;
        target.mTvMoeny = null;

        this.target = null;
    }
}
