/*
 * Shows the logged-in user's gold recharge page inside an embedded WebView. onCreate first fetches
 * the login user and builds and loads the page only when one exists. The user's jwcode, name and
 * area from the token and the current market parameter are joined into one query string, which is
 * encrypted with DESPlus and appended as the czcs parameter. The WebViewClient keeps all
 * navigation inside the WebView and shows the loading indicator while each page loads.
 */
package com.solrevik.xjp.ui.shop.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.dradetro.generaltools.common.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.UserInfo;
import com.dradetro.generaltools.utils.DESPlus;

/**
 * Module   : 商店-个人黄金充值界面
 */
public class PersonalGoldRechargeActivity extends BaseActivity{

    private SolrevikApp mApp;
    private UserInfo userInfo;

    private AVLoadingIndicatorView mLoading;
    private WebView mWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_gold_recharge);
        initParamsAndValues();
        initToolBar();
        initView();
        // With no login user nothing is loaded, and the WebView stays empty.
        if(userInfo != null){
            diaplay();
        }
    }

    private void initToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_personal_gold_recharge);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void initParamsAndValues(){
        mApp = (SolrevikApp)getApplication();
        userInfo = UserManager.getLoginUser();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView(){
        mLoading = (AVLoadingIndicatorView)findViewById(R.id.loading);
        mWeb = (WebView)findViewById(R.id.web);
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every followed link in this same WebView and returns true, so no external
                // browser is opened.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The indicator appears for every page load, including links followed through
                // shouldOverrideUrlLoading, and onPageFinished hides it again.
                mLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    private void diaplay(){
        StringBuilder sb = new StringBuilder("http://forum.example/hlgb_usercz.hlgb");
        // If reading the token or encrypting throws, the exception is only logged and the base
        // address is loaded without the czcs parameter.
        try{
            DESPlus des = new DESPlus();
            String jwCode = userInfo.getToken().getJwcode();
            String market = StockMarket.getMarketParam();
            String userName = userInfo.getToken().getUsername();
            String area = userInfo.getToken().getArea();
            sb.append("?czcs=");
            // The whole query, including the fixed from=1 and language=en, is encrypted as one
            // string, so the page receives only the encrypted czcs value.
            sb.append(des.encrypt("jwcode=" + jwCode + "&market=" + market + "&userName=" + userName
                    + "&from=1&area=" + area + "&language=en"));
        }catch (Exception e){
            e.printStackTrace();
        }
        mWeb.loadUrl(sb.toString());
    }
}
