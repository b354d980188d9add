/*
 * Shows a paged list of discussion posts for one stock, ten per request. Callers set the stock and
 * user code with setData, call refreshData to reset and load page one, then call loadMore for
 * later pages. Each response is appended to guBaLists and the whole list is redrawn, with the
 * loading, no-more and no-data indicators toggled from the result sizes. Tapping a post opens its
 * detail screen, or the login dialog when the user code is empty.
 */
package com.solrevik.xjp.ui.stock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.xjp.R;
import com.solrevik.xjp.common.util.ImageLoader;
import com.solrevik.xjp.common.util.LoginDialogUtil;
import com.solrevik.xjp.common.view.CircleImageView;
import com.solrevik.xjp.network.MessageDataManager;
import com.solrevik.xjp.parsejson.RequestDataMode;
import com.solrevik.xjp.ui.stock.activity.DetailContentAcitivity;
import com.solrevik.xjp.ui.stock.modal.GuBaList;
import com.solrevik.xjp.util.SampleSubscriber;
import com.ixvino.android.common.model.Stock;

import hc.com.server.market.StockMarket;
import hc.com.server.util.DESPlusUtil;

import java.util.ArrayList;
import java.util.List;

public class GuBaDatasView extends LinearLayout {

    private TextView mSharesNoData;
    /**
     * Last page requested: loadMore advances it, refreshData resets it to 1, and a failed later
     * page rolls it back.
     */
    private int pageNumber = 1;
    private String mJwcode;
    private Stock mStock;
    private String marketParam;
    /**
     * All posts loaded since the last refresh, in arrival order, and the source for every redraw.
     */
    private List<GuBaList> guBaLists = new ArrayList<>();
    private Context mContext;
    private LinearLayout containerParent;
    private LinearLayout loadingContainer;
    private TextView mNoMoreData;

