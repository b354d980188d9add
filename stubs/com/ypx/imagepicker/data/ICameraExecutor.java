/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): runs the camera for a presenter that intercepts the camera item.
 */
package com.ypx.imagepicker.data;

public interface ICameraExecutor {
    void takePhoto();
}
