/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): what a progress dialog is shown for.
 */
package com.ypx.imagepicker.data;

public enum ProgressSceneEnum {
    loadMediaItem, crop
}
