/*
 * Gives robot screens a satellite menu: onCreate fills it with the subclass's bitmaps and sends
 * each tap to onMenuItemClick with the tapped position. onMenuClick opens another screen by its
 * class.
 */
package com.dradetro.hwrobot.common.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradetro.hwrobot.R;

import java.util.List;

import hc.com.robot.view.SatelliteMenu;

/**
 * A robot screen with the satellite menu (id satellite_menu in its layout): the menu shows the
 * images of {@link #initMenuItemData()} and hands a tap to {@link #onMenuItemClick(View, int)}.
 */
public abstract class BaseRobotMenuActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    protected abstract List<Bitmap> initMenuItemData();

    public abstract void onMenuItemClick(View view, int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById returns null when the layout has no view with this id, so the null check
        // lets screens without a menu use this base class too.
        SatelliteMenu menu = findViewById(R.id.satellite_menu);
        if (menu != null) {
            menu.setMenuItemList(initMenuItemData());
            menu.setOnMenuItemClickListener(this::onMenuItemClick);
        }
    }

    /** Opens the given robot screen from the menu. */
    protected void onMenuClick(Class<?> target) {
        startActivity(new Intent(this, target));
    }

    /**
     * Left empty to satisfy View.OnClickListener; subclasses override it for their own views.
     */
    @Override
    public void onClick(View v) {
    }
}
