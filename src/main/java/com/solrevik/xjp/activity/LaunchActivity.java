/*
 * Builds the guide pages by loading each drawable of GUIDE_IMAGES in order and handing that list
 * to a LaunchAdapter, which the ViewPager pages through.
 */
package com.solrevik.xjp.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.solrevik.xjp.R;
import com.solrevik.xjp.adapter.LaunchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide shown once after the first install's disclaimer: one page per guide image; the last
 * page's start button goes on to the login screen.
 */
public class LaunchActivity extends AppCompatActivity {
    /**
     * The order of this array is the order of the pages; adding an image adds a page.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.launch_guide_1, R.drawable.launch_guide_2, R.drawable.launch_guide_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        List<Drawable> images = new ArrayList<>();
        for (int image : GUIDE_IMAGES) {
            images.add(ContextCompat.getDrawable(this, image));
        }
        ViewPager pager = findViewById(R.id.launch_pager);
        pager.setAdapter(new LaunchAdapter(this, images));
    }
}
