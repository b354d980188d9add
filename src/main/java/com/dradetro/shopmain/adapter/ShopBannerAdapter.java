/*
 * Feeds ShopAd items to a banner. Each page is a bare ImageView that fills the banner and is
 * loaded from the ad's image URL.
 */
package com.dradetro.shopmain.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.shopmain.modal.ShopAd;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ShopBannerAdapter extends BannerAdapter<ShopAd, ShopBannerAdapter.BannerViewHolder> {
    private Context mContext;

    public ShopBannerAdapter(Context context, List<ShopAd> list) {
        super(list);
        this.mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The ImageView is the holder's whole item view, sized to match its parent and stretched
        // with FIT_XY, so images are scaled to the banner's shape without keeping their aspect
        // ratio.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, ShopAd data, int position, int size) {
        // A null or empty image URL skips the load.
        if (data.getImgUrl() != null && !data.getImgUrl().equals("")){
            ImageUtil.loadImage(mContext, data.getImgUrl(), holder.imageView);
        }
    }

    /**
     * Keeps a typed reference to the item view, which is itself the ImageView.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
