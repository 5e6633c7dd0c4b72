package com.lzy.imagepicker.view;

/**
 * Small working replacement for ImagePicker 0.5 (com.lzy, not served by any registry): only the
 * crop frame shapes; this replacement does not crop.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE,
        CIRCLE
    }
}
