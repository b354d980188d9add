/*
 * Binds a two-type product-details list: a header row with a WebView page, star rating, name,
 * price and the buy and cart buttons, and comment rows under it. The header's buttons are wired
 * from the details object of the last bound header, kept in mDetails and shared by the click
 * handlers and the network callbacks. A buy goes from a confirm dialog to submitBuyRequest; on a
 * "1" reply parseDetailsTop fetches the details again, writes them onto mDetails and rebinds the
 * list. A cart click goes to addinShoppingCar, which updates mDetails and the button itself. Every
 * request shows the shared progress view, and its callbacks hide it.
 */
package com.dradetro.shopmain.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.shopmain.R;
import com.dradetro.shopmain.modal.IndicatorItem;
import com.dradetro.shopmain.modal.ShopIndicatorDetails;
import com.dradetro.shopmain.network.ShoppingDataManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndicatorDetailsAdapter extends BaseMultiItemQuickAdapter<IndicatorItem, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;
    private AVLoadingIndicatorView mProgressBar;
    private String mId;
    /**
     * Holds what the header item's getShopIndicatorDetails() returned at its last bind;
     * addinShoppingCar and parseDetailsTop write fields onto this object, so a click can only
     * reach them after a header has been bound.
     */
    private ShopIndicatorDetails mDetails;
    private String mLanguage;

    /**
     * Registers one layout per view type: DETAILSTOP uses the details header and DETAILSBOTTOM
     * uses a comment row. The id is sent with the buy, cart and refresh requests, and the language
     * goes with the buy and refresh requests.
     */
    public IndicatorDetailsAdapter(List<IndicatorItem> list, Context context, String id, AVLoadingIndicatorView progressBar, String language) {
        super(list);
        addItemType(IndicatorItem.DETAILSTOP, R.layout.indicator_details_top);
        addItemType(IndicatorItem.DETAILSBOTTOM, R.layout.indicator_comment);
        this.mContext = context;
        this.mId = id;
        this.mProgressBar = progressBar;
        this.mLanguage = language;
    }

    @Override
    protected void convert(BaseViewHolder holder, IndicatorItem item) {
        switch (holder.getItemViewType()) {
            case IndicatorItem.DETAILSTOP:
                mDetails = item.getShopIndicatorDetails();
                // A header item without details leaves the whole row unbound, buttons included.
                if (mDetails == null){
                    return;
                }
                WebView webView = holder.getView(R.id.shop_webview);
                // Links clicked inside the page are loaded in this same WebView; returning true
                // marks the URL as handled here. The page start and finish overrides only call the
                // superclass.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                });
                WebSettings settings1 = webView.getSettings();
                // With no cache, every bind of the header loads the page from the network again.
                settings1.setCacheMode(WebSettings.LOAD_NO_CACHE);
                //支持js
                settings1.setJavaScriptEnabled(true);
                //自动加载图片
                settings1.setLoadsImagesAutomatically(true);

                // The intro field is loaded as a URL; a null or empty intro loads nothing.
                if (mDetails.getIntro() != null && !mDetails.getIntro().equals("")){
                    webView.loadUrl(mDetails.getIntro());
                }

                RatingBar ratingBar = holder.getView(R.id.detail_ratingbar);
                // The star string is parsed as a float, so "4.5" sets four and a half stars; a
                // null or empty star leaves the bar's current rating.
                if (mDetails.getStar() != null && !mDetails.getStar().equals("")){
                    ratingBar.setRating(Float.parseFloat(mDetails.getStar()));
                }

                holder.setText(R.id.details_name, mDetails.getName());
                holder.setText(R.id.details_price, mDetails.getPrice());

                // A null or empty service time is shown as "--".
                if (mDetails.getServiceTime() != null && !mDetails.getServiceTime().equals("")){
                    holder.setText(R.id.service_time, mDetails.getServiceTime());
                }else{
                    holder.setText(R.id.service_time, "--");
                }

                // The buy and cart buttons are set up only when state is non-empty; otherwise
                // their listeners, text and backgrounds are left as they are.
                if (mDetails.getState() != null && !mDetails.getState().equals("")) {
                    // State "1" with isforever "1" greys both buttons, removes their listeners and
                    // labels the buy button with the already_buy text.
                    if (mDetails.getState().equals("1") && mDetails.getIsforever().equals("1")){
                        holder.getView(R.id.buy_indicator).setOnClickListener(null);
                        holder.getView(R.id.add_shoppingcar).setOnClickListener(null);
                        holder.setText(R.id.buy_indicator, mContext.getString(R.string.already_buy));
                        holder.getView(R.id.buy_indicator).setBackgroundResource(R.drawable.shop_btn_grey);
                        holder.getView(R.id.add_shoppingcar).setBackgroundResource(R.drawable.shop_btn_grey);
                    }else if (mDetails.getState().equals("1") && !mDetails.getIsforever().equals("1")){
                        holder.getView(R.id.buy_indicator).setBackgroundResource(R.drawable.shop_btn_renew);
                        holder.setText(R.id.buy_indicator, mContext.getString(R.string.buy_more));
                        holder.getView(R.id.buy_indicator).setOnClickListener(v -> {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.hwshoplib_AlertDialogCustom);
                            builder.setTitle(mContext.getString(R.string.buy_more));
                            builder.setMessage(mContext.getString(R.string.shop_buy_confirm));
                            builder.setPositiveButton(mContext.getString(R.string.btn_ok), (dialog, which) -> {
                                // The buy button is made unclickable before the request, so a
                                // second purchase can't start while the first is pending. It is
                                // made clickable again once a reply is parsed or the request fails.
                                holder.getView(R.id.buy_indicator).setClickable(false);
                                mProgressBar.setVisibility(View.VISIBLE);
                                //submit buy indicator
                                submitBuyRequest(mId, holder);
                            });
                            builder.setNegativeButton(mContext.getString(R.string.btn_cancel), (dialog, which) -> {
                                dialog.dismiss();
                            });
                            builder.create().show();
                        });
                    }else{
                        // Any other non-empty state shows the plain buy button, with the same
                        // confirm-then-submit flow.
                        TextView textView = holder.getView(R.id.buy_indicator);
                        textView.setBackgroundResource(R.drawable.shop_btn_details);
                        textView.setText(mContext.getString(R.string.shop_buy));
                        textView.setOnClickListener(v -> {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.hwshoplib_AlertDialogCustom);
                            builder.setTitle(mContext.getString(R.string.shop_buy));
                            builder.setMessage(mContext.getString(R.string.shop_buy_confirm));
                            builder.setPositiveButton(mContext.getString(R.string.btn_ok), (dialog, which) -> {
                                holder.getView(R.id.buy_indicator).setClickable(false);
                                mProgressBar.setVisibility(View.VISIBLE);
                                //submit buy indicator
                                submitBuyRequest(mId, holder);
                            });
                            builder.setNegativeButton(mContext.getString(R.string.btn_cancel), (dialog, which) -> {
                                dialog.dismiss();
                            });
                            builder.create().show();
                        });
                    }

                    // This listener is set for every non-empty state, after the branches above.
                    // That includes the first branch, so it replaces the null listener that branch
                    // put on the cart button. Only the addCart check below can take it off again.
                    holder.getView(R.id.add_shoppingcar).setOnClickListener(v -> {
                        mProgressBar.setVisibility(View.VISIBLE);
                        addinShoppingCar(holder);
                    });
                }

                // Runs after the state block, so its result decides the cart button. "2" removes
                // the listener, disables the button and greys it. "1" shows the already-added
                // text, greys the button and makes it unclickable. Any other value keeps the state
                // block's setup.
                if (mDetails.getAddCart() != null && !mDetails.getAddCart().equals("")){
                    if (mDetails.getAddCart().equals("2")){
                        holder.getView(R.id.add_shoppingcar).setOnClickListener(null);
                        holder.getView(R.id.add_shoppingcar).setEnabled(false);
                        holder.getView(R.id.add_shoppingcar).setBackgroundResource(R.drawable.shop_btn_grey);
                    }else if (mDetails.getAddCart().equals("1")){
                        holder.setText(R.id.add_shoppingcar, mContext.getString(R.string.add_in_already));
                        holder.getView(R.id.add_shoppingcar).setBackgroundResource(R.drawable.shop_btn_grey);
                        holder.getView(R.id.add_shoppingcar).setClickable(false);
                    }
                }

                ImageUtil.loadCircleImage(mContext, mDetails.getImage(), holder.getView(R.id.details_avatar));
                // The comment count is wrapped in brackets, so 12 is shown as "(12)".
                String content = "(" + mDetails.getCommentCounts() + ")";
                holder.setText(R.id.reply_count, content);
                break;
            case IndicatorItem.DETAILSBOTTOM:
                // Comment rows whose item carries no comment are left unbound.
                if (item.getShopComment() != null){
                    RatingBar ratingBar1 = holder.getView(R.id.bottom_indicator_star);
                    ratingBar1.setRating(Float.parseFloat(item.getShopComment().getStar()));
                    // The comment's jwcode is what fills the name view.
                    holder.setText(R.id.bottom_indicator_name, item.getShopComment().getJwcode());
                    holder.setText(R.id.bottom_indicator_content, item.getShopComment().getContent());
                    holder.setText(R.id.bottom_indicator_time, item.getShopComment().getTime());
                    ImageUtil.loadCircleImage(mContext, item.getShopComment().getAvatar(), holder.getView(R.id.bottom_indicator_avatar));
                }
                break;
        }
    }

    /**
     * Sends the buy request with the id, two fixed "1" arguments, the logged-in user's jwcode
     * encrypted by DESPlusUtil, and the language. The reply is a JSON string whose "state" field
     * picks the toast. It needs UserManager to return a login user.
     */
    private void submitBuyRequest(String id, BaseViewHolder holder){
        mProgressBar.setVisibility(View.VISIBLE);
        ShoppingDataManager.getInstance().buyIndicator(id, "1", "1",
                DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true), mLanguage)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String state = object.getString("state");
                            // Each known state code has its own toast. Any unknown code falls to
                            // the default, which shows the same message as "3".
                            switch (state){
                                // On "1" the refresh is only started here. It completes later in
                                // parseDetailsTop, which hides the progress view again when its
                                // reply arrives.
                                case "1":
                                    //成功
                                    Toast.makeText(mContext, mContext.getString(R.string.shop_buy_success), Toast.LENGTH_SHORT).show();
                                    //到手后，刷新页面
                                    parseDetailsTop();
                                    break;
                                case "2":
                                    //购买失败
                                    Toast.makeText(mContext, mContext.getString(R.string.shop_buy_fail), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                case "3":
                                    Toast.makeText(mContext, mContext.getString(R.string.shop_buy_notenough), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                case "4"://钻石不足
                                    Toast.makeText(mContext, mContext.getString(R.string.shop_buy_diamonds_notenough), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                case "-2"://已经购买
                                    Toast.makeText(mContext, mContext.getString(R.string.already_buy), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                case "-1":
                                    Toast.makeText(mContext, mContext.getString(R.string.shop_buy_members), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                default:
                                    Toast.makeText(mContext, mContext.getString(R.string.shop_buy_notenough), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                            }
                            // Runs after any parsed state, success included, so the button is
                            // clickable again and the spinner is hidden before the refresh reply
                            // comes back.
                            holder.getView(R.id.buy_indicator).setClickable(true);
                            mProgressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request makes the buy button clickable again and hides the
                        // spinner, with no toast.
                        holder.getView(R.id.buy_indicator).setClickable(true);
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Sends the encrypted jwcode and mId. On state "1" it records addCart "1" on mDetails, so the
     * addCart check in convert shows the already-added state when the header is bound again. It
     * also greys the button directly and clears its listener. Every other reply, parse failure or
     * request error makes the button clickable again and hides the spinner.
     */
    private void addinShoppingCar(BaseViewHolder holder){
        ShoppingDataManager.getInstance().addinShoppingCar(DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true),
                mId)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String state = object.getString("state");
                            if (state.equals("1")){
                                mDetails.setAddCart("1");
                                Toast.makeText(mContext, mContext.getString(R.string.add_car_success), Toast.LENGTH_SHORT).show();
                                holder.setText(R.id.add_shoppingcar, mContext.getString(R.string.add_in_already));
                                holder.getView(R.id.add_shoppingcar).setOnClickListener(null);
                                holder.getView(R.id.add_shoppingcar).setBackgroundResource(R.drawable.shop_btn_grey);
                            }else{
                                Toast.makeText(mContext, mContext.getString(R.string.add_car_fail), Toast.LENGTH_SHORT).show();
                                holder.getView(R.id.add_shoppingcar).setClickable(true);
                            }
                            mProgressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            holder.getView(R.id.add_shoppingcar).setClickable(true);
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        holder.getView(R.id.add_shoppingcar).setClickable(true);
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches the header details again with the id, the encrypted jwcode, the language, the app
     * version code as a string and two fixed "1" arguments. Nine fields of the reply are copied
     * onto mDetails; star and comment count are not among them. notifyDataSetChanged then makes
     * every row bind again through convert.
     */
    private void parseDetailsTop() {
        ShoppingDataManager.getInstance().getIndicatorDetailsTop(mId,
                DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true), mLanguage,
                AppInformation.getVersionCode(mContext) + "", "1", "1")
                .subscribe(new SimpleSubscriber<ShopIndicatorDetails>() {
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
                        notifyDataSetChanged();
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
