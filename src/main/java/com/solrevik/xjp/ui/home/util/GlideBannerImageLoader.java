/*
 * Lets the banner library load images through Glide, and skips the load once the hosting Activity
 * is destroyed.
 */
package com.solrevik.xjp.ui.home.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideBannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object url, ImageView imageView) {
        // Assumes the banner was given an Activity context; any other context fails this cast.
        Activity activity = (Activity) context;
        if (!activity.isDestroyed()){
            Glide.with(context).load(url).into(imageView);
        }

    }
}
