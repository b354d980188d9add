/*
 * Binds a two-type list for one indicator's detail screen: a header row with the product (an intro
 * web page, rating, name, price, service time, image, comment count) and its buy and cart buttons,
 * then one row per user comment. The header buttons are chosen from the details' state, isforever
 * and addCart strings. Confirming a buy dialog calls submitBuyRequest; on success it calls
 * parseDetailsTop, which copies fresh server data into mDetails and rebinds the list. The cart
 * button calls addinShoppingCar, which records the result in mDetails and updates the button.
 * mDetails is assigned only when the header is bound, and both network callbacks write into it, so
 * the header must be bound before either request is sent.
 */
package com.solrevik.xjp.ui.shop.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.solrevik.xjp.common.util.AppInfomation;
import com.solrevik.xjp.network.ShoppingDataManager;
import com.solrevik.xjp.ui.shop.modal.IndicatorItem;
import com.solrevik.xjp.ui.shop.modal.ShopIndicatorDetails;
import com.solrevik.xjp.util.SampleSubscriber;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.ImageUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndicatorDetailsAdapter extends BaseMultiItemQuickAdapter<IndicatorItem, BaseViewHolder> {
    /**
     * Product id sent with the buy, add-to-cart and header-refresh requests; it is set once in the
     * constructor.
     */
    private String mId;
    private Context mContext;
    /**
     * The header item's details object, reassigned on each header bind; callbacks change this same
     * object, so the next rebind shows their changes.
     */
    private ShopIndicatorDetails mDetails;
    /**
     * Language code passed through to the buy and header-refresh requests.
     */
    private String mLanguage;
    /**
     * Spinner owned by the host screen; click handlers or submitBuyRequest show it, and the
     * request callbacks hide it.
     */
    private AVLoadingIndicatorView mProgressBar;

    public IndicatorDetailsAdapter(List<IndicatorItem> data, Context context, String id, SolrevikApp app,
                                   AVLoadingIndicatorView progressBar, String language) {
        super(data);
        // The keys must match the item types returned by IndicatorItem and the cases in convert.
        addItemType(IndicatorItem.DETAILSTOP, R.layout.indicator_details_top);
        addItemType(IndicatorItem.DETAILSBOTTOM, R.layout.indicator_comment);
        mContext = context;
        mId = id;
        mProgressBar = progressBar;
        mLanguage = language;
    }

    @Override
    protected void convert(BaseViewHolder holder, IndicatorItem item) {
        // Picks the binding by the view type registered in the constructor; any other type binds
        // nothing.
        switch (holder.getItemViewType()) {
            case IndicatorItem.DETAILSTOP:
                // Header items carry the product details, and comment rows carry a shop comment
                // instead.
                mDetails = item.getShopIndicatorDetails();
                // A header item without details is left unbound.
                if (mDetails == null) return;
                WebView webView = holder.getView(R.id.shop_webview);
                // JavaScript is enabled because the header's web view shows the intro page.
                webView.getSettings().setJavaScriptEnabled(true);
                //如果在点击一个链接的时候，希望继续在当前webview中响应
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true after loading the URL in this view tells WebView that the
                        // host handled the navigation.
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                        super.onPageStarted(view, url, facIcon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                });
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置网页不缓存
                // Intro is used as a URL; nothing is loaded when it is null or empty.
                if (mDetails.getIntro() != null && !mDetails.getIntro().equals("")) {
                    webView.loadUrl(mDetails.getIntro());
                }
                if (mDetails.getStar() != null && !mDetails.getStar().equals("")) {
                    // The star string is parsed as a float, so "4.5" shows four and a half stars;
                    // a non-numeric value throws NumberFormatException out of convert.
                    holder.setRating(R.id.detail_ratingbar, Float.parseFloat(mDetails.getStar()));
                }
                holder.setText(R.id.details_name, mDetails.getName());
                holder.setText(R.id.details_price, mDetails.getPrice());
                if (mDetails.getServiceTime() != null && !mDetails.getServiceTime().equals("")) {
                    holder.setText(R.id.service_time, mDetails.getServiceTime());
                } else {
                    // A missing service time shows a "--" placeholder.
                    holder.setText(R.id.service_time, "--");
                }
                // Three button states are possible: state "1" with isforever "1" is a permanent
                // purchase, state "1" otherwise offers renewal, and any other non-empty state
                // offers a first purchase. A null or empty state leaves the buttons as the layout
                // or a recycled view had them.
                if (mDetails.getState() != null && !mDetails.getState().equals("")) {
                    // getIsforever is only read when state is "1", because the && stops at the
                    // first false test.
                    if (mDetails.getState().equals("1") && mDetails.getIsforever().equals("1")) {
                        // Removing both listeners means an item bought for good can be neither
                        // bought again nor added to the cart.
                        holder.setOnClickListener(R.id.buy_indicator, null);
                        holder.setOnClickListener(R.id.add_shoppingcar, null);
                        holder.setText(R.id.buy_indicator, mContext.getString(R.string.already_buy));
                        holder.getView(R.id.buy_indicator).setBackgroundResource(R.drawable.shop_btn_grey);
                        holder.getView(R.id.add_shoppingcar).setBackgroundResource(R.drawable.shop_btn_grey);
                    } else {
                        if (mDetails.getState().equals("1") && !mDetails.getIsforever().equals("1")) {
                            holder.getView(R.id.buy_indicator).setBackgroundResource(R.drawable.shop_btn_renew);
                            holder.setText(R.id.buy_indicator, mContext.getString(R.string.buy_more));
                            // Renewal asks for confirmation and then takes the same submit path as
                            // a first purchase.
                            holder.setOnClickListener(R.id.buy_indicator, v -> {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setTitle(mContext.getString(R.string.buy_more));
                                builder.setMessage(mContext.getString(R.string.shop_buy_confirm));
                                builder.setPositiveButton(mContext.getString(R.string.btn_ok), (dialog, which) -> {
                                    // The button stays unclickable until a parsed response or an
                                    // error turns it back on in submitBuyRequest. This blocks a second
                                    // purchase while one is in flight.
                                    holder.getView(R.id.buy_indicator).setClickable(false);
                                    mProgressBar.setVisibility(View.VISIBLE);
                                    submitBuyRequest(mId, holder);
                                });
                                builder.setNegativeButton(mContext.getString(R.string.btn_cancel), (dialog, which) -> dialog.dismiss());
                                builder.create().show();
                            });
                        } else {
                            // Any state other than "1" gets the normal buy button and dialog.
                            holder.getView(R.id.buy_indicator).setBackgroundResource(R.drawable.shop_btn_details);
                            holder.setText(R.id.buy_indicator, mContext.getString(R.string.shop_buy));
                            holder.setOnClickListener(R.id.buy_indicator, v -> {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setTitle(mContext.getString(R.string.shop_buy));
                                builder.setMessage(mContext.getString(R.string.shop_buy_confirm));
                                builder.setPositiveButton(mContext.getString(R.string.btn_ok), (dialog, which) -> {
                                    holder.getView(R.id.buy_indicator).setClickable(false);
                                    mProgressBar.setVisibility(View.VISIBLE);
                                    submitBuyRequest(mId, holder);
                                });
                                builder.setNegativeButton(mContext.getString(R.string.btn_cancel), (dialog, which) -> dialog.dismiss());
                                builder.create().show();

                            });
                        }
                        // The cart listener is set in both non-permanent branches; the addCart
                        // check below can still disable or grey it.
                        holder.setOnClickListener(R.id.add_shoppingcar, v -> {
                            mProgressBar.setVisibility(View.VISIBLE);
                            addinShoppingCar(holder);
                        });
                    }
                }
                // This runs after the state branch, so it overrides the cart listener set above.
                // For "2" the listener is removed and the button disabled; for "1" the button only
                // becomes unclickable.
                if (mDetails.getAddCart() != null && !mDetails.getAddCart().equals("")) {
                    if (mDetails.getAddCart().equals("2")) {
                        holder.getView(R.id.add_shoppingcar).setOnClickListener(null);
                        holder.getView(R.id.add_shoppingcar).setEnabled(false);
                        holder.getView(R.id.add_shoppingcar).setBackgroundResource(R.drawable.shop_btn_grey);
                    } else if (mDetails.getAddCart().equals("1")) {
                        holder.setText(R.id.add_shoppingcar, mContext.getString(R.string.add_in_already));
                        holder.getView(R.id.add_shoppingcar).setBackgroundResource(R.drawable.shop_btn_grey);
                        // Order matters here: Android's setOnClickListener makes a view clickable
                        // again, so setClickable(false) has to come after the listener is set
                        // above.
                        holder.getView(R.id.add_shoppingcar).setClickable(false);
                    }
                }

                // The avatar image is loaded from the details' image value through ImageUtils.
                ImageUtils.load(mContext, (ImageView) holder.getView(R.id.details_avatar), mDetails.getImage());
                // The comment count is wrapped in brackets, so 12 shows as "(12)".
                holder.setText(R.id.reply_count, "(" + mDetails.getCommentCounts() + ")");
                break;
            case IndicatorItem.DETAILSBOTTOM:
                // Comment rows with no comment object keep their previous contents.
                if (item.getShopComment() != null) {
                    RatingBar ratingBar = holder.getView(R.id.bottom_indicator_star);
                    // The comment's star string is parsed like the header rating, so "3" shows
                    // three stars and a non-numeric value throws.
                    ratingBar.setRating(Float.parseFloat(item.getShopComment().getStar()));
                    // The comment's jwcode is shown in the name field.
                    holder.setText(R.id.bottom_indicator_name, item.getShopComment().getJwcode());
                    holder.setText(R.id.bottom_indicator_content, item.getShopComment().getContent());
                    holder.setText(R.id.bottom_indicator_time, item.getShopComment().getTime());
                    ImageUtils.load(mContext, (ImageView) holder.getView(R.id.bottom_indicator_avatar), item.getShopComment().getAvatar());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Buys the indicator, then maps the server's "state" field to a toast. The login jwcode is
     * encrypted with DESPlusUtil before it is sent. A response that parses or a failed request
     * turns the buy button back on.
     */
    private void submitBuyRequest(String id, final BaseViewHolder holder) {
        mProgressBar.setVisibility(View.VISIBLE);
        // A logged-in user with a token is required, because the jwcode is read from it before the
        // request is built. Results arrive only through the subscriber below.
        ShoppingDataManager.getInstance().buyIndicator(id, "1", "1",
                DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true),
                mLanguage)
                .subscribe(new SampleSubscriber<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request makes the buy button clickable again and hides the
                        // spinner.
                        holder.getView(R.id.buy_indicator).setClickable(true);
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            // A body with no state field throws JSONException into the catch block
                            // below. That block only logs, so the buy button and the spinner stay
                            // as they were.
                            String state = new JSONObject(result).getString("state");
                            switch (state) {
                                // Only "1" counts as success and refreshes the header through
                                // parseDetailsTop. Every other code just shows its toast; for
                                // example "3" shows the not-enough message, which unknown codes
                                // also reuse.
                                case "1":
                                    Toast.makeText(mContext, mContext.getString(R.string.shop_buy_success), Toast.LENGTH_SHORT).show();
                                    parseDetailsTop();
                                    break;
                                case "2":
                                    Toast.makeText(mContext, mContext.getString(R.string.shop_buy_fail), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                case "3":
                                    Toast.makeText(mContext, mContext.getString(R.string.shop_buy_notenough), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                case "4":
                                    Toast.makeText(mContext, mContext.getString(R.string.shop_buy_diamonds_notenough), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                case "-1":
                                    Toast.makeText(mContext, mContext.getString(R.string.shop_buy_members), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                case "-2":
                                    Toast.makeText(mContext, mContext.getString(R.string.already_buy), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                default:
                                    Toast.makeText(mContext, mContext.getString(R.string.shop_buy_notenough), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    //出错
                                    break;
                            }
                            // Runs for every state the switch handles, success included;
                            // parseDetailsTop later hides the spinner again in its own callback.
                            holder.getView(R.id.buy_indicator).setClickable(true);
                            mProgressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Unlike the buy request, this call takes the encrypted jwcode first and the product id
     * second.
     */
    private void addinShoppingCar(final BaseViewHolder holder) {
        ShoppingDataManager.getInstance().addinShoppingCar(DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true),
                mId).subscribe(new SampleSubscriber<String>() {
            @Override
            public void onError(Throwable throwable) {
                holder.getView(R.id.add_shoppingcar).setClickable(true);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onNext(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String state = jsonObject.getString("state");
                    // Only "1" means the item was added. Writing "1" into mDetails makes later
                    // header rebinds show the already-added grey button.
                    if (state.equals("1")) {
                        mDetails.setAddCart("1");
                        Toast.makeText(mContext, mContext.getString(R.string.add_car_success), Toast.LENGTH_SHORT).show();
                        holder.setText(R.id.add_shoppingcar, mContext.getString(R.string.add_in_already));
                        holder.getView(R.id.add_shoppingcar).setOnClickListener(null);
                        holder.getView(R.id.add_shoppingcar).setBackgroundResource(R.drawable.shop_btn_grey);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.add_car_fail), Toast.LENGTH_SHORT).show();
                        // Any other state shows a failure toast and makes the button clickable
                        // again so the user can retry.
                        holder.getView(R.id.add_shoppingcar).setClickable(true);
                    }
                    mProgressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    // A body that cannot be parsed also re-enables the button and hides the
                    // spinner.
                    e.printStackTrace();
                    holder.getView(R.id.add_shoppingcar).setClickable(true);
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches the header again using the product id, the encrypted jwcode, the language, the app's
     * version code as a string and two "1" flags. Fields are copied one by one into the existing
     * mDetails rather than replacing it, so the header item keeps the same object. Star and
     * comment count are not copied and keep their old values.
     */
    private void parseDetailsTop() {
        ShoppingDataManager.getInstance().getIndicatorDetailsTop(mId, DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(),
                true), mLanguage, AppInfomation.getVersionCode(mContext) + "", "1",
                "1").subscribe(new SampleSubscriber<ShopIndicatorDetails>() {
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(ShopIndicatorDetails shopIndicatorDetails) {
                mDetails.setAddCart(shopIndicatorDetails.getAddCart());
                mDetails.setBuy(shopIndicatorDetails.getBuy());
                mDetails.setImage(shopIndicatorDetails.getImage());
                mDetails.setIntro(shopIndicatorDetails.getIntro());
                mDetails.setName(shopIndicatorDetails.getName());
                mDetails.setPrice(shopIndicatorDetails.getPrice());
                mDetails.setServiceTime(shopIndicatorDetails.getServiceTime());
                mDetails.setState(shopIndicatorDetails.getState());
                mDetails.setIsforever(shopIndicatorDetails.getIsforever());
                // Rebinding every row makes convert pick the header's button states again from the
                // updated fields.
                notifyDataSetChanged();
                mProgressBar.setVisibility(View.GONE);
            }

        });
    }
}
