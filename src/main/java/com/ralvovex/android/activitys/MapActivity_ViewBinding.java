/*
 * Generated view binding that assigns eight MapActivity view fields from the inflated layout by
 * id, and sets them back to null on unbind.
 */
package com.ralvovex.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ralvovex.android.R;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MapActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name only feeds that error message.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_map_keyword, "field 'mRv'", RecyclerView.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv_map_data, "field 'mLv'", ListView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mv_baidu, "field 'mMapView'", MapView.class);
    target.mLaySearch =
        Utils.findRequiredViewAsType(source, R.id.lay_map_title, "field 'mLaySearch'", LinearLayout.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvRight'", TextView.class);
    target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.iv_map_location, "field 'mIvLocation'", ImageView.class);
    target.mIvPlus = Utils.findRequiredViewAsType(source, R.id.iv_map_plus, "field 'mIvPlus'", ImageView.class);
    target.mIvReduce = Utils.findRequiredViewAsType(source, R.id.iv_map_reduce, "field 'mIvReduce'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the bindings were cleared, fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;
    target.mLv = null;
    target.mMapView = null;
    target.mLaySearch = null;
    target.mTvRight = null;
    target.mIvLocation = null;
    target.mIvPlus = null;
    target.mIvReduce = null;

    // Dropping the target reference ensures later calls hit the check above.
    this.target = null;
  }
}
