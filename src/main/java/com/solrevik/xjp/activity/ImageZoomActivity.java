/*
 * Shows a zoomable view of a notice image passed in the intent. An off-screen NetImageView
 * downloads the image from the notice's src URL. When it reports that loading is finished, its
 * drawable is copied into the GestureImageView and the loading indicator is hidden. The toolbar
 * back arrow and the home menu item both close the screen.
 */
package com.solrevik.xjp.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.solrevik.xjp.modal.HomeNoticeImage;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.widget.NetImageView;
import com.polites.android.GestureImageView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.Serializable;

public class ImageZoomActivity extends BaseActivity {
    private GestureImageView mImage;
    private AVLoadingIndicatorView mProgressBar;
    public static final String PARAMS_IMAGE = "image";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image_zoom);
        isShowDradetroKits = false;

        initToolBar();

        mProgressBar = findViewById(R.id.image_zoom_progtessbar);
        mImage = findViewById(R.id.image);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            Serializable temp = data.getSerializable(PARAMS_IMAGE);
            if (temp != null) {
                // The cast throws ClassCastException if the "image" extra is some other
                // Serializable type.
                HomeNoticeImage noticeImage = (HomeNoticeImage) temp;
                // This view is never added to the layout. It only does the download, and its
                // drawable is read in the load-finish callback.
                NetImageView mHomeNoticeImage = new NetImageView(this);
                mHomeNoticeImage.setOnImageLoadFinishListener(() -> {
                    mImage.setImageDrawable(mHomeNoticeImage.getDrawable());
                    mProgressBar.setVisibility(View.GONE);
                });
                DisplayMetrics metrics = new DisplayMetrics();
                // The default display's metrics are filled in and handed to setImageUrl together
                // with the URL.
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                mHomeNoticeImage.setImageUrl(noticeImage.getSrc(), metrics);
            }
        }
    }

    private void initToolBar() {
        Toolbar tbToolBar = (Toolbar) findViewById(R.id.toolbar);
        tbToolBar.setTitle(R.string.activity_label_image);
        setSupportActionBar(tbToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A navigation click goes through onBackPressed, while the home menu item calls finish
        // directly. Both end this screen.
        tbToolBar.setNavigationOnClickListener((view) -> onBackPressed());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // super is still called after finish, so the base class sees the item too.
        return super.onOptionsItemSelected(item);
    }


}
