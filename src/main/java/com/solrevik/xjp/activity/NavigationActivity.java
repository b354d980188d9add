/*
 * Full-screen first-run guide: a banner of images taken from the navigation_imgs array, plus login
 * and register buttons. The activity registers itself with the shared ActivityManager and as a
 * SwitchLanguageUtil listener in onCreate, and removes both in onDestroy. A language switch
 * finishes it.
 */
package com.solrevik.xjp.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.home.util.GlideBannerImageLoader;
import com.solrevik.xjp.ui.login.activity.MobileLoginActivity;
import com.solrevik.xjp.ui.login.activity.RegisterActivity;
import com.solrevik.xjp.util.SwitchLanguageUtil;
import com.youth.banner.Banner;

import hc.com.server.util.ActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * APP引导界面
 */
public class NavigationActivity extends FragmentActivity implements SwitchLanguageUtil.SwitchLanguageListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.navigation);
        ActivityManager manager = ActivityManager.getInstance();
        manager.addActivity(this);

        SwitchLanguageUtil utils = SwitchLanguageUtil.getInstance();
        utils.addListener(this);

        List<Integer> images = new ArrayList<>();
        // Each array entry is resolved to a drawable resource id, with 0 when an entry is not a
        // resource. The TypedArray is recycled once all ids are copied out.
        TypedArray navigationImgs = getResources().obtainTypedArray(R.array.navigation_imgs);
        for(int i = 0; i < navigationImgs.length(); i++) {
            images.add(navigationImgs.getResourceId(i, 0));
        }
        navigationImgs.recycle();

        Banner banner = findViewById(R.id.banner);
        banner.setImages(images);
        banner.setImageLoader(new GlideBannerImageLoader());
        // Autoplay is off, so the pages move only when the user swipes.
        banner.isAutoPlay(false);
        banner.start();

        ((Button) findViewById(R.id.login)).setOnClickListener((v)-> {
            startActivity(new Intent(this, MobileLoginActivity.class));
            // The guide finishes after starting login, so Back from login does not return to it.
            finish();
        });

        ((Button) findViewById(R.id.register)).setOnClickListener((v)-> {
            Intent intentReg = new Intent(this, RegisterActivity.class);
            // "backToLogin" is a flag read by RegisterActivity. The guide finishes itself here
            // too.
            intentReg.putExtra("backToLogin", true);
            startActivity(intentReg);
            finish();
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager manager = ActivityManager.getInstance();
        manager.removeActivity(this);

        SwitchLanguageUtil utils = SwitchLanguageUtil.getInstance();
        utils.removeListener(this);
    }

    @Override
    protected void onResume() {
        // Only calls super, so resuming does nothing beyond the base behaviour.
        super.onResume();
    }

    @Override
    public void onSwitched() {
        // Called through the listener registered in onCreate. It finishes this instance when the
        // language is switched.
        finish();
    }
}
