/*
 * Runs the shop's main screen, which shows an ad banner, the logged-in user's gold and diamond
 * balances, and grouped lists of indicators that can be bought or renewed. onCreate builds the
 * views and loads the banner once. onResume resets a counter and refetches balances and the
 * indicator list each time the screen returns, and finishDo hides the spinner when both requests
 * have reported. A tap on a buy button opens a confirm dialog, and mBuyBtn keeps a second dialog
 * from opening while one is pending. A purchase reply of success or failure calls refreshView to
 * reload balances and lists.
 */
package com.dradetro.shopmain.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.shopmain.R;
import com.dradetro.shopmain.adapter.ShopBannerAdapter;
import com.dradetro.shopmain.modal.PersonInfo;
import com.dradetro.shopmain.modal.ShopAd;
import com.dradetro.shopmain.modal.ShopGold;
import com.dradetro.shopmain.modal.ShopIndicator;
import com.dradetro.shopmain.modal.ShopIndicatorAll;
import com.dradetro.shopmain.network.HlShopMainServerUrl;
import com.dradetro.shopmain.network.ShoppingDataManager;
import com.dradetro.skinapi.utils.SkinResources;
import com.wang.avi.AVLoadingIndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The route annotation lets the app's router open this screen by its path string instead of by
 * class.
 */
@Route(path = "/hchart/shop")
public class ShopMainActivity extends BaseActivity {

    /**
     * Holds the button whose confirm dialog or purchase is pending. While it is non-null, other
     * buy taps are ignored. The cancel button, dismissal, and each purchase reply, error or
     * completion reset it to null.
     */
    private TextView mBuyBtn;
    private TextView mDiamonds;
    private TextView mGold;

    /**
     * Holds one inflated block per indicator group and is emptied before each rebuild.
     */
    private LinearLayout mContainer;
    /**
     * Holds the latest indicator groups from the server. It is created in initParamsAndValues, so
     * that method must run before any load uses it.
     */
    private ArrayList<ShopIndicatorAll> mList;
    /**
     * The language and market parameters are read once at creation and passed to every shop
     * request.
     */
    private String mLanguage;
    private String marketParam;
    private LayoutInflater mInflater;
    private AVLoadingIndicatorView mProgressBar;
    private ImageView mImageView;
    private TextView mUsername;
    private Banner mBanner;

