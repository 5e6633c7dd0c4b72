package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Small working replacement for ImagePicker 0.5 (com.lzy, not served by any registry): a picked
 * image, by its file path.
 */
public class ImageItem implements Serializable {

    public String path;
}
