/*
 * Shows the shop's main screen: the logged-in user's avatar, gold and diamond balances, an
 * advertising banner, and a list of purchasable indicator groups. Each part is built from a server
 * response fetched through ShoppingDataManager with an encrypted user code. onCreate wires the
 * views and loads the banner once. onResume reloads the balances and the indicator list each time
 * the screen returns, and a shared counter hides the loading spinner once both requests have
 * reported back. Each indicator row can get a buy or renew button that opens a confirmation
 * dialog, and mBuyBtn stops a second dialog from opening while one is shown or a purchase is
 * pending.
 */
package com.solrevik.xjp.ui.shop.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.solrevik.xjp.common.activity.WebViewActivity;
import com.solrevik.xjp.common.util.AppInfomation;
import com.solrevik.xjp.network.ShoppingDataManager;
import com.solrevik.xjp.ui.base.BaseActivity;
import com.solrevik.xjp.ui.home.util.GlideBannerImageLoader;
import com.solrevik.xjp.ui.shop.modal.PersonInfo;
import com.solrevik.xjp.ui.shop.modal.ShopAd;
import com.solrevik.xjp.ui.shop.modal.ShopGold;
import com.solrevik.xjp.ui.shop.modal.ShopIndicatorAll;
import com.solrevik.xjp.util.SampleSubscriber;
import com.obranor.lib.language.LanguageUtil;
import com.wang.avi.AVLoadingIndicatorView;
import com.youth.banner.Banner;

