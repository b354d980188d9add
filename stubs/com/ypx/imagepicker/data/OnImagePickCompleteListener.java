/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): receives the picked or taken images.
 */
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface OnImagePickCompleteListener {
    void onImagePickComplete(ArrayList<ImageItem> items);
}
