/*
 * Supplies the pages of a ViewPager that shows a list of images one per page, each page being an
 * inflated layout with a zoomable PhotoView and a circular progress view. instantiateItem builds a
 * page, records its PhotoView under the page position so getPhotoView can return it, and starts a
 * Glide load whose download progress drives the progress view. A tap on or outside the photo
 * finishes the hosting activity. The page view itself is the key object handed back to the pager,
 * which destroyItem and isViewFromObject rely on.
 */
package com.solrevik.xjp.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.home.activity.ImagesActivity;
import com.solrevik.xjp.ui.home.modal.ImageAttr;
import com.sunfusheng.GlideImageLoader;
import com.sunfusheng.progress.CircleProgressView;

import java.util.List;

public class ImagesAdapter extends PagerAdapter implements OnPhotoTapListener, OnOutsidePhotoTapListener {

    private List<ImageAttr> images;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * PhotoViews keyed by page position, filled as pages are instantiated.
     */
    private SparseArray<PhotoView> photoViews;

    public ImagesAdapter(Context context, List<ImageAttr> images) {
        this.photoViews = new SparseArray<>();
        this.mContext = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * SparseArray.get returns null for a position whose page has not been instantiated.
     */
    public PhotoView getPhotoView(int position) {
        return photoViews.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = mInflater.inflate(R.layout.item_photoview, container, false);
        final CircleProgressView progressView = view.findViewById(R.id.progressView);
        PhotoView photoView = view.findViewById(R.id.photoView);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setOnPhotoTapListener(this);
        photoView.setOnOutsidePhotoTapListener(this);

        photoViews.put(position, photoView);

        final ImageAttr item = images.get(position);
        // TextUtils.isEmpty treats null and "" alike, so the full url is used whenever
        // thumbnailUrl is missing or empty.
        String imageUrl = TextUtils.isEmpty(item.thumbnailUrl) ? item.url : item.thumbnailUrl;

        GlideImageLoader imageLoader = GlideImageLoader.create(photoView).listener(imageUrl, (isComplete, percentage, bytesRead, totalBytes) -> {

            progressView.setProgress(percentage);
            // The ring stays visible while bytes arrive and goes away on completion; a reported
            // total of zero bytes hides it even if the load is not complete.
            progressView.setVisibility(isComplete ? View.GONE : View.VISIBLE);
            if (totalBytes == 0) {
                progressView.setVisibility(View.GONE);
            }
        });

        // A failure while starting the load is only printed, so the page is still added to the
        // container and returned.
        try {
            imageLoader.getGlideRequest().load(imageUrl).into(photoView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        ((ImagesActivity) mContext).finish();
    }

    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        ((ImagesActivity) mContext).finish();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
