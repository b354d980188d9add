/*
 * Loads an image for an ImageView through AsyncLoadImage. The view is tagged with the URL, so a
 * late callback sets its drawable only while the view still carries that URL. A non-null immediate
 * return from loadDrawable is set at once.
 */
package com.solrevik.xjp.common.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageUtil {

    /**
     * <br>方法描述：无需签名，直接根据url去请求图片，之后调用
     */
    public static void loadImage(ImageView iv, String url){
        AsyncLoadImage asyncLoadImage = new AsyncLoadImage();
        iv.setTag(url);
        Drawable cacheImg = asyncLoadImage.loadDrawable(url, (imageDrawable, imageUrl) -> {
            if(imageUrl.equals(iv.getTag())){
                iv.setImageDrawable(imageDrawable);
            }
        });
        if(cacheImg!=null){
            iv.setImageDrawable(cacheImg);
        }
    }
}
