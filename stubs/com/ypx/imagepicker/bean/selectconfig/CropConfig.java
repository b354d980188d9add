/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): the crop settings of a
 * photo; the stand-in has no crop screen, so they are taken and not applied.
 */
package com.ypx.imagepicker.bean.selectconfig;

public class CropConfig {
    public void setCropRatio(int x, int y) {
    }

    public void setCropRectMargin(int margin) {
    }

    public void saveInDCIM(boolean saveInDCIM) {
    }

    public void setCircle(boolean circle) {
    }

    public void setCropStyle(int style) {
    }

    public void setCropGapBackgroundColor(int color) {
    }
}
