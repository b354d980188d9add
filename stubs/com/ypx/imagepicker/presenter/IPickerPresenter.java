/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): what the app supplies to a picker: image loading, looks, tips and hooks.
 */
package com.ypx.imagepicker.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;

/**
 * ImagePicker here never calls these methods; the library's picker screens do.
 */
public interface IPickerPresenter {
    void displayImage(View view, ImageItem item, int size, boolean isThumbnail);

    PickerUiConfig getUiConfig(Context context);

    void tip(Context context, String msg);

    void overMaxCountTip(Context context, int maxCount);

    DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum progressSceneEnum);

    boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectedList, BaseSelectConfig selectConfig);

    boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectedList);

    boolean interceptItemClick(Activity activity, ImageItem imageItem, ArrayList<ImageItem> selectImageList,
                               ArrayList<ImageItem> allSetImageList, BaseSelectConfig selectConfig,
                               PickerItemAdapter adapter, boolean isClickCheckBox, IReloadExecutor reloadExecutor);

    boolean interceptCameraClick(Activity activity, ICameraExecutor takePhoto);
}