    public GuBaDatasView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;
        LayoutInflater.from(ctx).inflate(R.layout.gu_ba_layout, this);
        containerParent = (LinearLayout) findViewById(R.id.linerlayout);
        mSharesNoData = (TextView) findViewById(R.id.sharesNoData);
        loadingContainer = (LinearLayout) findViewById(R.id.loading);
        mNoMoreData = (TextView) findViewById(R.id.noMoreData);
    }

    /**
     * Sends page size "10", the stock's inner code (or "" without a stock), the market parameter
     * captured by refreshData, and mJwcode passed through DESPlusUtil.encryptString, so setData
     * must run first.
     */
    private void requestGuBaDatas(int page) {
        MessageDataManager.getInstance().getGuBaList("10", String.valueOf(page), mStock == null ? "" : mStock.getInnerCode(),
                marketParam, "1", DESPlusUtil.encryptString(mJwcode, false)).subscribe(new SampleSubscriber<List<GuBaList>>
                () {
            @Override
            public void onNext(List<GuBaList> list) {
                // A page of fewer than ten posts is treated as the last, so the loading footer is
                // hidden and the no-more marker shown.
                if (list.size() < 10) {
                    loadingContainer.setVisibility(View.GONE);
                    mNoMoreData.setVisibility(View.VISIBLE);
                }
                guBaLists.addAll(list);
                if (mSharesNoData != null) {
                    // The no-data text depends on the accumulated total, not this page, so it
                    // appears only when nothing at all has loaded; both footers are then hidden.
                    if (guBaLists.size() == 0) {
                        mSharesNoData.setVisibility(View.VISIBLE);
                        loadingContainer.setVisibility(View.GONE);
                        mNoMoreData.setVisibility(View.GONE);
                    } else {
                        mSharesNoData.setVisibility(View.GONE);
                    }
                }
                // Redraws every loaded post, not only the new page.
                addChildView();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failure on page 3 while pageNumber is 3 resets it to 2, so the next loadMore
                // retries page 3. Page-one failures and failures of an older page leave the
                // counter alone.
                if (page > 1 && pageNumber == page) {
                    pageNumber--;
                }
            }
        });
    }

    private void addChildView() {
        // Clearing first keeps the full redraw from duplicating rows already shown.
        containerParent.removeAllViews();
        for (int i = 0; i < guBaLists.size(); i++) {
            containerParent.addView(initSubItemView(guBaLists.get(i)));
        }
    }

    private LinearLayout initSubItemView(final GuBaList mGuBaList) {
        LinearLayout linearItem = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_stock_list, null);
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Each row gets a top margin of the 1dp divider size, which spaces the posts apart.
        lp.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.bee_divider_1dp), 0, 0);
        linearItem.setLayoutParams(lp);
        ((TextView) linearItem.findViewById(R.id.mynick)).setText(mGuBaList.getNick());
        ((TextView) linearItem.findViewById(R.id.mytime)).setText(String.format(mContext.getString(R.string.stock_guba_publish_time), mGuBaList.getTime().substring(0, 16)));
        TextView title = (TextView) linearItem.findViewById(R.id.title);
        title.setText(mGuBaList.getTitle());
        ((TextView) linearItem.findViewById(R.id.mcontent)).setText(mGuBaList.getContent());
        ((TextView) linearItem.findViewById(R.id.oknum)).setText("" + mGuBaList.getLike_count());
        ((TextView) linearItem.findViewById(R.id.discussnum)).setText("" + mGuBaList.getReviews_count());
        TextView ReplyTime = (TextView) linearItem.findViewById(R.id.replyTime);
        if (mGuBaList.getReplyTime().length() > 16) {
            ReplyTime.setText(String.format(mContext.getString(R.string.stock_guba_update_time), mGuBaList.getReplyTime().substring(0, 16)));
        }
        ((TextView) linearItem.findViewById(R.id.readTimes)).setText(String.valueOf(mGuBaList.getReadTimes()));
        ((TextView) linearItem.findViewById(R.id.from)).setText(mContext.getString(R.string.from) + RequestDataMode.getFrom(String.valueOf(mGuBaList.getFrom())));
        // Hides the title for posts whose source RequestDataMode reports as mobile.
        if (RequestDataMode.isFromMobile(String.valueOf(mGuBaList.getFrom()))) {
            title.setVisibility(GONE);
        } else {
            title.setVisibility(VISIBLE);
        }
        CircleImageView imageView = (CircleImageView) linearItem.findViewById(R.id.srcimg);
        // The tag is set to the avatar URL just before the comparison, so the load runs only when
        // the avatar is non-null; the default image shows until then.
        imageView.setTag(mGuBaList.getAvatar());
        if (imageView.getDrawable() == null) {
            imageView.setImageResource(R.drawable.defaultimage);
        }
        if (imageView.getTag() != null && imageView.getTag().equals(mGuBaList.getAvatar())) {
            ImageLoader.getInstance().loadImage(mGuBaList.getAvatar(), imageView, true);
        }
        ImageView imagetop = (ImageView) linearItem.findViewById(R.id.top);
        // A top value of 1 shows the pinned marker; any other value hides it.
        if (mGuBaList.getTop() == 1) {
            imagetop.setVisibility(VISIBLE);
        } else {
            imagetop.setVisibility(GONE);
        }
        linearItem.setOnClickListener(v -> {
            // mJwcode is read at click time, so an empty code set by setData sends the user to
            // login instead of opening the post with its "id" extra.
            if (mJwcode.equals("")) {
                LoginDialogUtil.LoginDialog(mContext);
            } else {
                int id = mGuBaList.getId();
                Intent intent = new Intent(mContext, DetailContentAcitivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return linearItem;
    }

    public int getLoadingHeight() {
        // Returns the footer's laid-out height, which is 0 before layout.
        return loadingContainer.getHeight();
    }

    public void setData(Stock stock, String jwcode) {
        mStock = stock;
        mJwcode = jwcode;
    }

    /**
     * Resets paging and the list, shows the loading footer and reads the market parameter anew
     * before requesting page 1. The old rows stay until the response redraws them.
     */
    public void refreshData() {
        pageNumber = 1;
        guBaLists.clear();
        loadingContainer.setVisibility(View.VISIBLE);
        mNoMoreData.setVisibility(View.GONE);
        marketParam = StockMarket.getMarketParam();
        requestGuBaDatas(pageNumber);
    }

    public void loadMore() {
        // Does nothing until at least one post has loaded, so it never pages past an empty first
        // result or before a refresh.
        if (guBaLists.size() != 0) {
            pageNumber++;
            requestGuBaDatas(pageNumber);
        }
    }
}
