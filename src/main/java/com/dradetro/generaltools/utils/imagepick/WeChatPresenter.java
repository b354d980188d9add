/*
 * Changes only the picker's look: each call builds a fresh config with the given green theme, a
 * visible white status bar and a white background, and all other behaviour comes from the parent
 * presenter.
 */
package com.dradetro.generaltools.utils.imagepick;

import android.content.Context;
import android.graphics.Color;

import com.ypx.imagepicker.views.PickerUiConfig;

/**
 * The picker in the light style with a green theme; otherwise as RedBookPresenter.
 */
public class WeChatPresenter extends RedBookPresenter {

    @Override
    public PickerUiConfig getUiConfig(Context context) {
        PickerUiConfig uiConfig = new PickerUiConfig();
        uiConfig.setThemeColor(Color.parseColor("#09C768"));
        uiConfig.setShowStatusBar(true);
        uiConfig.setStatusBarColor(Color.WHITE);
        uiConfig.setPickerBackgroundColor(Color.WHITE);
        return uiConfig;
    }
}
