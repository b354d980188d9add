/*
 * Binds a post-detail list with two row kinds: one header row for the post itself and review rows
 * below it. Each DetailContentItem carries either a DetailContentTop or a Reviews object, and
 * convert fills the matching layout from it, leaving the row unfilled when that object is null.
 * Taps on the stock label, the header like icon, a review's reply area and its like count, plus
 * long presses on a review row, are registered as child clicks for the owning screen to handle.
 */
package com.solrevik.xjp.ui.stock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrevik.xjp.R;
import com.solrevik.xjp.common.util.ImageLoader;
import com.solrevik.xjp.common.util.ImageUtil;
import com.solrevik.xjp.common.view.CircleImageView;
import com.solrevik.xjp.parsejson.RequestDataMode;
import com.solrevik.xjp.ui.stock.modal.DetailContentItem;
import com.solrevik.xjp.ui.stock.modal.DetailContentTop;
import com.solrevik.xjp.ui.stock.modal.Reviews;

import java.util.List;

public class DetailContentAdapter extends BaseMultiItemQuickAdapter<DetailContentItem, BaseViewHolder> {

    /**
     * Used only to look up string resources for the bound text.
     */
    private Context mContext;

    public DetailContentAdapter(Context context, List<DetailContentItem> data) {
        super(data);
        this.mContext = context;
        // Maps each item type to the layout that convert expects for it.
        addItemType(DetailContentItem.DETAILTOP, R.layout.gu_ba_detail_content_top);
        addItemType(DetailContentItem.DETAILCOMMENT, R.layout.activity_detail_content_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailContentItem item) {
        switch (helper.getItemViewType()) {
            // 0: post header, 1: review
            case DetailContentItem.DETAILTOP:
                DetailContentTop top = item.getDetailContentTop();
                if (top != null) {
                    helper.setText(R.id.mynick2, top.getNick());
                    helper.setText(R.id.mytime2, top.getTime());
                    helper.setText(R.id.title2, top.getTitle());
                    helper.setText(R.id.content2, top.getContent());
                    // Appending an empty string turns the count into text, so it is shown as a
                    // number.
                    helper.setText(R.id.oknum2,  top.getLike_count() + "");
                    helper.setText(R.id.stock_msg, top.getStockName() + "(" + top.getStockCode() + ")");
                    helper.setText(R.id.discussnum2, mContext.getString(R.string.stock_guba_reply) + "(" + top.getReviews_count() + ")");

                    // A state of 2 switches the header like icon to the ok_b image.
                    if(top.getState() == 2)
                        ((ImageView)helper.getView(R.id.ok2)).setImageResource(R.drawable.ok_b);

                    ((ImageView)helper.getView(R.id.imgsrc2)).setImageResource(R.drawable.defaultimage);
                    // The placeholder is shown first, and a load is started only when the post has
                    // an avatar.
                    if(top.getAvatar() != null)
                        ImageLoader.getInstance().loadImage(top.getAvatar(), (ImageView)helper.getView(R.id.imgsrc2),true);
                    ImageUtil.loadImage((ImageView)helper.getView(R.id.imgsrc2), top.getAvatar());


                    helper.setText(R.id.myfrom2, mContext.getString(R.string.from) + RequestDataMode.getFrom(String.valueOf(top.getFrom())));

                    // Posts whose origin RequestDataMode treats as mobile hide the title; other
                    // posts show it.
                    if(RequestDataMode.isFromMobile(String.valueOf(top.getFrom())))
                    {
                        helper.getView(R.id.title2).setVisibility(View.GONE);
                    }
                    else
                    {
                        helper.getView(R.id.title2).setVisibility(View.VISIBLE);
                    }
                    // The stock line is hidden when the code or name is empty, or when the market
                    // is "wh" or "gjs".
                    if(top.getStockCode().equals("") || top.getStockName().equals("") ||
                            top.getMarket().equals("wh") ||
                            top.getMarket().equals("gjs"))
                    {
                        helper.getView(R.id.stock_title).setVisibility(View.GONE);
                    }

                    // Registered as child clicks so the screen, not the row, decides what these
                    // taps do.
                    helper.addOnClickListener(R.id.stock_msg);
                    helper.addOnClickListener(R.id.ok2);
                }

                break;
            case DetailContentItem.DETAILCOMMENT:
                Reviews reviews = item.getReviews();
                if (reviews != null) {
                    // A long press on the whole review row is reported through the adapter's child
                    // long-click listener.
                    helper.addOnLongClickListener(R.id.linerlayout);
                    helper.setText(R.id.mynick, reviews.getNick());
                    helper.setText(R.id.mytime, reviews.getTime());
                    helper.setText(R.id.content, reviews.getContent());
                    helper.setText(R.id.myoknum, reviews.getLike_count() + "");

                    TextView textView = (TextView)helper.getView(R.id.myoknum);
                    if(reviews.getState() == 2)
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_small, 0, 0, 0);
                    else if(reviews.getState() == 0)
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_small, 0, 0, 0);


                    helper.setText(R.id.myfrom, mContext.getString(R.string.from) + RequestDataMode.getFrom(""+ reviews.getFrom()));

                    CircleImageView view = (CircleImageView)helper.getView(R.id.imgsrc);
                    // The tag holds the avatar this row is bound to; a null avatar leaves a null
                    // tag, so the load below is skipped and the placeholder stays.
                    view.setTag(reviews.getAvatar());
                    // The placeholder is set before every load so a reused row does not keep
                    // its previous image.
                    {
                        view.setImageResource(R.drawable.defaultimage);
                    }
                    if(view.getTag() != null && view.getTag().equals(reviews.getAvatar()))
                        ImageLoader.getInstance().loadImage(reviews.getAvatar(), view, true);

                    helper.addOnClickListener(R.id.myreview1);
                    helper.addOnClickListener(R.id.myoknum);

                }
                break;
            default:
                break;
        }
    }
}
