/*
 * Shows a start-up ad image with a countdown that a main-thread Handler ticks once per second. It
 * leaves for the next screen exactly once, whichever comes first: timeout, skip, a tap on the
 * image or a zero show time. The mLeft flag makes goOn run only once, so repeat triggers never
 * navigate twice. onDestroy removes any pending tick, so none runs after the screen is gone.
 */
package com.solrevik.xjp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.ImageUtil;
import com.solrevik.xjp.R;

/**
 * The start-up ad that SplashActivity opens for an ad in state 1: the image for EXTRA_SHOW_TIME
 * seconds, counted down on the skip button. When the time is up or the ad is skipped, it goes on
 * as the splash would: home for a logged-in user, else login. Tapping the image also opens
 * EXTRA_DETAIL_URL over the next screen.
 */
public class AdvertisementActivity extends AppCompatActivity {
    public static final String EXTRA_IMAGE_URL = "image_url";
    public static final String EXTRA_DETAIL_URL = "detail_url";
    public static final String EXTRA_SHOW_TIME = "show_time";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView mSkip;
    /**
     * Seconds still to show; countdown lowers it and the skip button shows it.
     */
    private int mRemaining;
    /**
     * Set by the first goOn; later goOn calls and image taps then do nothing.
     */
    private boolean mLeft;

    /**
     * Each tick runs a second after the last one and takes one off. With EXTRA_SHOW_TIME 3 the
     * button shows 3, then 2, then 1, and the third tick reaches 0 and goes on, about three
     * seconds in all.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            mRemaining--;
            if (mRemaining <= 0) {
                goOn();
            } else {
                showRemaining();
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        ImageView image = findViewById(R.id.ad_image);
        mSkip = findViewById(R.id.ad_skip);
        ImageUtil.loadImage(this, getIntent().getStringExtra(EXTRA_IMAGE_URL), image);
        String detailUrl = getIntent().getStringExtra(EXTRA_DETAIL_URL);
        image.setOnClickListener(v -> {
            // A tap does nothing when there is no detail address or the screen has already left.
            // goOn runs first, so the web page opens on top of the home or login screen.
            if (!TextUtils.isEmpty(detailUrl) && !mLeft) {
                goOn();
                Intent intent = new Intent(this, NewWebviewActivity.class);
                intent.putExtra("url", detailUrl);
                startActivity(intent);
            }
        });
        mSkip.setOnClickListener(v -> goOn());
        // A missing or non-positive show time leaves at once, before any tick is posted.
        mRemaining = getIntent().getIntExtra(EXTRA_SHOW_TIME, 0);
        if (mRemaining <= 0) {
            goOn();
            return;
        }
        showRemaining();
        handler.postDelayed(countdown, 1000);
    }

    private void showRemaining() {
        mSkip.setText(getString(R.string.ad_skip, mRemaining));
    }

    private void goOn() {
        if (mLeft) {
            return;
        }
        mLeft = true;
        // Drops a queued tick so it cannot run after finish.
        handler.removeCallbacks(countdown);
        UserInfo userInfo = UserManager.getLoginUser(this);
        if (userInfo != null && userInfo.isLogined()) {
            ARouter.getInstance().build("/hwhomilyChart/bottomNavigation").navigation();
        } else {
            ARouter.getInstance().build("/hwloginlib/accountLogin").navigation();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers leaving by the back key, where goOn never ran and a tick may still be queued.
        handler.removeCallbacks(countdown);
    }
}
