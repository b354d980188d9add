/*
 * Loads the page whose address arrives as the "url" intent extra into an embedded WebView under a
 * toolbar. onCreate reads the extra, sets up the toolbar, finds the views and then starts the
 * load. The inner client shows the loading indicator while a page loads, keeps link navigation
 * inside the same WebView, and on error replaces the content with a connection-failed string.
 */
package com.solrevik.xjp.ui.shop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.dradetro.generaltools.common.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

public class BuyGoldToPayAvtity extends BaseActivity {

  //webview
  private WebView mAddView;
  private AVLoadingIndicatorView mLoading;

  /**
   * Stays null when the intent carries no url extra.
   */
  private String mMyUrl = null;

  public static final String URL = "url";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_buy_gold_to_pay_avtity);

    // Order matters: the URL must be read and the views found before diaplay uses both.
    initParamsAndValues();
    initToolBar();
    initView();
    diaplay();
  }

  private void diaplay() {
    mAddView.loadUrl(mMyUrl);
    // The client installed here drives the loading indicator and keeps clicked links inside this
    // view.
    mAddView.setWebViewClient(new BuyGoldToPayAvtity.MyWebViewClient());
    mAddView.getSettings()
        .setJavaScriptEnabled(true);
    mAddView.getSettings()
        .setDefaultTextEncodingName("utf-8");
    mAddView.getSettings()
        .setLoadWithOverviewMode(true); // 进入后满屏
    // Together with overview mode, the wide viewport lets a page set its own viewport width and
    // shows it zoomed out to fit the screen.
    mAddView.getSettings()
        .setUseWideViewPort(true);
    mAddView.getSettings()
        .setSupportZoom(true); // 设置出现缩放工具
    mAddView.getSettings()
        .setBuiltInZoomControls(true);
  }

  private void initView() {
    mAddView = (WebView) findViewById(R.id.buy_gold_webview);
    mLoading = (AVLoadingIndicatorView) findViewById(R.id.buy_gold_progressbar);
  }

  private void initParamsAndValues() {

    Intent intent = getIntent();

    if (intent != null) {

      Bundle extras = intent.getExtras();

      if (extras != null) {

        if (extras.containsKey(URL)) {

          mMyUrl = extras.getString(URL);
        }
      }
    }
  }

  private void initToolBar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

    toolbar.setTitle(R.string.mall_gold_pay);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // The toolbar's up arrow goes through onBackPressed, while the options-menu home item below
    // finishes the activity directly.
    toolbar.setNavigationOnClickListener(v -> onBackPressed());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        // After finish the switch breaks and still returns super's result.
        finish();
      }
      break;
    }

    return super.onOptionsItemSelected(item);
  }

  class MyWebViewClient extends WebViewClient {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);

      mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);

      mLoading.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Loading the URL here and returning true keeps every followed link inside this WebView
      // instead of handing it to another app.
      view.loadUrl(url);
      return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
        String failingUrl) {
      // The error content is a string resource loaded as HTML data, which replaces the page that
      // failed.
      mAddView.clearView();
      mAddView.loadData(BuyGoldToPayAvtity.this.getString(R.string.text_connection_failed),
          "text/html", "UTF-8");// 加载默认数据
    }
  }
}
