package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Small working replacement for ImagePicker 0.5 (com.lzy, not served by any registry): the image
 * loader the app gives the picker (views.GlideImageLoader).
 */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
