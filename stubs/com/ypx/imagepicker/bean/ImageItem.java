/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): one picked image: its file path, its uri and, after a crop, the cropped file.
 */
package com.ypx.imagepicker.bean;

import android.net.Uri;

public class ImageItem implements java.io.Serializable {
    public String path;
    public String mimeType;
    private String uri;
    private String cropUrl;

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public void setUri(Uri uri) {
        this.uri = uri == null ? null : uri.toString();
    }

    public String getCropUrl() {
        return cropUrl;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }
}
