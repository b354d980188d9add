/*
 * Serializable pair of image URLs; ImagesAdapter prefers thumbnailUrl when non-empty.
 */
package com.solrevik.xjp.ui.home.modal;

import java.io.Serializable;

public class ImageAttr implements Serializable {

    public String thumbnailUrl;
    public String url;

}
