package com.ypx.imagepicker.data;

/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): what a progress dialog is shown for.
 */
public enum ProgressSceneEnum {
    loadMediaItem, crop
}
