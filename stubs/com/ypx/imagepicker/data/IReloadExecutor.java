/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): reloads the picker grid for a presenter.
 */
package com.ypx.imagepicker.data;

public interface IReloadExecutor {
    void reloadPickerWithList(java.util.List<com.ypx.imagepicker.bean.ImageItem> selectedList);
}
