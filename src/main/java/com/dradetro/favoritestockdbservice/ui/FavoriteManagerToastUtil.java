/*
 * Shows a long-duration Snackbar whose own text is empty and whose transparent body carries an
 * inflated view. That view holds a link that opens FavoriteGroupManagerDialog for the given
 * favorite and callback. The bar is resized and repositioned by orientation before the custom view
 * is added and shown.
 */
package com.dradetro.favoritestockdbservice.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.dradetro.favoritestockdbservice.R;
import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.skinapi.utils.SkinResources;

public class FavoriteManagerToastUtil {
    public static void showToast(final Activity context, final Favorite favorite, final FavoriteGroupManagerCallBack favoriteGroupManagerCallBack) {

        // A null activity shows nothing.
        if (context == null){
            return;
        }

        Snackbar snackbar=Snackbar.make((context.getWindow().getDecorView().findViewById(android.R.id.content)), "", Snackbar.LENGTH_LONG);
        // Zero padding and a transparent background leave only the inflated view visible.
        snackbar.getView().setPadding(0, 0, 0, 0);
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        ViewGroup.LayoutParams parentParams = layout.getLayoutParams();

        // Integer math divides first: a 1080-pixel portrait screen gives 1080 / 5 * 4 = 864, and
        // in landscape the width is half the screen width.
        int width = 0;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            width = PhoneInfo.getPhoneWidth(context) / 2;
        } else {
            width = PhoneInfo.getPhoneWidth(context) / 5 * 4;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                width, parentParams.height);
        // Places the bar four fifths down the height below the status bar; for 2000 pixels that is
        // 2000 / 5 * 4 = 1600. The height is kept from the bar's own layout params.
        params.topMargin = PhoneInfo.getPhoneHeightExcludeStatusBar(context) / 5 * 4;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(params);

        View v = LayoutInflater.from(snackbar.getView().getContext()).inflate(R.layout.favorite_manager_snacbar_layout, null);
        TextView favoriteManagerClick = (TextView) v.findViewById(R.id.favorite_manager_click);

        if(AppInformation.getAppNameType(context) == AppNameType.HWCHART) {
            favoriteManagerClick.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
        }else{
            favoriteManagerClick.setTextColor(SkinResources.getInstance().getColor(R.color.textColor_FF5D00));
        }

        v.findViewById(R.id.favorite_manager_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boolean result is ignored, so a tap while a group dialog is already showing
                // does nothing.
                FavoriteGroupManagerDialog.showSelectGroupNameDialog(context,favorite,favoriteGroupManagerCallBack);
            }
        });
        layout.addView(v);
        snackbar.show();
    }
}