    /**
     * This list is shared with the banner adapter and refilled in place, so the adapter keeps the
     * same reference and only needs notifying.
     */
    private List<ShopAd> mInfos = new ArrayList<>();
    private ShopBannerAdapter shopBannerAdapter;
    /**
     * Counts the reports from the balance load and the indicator load. onResume resets it to 0,
     * and the spinner hides only when it reaches exactly 2.
     */
    private int mIsLoadFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_main);
        setBarColor();
        // Must come before initView and getADinfo, because the banner request needs marketParam
        // and mLanguage and the indicator code needs mInflater.
        initParamsAndValues();
        initToolBar();
        initView();
        // Runs after initView because it writes into mUsername.
        setUserJwCode();
        getADinfo();
    }

    private void setBarColor(){
        // On API levels above LOLLIPOP, content is drawn under a coloured status bar. LOLLIPOP
        // itself and lower only get the translucent-status flag set on the window attributes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // These flags let the layout extend behind the status bar while keeping the stable
            // insets.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.hlshopmainlib_toolbar));
        } else{
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The counter is reset before both loads start, so finishDo counts this round from zero.
        mIsLoadFlag = 0;
        parseInfomation();
        parseIndicator();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.shop_main);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initView() {
        mImageView = findViewById(R.id.shop_avater);
        // The circular avatar loads only for a logged-in user with a non-empty icon URL; otherwise
        // the layout's own image stays.
        if (UserManager.getLoginUser(this) != null
                && UserManager.getLoginUser(this).getIconUrl() != null && !UserManager.getLoginUser(this).getIconUrl().equals("")) {
            ImageUtil.loadCircleImage(mContext, UserManager.getLoginUser(this).getIconUrl(), mImageView);
        }
        mUsername = findViewById(R.id.shop_username);
        mDiamonds = findViewById(R.id.shop_diamonds);
        mContainer = findViewById(R.id.shop_container);
        mProgressBar = findViewById(R.id.loading);
        mGold = findViewById(R.id.goldnum);
        TextView mainBtn = findViewById(R.id.main_btn);
        TextView mainCar = findViewById(R.id.main_car);
        mBanner = findViewById(R.id.shop_ad);
        shopBannerAdapter = new ShopBannerAdapter(mContext, mInfos);
        mBanner.setIndicatorSelectedColor(SkinResources.getInstance().getColor(R.color.banner_color));
        mBanner.setAdapter(shopBannerAdapter).setIndicator(new CircleIndicator(mContext)).addBannerLifecycleObserver(this)//添加生命周期观察者
                .setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // position indexes mInfos, the same list the adapter shows. An ad with a null or
                // empty link does nothing when tapped.
                String bannerUrl = mInfos.get(position).getDirectUrl();
                if (bannerUrl != null && !bannerUrl.equals("")) {
                    Intent goadIntent = new Intent(ShopMainActivity.this, NewWebviewActivity.class);
                    goadIntent.putExtra("url", bannerUrl);
                    startActivity(goadIntent);
                }
            }
        });
        mainBtn.setOnClickListener(v -> {
            Intent intent = new Intent(ShopMainActivity.this, IndicatorHistoryActivity.class);
            startActivity(intent);
        });
        mainCar.setOnClickListener(v -> {
            Intent intent = new Intent(ShopMainActivity.this, ShoppingCartActivity.class);
            startActivity(intent);
        });
        TextView goldHint = findViewById(R.id.goldRecharge);
        goldHint.setOnClickListener(v -> {
            // The help page URL is a fixed base plus the query string that helpLoginProblem builds
            // for this context.
            String url = "http://shop.example/shop/w_aboutus.shop" + HlShopMainServerUrl.helpLoginProblem(mContext);
            Intent helpintent = new Intent(mContext, NewWebviewActivity.class);
            helpintent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
            helpintent.putExtra("url", url);
            helpintent.putExtra("toolbar_text_color", 3);
            mContext.startActivity(helpintent);
        });

    }

    private void initParamsAndValues() {
        //获取配置好的市场参数
        marketParam = MarketConfigServiceManager.getSelectedMarketParams(this);
        //获取配置的语言参数
        mLanguage = LanguageUtil.getInstance().getLanguage(this).getParam();
        mList = new ArrayList<>();
        mInflater = getLayoutInflater();
    }

    private void setUserJwCode() {
        if (UserManager.getLoginUser(mContext) != null ) {
            // Shows the user's jwcode as the name, or two dashes when nobody is logged in.
            mUsername.setText(UserManager.getLoginUser(mContext).getJwcode());
        } else {
            mUsername.setText("--");
        }
    }

    private void getADinfo() {
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }
        // The jwcode is encrypted with the flag true before sending. Banner ads load once per
        // creation, not on each resume.
        ShoppingDataManager.getInstance().getShopADinfo(DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true), marketParam, mLanguage).subscribe(new SimpleSubscriber<List<ShopAd>>() {
            @Override
            public void onNext(List<ShopAd> shopAds) {
                // A null list keeps the current ads, while a non-null one replaces them in place.
                // Errors are ignored, so the banner stays as it was.
                if (shopAds != null) {
                    mInfos.clear();
                    mInfos.addAll(shopAds);
                    shopBannerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    // 用户信息和指标列表都加载完成后隐藏进度条
    private void finishDo(){
        // For example, onResume sets 0, the balance reply makes it 1, and the indicator reply
        // makes it 2, which hides the spinner. Only the exact value 2 hides it, so further reports
        // that push it to 3 or more leave the spinner as it is.
        mIsLoadFlag ++;
        if(mIsLoadFlag == 2) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void parseInfomation() {
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }
        // This request encrypts the jwcode with the flag false, unlike the banner, list and buy
        // requests, which pass true.
        ShoppingDataManager.getInstance().getUserInfomation(DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), false))
                .subscribe(new SimpleSubscriber<PersonInfo>() {
            @Override
            public void onNext(PersonInfo personInfo) {
                // getGold's total and diamond counts are shown in their string form, and finishDo
                // runs only after both views are updated.
                ShopGold gold = personInfo.getGold();
                String total = String.valueOf(gold.getTotal());
                String diamond = String.valueOf(gold.getDiamond());
                mGold.setText(total);
                mDiamonds.setText(diamond);
                finishDo();
            }


            @Override
            public void onError(Throwable t) {
                // An error still counts as one of the two reports, so the spinner can still hide.
                finishDo();
            }
        });
    }

    private void parseIndicator() {
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }
        // The spinner is shown before each request, including the retries made from onNext.
        mProgressBar.setVisibility(View.VISIBLE);
        // The app's version code is sent as a decimal string alongside the language and market
        // parameters.
        ShoppingDataManager.getInstance().getIndicatorList(DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true),
                "1", mLanguage, marketParam, AppInformation.getVersionCode(this)+"","1")
                .subscribe(new SimpleSubscriber<List<ShopIndicatorAll>>() {
            @Override
            public void onNext(List<ShopIndicatorAll> shopIndicators) {
                if (mList != null) {
                    mList.clear();
                    // Old group views are removed before the new ones are added, so a reload does
                    // not duplicate groups.
                    mContainer.removeAllViews();
                    mList.addAll(shopIndicators);
                    for (int i = 0; i < mList.size(); i ++){
                        // 数据不完整时重新请求
                        if(mList.get(i).getType() == null || mList.get(i).getItems() == null){
                            parseIndicator();
                            return;
                        }
                        addIndicatorView(mList.get(i));
                    }
                }
                finishDo();
            }


            @Override
            public void onError(Throwable t) {
                finishDo();
            }
        });
    }

    /**
     * Sends a purchase for one indicator id and maps the reply's state field to a toast. It is
     * called only from a confirm dialog's positive button, which shows the spinner.
     */
    private void submitBuyRequest(String indicatorId) {
        ShoppingDataManager.getInstance().buyIndicator(indicatorId, "1", "1", DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true), mLanguage)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        /*解析支付返回结果*/
                        mBuyBtn = null;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String mStatus = jsonObject.getString("state");
                            // States 1 and 2 reload balances and lists through refreshView. States
                            // 3, 4, -1 and -2 only toast and hide the spinner. Any other state
                            // shows nothing, and a reply that is not JSON or lacks state is caught
                            // and printed.
                            switch (mStatus) {
                                case "1"://购买成功
                                    Toast.makeText(ShopMainActivity.this, getString(R.string.shop_buy_success), Toast.LENGTH_SHORT).show();
                                    refreshView();
                                    break;
                                case "2"://购买失败
                                    Toast.makeText(ShopMainActivity.this, getString(R.string.shop_buy_fail), Toast.LENGTH_SHORT).show();
                                    refreshView();
                                    break;
                                case "3"://余额不足
                                    Toast.makeText(ShopMainActivity.this, getString(R.string.shop_buy_notenough), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                case "4"://钻石不足
                                    Toast.makeText(ShopMainActivity.this, getString(R.string.shop_buy_diamonds_notenough), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                case "-1"://用户非会员不能购买
                                    Toast.makeText(ShopMainActivity.this, getString(R.string.shop_buy_members), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                case "-2"://已购买
                                    Toast.makeText(ShopMainActivity.this, getString(R.string.already_buy), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        // Only the guard is cleared on error.
                        mBuyBtn = null;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Hides the spinner after the reply is handled, covering states that do
                        // not hide it themselves.
                        mBuyBtn = null;
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Inflates one block titled with the group's type and adds a row for each item, with name,
     * price, star rating and a button. A state of 1 shows the item as already bought with no click
     * handler, 2 offers renewal, and anything else offers purchase.
     */
    private void addIndicatorView(final ShopIndicatorAll all) {
        View a = mInflater.inflate(R.layout.shop_main_addview, null);
        TextView textView = a.findViewById(R.id.tab);
        LinearLayout aLayout = a.findViewById(R.id.tab_linearlayout);
        textView.setText(all.getType());
        int items = all.getItems().size();
        for (int i = 0; i < items; i++) {
            View layout = mInflater.inflate(R.layout.shop_main_indicator_list, null);
            TextView indicatorName = layout.findViewById(R.id.indicator_name);
            TextView indicatorPrice = layout.findViewById(R.id.indicator_price);
            TextView indicatorAlready = layout.findViewById(R.id.indicator_btn);
            RatingBar mRatingbar = layout.findViewById(R.id.indicator_ratingbar);

            indicatorName.setText(all.getItems().get(i).getName());
            indicatorPrice.setText(all.getItems().get(i).getPrice());
            // getStar must hold a number in text form, since Float.parseFloat throws on null or
            // non-numeric strings.
            mRatingbar.setRating(Float.parseFloat(all.getItems().get(i).getStar()));
            final String buy = all.getItems().get(i).getBuy();
            // State is compared as a string, so getState must not be null.
            if (all.getItems().get(i).getState().equals("1")) {
                indicatorAlready.setBackgroundResource(R.drawable.icon_yigoumai);
                indicatorAlready.setText(getString(R.string.already_buy));
            }else if (all.getItems().get(i).getState().equals("2")) {
                indicatorAlready.setBackgroundResource(R.drawable.shop_btn_renew);
                indicatorAlready.setText(getString(R.string.buy_more));
                // The index is copied into a final local so each lambda uses its own row's item.
                final int position = i;
                indicatorAlready.setOnClickListener(v -> {
                    // The first tap stores this button in mBuyBtn, and later taps on any row are
                    // ignored until it is cleared.
                    if (mBuyBtn == null) {
                        mBuyBtn = indicatorAlready;
                        AlertDialog.Builder builder = new AlertDialog.Builder(ShopMainActivity.this, R.style.hwshoplib_AlertDialogCustom);
                        builder.setTitle(getString(R.string.buy_more));
                        // A buy value of "4" picks the alternative confirm message; any other
                        // value gets the standard one.
                        if (buy.equals("4")) {
                            builder.setMessage(getString(R.string.shop_buy_confirm_new));
                        } else {
                            builder.setMessage(getString(R.string.shop_buy_confirm));
                        }
                        // Confirming sends the purchase by item id and shows the spinner. mBuyBtn
                        // stays set until the purchase reply clears it.
                        builder.setPositiveButton(getString(R.string.btn_ok), (dialog, which) -> {
                            submitBuyRequest(all.getItems().get(position).getId());
                            mProgressBar.setVisibility(View.VISIBLE);
                        });
                        builder.setNegativeButton(getString(R.string.btn_cancel), (dialog, which) -> {
                            mBuyBtn = null;
                            dialog.dismiss();
                        });
                        // Dismissing by back press or an outside tap also clears the guard, so the
                        // button can be tapped again.
                        builder.setOnCancelListener(dialog -> mBuyBtn = null);
                        builder.create().show();
                    }
                });
            } else {
                // This purchase branch matches the renewal branch above except for the dialog
                // title.
                final int position = i;
                indicatorAlready.setOnClickListener(v -> {
                    if (mBuyBtn == null) {
                        mBuyBtn = indicatorAlready;
                        AlertDialog.Builder builder = new AlertDialog.Builder(ShopMainActivity.this, R.style.hwshoplib_AlertDialogCustom);
                        builder.setTitle(getString(R.string.shop_buy));
                        if (buy.equals("4")) {
                            builder.setMessage(getString(R.string.shop_buy_confirm_new));
                        } else {
                            builder.setMessage(getString(R.string.shop_buy_confirm));
                        }
                        builder.setPositiveButton(getString(R.string.btn_ok), (dialog, which) -> {
                            submitBuyRequest(all.getItems().get(position).getId());
                            mProgressBar.setVisibility(View.VISIBLE);
                        });
                        builder.setNegativeButton(getString(R.string.btn_cancel), (dialog, which) -> {
                            mBuyBtn = null;
                            dialog.dismiss();
                        });
                        builder.setOnCancelListener(dialog -> mBuyBtn = null);
                        builder.create().show();
                    }
                });
            }
            final int finalPosition = i;
            // Tapping the row, rather than its button, opens the detail screen with the item's id,
            // comment count and name.
            layout.setOnClickListener(v -> {
                Intent intent = new Intent(ShopMainActivity.this, IndicatorDetailsActivity.class);
                intent.putExtra("id", all.getItems().get(finalPosition).getId());
                intent.putExtra("comments", all.getItems().get(finalPosition).getCommentCounts());
                intent.putExtra("name", all.getItems().get(finalPosition).getName());
                startActivity(intent);
            });
            // Each row goes into the group's inner layout, and the finished group is then appended
            // to mContainer.
            aLayout.addView(layout);
        }
        mContainer.addView(a);
    }

    /**
     * Reloads balances and the indicator list after a purchase reply of success or failure. Unlike
     * onResume, it does not reset mIsLoadFlag.
     */
    private void refreshView() {
        mProgressBar.setVisibility(View.GONE);
        parseInfomation();
        // Rows are cleared at once, so stale entries disappear before the new list arrives.
        mList.clear();
        mContainer.removeAllViews();
        parseIndicator();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the help item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.shop_helper, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up button returns RESULT_OK to the caller before finishing.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (id == R.id.shop_helper) {
            Intent helpintent = new Intent(this, NewWebviewActivity.class);
            // The help page receives the current language parameter in its query.
            String url = "http://shop.example/shop/f_help.shop?language=" + mLanguage;
            helpintent.putExtra("url", url);
            startActivity(helpintent);
        }
        return super.onOptionsItemSelected(item);
    }
}