import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopMainActivity extends BaseActivity {
    private ImageView mImageView;
    private TextView mUsername;
    private TextView mDiamonds;
    private TextView mGold;
    private LayoutInflater mInflater;
    /**
     * Market parameter read once in initParamsAndValues and passed to the banner and
     * indicator-list requests.
     */
    private String marketParam;
    private String mLanguage;
    private ArrayList<ShopIndicatorAll> mList;
    private LinearLayout mContainer;
    private AVLoadingIndicatorView mProgressBar;
    /**
     * Banner entries from the last ad response; the banner click listener reads this field at
     * click time, so the position maps to the list that was last assigned.
     */
    private List<ShopAd> mInfos = new ArrayList<>();
    private Banner mBanner;
    /**
     * Counts finished profile and indicator requests since the last onResume; finishDo hides the
     * spinner when it reaches exactly 2.
     */
    private int mIsLoadFlag = 0;
    /**
     * Non-null while a confirmation dialog is open or a purchase request is pending; button click
     * handlers act only while it is null.
     */
    private TextView mBuyBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_main);

        // Runs before the views are set up because addIndicatorView needs mInflater and getADinfo
        // needs marketParam and mLanguage.
        initParamsAndValues();
        initToolBar();
        initView();
        // Must follow initView, which assigns mUsername.
        setUserJwCode();
        // The banner is fetched only here, so it is not reloaded when the screen resumes, unlike
        // the balances and indicator list.
        getADinfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the counter so the two requests below can bring it back to 2 and hide the spinner
        // that parseIndicator shows.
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
        mUsername = findViewById(R.id.shop_username);
        mDiamonds = findViewById(R.id.shop_diamonds);
        mContainer = findViewById(R.id.shop_container);
        mProgressBar = findViewById(R.id.loading);
        mGold = findViewById(R.id.goldnum);
        TextView main_btn = findViewById(R.id.main_btn);
        TextView main_car = findViewById(R.id.main_car);

        mBanner = findViewById(R.id.shop_ad);

        main_btn.setOnClickListener(view -> startActivity(new Intent(ShopMainActivity.this, IndicatorHistoryActivity.class)));
        main_car.setOnClickListener(view -> startActivity(new Intent(ShopMainActivity.this, ShoppingCartActivity.class)));
        TextView mRecharge = (TextView) findViewById(R.id.goldRecharge);
        mRecharge.setOnClickListener(view -> startActivity(new Intent(ShopMainActivity.this, StoreGoldRechargeActivity.class)));
    }

    private void initParamsAndValues() {
        SolrevikApp app = (SolrevikApp) getApplication();
        marketParam = StockMarket.getMarketParam();
        mLanguage = LanguageUtil.getInstance().getLanguage(this).getParam();
        mList = new ArrayList<>();
        mInflater = getLayoutInflater();
    }

    /**
     * Shows the login user's code, or "--" when UserManager has no logged-in user.
     */
    private void setUserJwCode() {
        if (UserManager.getLoginUser() != null) {
            mUsername.setText(UserManager.getLoginUser().getToken().getJwcode());
        } else {
            mUsername.setText("--");
        }
    }

    private void getADinfo() {
        ShoppingDataManager.getInstance().getShopADinfo(DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true), marketParam, mLanguage)
                .subscribe(new SampleSubscriber<List<ShopAd>>() {
                    @Override
                    public void onNext(List<ShopAd> shopAds) {
                        // The response replaces the whole list; each image URL is collected in
                        // order so banner position n matches mInfos entry n.
                        mInfos = shopAds;
                        List<String> imgUrlList = new ArrayList<>();
                        for (ShopAd shopInfo : mInfos) {
                            imgUrlList.add(shopInfo.getImgUrl());
                        }
                        // A tapped ad opens its direct URL in WebViewActivity only when that URL
                        // is non-empty; ads without one do nothing on tap.
                        mBanner.setOnBannerListener(position -> {
                            String url = mInfos.get(position).getDirectUrl();
                            if (!TextUtils.isEmpty(url)) {
                                Intent intent = new Intent(ShopMainActivity.this, WebViewActivity.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        });
                        mBanner.setImages(imgUrlList).setImageLoader(new GlideBannerImageLoader()).start();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Called once by each of parseInfomation and parseIndicator, on success or error, so the
     * spinner goes away even if a request fails. Example: onResume sets the counter to 0, the
     * profile reply makes it 1, and the indicator reply makes it 2 and hides the spinner.
     */
    private void finishDo() {
        mIsLoadFlag ++;
        if (2 == mIsLoadFlag) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void parseInfomation() {
        ShoppingDataManager.getInstance().getUserInfomation(DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), false))
                .subscribe(new SampleSubscriber<PersonInfo>() {
                    @Override
                    public void onNext(PersonInfo personInfo) {
                        String img = personInfo.getAvatar();
                        ShopGold gold = personInfo.getGold();
                        String totalGold = String.valueOf(gold.getTotal());
                        String diamonds = String.valueOf(gold.getDiamond());
                        // The avatar is loaded only for a non-null, non-empty URL; otherwise the
                        // image view keeps whatever it already shows.
                        if (img != null && !img.equals("")) {
                            ImageUtils.load(ShopMainActivity.this, mImageView, img);
                        }
                        // Balances are shown as the decimal text of the numeric totals from
                        // ShopGold.
                        mGold.setText(totalGold);
                        mDiamonds.setText(diamonds);
                        finishDo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishDo();
                    }
                });
    }

    private void parseIndicator() {
        // Shows the spinner before the request; finishDo from this method or parseInfomation hides
        // it once both have answered.
        mProgressBar.setVisibility(View.VISIBLE);
        ShoppingDataManager.getInstance().getIndicatorList(
                DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true),
                "1",
                mLanguage,
                marketParam,
                AppInfomation.getVersionCode(this) + "",
                "1")
                .subscribe(new SampleSubscriber<List<ShopIndicatorAll>>() {
                    @Override
                    public void onNext(List<ShopIndicatorAll> shopIndicatorAlls) {
                        if (mList != null) {
                            mList.clear();
                            // Old rows are removed before new ones are added, so a repeated fetch
                            // replaces the list instead of appending to it.
                            mContainer.removeAllViews();
                            mList.addAll(shopIndicatorAlls);
                            for (int j = 0; j < mList.size(); j++) {
                                // A group without type or items makes the whole list be
                                // fetched again. This pass returns early without calling finishDo,
                                // and the next response clears any rows already added.
                                if (mList.get(j).getType() == null || mList.get(j).getItems() == null) {
                                    parseIndicator();
                                    return;
                                }
                                addIndicatorView(mList.get(j));
                            }
                        }
                        finishDo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishDo();
                    }
                });
    }

    /**
     * Sends a purchase for one indicator id, then maps the JSON "state" field of the reply to a
     * toast. States "1" and "2" reload the screen through refreshView, and the other known states
     * only hide the spinner.
     */
    private void submitBuyRequest(String id) {
        ShoppingDataManager.getInstance()
                .buyIndicator(id,
                        "1",
                        "1",
                        DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true),
                        mLanguage)
                .subscribe(new SampleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // Clears the guard as soon as a reply arrives so another button can open a
                        // dialog.
                        mBuyBtn = null;
                        try {
                            // A reply that is not JSON or has no "state" key throws JSONException,
                            // which is printed, and no toast is shown.
                            JSONObject jsonObject = new JSONObject(s);
                            String state = jsonObject.getString("state");
                            switch (state) {
                                case "1":
                                    Toast.makeText(ShopMainActivity.this, getString(R.string.shop_buy_success), Toast.LENGTH_SHORT).show();
                                    refreshView();
                                    break;
                                case "2":
                                    Toast.makeText(ShopMainActivity.this, getString(R.string.shop_buy_fail), Toast.LENGTH_SHORT).show();
                                    refreshView();
                                    break;
                                case "3":
                                    Toast.makeText(ShopMainActivity.this, getString(R.string.shop_buy_notenough), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                case "4":
                                    Toast.makeText(ShopMainActivity.this, getString(R.string.shop_buy_diamonds_notenough), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                case "-1":
                                    Toast.makeText(ShopMainActivity.this, getString(R.string.shop_buy_members), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                case "-2":
                                    Toast.makeText(ShopMainActivity.this, getString(R.string.already_buy), Toast.LENGTH_SHORT).show();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                                // An unrecognised state shows nothing here; onComplete still
                                // clears the guard and hides the spinner.
                                default:
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBuyBtn = null;
                    }

                    // Runs after a normal end of the stream and clears the guard and spinner
                    // whatever state was returned.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mBuyBtn = null;
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    //动态添加的内容
    private void addIndicatorView(ShopIndicatorAll shopIndicatorAll) {
        // Builds one group section: a tab label with the group type and one inflated row per item,
        // then appends it to mContainer. parseIndicator has already rejected groups whose type or
        // items are null.
        View view = mInflater.inflate(R.layout.shop_main_addview, null);
        TextView tab = view.findViewById(R.id.tab);
        LinearLayout main_list = view.findViewById(R.id.tab_linearlayout);
        tab.setText(shopIndicatorAll.getType());
        for (int i = 0; i < shopIndicatorAll.getItems().size(); i++) {
            View indicatorView = mInflater.inflate(R.layout.shop_main_indicator_list, null);
            TextView name = indicatorView.findViewById(R.id.indicator_name);
            TextView price = indicatorView.findViewById(R.id.indicator_price);
            TextView btn = indicatorView.findViewById(R.id.indicator_btn);
            RatingBar ratingBar = indicatorView.findViewById(R.id.indicator_ratingbar);
            name.setText(shopIndicatorAll.getItems().get(i).getName());
            price.setText(shopIndicatorAll.getItems().get(i).getPrice());
            // The star rating is read from a string; text that is not a number makes
            // Float.parseFloat throw NumberFormatException.
            ratingBar.setRating(Float.parseFloat(shopIndicatorAll.getItems().get(i).getStar()));
            // The item's buy kind picks the confirmation text: the value "4" uses
            // shop_buy_confirm_new, and any other value uses shop_buy_confirm.
            final String monthsKind=shopIndicatorAll.getItems().get(i).getBuy();
            // Item state "1" marks an owned item whose button gets no click listener; state "2"
            // offers a renewal dialog; any other state offers a first purchase.
            if (shopIndicatorAll.getItems().get(i).getState().equals("1")) {
                btn.setBackgroundResource(R.drawable.icon_yigoumai);
                btn.setText(getString(R.string.already_buy));
            }else if(shopIndicatorAll.getItems().get(i).getState().equals("2")){
                btn.setBackgroundResource(R.drawable.shop_btn_renew);
                btn.setText(getString(R.string.buy_more));
                // Copies the loop index into a final local so the lambdas can capture it.
                final int j = i;
                btn.setOnClickListener(view1 -> {
                    // The dialog opens only while mBuyBtn is null. It is set while the dialog is
                    // built and cleared again when it is cancelled or the request ends.
                    if (mBuyBtn == null) {
                        mBuyBtn = btn;
                        AlertDialog.Builder buyConfirmDialog = new AlertDialog.Builder(ShopMainActivity.this);
                        buyConfirmDialog.setTitle(getString(R.string.buy_more));
                        if (monthsKind.equals("4"))
                            buyConfirmDialog.setMessage(getString(R.string.shop_buy_confirm_new));
                        else
                            buyConfirmDialog.setMessage(getString(R.string.shop_buy_confirm));

                        // Confirming starts the purchase and shows the spinner; mBuyBtn stays set
                        // until the request replies or completes.
                        buyConfirmDialog.setPositiveButton(getString(R.string.btn_ok), (dialogInterface, i1) -> {
                            submitBuyRequest(shopIndicatorAll.getItems().get(j).getId());
                            mProgressBar.setVisibility(View.VISIBLE);
                        });

                        // Cancelling by button or by back/outside touch both clear the guard, so
                        // the user can open the dialog again.
                        buyConfirmDialog.setNegativeButton(getString(R.string.btn_cancel), (dialogInterface, i12) -> {
                            mBuyBtn = null;
                            dialogInterface.dismiss();
                        });
                        buyConfirmDialog.setOnCancelListener(dialogInterface -> mBuyBtn = null);
                        buyConfirmDialog.create().show();
                    }
                });
            }
            else {
                final int j = i;
                btn.setOnClickListener(view1 -> {
                    if (mBuyBtn == null) {
                        mBuyBtn = btn;
                        AlertDialog.Builder buyConfirmDialog = new AlertDialog.Builder(ShopMainActivity.this);
                        // Same flow as the renewal branch, with the plain purchase title.
                        buyConfirmDialog.setTitle(getString(R.string.shop_buy));

						if (monthsKind.equals("4"))
							buyConfirmDialog.setMessage(getString(R.string.shop_buy_confirm_new));
						else
							buyConfirmDialog.setMessage(getString(R.string.shop_buy_confirm));

                        buyConfirmDialog.setPositiveButton(getString(R.string.btn_ok), (dialogInterface, i1) -> {
                            submitBuyRequest(shopIndicatorAll.getItems().get(j).getId());
                            mProgressBar.setVisibility(View.VISIBLE);
                        });

                        buyConfirmDialog.setNegativeButton(getString(R.string.btn_cancel), (dialogInterface, i12) -> {
                            mBuyBtn = null;
                            dialogInterface.dismiss();
                        });
                        buyConfirmDialog.setOnCancelListener(dialogInterface -> mBuyBtn = null);
                        buyConfirmDialog.create().show();
                    }
                });
            }
            //点击item
            final int j = i;
            // Tapping anywhere on the row outside the button opens the detail screen with the
            // item's id, comment count and name as extras.
            indicatorView.setOnClickListener(view12 -> {
                Intent intent = new Intent(ShopMainActivity.this, IndicatorDetailsActivity.class);
                intent.putExtra("id", shopIndicatorAll.getItems().get(j).getId());
                intent.putExtra("comments", shopIndicatorAll.getItems().get(j).getCommentCounts());
                intent.putExtra("name", shopIndicatorAll.getItems().get(j).getName());
                startActivity(intent);
            });
            main_list.addView(indicatorView);
        }
        // The section is attached only after all of its item rows are added.
        mContainer.addView(view);
    }

    /**
     * Hides the spinner, then reloads balances and the indicator list without resetting
     * mIsLoadFlag; parseIndicator shows the spinner again right away.
     */
    private void refreshView() {
        mProgressBar.setVisibility(View.GONE);
        parseInfomation();
        // The list and its views are cleared here as well as in the indicator callback, so the old
        // rows disappear while the new list is still loading.
        mList.clear();
        mContainer.removeAllViews();
        parseIndicator();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the shop help entry to the toolbar menu.
        getMenuInflater().inflate(R.menu.shop_helper, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow finishes the screen with RESULT_OK for the caller.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.shop_helper:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Opens the shop help page in WebViewActivity, with the current language parameter
                // appended to the query string.
                intent.putExtra("url", "http://shop-help.example/help.shop?language=" + mLanguage);
                startActivity(intent);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
