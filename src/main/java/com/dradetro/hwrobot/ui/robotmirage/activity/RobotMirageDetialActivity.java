/*
 * Shows the mirage detail page: a toolbar drawn under a transparent status bar and seven clickable
 * views, all handled by onClick. Four views open RobotMirageStrategyActivity with a string "type"
 * extra from "1" to "4", and two text views open the stockKlineActivity route through ARouter. The
 * refresh and menu callbacks required by the base class do nothing or return null.
 */
package com.dradetro.hwrobot.ui.robotmirage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseRobotMenuActivity;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.modal.MarketType;

import java.util.ArrayList;
import java.util.List;

public class RobotMirageDetialActivity extends BaseRobotMenuActivity implements View.OnClickListener {

    @Override
    protected Object setLayout() {
        return R.layout.activity_mirage_detial;
    }


    @Override
    protected void initViews() {
        initToolBar();
        // The iv_huiyanshizhuang image and the tv_huiyanshizhuang text both lead to type "3", and
        // the tv_zhuliguaidian and tv_kuaiqiangdian texts both open the same route.
        findViewById(R.id.iv_duoyingyihao).setOnClickListener(RobotMirageDetialActivity.this);
        findViewById(R.id.iv_duoyingerhao).setOnClickListener(RobotMirageDetialActivity.this);
        findViewById(R.id.view_dixizhiwang).setOnClickListener(RobotMirageDetialActivity.this);
        findViewById(R.id.iv_huiyanshizhuang).setOnClickListener(RobotMirageDetialActivity.this);
        findViewById(R.id.tv_zhuliguaidian).setOnClickListener(RobotMirageDetialActivity.this);
        findViewById(R.id.tv_kuaiqiangdian).setOnClickListener(RobotMirageDetialActivity.this);
        findViewById(R.id.tv_huiyanshizhuang).setOnClickListener(RobotMirageDetialActivity.this);

    }

    /**
     * Same window setup as the mirage page: content under the bars and, on SDK above 21, a
     * transparent status bar in the skin colour.
     */
    private void setBarColor() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        //在5.0以上系统，状态栏透明，内容延伸到状态栏中
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.transparent));
        }
    }


    /**
     * 获取statusbar高度
     */
    private int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height stays 0 when the platform dimen cannot be found.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void initToolBar() {
        setBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar_mirage_detial);
        // 用空的title替代自带的title，这里如果不设置成空的，会闪现自带的title
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_return_white_unchange);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);// 设置返回键可用
        }
        toolbar.setNavigationOnClickListener(v -> RobotMirageDetialActivity.this.onBackPressed());
        // RelativeLayout params here, with a top margin equal to the status bar height so the
        // toolbar clears the transparent bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getStatusBarHeight(mContext), 0, 0);
        toolbar.setLayoutParams(layoutParams);
    }

    /**
     * Refresh, parameter setup and menu item clicks need no work on this page.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initParamsAndValues() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * No menu bitmaps are supplied.
     */
    @Override
    protected List<Bitmap> initMenuItemData() {
        return null;
    }

    @Override
    public void onMenuItemClick(View view, int position) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        Bundle bundle;
        // Maps ids to strategy types: iv_duoyingyihao to "1", iv_duoyingerhao to "2", either
        // huiyanshizhuang view to "3", view_dixizhiwang to "4"; each click builds a fresh intent
        // and bundle, and any other id does nothing.
        if (id == R.id.iv_duoyingyihao) {
            intent = new Intent(this, RobotMirageStrategyActivity.class);
            bundle = new Bundle();
            bundle.putString("type", "1");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.iv_duoyingerhao) {
            intent = new Intent(this, RobotMirageStrategyActivity.class);
            bundle = new Bundle();
            bundle.putString("type", "2");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.iv_huiyanshizhuang || id == R.id.tv_huiyanshizhuang) {
            intent = new Intent(this, RobotMirageStrategyActivity.class);
            bundle = new Bundle();
            bundle.putString("type", "3");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.view_dixizhiwang) {
            intent = new Intent(this, RobotMirageStrategyActivity.class);
            bundle = new Bundle();
            bundle.putString("type", "4");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.tv_zhuliguaidian || id == R.id.tv_kuaiqiangdian) {
            // Both text views open the route with klineCycle 6, the indicator ids 1, 46 and 115 in
            // that order, and as stock whatever IndexUtil.findIndexByMarket returns for the name
            // of the inherited marketType.
            ArrayList<Integer> list = new ArrayList<>();
            list.add(1);
            list.add(46);
            list.add(115);
            ARouter.getInstance()
                    .build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withInt("klineCycle", 6)
                    .withSerializable("stock", IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType)))
                    .withIntegerArrayList("indicators", list)
                    .navigation();
        }
    }
}
