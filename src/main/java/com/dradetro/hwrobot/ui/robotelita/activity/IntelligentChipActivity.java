/*
 * Shows an animated chip-distribution chart for one stock, starting with the index that IndexUtil
 * picks for the selected market. getData fetches K-line values on a worker thread, asks for
 * indicator 48, and passes its chip list and K-line values to IntelligentChipView. A
 * CountDownTimer, the play/pause button and the step-forward and step-back buttons all move the
 * shared index and lastPauseIndex to choose which frame the view draws. A stock returned from the
 * search screen replaces the current one and reloads the chart, and EventBus events fill in the
 * two cost labels.
 */
package com.dradetro.hwrobot.ui.robotelita.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.IntelligentChip;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.ui.robotelita.model.ElitaTextEventBus;
import com.dradetro.hwrobot.ui.robotelita.view.IntelligentChipView;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.market.StockMarket;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntelligentChipActivity extends BaseActivity {

    private String market;
    private Context mContext;
    private IntelligentChipView myView;
    private int chipDataSize;
    /**
     * Frame the chart currently shows; it ranges from 0 to chipDataSize - 1, and the timer lets it
     * reach chipDataSize to mark the end of playback.
     */
    private int index;
    /**
     * Frame where the next play press resumes; 0 means start from the beginning.
     */
    private int lastPauseIndex;
    private CountDownTimer downTimer;
    private ImageView mImagePlay, mImageSpeed;
    private TextView mStockNameView, mStockDataView, mAllCostView, mBankerCostView;
    private Stock mStock;
    /**
     * flag is true while playback is stopped, so the play button starts the timer. isTimerFinish
     * is set once playback has run past the last frame, so the next tick restarts from frame 0.
     */
    private boolean flag = true, isTimerFinish;

    @Override
    protected Object setLayout() {
        return R.layout.activity_intelligent_chip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
        EventBus.getDefault().register(this);
    }

    private void setBarColor() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Above API 21, lays content out behind the status bar and tints the status bar with the
        // skin's pink color.
        if (Build.VERSION.SDK_INT > 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.bg_pink));
        }
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        market = StockMarket.getMarket(MarketConfigServiceManager.getSelectedMarketType(IntelligentChipActivity.this));
    }

    @Override
    protected void initViews() {
        mStockNameView = findViewById(R.id.stockname);
        mStockDataView = findViewById(R.id.stockdate);
        mAllCostView = findViewById(R.id.theallcost);
        mBankerCostView = findViewById(R.id.thebankercost);
        // A tick every 500 ms over 30 s gives about 60 frames per run. If the timer runs out
        // first, onFinish only resets the button, and index and lastPauseIndex keep their values.
        downTimer = new CountDownTimer(30000, 500) {
            @Override
            public void onFinish() {
                flag = true;
                mImagePlay.setImageResource(R.drawable.elita_chouma_start);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Set when the previous run reached the end, so this run replays from frame 0 and
                // re-enables step-forward.
                if (isTimerFinish) {
                    index = 0;
                    lastPauseIndex = 0;
                    isTimerFinish = false;
                    mImageSpeed.setEnabled(true);
                }
                if (index == 0) {
                    myView.setIndexList(index);
                    myView.invalidate();
                    index++;

                } else if (index == chipDataSize) {
                    IntelligentChipActivity.this.downTimer.onFinish();
                    IntelligentChipActivity.this.downTimer.cancel();
                    index = chipDataSize;
                    isTimerFinish = true;
                    mImageSpeed.setEnabled(false);
                } else {
                    myView.setIndexList(index);
                    myView.invalidate();
                    index++;
                }
            }
        };

        myView = findViewById(R.id.my_view);
        mImagePlay = findViewById(R.id.image_play);
        mImageSpeed = findViewById(R.id.image_speed);
        ImageView imageRetreat = findViewById(R.id.image_retreat);
        ImageView mSearchView = findViewById(R.id.search_view);
        mSearchView.setOnClickListener(v -> {
            Intent intent = new Intent(IntelligentChipActivity.this, ElitaCounterSearchActivity.class);
            startActivityForResult(intent, 0);
        }); // 搜索按钮

        setBarColor();

        Toolbar toolbar = findViewById(R.id.toolbar_intelligent);
        toolbar.setTitle(getString(R.string.Intelligent_chip));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.hlrobotlib_ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener((v -> onBackPressed()));


        mImagePlay.setOnClickListener(v -> {   // 播放按钮监听 （开启定时器，实现动画播放）
            if (flag) {
                flag = false;
                index = 0;
                // Resumes from the paused frame. After loading, index points at the last frame, so
                // a first press with lastPauseIndex 0 plays from frame 0.
                if (lastPauseIndex != 0) {
                    index = lastPauseIndex;
                }
                mImagePlay.setImageResource(R.drawable.elita_chouma_pause);
                downTimer.start();
            } else {
                flag = true;
                mImagePlay.setImageResource(R.drawable.elita_chouma_start);
                lastPauseIndex = index;
                downTimer.cancel();
            }
        });
        // Steps one frame forward and clamps at the last frame. For example, with 5 frames and
        // index 4, index becomes 5, is set back to 4, and the button is disabled with no redraw.
        mImageSpeed.setOnClickListener(v -> {
            index += 1;
            if (index < chipDataSize) {
                lastPauseIndex = index;
                myView.setIndexList(index);
                myView.invalidate();
            } else {
                lastPauseIndex = chipDataSize - 1;
                index = chipDataSize - 1;
                mImageSpeed.setEnabled(false);
            }
        });

        // Steps one frame back and clamps at 0 without a redraw. It re-enables step-forward, which
        // may have been disabled at the end.
        imageRetreat.setOnClickListener(v -> {
            mImageSpeed.setEnabled(true);
            index -= 1;
            if (index < 0) {
                lastPauseIndex = 0;
                index = 0;
            } else {
                lastPauseIndex = index;
                myView.setIndexList(index);
                myView.invalidate();
            }
        });
    }

    /**
     * Depends on market, which initParamsAndValues sets.
     */
    private void initDatas() {
        mStock = IndexUtil.findIndexByMarket(market);
        getData(mStock);
    }

    /**
     * Shows the loader, then fetches up to 400 K-line values on a new thread. In the callback, the
     * date label gets the date of the last value, and indicator 48 is requested from that data.
     * The loader is stopped in both the null and non-null data branches.
     */
    private void getData(Stock stock) {
        RobotLoadingView.create(mContext).showLoading();
        new Thread(() -> Server.getInstance(mContext).getKline(stock, 6,
                Exright.Style.FORWARD, 0, 400, data -> {
                    if (data != null) {
                        if (data.getKlineValues() != null && data.getKlineValues().size() > 0) {
                            mStockDataView.setText(data.getKlineValues().get(data.getKlineValues().size() - 1).getDate()); // 设置日期
                        }
                        mStockNameView.setText(stock.getName()); // 设置股票名称
                        RobotLoadingView.create(mContext).stopLoading();

                        Server.getInstance(mContext).getIndicator(48, data, false, new BaseIndicator.IndicatorAutoListener() {
                            @Override
                            public void getIndicatorAuto(BaseIndicator indicator, boolean isOver) {
                                // Only indicator 48 is accepted. Its chips set chipDataSize, and
                                // the view starts on the last frame with index matching it, so the
                                // step buttons work from there.
                                if (indicator != null && indicator.getIndicatorAnnotation().index() == 48) {
                                    IntelligentChip intelligent = (IntelligentChip) indicator;
                                    List<IntelligentChip> intelligentChips = intelligent.getIntelligentChips(30);
                                    LinkedList<KlineValue> klineValues = intelligent.klineValues;
                                    myView.setIntelligentData(intelligentChips, klineValues);
                                    chipDataSize = intelligentChips.size();
                                    myView.setIndexList(chipDataSize - 1);
                                    myView.setIntelligentDataSize(chipDataSize);
                                    index = chipDataSize - 1;
                                    myView.invalidate();
                                }

                            }
                        });

                    } else {
                        RobotLoadingView.create(mContext).stopLoading();
                    }
                })).start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer redraw a view that has been destroyed.
        downTimer.cancel(); // 销毁定时器
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_iron, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //判断图标
        if (id == android.R.id.home) {
            // The home/up item closes the screen. The K-line item opens the route's stock screen
            // for mStock with cycle 6, and does nothing if no stock is loaded.
            finish();
        } else if (R.id.elita_kline == id) {
            if (mStock != null) {
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withSerializable("stock", mStock)
                        .withInt("klineCycle", 6)
                        .navigation();
            }
        }
        //告诉系统不要执行菜单后边的内容
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the search screen launched from the search button. Its "stock"
        // extra becomes the current stock and the chart reloads.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            mStock = (Stock) data.getSerializableExtra("stock");
            getData(mStock);
        }
    }

    /**
     * Events are delivered on the main thread, so the labels can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onElitaTextEventBus(ElitaTextEventBus event) {
        if (event != null) {
            mAllCostView.setText(event.getAllCostText()); // 全部成本
            mBankerCostView.setText(event.getBankerCostText()); // 主力成本
        }
    }
}
