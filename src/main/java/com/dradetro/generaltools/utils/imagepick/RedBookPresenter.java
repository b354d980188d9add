/*
 * Adapts the ypx image picker to the app. It loads images with Glide, builds a red-on-black picker
 * UI around RedBookUiProvider, shows toasts and progress dialogs, and handles cancel by finishing
 * the activity. The camera, item and complete hooks return false.
 */
package com.dradetro.generaltools.utils.imagepick;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PViewSizeUtils;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.redbook.RedBookUiProvider;

import java.util.ArrayList;

/**
 * 数据获取与外界交互类
 */
public class RedBookPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View view, ImageItem data, int size, boolean quantity) {
        // data.path is used only when no Uri is set.
        Object uri = data.getUri() != null ? data.getUri() : data.path;//优先使用uri加载，没有时使用路径
        RequestOptions options = new RequestOptions();
        // When quantity is true, the image decodes as RGB_565, using 2 bytes per pixel instead of
        // 4, and is scaled to size. Otherwise it loads as ARGB_8888 at its original size.
        options.format(quantity ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        // The view is cast to ImageView, so any other View type throws ClassCastException.
        Glide.with(view.getContext())
                .load(uri)
                .apply(options)
                .override(quantity ? size : Target.SIZE_ORIGINAL)
                .into(((ImageView) view));
    }

    @Override
    public PickerUiConfig getUiConfig(Context context) {
        PickerUiConfig uiConfig = new PickerUiConfig();
        uiConfig.setThemeColor(Color.RED);
        uiConfig.setShowStatusBar(false);
        uiConfig.setStatusBarColor(Color.BLACK);
        uiConfig.setPickerBackgroundColor(Color.BLACK);
        uiConfig.setFolderListOpenDirection(1);
        // Converts the 200 dp maximum margin to pixels for this context's display density.
        uiConfig.setFolderListOpenMaxMargin(PViewSizeUtils.dp(context, 200));
        uiConfig.setPickerUiProvider(new RedBookUiProvider());
        return uiConfig;
    }

    @Override
    public void tip(Context context, String tip) {
        // A null context skips the toast silently instead of failing.
        if (context == null) {
            return;
        }
        // Uses the application context, so the toast does not keep a reference to the calling
        // Activity.
        Toast.makeText(context.getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        if (context == null) {
            return;
        }
        // For example, maxCount 9 shows "最多选择9个文件".
        tip(context, "最多选择" + maxCount + "个文件");
    }

    @Override
    public DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum scene) {
        // Only the crop scene shows the cropping text; every other scene shows the loading text.
        // The dialog is returned so that the picker can dismiss it.
        return ProgressDialog.show(activity, null, scene == ProgressSceneEnum.crop ? "正在剪裁..." : "正在加载...");
    }

    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> images) {
        // Finishes the picker only while the activity is still alive, and returns true only in
        // that case.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptCameraClick(Activity activity, ICameraExecutor cameraExecutor) {
        // Returns false for every camera click.
        return false;
    }

    @Override
    public boolean interceptItemClick(Activity activity, ImageItem data, ArrayList<ImageItem> selectedList, ArrayList<ImageItem> adapterList, BaseSelectConfig selectConfig, PickerItemAdapter adapter, boolean isClickCheck, IReloadExecutor reloadExecutor) {
        // Returns false for every item click.
        return false;
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectedList, BaseSelectConfig selectConfig) {
        // Returns false for every press of the complete button.
        return false;
    }

}
