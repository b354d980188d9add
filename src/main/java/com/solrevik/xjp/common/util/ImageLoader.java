/*
 * Gives one lazily made shared instance that passes image loads to Glide, which ties each load to
 * the ImageView's lifecycle.
 */
package com.solrevik.xjp.common.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture (an address on the net or a file path) into an ImageView.
 */
public class ImageLoader {
    private static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** isFromNet: the path is an address on the net; else a file on this device. */
    public void loadImage(String path, ImageView imageView, boolean isFromNet) {
        if (isFromNet) {
            Glide.with(imageView).load(path).into(imageView);
        } else {
            // A local path is wrapped in a File so that Glide reads it from storage instead of
            // treating the string as an address.
            Glide.with(imageView).load(new java.io.File(path)).into(imageView);
        }
    }
}
