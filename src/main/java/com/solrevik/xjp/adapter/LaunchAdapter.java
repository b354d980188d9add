/*
 * Shows a fixed set of launch images as ViewPager pages, inflating one page per drawable in the
 * constructor and keeping them all for the adapter's lifetime. instantiateItem and destroyItem
 * only attach and detach these stored views, and each view serves as its own page key. Only the
 * last page shows the start button, which opens the account-login route through ARouter and
 * finishes the hosting activity.
 */
package com.solrevik.xjp.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrevik.xjp.R;

import java.util.ArrayList;
import java.util.List;

public class LaunchAdapter extends PagerAdapter {
    private List<View> mViewList = new ArrayList<>();

    /**
     * An empty image list yields an adapter with zero pages and no start button.
     */
    public LaunchAdapter(Activity context, List<Drawable> imgList) {
        for (int i = 0; i < imgList.size(); i++) {
            View layout = LayoutInflater.from(context).inflate(R.layout.item_launch, null);
            ImageView imageView = layout.findViewById(R.id.iv_launch);
            TextView startButton = layout.findViewById(R.id.button_start);
            imageView.setBackground(imgList.get(i));
            // Only the last image's page gets the button; every other page uses GONE so the button
            // takes no space.
            if (i == imgList.size() - 1) {
                startButton.setVisibility(View.VISIBLE);
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build("/hwloginlib/accountLogin").navigation();
                        // Finishing the launch activity removes it from the back stack, so going
                        // back from the login screen does not return here.
                        context.finish();
                    }
                });
            } else {
                startButton.setVisibility(View.GONE);
            }
            mViewList.add(layout);
        }
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in mViewList and is added again when the page
        // returns.
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        // Returning the view itself as the key is what lets isViewFromObject compare by identity.
        return mViewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
