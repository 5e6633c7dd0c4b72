/*
 * Inflates a list item once and stores its holder in the view's tag. A recycled convertView
 * therefore gives back the same holder along with its cache of child views. The setters return the
 * holder so calls can be chained.
 */
package com.ralvovex.android.viewholders;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * CommonAdapter 的通用 ViewHolder, 缓存 item 中的控件
 */
public class ImageViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;
    private final View mConvertView;

    private ImageViewHolder(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get reads this tag back. A convertView inflated without it would make the cast in get
        // return null or throw ClassCastException.
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 holder, 没有则新建
     */
    public static ImageViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) return new ImageViewHolder(context, parent, layoutId);
        return (ImageViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        // Each id is looked up with findViewById once and then served from the SparseArray. An id
        // that is not found stores null, so it is searched again on the next call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public ImageViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * 本地路径或网络地址
     */
    public ImageViewHolder setImageByUrl(int viewId, String url) {
        // Glide loads the image asynchronously into the view, using the context given when the
        // holder was made.
        Glide.with(mContext).load(url).into((ImageView) getView(viewId));
        return this;
    }
}
