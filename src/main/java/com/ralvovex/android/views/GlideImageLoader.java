/*
 * Adapts the image picker's loader interface to Glide, loading each path as a local file.
 */
package com.ralvovex.android.views;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * ImagePicker 用 Glide 显示本地图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Wrapping the path in a File makes Glide read it from local storage. centerCrop fills the
        // view, and ALL caches both the source and the transformed result on disk.
        Glide.with(activity).load(new File(path)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Glide 自行管理内存缓存
    }
}
