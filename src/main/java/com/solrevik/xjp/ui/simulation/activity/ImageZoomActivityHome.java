/*
 * Full-screen gallery that pages through image addresses passed in the launching Intent as a
 * string array under PARAMS_IMAGE. onCreate inflates the layout before initToolBar and initViews
 * look up views, and initParams runs last because it needs the pager and counter views found
 * earlier. Each page is a ZoomImageView filled by the shared ImageLoader, and two text views show
 * the total and the one-based current position.
 */
package com.solrevik.xjp.ui.simulation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrevik.xjp.R;
import com.solrevik.xjp.common.util.ImageLoader;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.view.ZoomImageView;

public class ImageZoomActivityHome extends BaseActivity {
    /**
     * Callers must put a String array under this key, since initParams reads it with
     * getStringArrayExtra.
     */
    public static final String PARAMS_IMAGE = "url";

    private ViewPager mViewPager;
    private ZoomImageView imageView;
    private TextView images_all;
    private TextView images_current;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cai_image_zoom_imageitem);
        initToolBar();
        initViews();
        initParams();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_image);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The navigation arrow goes through onBackPressed, so it behaves like the system back
        // button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initViews() {
        mViewPager = findViewById(R.id.id_viewpager);
        images_all = findViewById(R.id.images_all);
        images_current = findViewById(R.id.images_current);
        imageLoader = ImageLoader.getInstance();
    }

    private void initParams() {
        Intent intent = getIntent();
        if (null != intent) {
            final String[] imgs = intent.getStringArrayExtra(PARAMS_IMAGE);

            // With no extra or an empty array the pager gets no adapter and neither counter is set
            // here.
            if (null != imgs && imgs.length > 0) {
                // Holds the view created for each position so destroyItem removes exactly the view
                // instantiateItem added; a slot is overwritten when its page is created again.
                final ImageView[] mImageViews = new ImageView[imgs.length];
                mViewPager.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return imgs.length;
                    }

                    @Override
                    public boolean isViewFromObject(View arg0, Object arg1) {
                        // instantiateItem returns the page view itself as the key object, so an
                        // identity comparison is enough.
                        return arg0 == arg1;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position,
                                            Object object) {
                        container.removeView(mImageViews[position]);
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        imageView = new ZoomImageView(getApplicationContext());
                        imageLoader.loadImage(imgs[position], imageView, true);
                        mImageViews[position] = imageView;
                        container.addView(mImageViews[position]);
                        // The total is rewritten on every page creation with the same array
                        // length, so three images always show 3.
                        int i = imgs.length;
                        images_all.setText("" + i);
                        return mImageViews[position];
                    }
                });

                mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Converts the zero-based index to the one-based number shown, so position
                        // 0 reads 1.
                        images_current.setText("" + (position + 1));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Sets the counter for the page shown at start, before any swipe triggers
                // onPageSelected.
                images_current.setText("" + (mViewPager.getCurrentItem() + 1));
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the activity directly; every other item falls through to the false
        // return.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return false;
    }

}
