/*
 * Shows an animated chip-distribution chart for one stock. The stock starts as whatever
 * IndexUtil.findIndexByMarket returns for the current market, and the search screen can replace
 * it. getData fetches 400 K-line bars on a new thread, computes indicator 48 from them and passes
 * its chip list to IntelligentChipView, which first shows the last frame. The play, step-forward
 * and step-back buttons and a CountDownTimer share index, lastPauseIndex, flag and isTimerFinish
 * to move through frames 0..chipDataSize-1. The cost labels are filled from ElitaTextEventBus
 * events while the activity is registered, which lasts from onCreate to onDestroy.
 */
package hc.com.robot.ui.robotelita.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obranor.hw.Server;
import com.obranor.hw.main.util.IndexUtil;
import com.ixvino.android.common.model.Exright;
import com.ixvino.android.common.model.KlineValue;
import com.ixvino.android.common.model.Stock;
import com.ixvino.android.indicator.IntelligentChip;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.ui.robotelita.model.ElitaTextEventBus;
import hc.com.robot.ui.robotelita.view.IntelligentChipView;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.server.market.StockMarket;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntelligentChipActivity extends BaseActivity {

    private Context mContext;

    private Stock mStock;

    private String market;

    private IntelligentChipView myView;

    private ImageView mImagePlay;

    private ImageView mImageSpeed;

    private CountDownTimer downTimer;

    /**
     * Frame position shared by the timer and the buttons: after a timer tick it is one past the
     * frame drawn, and after a step click it is the frame drawn.
     */
    private int index;

    /**
     * Frame where playback resumes. Play copies it into index, and pause and both step buttons
     * update it.
     */
    private int lastPauseIndex;

    /**
     * Set when the timer reaches chipDataSize, so the first tick of a restarted timer rewinds to
     * frame 0 and re-enables step-forward.
     */
    private boolean isTimerFinish;

    /**
     * Number of chip frames in the last indicator result; it stays zero until data arrives.
     */
    private int chipDataSize;

    /**
     * True while playback is stopped; the play button uses it to choose between starting and
     * pausing.
     */
    private boolean flag = true;

    private TextView mStockNameView, mStockDataView, mAllCostView, mBankerCostView;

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

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        market = StockMarket.getMarket();
    }

    @Override
    protected void initViews() {

        mStockNameView = findViewById(R.id.stockname);

        mStockDataView = findViewById(R.id.stockdate);

        mAllCostView = findViewById(R.id.theallcost);

        mBankerCostView = findViewById(R.id.thebankercost);

        // At 500 ms per tick over 30 s there are about 60 ticks, so playback of a longer list ends
        // with the timer before the last frame. Example with chipDataSize 30: ticks draw frames 0
        // through 29, and the next tick sees index 30 and stops.
        downTimer = new CountDownTimer(30 * 1000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A restart after playback reached the end begins from frame 0 instead of from the
                // saved pause position.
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
                } else {
                    // index equals chipDataSize only after the last frame has been drawn. onFinish
                    // is called directly because cancel does not invoke it, and step-forward is
                    // disabled at the end.
                    if (index == chipDataSize) {
                        downTimer.onFinish();
                        downTimer.cancel();
                        index = chipDataSize;
                        isTimerFinish = true;
                        mImageSpeed.setEnabled(false);
                    } else {
                        myView.setIndexList(index);
                        myView.invalidate();
                        index++;
                    }
                }
            }

            @Override
            public void onFinish() {
                // Restores the stopped state so the next play click starts the timer again.
                flag = true;
                mImagePlay.setImageResource(R.drawable.elita_chouma_start);
            }

        };


        myView = (IntelligentChipView) findViewById(R.id.my_view);

        mImagePlay = (ImageView) findViewById(R.id.image_play);

        mImageSpeed = (ImageView) findViewById(R.id.image_speed);

        ImageView mImageRetreat = (ImageView) findViewById(R.id.image_retreat);

        ImageView mImageSearch = findViewById(R.id.search_view);

        // Request code 0 is the value onActivityResult checks before reloading with the chosen
        // stock.
        mImageSearch.setOnClickListener( v ->{
            startActivityForResult(new Intent(this,ElitaCounterSearchActivity.class), 0);
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_intelligent);

        toolbar.setTitle(getString(R.string.Intelligent_chip));

        toolbar.setTitleTextColor(Color.WHITE);

        toolbar.setNavigationIcon(R.drawable.ic_back);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // lastPauseIndex is still 0 after loading, so the first play starts at frame 0 even though
        // the last frame is on screen. Pausing saves index and cancels the timer.
        mImagePlay.setOnClickListener(view -> {
            if (flag) {
                flag = false;
                index = 0;
                // Whichever way the check goes, index ends equal to lastPauseIndex.
                if (lastPauseIndex != index) {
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

        // Steps one frame forward. Example with chipDataSize 30 and index 29: index becomes 30, is
        // clamped back to 29, and the button stays disabled until a step back or a timer restart
        // enables it again.
        mImageSpeed.setOnClickListener(view -> {
            index++;
            if (index < chipDataSize) {
                lastPauseIndex = index;
                myView.setIndexList(index);
                myView.invalidate();
            } else {
                index = chipDataSize - 1;
                lastPauseIndex = index;
                mImageSpeed.setEnabled(false);
            }
        });

        // Steps one frame back and re-enables step-forward. At frame 0, index is clamped to 0 and
        // the view is not redrawn.
        mImageRetreat.setOnClickListener(view -> {
            mImageSpeed.setEnabled(true);
            index--;
            if (index >= 0) {
                lastPauseIndex = index;
                myView.setIndexList(index);
                myView.invalidate();
            } else {
                index = 0;
                lastPauseIndex = 0;
            }
        });
    }

    /**
     * mStock is also the stock the K-line menu item opens.
     */
    private void initDatas() {
        mStock = IndexUtil.findIndexByMarket(market);
        getData(mStock);
    }

    /**
     * 获取数据
     *
     * @param stock
     */
    private void getData(com.ixvino.android.common.model.Stock stock) {
        RobotLoadingView.create(mContext).showLoading();
        // The loading view is shown before the request and is stopped in both the success and the
        // null-result branches.
        Thread thread = new Thread(() -> {
            // Requests 400 bars of cycle 6 with Exright.Style.FORWARD, starting from offset 0. The
            // menu's K-line page is opened with the same cycle 6.
            Server.getInstance(mContext).getKline(stock, 6, Exright.Style.FORWARD, 0, 400, data -> {
                if (data != null) {
                    // The date label shows the date of the last bar in the result.
                    mStockDataView.setText(data.getKlineValues().get(data.getKlineValues().size() - 1).getDate());
                    mStockNameView.setText(stock.getName());
                    RobotLoadingView.create(mContext).stopLoading();

                    // Only a result whose annotation index is 48 is cast to IntelligentChip; any
                    // other indicator result is ignored.
                    Server.getInstance(mContext).getIndicator(48, data, indicator -> {
                        if (indicator.getIndicatorAnnotation().index() == 48) {
                            IntelligentChip intelligentChip = (IntelligentChip) indicator;
                            // Asks for 30 chip frames, but chipDataSize takes the list's actual
                            // size.
                            List<IntelligentChip> list = intelligentChip.getIntelligentChips(30);
                            LinkedList<KlineValue> klineValue = intelligentChip.klineValues;
                            myView.setIntelligentData(list, klineValue);
                            chipDataSize = list.size();
                            // The view starts on the last frame, and index is set to match so the
                            // step buttons move from there.
                            myView.setIndexList(chipDataSize - 1);
                            myView.setIntelligentDataSize(chipDataSize);
                            index = chipDataSize - 1;
                            myView.invalidate();
                        }
                    });

                } else {
                    RobotLoadingView.create(mContext).stopLoading();
                }
            });

        });
        thread.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its ticks from touching views after the activity is gone. The
        // registration check skips unregistering when no registration is in place.
        downTimer.cancel();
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
        int menuId = item.getItemId();

        // The toolbar's own navigation listener already calls onBackPressed; this branch handles
        // the home item if it reaches the menu.
        if (menuId == android.R.id.home) {
            finish();
        } else if (menuId == R.id.elita_kline) {
            // mStock is null when no stock was found or picked, and the item then does nothing.
            if (mStock != null) {
                ARouter.getInstance()
                        .build("/app/stock")
                        .withSerializable("stock", mStock)
                        .withInt("klineCycle", 6)
                        .navigation();
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the search screen (request code 0) reloads the chart; the picked
        // stock is read from the "stock" extra.
        if (resultCode == RESULT_OK && requestCode == 0) {
            mStock = (com.ixvino.android.common.model.Stock)data.getSerializableExtra("stock");
            getData(mStock);

        }
    }

    /**
     * Events are delivered on the main thread, so the labels are set directly; a null event leaves
     * them unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onElitaTextEventBus(ElitaTextEventBus eventBus) {
        if (eventBus != null) {
            mAllCostView.setText(eventBus.getAllCostText());
            mBankerCostView.setText(eventBus.getBankerCostText());
        }
    }

}
