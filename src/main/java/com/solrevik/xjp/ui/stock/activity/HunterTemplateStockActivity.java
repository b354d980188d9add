/*
 * Shows one instrument's intraday trend (cycle 1) or its K-line chart (cycles 2 to 8) on five
 * stacked canvases, drawing the indicator set that a template id selects. onCreate reads the
 * stock, switch index and template from the intent or saved state. It turns the template into
 * indicator indexes (initIndicatorById) and visible canvases (setCanvasHideByTemplateIdAndCycle).
 * onResume then calls askData, which fetches the trend and, outside cycle 1, K-line bars through
 * askKline; every bar reply passes through setKlineData, which caches it under the current cycle
 * and draws only the indicators the user holds permission for. Permission data from
 * getIndicatorID, requestDradetroKits and requestRobotPermission arrives asynchronously, and their
 * replies redraw the current mKlineData. mCycle, mTemplateId, mIndicatorIndexs and the per-cycle
 * caches are shared by every path, and clearCache empties the caches when the stock or exright
 * style changes or the quote server reports a reconnect.
 */
package com.solrevik.xjp.ui.stock.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.solrevik.xjp.common.activity.SearchActivity;
import com.solrevik.xjp.common.activity.WebViewActivity;
import com.solrevik.xjp.network.DradetroKitsManager;
import com.solrevik.xjp.network.UserDataManager;
import com.solrevik.xjp.ui.base.BaseConnectActivity;
import com.solrevik.xjp.ui.favorite.activity.FavoriteGroupActivity;
import com.solrevik.xjp.ui.history.service.HistoryService;
import com.solrevik.xjp.ui.home.activity.HomeActivity;
import com.solrevik.xjp.ui.hunter.util.AlertDialogUtil;
import com.solrevik.xjp.ui.login.activity.LoginActivity;
import com.solrevik.xjp.ui.quote.util.FuturesDialogUtil;
import com.solrevik.xjp.ui.stock.modal.HunterTemplateId;
import com.solrevik.xjp.ui.stock.modal.IndicatorState;
import com.solrevik.xjp.ui.stock.modal.IndicatorStateEntity;
import com.solrevik.xjp.ui.stock.util.DecimalFormatUtil;
import com.solrevik.xjp.ui.stock.util.NumberFormat;
import com.solrevik.xjp.ui.stock.util.ScreenshotTools;
import com.solrevik.xjp.util.SampleSubscriber;
import com.obranor.android.lib.favorite.modal.Favorite;
import com.obranor.android.lib.favorite.modal.FavoriteGroup;
import com.obranor.android.lib.favorite.service.FavoriteService;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.listener.ServerReconnectListener;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.modal.StockTick;
import com.obranor.hw.util.LogUtil;
import com.obranor.hw.util.NetworkInfoUtil;
import com.obranor.hw.util.ServerReconnectUtil;
import com.obranor.lib.language.LanguageUtil;
import com.ixvino.android.common.db.StockDB;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.indicator.StockIndicator;
import com.ixvino.android.common.model.Exright;
import com.ixvino.android.common.model.KlineData;
import com.ixvino.android.common.model.KlineValue;
import com.ixvino.android.common.model.Stock;
import com.ixvino.android.common.model.StockOrder;
import com.ixvino.android.common.model.Trend;
import com.ixvino.android.processor.IndicatorDrawerFactory;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.KlineConfig;
import com.permissionx.guolindev.PermissionX;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.robot.dataManager.SimpleSubscriber;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.robotPublic.CommonDataManager;
import hc.com.robot.model.AuthorityData;
import hc.com.robot.model.AuthorityInfo;
import hc.com.server.config.ConfigService;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.DradetroKitsEntity;
import hc.com.server.user.model.UserInfo;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.StockListInfo;
import hc.com.server.util.UserPermissionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Registered with ServerReconnectUtil in onCreate and removed in onDestroy, so reconnect() can
 * re-run askData while the screen exists. Besides the chart it handles favorites, prev/next
 * switching through mSwitchDatas, search and a screenshot share.
 */
public class HunterTemplateStockActivity extends BaseConnectActivity implements ServerReconnectListener {
    /**
     * Keys shared by the launching intent, onSaveInstanceState and loadStock, which writes the
     * current stock and index back into the intent.
     */
    public static final String EXTRA_STOCK = "stock";
    public static final String EXTRA_SWITCH_INDEX = "switch_index";
    /**
     * Only the presence of this key is tested in initParamsAndValues; whatever value it carries,
     * the screen starts on cycle 6, the day chart.
     */
    public static final String EXTRA_KLINECYCLE = "klineCycle";
    /**
     * The template id travels as a string; "0" also triggers requestRobotPermission and hides the
     * robot button in initView.
     */
    public static final String EXTRA_TEMPLATE_ID = "template_id";

    /**
     * Request codes told apart in onActivityResult.
     */
    private static final int REQUEST_CODE_FAVORITEGROUP = 1;
    private static final int REQUEST_CODE_LOGIN = 2;
    private static final int REQUEST_CODE_SEARCH = 3;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.addStockLoading)
    AVLoadingIndicatorView mAddStockLoading;

    /**
     * Owns the five canvases and the indicator-to-canvas bindings made in bindIndicatorCanvas;
     * getStockCanvas(index) returns the canvas bound to that index.
     */
    @BindView(R.id.stockCanvasLayout)
    StockCanvasLayout mStockCanvasLayout;

    /**
     * Top canvas; initCanvas gives it cover mode and the info display, which the other four do not
     * get, and in K-line mode it carries indicator 1 for every template except "26".
     */
    @BindView(R.id.canvas1)
    StockCanvas mCanvas1;
    @BindView(R.id.canvas2)
    StockCanvas mCanvas2;
    @BindView(R.id.canvas3)
    StockCanvas mCanvas3;
    @BindView(R.id.canvas4)
    StockCanvas mCanvas4;
    @BindView(R.id.canvas5)
    StockCanvas mCanvas5;

    /**
     * Header fields filled by displayFenshiInfo from each trend reply; the four more_* views show
     * the first buy and sell price and count.
     */
    @BindView(R.id.stock_name)
    TextView stockName;
    @BindView(R.id.stock_code)
    TextView stockCode;
    @BindView(R.id.more_sellrise1)
    TextView more_sellrise1;
    @BindView(R.id.more_sellnum1)
    TextView more_sellnum1;
    @BindView(R.id.more_buyrise1)
    TextView more_buyrise1;
    @BindView(R.id.more_buynum1)
    TextView more_buynum1;

    @BindView(R.id.newPriceView)
    TextView mPrice;
    @BindView(R.id.riseView)
    TextView mRate;
    @BindView(R.id.markUpView)
    TextView mRise;

    @BindView(R.id.openView)
    TextView mOpen;
    @BindView(R.id.highView)
    TextView mHigh;
    @BindView(R.id.lowView)
    TextView mLow;
    @BindView(R.id.turnoverView)
    TextView mVol;
    @BindView(R.id.amountView)
    TextView mAmount;

    /**
     * Zoom and load-more buttons are shown together by setZoomVisible and hidden together by
     * hideZoomButton after ZOOM_DELAY_TIME.
     */
    @BindView(R.id.zoomin)
    ImageButton mZoomIn;
    @BindView(R.id.zoomout)
    ImageButton mZoomOut;

    /**
     * Cycle buttons; resetCycle paints the one matching mCycle dark red and the rest grey, with
     * cycles 2 to 5 sharing the minute button.
     */
    @BindView(R.id.cycle_fenshi)
    TextView mCycleFenShi;
    @BindView(R.id.cycle_day)
    TextView mCycleDay;
    @BindView(R.id.cycle_week)
    TextView mCycleWeek;
    @BindView(R.id.cycle_month)
    TextView mCycleMonth;
    @BindView(R.id.cycle_minute)
    TextView mCycleMin;

    /**
     * Favorite toggle: its text reads add or delete according to myStockLocal, and it is hidden
     * for global indexes.
     */
    @BindView(R.id.addStock)
    TextView addimage;

    @BindView(R.id.btn_loadmore)
    ImageButton mLoadMoreBtn;

    protected SolrevikApp mApp;
    /**
     * Same object as this; kept for callbacks and helpers that need an Activity context.
     */
    private Activity mContext;

    /**
     * Template picker built once by initTemplateDialog; templateListContainer holds one TextView
     * row per offered template.
     */
    private AlertDialog templateDialog;
    private View templateDialogView;
    private LinearLayout templateListContainer;

    /**
     * Instrument on screen; replaced by loadStock and read by every request, and the activity
     * finishes if neither intent nor saved state supplies one.
     */
    private Stock mStock;
    /**
     * True while a load-more request is in flight; see loadMoreKline.
     */
    private boolean loadingMore;
    private FavoriteService mFavoriteService;
    /**
     * Logged-in user and its jwcode token; an empty mJwcode is treated as not logged in by
     * addOrDelMyStock and loadStock.
     */
    private UserInfo mLoginUser;
    private String mJwcode;
    private HistoryService mHistoryService;
    /**
     * K-line request sizes from integer resources: mAskCount is the first request, mAskMoreCount
     * the step per load-more, mAskMax the cap, and mCurrentAskCount the size last asked. If the
     * resources held 100, 50 and 300, loads would ask 100, 150, 200, 250, 300 and then stop.
     */
    private int mAskCount;
    private int mAskMax;
    private int mCurrentAskCount;
    private int mAskMoreCount;
    /**
     * Whether the current stock is in the favorites; decides whether the toggle adds or deletes.
     */
    private boolean myStockLocal;
    // 当前周期
    private int mCycle = 1;
    /**
     * 技术指标
     */
    private Set<Integer> mIndicatorIndexs = new HashSet<>();
    /**
     * Exright style for K-line requests; FORWARD matches mExrightChecked's default 2 in
     * displayExrightDialog.
     */
    private Exright.Style mExrightStyle = Exright.Style.FORWARD;

    /**
     * K-line data currently drawn; setKlineData also copies it into the per-cycle field for mCycle
     * (2, 3, 4, 5 to the four minute fields, 6, 7, 8 to day, week, month).
     */
    private KlineData mKlineData;

    /**
     * Per-cycle caches filled by setKlineData and emptied by clearCache; the cycle buttons reuse
     * one only when its getCycle() equals the requested cycle.
     */
    private KlineData mKlineData5;
    private KlineData mKlineData15;
    private KlineData mKlineData30;
    private KlineData mKlineData60;

    private KlineData mKlineDataDay;
    private KlineData mKlineDataWeek;
    private KlineData mKlineDataMonth;

    /**
     * Last trend reply; while null, askData shows the loading indicator and cycle_fenshi refetches
     * instead of redrawing.
     */
    private Trend mFenshiData;

    /**
     * Index into R.array.klineStyle: 0, 1 and 2 select NORMAL, PATH and POLYLINE in setKlineStyle;
     * persisted through ConfigService.
     */
    private int mKlineStyleChecked;
    /**
     * Colors picked by the sign of the price change, rate and rise in displayFenshiInfo.
     */
    private int colorUp;
    private int colorDown;
    private int colorUnChanging;
    /**
     * Only MSG_HIDEZOOM is handled; callers remove pending copies before posting, so the buttons
     * hide ZOOM_DELAY_TIME after the last touch.
     */
    private Handler mHandler = new Handler(new HandlerKlineMessage());
    /**
     * Checked row in the minute dialog; -1 shows no row checked, and switching to day, week or
     * month resets it.
     */
    private int mKlineMinutePos = -1;
    /**
     * Stocks stepped through by prev/next, copied from StockListInfo when extras exist;
     * mSwitchIndex is the current position and is saved with the stock.
     */
    public List<Stock> mSwitchDatas = new ArrayList<>();
    private int mSwitchIndex;

    private final static int REQUEST_CODE_FILE = 1;
    /**
     * Checked row of the exright dialog: 0 NORMAL, 1 BACKWARD, 2 FORWARD.
     */
    private int mExrightChecked = 2;

    /**
     * 模板ID
     */
    private String mTemplateId;

    /**
     * autobotdrift权限状态
     */
    private String mAutobotdriftState;

    /**
     * Set once an authority entry of robot type "6" arrives; until then initRobotIndicator keeps
     * indicators 116 and 118 regardless of mAutobotdriftPermissions.
     */
    private boolean loadRobotPermission = false;

    /**
     * autobotdrift权限是否允许
     */
    private boolean mAutobotdriftPermissions = false;

    /**
     * Call order matters: views must be bound before initParamsAndValues runs initCanvas, and
     * initParamsAndValues must set mTemplateId, mStock and mLoginUser before initView and initData
     * read them. Chart data is first requested from onResume, which follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunter_template_stock);
        ButterKnife.bind(this);
        isShowDradetroKits=false;
        // Paired with remove in onDestroy; reconnect() then calls askData.
        ServerReconnectUtil.getInstance().add(this);
        initParamsAndValues(savedInstanceState);
        initToolBar();
        initView();
        initData();
        // Highlights the button for the starting cycle: 1, or 6 when EXTRA_KLINECYCLE was passed.
        resetCycle();
        if (mStock != null) {
            // The market type comes from the Server lookup by inner code and type;
            // requestRobotPermission needs it for its market parameter.
            mStock.setMarketType(Server.getInstance(mContext).find(mStock.getInnerCode(), mStock.getType()).getMarketType());

            // 初始加载模板号为0的请求；
            if (mTemplateId.equals("0")) {
                // The reply rebuilds mIndicatorIndexs through initRobotIndicator and redraws
                // whatever K-line data is held by then.
                requestRobotPermission(mStock.getMarketType());
            }
        }

        // Favorite state is loaded only with a login user; otherwise nothing here touches the
        // button.
        if (mLoginUser != null) {
            loadIsMyFavorite();
        }
    }

    /**
     * Runs from initParamsAndValues before any data arrives, so the bindings exist when
     * setKlineData and setFenshiData look canvases up by indicator index.
     */
    private void initCanvas() {
        mCanvas1.setCoverMode(true);
        mCanvas2.setCoverMode(false);
        mCanvas3.setCoverMode(false);
        mCanvas4.setCoverMode(false);
        mCanvas5.setCoverMode(false);

        mCanvas1.setDisplayInfo(true);
        mCanvas2.setDisplayInfo(false);
        mCanvas3.setDisplayInfo(false);
        mCanvas4.setDisplayInfo(false);
        mCanvas5.setDisplayInfo(false);

        bindIndicatorCanvas();
    }

    // 指标与画布的对应关系
    private void bindIndicatorCanvas() {
        // Each index maps to one canvas. 42 and 43 are the trend indicators setFenshiData loads;
        // the others serve templates. setCanvasHideByTemplateIdAndCycle must show each canvas
        // these bindings give the template's indexes: template "112" adds 31, 34 and 32, bound to
        // canvas2, canvas4 and canvas5, which are exactly the ones it shows.
        mStockCanvasLayout.bind(42, mCanvas1);
        mStockCanvasLayout.bind(43, mCanvas2);
        mStockCanvasLayout.bind(1, mCanvas1);
        mStockCanvasLayout.bind(2, mCanvas1);
        mStockCanvasLayout.bind(29, mCanvas1);
        mStockCanvasLayout.bind(39, mCanvas1);
        mStockCanvasLayout.bind(3, mCanvas2);
        mStockCanvasLayout.bind(31,mCanvas2);
        mStockCanvasLayout.bind(118,mCanvas2);
        mStockCanvasLayout.bind(116,mCanvas3);
        mStockCanvasLayout.bind(35, mCanvas3);
        mStockCanvasLayout.bind(30, mCanvas3);
        mStockCanvasLayout.bind(36, mCanvas3);
        mStockCanvasLayout.bind(41, mCanvas3);
        mStockCanvasLayout.bind(34, mCanvas4);
        mStockCanvasLayout.bind(40, mCanvas4);
        mStockCanvasLayout.bind(32, mCanvas5);
    }

    /**
     * Asks for authority data for the stock's market with the encrypted jwcode. With code "200" it
     * scans every entry; each entry of robot type "6" sets loadRobotPermission and stores its
     * state, permission meaning state "1", so the last such entry wins. Whatever the code,
     * initRobotIndicator then rebuilds the index set and the current K-line is redrawn; an
     * exception in this block is printed and stops the redraw.
     */
    private void requestRobotPermission(short typeCode) {
        CommonDataManager.getInstance().requestAuthorityData("1", StockMarket.getMarketParam(typeCode), DESPlusUtil.encryptString(mJwcode, true), "6.1.3").subscribe(new Subscriber<AuthorityData>() {
            @Override
            public void onNext(AuthorityData authorityData) {
                try {
                    if (authorityData.getCode().equals("200")) {
                        for (int i = 0; i < authorityData.getData().size(); i++) {
                            if (((AuthorityInfo) authorityData.getData().get(i)).getRobotType().equals("6")) {
                                loadRobotPermission = true;
                                mAutobotdriftPermissions = ((AuthorityInfo) authorityData.getData().get(i)).getState().equals("1"); //权限
                                mAutobotdriftState = ((AuthorityInfo) authorityData.getData().get(i)).getState();
                            }
                        }
                    }
                    initRobotIndicator();
                    setKlineData(mKlineData, true, false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /**
     * Resets the set to 1, 116 and 118, then drops 116 and 118 only when the permission answer has
     * arrived and denied them: loaded and denied gives {1}, not yet loaded keeps all three. A null
     * indicator lookup ends the loop and leaves later entries unchecked; HashSet order decides
     * which entries those are.
     */
    private void initRobotIndicator() {
        mIndicatorIndexs.clear();
        mIndicatorIndexs.add(1);
        mIndicatorIndexs.add(116);
        mIndicatorIndexs.add(118);
        Iterator<Integer> it = mIndicatorIndexs.iterator();
        while (it.hasNext()) {
            BaseIndicator indicator = StockIndicator.get(mContext, it.next());
            if (indicator == null) {
                return;
            }
            if (indicator.getIndicatorAnnotation().index() == 116
                    || indicator.getIndicatorAnnotation().index() == 118) {
                if (!mAutobotdriftPermissions && loadRobotPermission) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The saved stock and index override the intent's in initParamsAndValues, so a recreated
     * activity shows the stock last switched to.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_STOCK, mStock);
        outState.putInt(EXTRA_SWITCH_INDEX, mSwitchIndex);
    }

    /**
     * The up arrow goes through onBackPressed, while the home menu item in onOptionsItemSelected
     * calls finish directly.
     */
    private void initToolBar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            mToolbar.setTitle("");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * Reads intent extras first, then saved state, so the saved values win; then loads the user,
     * the request sizes and the colors.
     */
    private void initParamsAndValues(Bundle savedInstanceState) {
        mApp = SolrevikApp.getInstance();
        mContext = this;
        // Placed here because it needs the views bound by ButterKnife in onCreate.
        initCanvas();
        Bundle extras = getIntent().getExtras();
        // Template ids and names must be loaded before initIndicatorById and initTemplateDialog
        // use them.
        HunterTemplateId.init(this);
        if (extras != null) {
            mSwitchDatas.clear();
            // The prev/next list is a copy taken at start; it is a separate ArrayList from the one
            // StockListInfo returns.
            mSwitchDatas.addAll(StockListInfo.getInstance().getStockList());

            if (extras.containsKey(EXTRA_STOCK)) {
                mStock = (Stock) extras.getSerializable(EXTRA_STOCK);
            }
            if (extras.containsKey(EXTRA_SWITCH_INDEX)) {
                mSwitchIndex = extras.getInt(EXTRA_SWITCH_INDEX);
            }
            if (extras.containsKey(EXTRA_KLINECYCLE)) {
                mCycle = 6;

            }
            if (extras.containsKey(EXTRA_TEMPLATE_ID)) {
                mTemplateId = extras.getString(EXTRA_TEMPLATE_ID);
                if (mTemplateId != null) {
                    // May show the no-license dialog at once, judged on whatever IndicatorState
                    // holds before this screen's permission requests return.
                    initIndicatorById(mTemplateId);
                }
            }
        }
        // finish() only schedules closing and this method carries on, so later steps still run;
        // onCreate checks mStock for null itself.
        if (mStock == null) {
            finish();
        }
        // Saved state is read after the extras so it overrides them after recreation.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_STOCK)) {
                mStock = (Stock) savedInstanceState.getSerializable(EXTRA_STOCK);
            }
            if (savedInstanceState.containsKey(EXTRA_SWITCH_INDEX)) {
                mSwitchIndex = savedInstanceState.getInt(EXTRA_SWITCH_INDEX);
            }
        }
        if (mStock == null) {
            finish();
        }

        // 用户数据
        mLoginUser = UserManager.getLoginUser();
        // Needs a login user with a token; its jwcode is the key for favorites and permission
        // requests.
        mJwcode = mLoginUser.getToken().getJwcode();
        Resources resources = getResources();
        mAskCount = resources.getInteger(R.integer.stock_kline_ask_count);
        mAskMoreCount = resources.getInteger(R.integer.stock_kline_more_count);
        mAskMax = resources.getInteger(R.integer.stock_kline_ask_max);

        // Starting size; askKline resets to it on each fresh request.
        mCurrentAskCount = mAskCount;

        mFavoriteService = FavoriteService.getInstance();
        mHistoryService = new HistoryService();

        colorUp = resources.getColor(R.color.quotation_up);
        colorDown = resources.getColor(R.color.quotation_down);
        colorUnChanging = resources.getColor(R.color.quotation_unchanging);
    }

    /**
     * Records the stock in history under its market index and registers a reconnect-success
     * listener that drops every cache and requests again.
     */
    private void initData() {
        HunterTemplateId.init(this);
        if (mStock != null) {
            mStock.setMarketType(Server.getInstance(mContext).find(mStock.getInnerCode(), mStock.getType()).getMarketType());
            mHistoryService.save(mStock, StockMarket.getMarketIndex(mStock.getMarketType()));
        }
        //重连
        Server.getInstance(mContext).setReconnectSuccess(new QuoteListener.ReconnectSuccessListener() {
            @Override
            public void reconnectSuccess() {
                LogUtil.e("xpw", "断开重连回调..");
                // Clearing first makes askData show the loading indicator and fetch K-line data
                // anew rather than merge into old bars.
                clearCache();
                askData();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog exists from initView on; the null check covers calls before that.
     */
    private void showIndicaotorDialog() {
        if (templateDialogView == null) {
            return;
        }
        templateDialog.show();
    }

    /**
     * Trend-mode drawing: the Server computes indicator id over trend, and the factory drawer for
     * its index is toggled on the layout; a null result draws nothing.
     */
    private void loadIndicator(int id, Trend trend) {
        Server.getInstance(mContext).getIndicator(id, trend, indicator -> {
            if (indicator != null) {
                BaseDrawer drawer = IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator);
                mStockCanvasLayout.toggleDrawer(drawer);
            }
        });
    }

    /**
     * K-line drawing: the indicator is computed over mKlineData and its drawer toggled, with
     * animate passed on. The log reads the indicator's name without a null check, so callers pass
     * only ids whose lookup succeeded, as setKlineData does.
     */
    private void showIndicator(int id, boolean animate) {
        Log.e("xpw", "Indicator---" + StockIndicator.get(mContext, id).getName());
        Server.getInstance(mContext).getIndicator(id, mKlineData, animate, new BaseIndicator.IndicatorAutoListener() {
            @Override
            public void getIndicatorAuto(BaseIndicator indicator, boolean animate) {
                if (indicator == null) {
                    return;
                }
                BaseDrawer drawer = IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator);
                mStockCanvasLayout.toggleDrawer(drawer, animate);
            }
        });

    }

    /**
     * The robot button, which opens the template dialog, is hidden on template "0".
     */
    private void initView() {
        if (mTemplateId.equals("0")) {
            findViewById(R.id.robot).setVisibility(View.GONE);
        } else {
            findViewById(R.id.robot).setVisibility(View.VISIBLE);
        }

        // Shows canvas1 plus the template's canvases, or canvas1 and canvas2 in trend mode.
        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);

        // In K-line cycles a touch shows the zoom and load-more buttons and a release schedules
        // hiding them; returning false leaves the gesture to the layout.
        mStockCanvasLayout.setOnTouchListener((v, event) -> {
            if (mCycle != 1) {
                setZoomVisible(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Removing the pending message first means only the latest release starts the
                    // 2000 ms timer.
                    mHandler.removeMessages(HandlerKlineMessage.MSG_HIDEZOOM);
                    mHandler.sendEmptyMessageDelayed(HandlerKlineMessage.MSG_HIDEZOOM, ZOOM_DELAY_TIME);
                }
            }
            return false;
        });
        // Holding a zoom button starts a continuous zoom and cancels the hide timer; releasing or
        // cancelling ends it and restarts the timer. The two buttons differ only in the flag
        // passed to startZoom.
        mZoomIn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStockCanvasLayout.startZoom(false);
                    mHandler.removeMessages(HandlerKlineMessage.MSG_HIDEZOOM);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mStockCanvasLayout.endZoom();
                    mHandler.sendEmptyMessageDelayed(HandlerKlineMessage.MSG_HIDEZOOM, ZOOM_DELAY_TIME);
                    break;
            }
            return false;
        });
        mZoomOut.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStockCanvasLayout.startZoom(true);
                    mHandler.removeMessages(HandlerKlineMessage.MSG_HIDEZOOM);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mStockCanvasLayout.endZoom();
                    mHandler.sendEmptyMessageDelayed(HandlerKlineMessage.MSG_HIDEZOOM, ZOOM_DELAY_TIME);
                    break;
            }
            return false;
        });

        // Restores the persisted candle style before any data is drawn.
        mKlineStyleChecked = ConfigService.getKlineStyle(this);
        setKlineStyle();

        // Built here, after initParamsAndValues, so mTemplateId is known for the first coloring.
        initTemplateDialog();

    }

    /**
     * 初始化弹框
     */
    private void initTemplateDialog() {
        // Built once per activity; rows are added for templates present in
        // IndicatorState.getTemplateDatas at this moment, in TemplateIDs order, and later
        // permission replies only recolor them.
        templateDialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_hunter_template_dialog, null);
        templateDialog = new AlertDialog.Builder(mContext).create();
        templateDialog.setView(templateDialogView);
        //帮助页面
        templateDialogView.findViewById(R.id.indicator_help).setOnClickListener(v -> {
            // The help row opens WebViewActivity with a fixed page address passed as the url
            // extra.
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", "http://help.example/instructions/instructions.html");
            startActivity(intent);
        });
        templateListContainer = (LinearLayout) templateDialogView.findViewById(R.id.templateList);
        // Clears rows in case the layout already holds children.
        templateListContainer.removeAllViews();
        // TemplateNames and TemplateIDs are parallel arrays: index i's name labels the row for id
        // i.
        if (HunterTemplateId.TemplateNames == null) {
            HunterTemplateId.init(this);
        }
        for (int i = 0; i < HunterTemplateId.TemplateIDs.length; i++) {
            if (IndicatorState.getTemplateDatas().containsKey(HunterTemplateId.TemplateIDs[i])) {
                TextView tv = new TextView(mContext);
                tv.setText(HunterTemplateId.TemplateNames[i]);
                tv.setPadding(10, 25, 10, 25);
                tv.setTextSize(15);
                tv.setGravity(Gravity.CENTER);
                // Each row's listener captures its own id and calls switchById.
                tv.setOnClickListener(new TemplateClickListener(HunterTemplateId.TemplateIDs[i]));
                templateListContainer.addView(tv);
            }
        }
        initTemplatesColor(mTemplateId);
    }

    /**
     * Matches list rows to templates by their displayed text, so template names must be unique.
     * Red marks the current template, black a permitted one, and light grey one without
     * permission. Template "26" uses DradetroKits remaining days, counting a missing entry as no
     * permission. All other templates use IndicatorState.
     */
    private void initTemplatesColor(String templateId) {
        // 做一下非空判断
        if (templateListContainer == null || templateListContainer.getChildCount() == 0) {
            return;
        }
        // For each row the inner loop checks every name, so with a duplicated name the last
        // matching template decides the color.
        for (int i = 0; i < templateListContainer.getChildCount(); i++) {
            TextView tv = (TextView) templateListContainer.getChildAt(i);
            for (int j = 0; j < HunterTemplateId.TemplateNames.length; j++) {
                if (tv.getText().equals(HunterTemplateId.TemplateNames[j])) {
                    if (HunterTemplateId.TemplateIDs[j].equals("26")) {
                        if (UserManager.getLoginUser().getDradetroKitsEntity() != null) {
                            // Remaining days are compared as text, so only exactly "0" counts as
                            // expired.
                            if (UserManager.getLoginUser().getDradetroKitsEntity().getRemaindays().equals("0")) { //无权限
                                tv.setTextColor(Color.LTGRAY);
                            } else { //有权限
                                if (templateId.equals(HunterTemplateId.TemplateIDs[j])) {
                                    tv.setTextColor(Color.RED);
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                            }
                        } else {
                            tv.setTextColor(Color.LTGRAY);
                        }
                    } else {
                        // getState takes the template id here; a state other than "1" greys the
                        // row even when it is the current template.
                        if (IndicatorState.getState(HunterTemplateId.TemplateIDs[j]).equals("1")) {//有权限、
                            if (templateId.equals(HunterTemplateId.TemplateIDs[j])) {
                                tv.setTextColor(Color.RED);
                            } else {
                                tv.setTextColor(Color.BLACK);
                            }
                        } else {
                            tv.setTextColor(Color.LTGRAY);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a template picked in the dialog. The gate is IndicatorState's state for the id, the
     * same test for every id including "26"; a denied pick only shows a toast, and the dialog
     * closes either way.
     */
    private void switchById(String templateId) {
        //判断是否权限开关
        if (templateId.equals("26")) {
            if (UserManager.getLoginUser().getDradetroKitsEntity() != null) {
                if (UserManager.getLoginUser().getDradetroKitsEntity().getRemaindays().equals("0")) {

                }
            }
        } else if (templateId.equals("0")) {
            if (mAutobotdriftState != null && mAutobotdriftState.equals("1")) {
                if (mAutobotdriftPermissions) {

                }
            }
        }
        //判断单个模板的权重
        if (IndicatorState.getState(templateId).equals("1")) {
            // Order: id and row colors first, then canvases, then indexes, then data, so drawing
            // sees the new set.
            mTemplateId = templateId;
            initTemplatesColor(mTemplateId);
            // In trend mode the canvases are laid out for cycle 6, because fenShiIntentAskKline
            // below switches to the day chart to show template indicators.
            setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle == 1 ? 6 : mCycle);
            // Rebuilds mIndicatorIndexs and may pop the no-license dialog for indicators in the
            // template the user lacks.
            initIndicatorById(templateId);
            if (mCycle == 1) {
                fenShiIntentAskKline();
            } else {
                // Outside trend mode, held bars are redrawn with the new set; with none held, a
                // fresh request is made.
                if (mKlineData == null) {
                    askKline();
                } else {
                    setKlineData(mKlineData, true);
                }
            }
        } else {
            // 没有权限
            Toast.makeText(mContext, getString(R.string.no_indicator_permissions), Toast.LENGTH_SHORT).show();
        }
        templateDialog.dismiss();
    }

    /**
     * Holds one template id per row so a tap knows which template it stands for.
     */
    private class TemplateClickListener implements View.OnClickListener {
        private String templateID;

        TemplateClickListener(String templateID) {
            this.templateID = templateID;
        }

        @Override
        public void onClick(View v) {
            switchById(templateID);
        }
    }


    /**
     * Turns a template id into mIndicatorIndexs in two steps: id to type, then type to indexes on
     * top of indicator 1. An unknown id leaves type -1 and just {1}. Type 1 (id "26") clears
     * first, so 1 is dropped: {39, 41, 40}. Id "113" gives type 10 and {1, 31, 32, 30}.
     * setCanvasHideByTemplateIdAndCycle repeats the id-to-type table, so both must change
     * together.
     */
    private void initIndicatorById(String id) {
        mIndicatorIndexs.clear();
        //选中的指标
        mIndicatorIndexs.add(1); //均线也是画在第一张图上的
        int type = -1;
        switch (id) {
            case "0": //机器人模板
                type = 0;
                break;
            case "105":
                type = 2;
                break;
            case "106":
                type = 3;
                break;
            case "107":
                type = 4;
                break;
            case "108":
                type = 5;
                break;
            case "109":
                type = 6;
                break;
            case "110":
                type = 7;
                break;
            case "111":
                type = 9;
                break;
            case "112":
                type = 8;
                break;
            case "114":
                type = 11;
                break;
            case "113":
                type = 10;
                break;
            case "26":
                type = 1;
                break;
        }
        // Each case's indexes are bound in bindIndicatorCanvas to the canvases that the same case
        // shows in setCanvasHideByTemplateIdAndCycle.
        switch (type) {
            case 0: //机器人
                mIndicatorIndexs.add(116);
                mIndicatorIndexs.add(118);
                break;
            case 1:
                mIndicatorIndexs.clear();
                mIndicatorIndexs.add(39);
                mIndicatorIndexs.add(41);
                mIndicatorIndexs.add(40);
                break;
            case 2:
                mIndicatorIndexs.add(31);
                break;
            case 3:
                mIndicatorIndexs.add(35);
                break;
            case 4:
                mIndicatorIndexs.add(34);
                break;
            case 5:
                mIndicatorIndexs.add(31);
                mIndicatorIndexs.add(34);
                break;
            case 6:
                mIndicatorIndexs.add(31);
                mIndicatorIndexs.add(35);
                break;
            case 7:
                mIndicatorIndexs.add(31);
                mIndicatorIndexs.add(36);
                break;
            case 9:
                mIndicatorIndexs.add(29);
                mIndicatorIndexs.add(30);
                break;
            case 8:
                mIndicatorIndexs.add(31);
                mIndicatorIndexs.add(34);
                mIndicatorIndexs.add(32);
                break;
            case 11:
                mIndicatorIndexs.add(31);
                mIndicatorIndexs.add(35);
                mIndicatorIndexs.add(34);
                mIndicatorIndexs.add(32);
                break;
            case 10:
                mIndicatorIndexs.add(31);
                mIndicatorIndexs.add(32);
                mIndicatorIndexs.add(30);
                break;
        }
        // Runs on every rebuild, so switching templates can show the dialog again.
        judgeIndicatorState();
    }

    /**
     * Collects the names of indicators in the current set that the user may not use, joined with
     * "、", and shows one dialog listing them. Indicators 39, 40 and 41 are listed only when a
     * DradetroKits entry exists with remaining days "0". Other indicators are listed when their hwid
     * state is not "1". An hwid of 0 means no check, and an empty result shows no dialog.
     */
    private void judgeIndicatorState() {
        StringBuilder sb = new StringBuilder();
        Iterator<Integer> iterator = mIndicatorIndexs.iterator();
        while (iterator.hasNext()) {
            BaseIndicator indicator = StockIndicator.get(mContext, iterator.next());
            // A missing indicator is skipped and the rest are still checked.
            if (indicator == null) {
                Log.e("xpw", "indicator is null");
                continue;
            }
            if (indicator.getIndicatorAnnotation().index() == 39
                    || indicator.getIndicatorAnnotation().index() == 41
                    || indicator.getIndicatorAnnotation().index() == 40) {
                if (UserManager.getLoginUser().getDradetroKitsEntity() != null) {
                    if (UserManager.getLoginUser().getDradetroKitsEntity().getRemaindays().equals("0")) {
                        // 没权限
                        if (!sb.toString().equals("")) {
                            // Example: with two denied indicators named A and B, sb ends as "A、B",
                            // which fills the placeholder in R.string.lzmb_no_license.
                            sb.append("、");
                        }
                        sb.append(indicator.getName());
                    }
                }
            } else if (indicator.getIndicatorAnnotation().hwid() != 0) {
                // The state is looked up by the indicator's int hwid rather than by template id.
                if (!IndicatorState.getState(indicator.getIndicatorAnnotation().hwid()).equals("1")) {
                    if (!sb.toString().equals("")) {
                        sb.append("、");
                    }
                    sb.append(indicator.getName());
                }
            }
        }
        if (!sb.toString().equals("")) {
            // 提示框
            FuturesDialogUtil.getInstance().showDialog(mContext, String.format(mContext.getResources().getString(R.string.lzmb_no_license), sb.toString()), () -> {

            });
        }
    }


    /**
     * 进入fenshi的走的方法
     */
    private void fenShiIntentAskKline() {
        // Leaves trend mode for the day chart and highlights it; day bars already cached are
        // redrawn, otherwise they are requested.
        mCycle = 6;
        resetCycle();
        if (mKlineDataDay == null) {
            askKline();
        } else {
            setKlineData(mKlineDataDay, true);
        }
    }

    /**
     * The choice is applied at once, saved through ConfigService for later screens, and the dialog
     * closed.
     */
    private void selectKlineStyle() {
        String[] klineStyles = getResources().getStringArray(R.array.klineStyle);
        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(null).setSingleChoiceItems(klineStyles, mKlineStyleChecked, (dialog, which) -> {
            mKlineStyleChecked = which;
            setKlineStyle();
            ConfigService.setKlineStyle(HunterTemplateStockActivity.this, which);
            dialog.dismiss();
        }).show();

    }

    /**
     * Maps the row to an exright style, then drops all caches, since cached bars were fetched with
     * the old style. In trend mode it stops there, and bars are fetched when a K-line cycle is
     * chosen next; otherwise the layout is reset and bars are requested at once.
     */
    private void displayExrightDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(null).setSingleChoiceItems(R.array.exright, mExrightChecked, (dialog, which) -> {
            mExrightChecked = which;
            switch (which) {
                case 0:
                    mExrightStyle = Exright.Style.NORMAL;
                    break;
                case 1:
                    mExrightStyle = Exright.Style.BACKWARD;
                    break;
                case 2:
                    mExrightStyle = Exright.Style.FORWARD;
                    break;
            }
            dialog.dismiss();
            clearCache();
            if (mCycle == 1) {
                return;
            }
            mStockCanvasLayout.initTotalAndDisplay();
            askKline();
        }).show();
    }

    /**
     * KlineConfig.KLINE_STYLE is a static field, so the change reaches every chart that reads it;
     * only canvas1 is invalidated here. An index outside 0 to 2 keeps the previous style.
     */
    private void setKlineStyle() {
        switch (mKlineStyleChecked) {
            case 0:
                KlineConfig.KLINE_STYLE = KlineConfig.NORMAL;
                break;
            case 1:
                KlineConfig.KLINE_STYLE = KlineConfig.PATH;
                break;
            case 2:
                KlineConfig.KLINE_STYLE = KlineConfig.POLYLINE;
                break;
        }
        mCanvas1.invalidate();
    }

    /**
     * Greys all five buttons, then marks the one for mCycle; canvas1's title bar is shown in every
     * K-line cycle and hidden in trend mode.
     */
    private void resetCycle() {
        mCycleFenShi.setBackgroundColor(getResources().getColor(R.color.cycle_gray));
        mCycleDay.setBackgroundColor(getResources().getColor(R.color.cycle_gray));
        mCycleWeek.setBackgroundColor(getResources().getColor(R.color.cycle_gray));
        mCycleMonth.setBackgroundColor(getResources().getColor(R.color.cycle_gray));
        mCycleMin.setBackgroundColor(getResources().getColor(R.color.cycle_gray));

        mCanvas1.setDisplayTitleBar(mCycle != 1);
        switch (mCycle) {
            case 1:
                mCycleFenShi.setBackgroundColor(getResources().getColor(R.color.cycle_dark_red));
                break;
            case 6:
                mCycleDay.setBackgroundColor(getResources().getColor(R.color.cycle_dark_red));
                break;
            case 7:
                mCycleWeek.setBackgroundColor(getResources().getColor(R.color.cycle_dark_red));
                break;
            case 8:
                mCycleMonth.setBackgroundColor(getResources().getColor(R.color.cycle_dark_red));
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                mCycleMin.setBackgroundColor(getResources().getColor(R.color.cycle_dark_red));
                break;
        }
    }

    /**
     * Main refresh, run from onResume, reconnect, switchStock, the reconnect-success listener and
     * cycle_fenshi. It refreshes the market type, may re-request permissions, stops on expired
     * futures or index rights, then fetches the trend and, in K-line cycles, the bars.
     */
    private void askData() {
        if (mStock == null) {
            return;
        }
        // 设置股票市场类型
        mStock.setMarketType(Server.getInstance(mContext).find(mStock.getInnerCode(), mStock.getType()).getMarketType());
        // Indicator permissions and DradetroKits are requested again only when the stock's market
        // differs from the current StockMarket market, or when the last market was a global index.
        // Otherwise the states already held are reused.
        if (mStock.getMarketType() != StockMarket.getMarketType() || IndexUtil.isGlobalIndex(Server.getInstance(mContext).getLastMarketType())) {
            //获取技术指标及权限 指标组（参数1）1基本权限
            //因用户、市场改变,
            getIndicatorID(mStock.getMarketType());
            // Both requests run in the background, and their replies redraw the current chart or
            // recolor the template rows.
            requestDradetroKits(mStock.getMarketType());
        }
        // 期货或指数权限到期时提示并停止请求
        if ((IndexUtil.isFutures(mStock.getType()) || mStock.getType() == 24411)
                && UserManager.getLoginUser().getFuturesEntity() != null
                && UserManager.getLoginUser().getFuturesEntity().getRemaindays() <= 0) {
            // The outer test uses the combined remaining days; the inner ones pick the message. If
            // neither inner test holds, the request continues.
            if (IndexUtil.isFutures(mStock.getType()) && UserManager.getLoginUser().getFuturesEntity() != null
                    && UserManager.getLoginUser().getFuturesEntity().getRemaindays_futures() <= 0) {
                FuturesDialogUtil.getInstance().showDialog(mContext, UserManager.getLoginUser().getFuturesEntity().getTsmsg_futures(), new AlertDialogUtil.DialogCallBack() {
                    @Override
                    public void exectEvent() {
                    }
                });
                // Returning here skips the trend and K-line requests, so the chart stays as it
                // was.
                return;
            }
            if (mStock.getType() == 24411 && UserManager.getLoginUser().getFuturesEntity() != null
                    && UserManager.getLoginUser().getFuturesEntity().getRemaindays_index() <= 0) {
                FuturesDialogUtil.getInstance().showDialog(mContext, UserManager.getLoginUser().getFuturesEntity().getTsmsg_index(), new AlertDialogUtil.DialogCallBack() {
                    @Override
                    public void exectEvent() {
                    }
                });
                return;
            }
        }
        mStockCanvasLayout.initTotalAndDisplay();
        // The loading indicator appears only on a first load; with a trend held, the old numbers
        // stay until the reply.
        if (mFenshiData == null) {
            mAddStockLoading.setVisibility(View.VISIBLE);
        }
        Server.getInstance(mContext).getTrend(mStock, false, new QuoteListener.TrendListener() {
            @Override
            public void onTrend(Trend data) {
                // Each trend reply replaces mFenshiData and refreshes the header before anything
                // is drawn.
                mFenshiData = data;
                displayFenshiInfo(mFenshiData);
                if (mCycle == 1) {
                    // Trend mode redraws the intraday chart; K-line mode either requests bars or
                    // merges the trend's latest values into the held bars.
                    setFenshiData();
                } else {
                    mAddStockLoading.setVisibility(View.GONE);
                    if (mKlineData == null) {
                        askKline();
                    } else {
                        // Merging happens only when open, high and low are all non-zero; a zero in
                        // any of them leaves the bars untouched.
                        if (data.info.open!=0&&data.info.high!=0&&data.info.low!=0){
                            LogUtil.e("xpw", "K线合成..");
                            // If the merge changes the number of bars, the layout's totals are
                            // recomputed.
                            Server.getInstance(mContext).klineMerge(data, mKlineData, new QuoteListener.KlineSizeChangeListener() {
                                @Override
                                public void onKlineSizeChange() {
                                    mStockCanvasLayout.initTotalAndDisplay();
                                }
                            });
                            // isRobot true calls show with false and passes animate false to
                            // showIndicator, so merged updates redraw indicators without
                            // animation.
                            setKlineData(mKlineData, false, false, true);
                            }

                    }
                }
            }

            @Override
            public void onTick(List<StockTick> data) {

            }
        });
        // Also requests bars straight away when none are held, without waiting for the trend; the
        // trend callback repeats the request if mKlineData is still null when it arrives.
        if (mCycle != 1) {
            if (mKlineData == null) {
                askKline();
            }
        }
    }


    /**
     * Stops when the last reply held fewer bars than asked, read as no more history, or when the
     * cap is reached. Example: asked 300 and got 250, so 300 > 250 and nothing more is asked. With
     * no bars yet the request goes ahead.
     */
    public void loadMoreData() {
        if (mKlineData != null && mKlineData.getKlineValues() != null) {
            if (mCurrentAskCount > mKlineData.getKlineValues().size() || mCurrentAskCount >= mAskMax) {
                return;
            }
        }
        mStockCanvasLayout.setLoadMore(true);
        loadMoreKline();
    }

    /**
     * 清除所有缓存值
     */
    private void clearCache() {
        // Empties the trend too, so the next askData shows the loading indicator and refetches
        // everything.
        mKlineData = null;
        mKlineData5 = null;
        mKlineData15 = null;
        mKlineData30 = null;
        mKlineData60 = null;
        mKlineDataDay = null;
        mKlineDataWeek = null;
        mKlineDataMonth = null;
        mFenshiData=null;
    }

    private void loadMoreKline() {
        if (!loadingMore) {
            // loadingMore is cleared in the response callback, or at once when no request is sent,
            // so repeated taps start at most one request at a time.
            loadingMore = true;
            Toast.makeText(HunterTemplateStockActivity.this, R.string.load_more_data, Toast.LENGTH_SHORT).show();
            loadMoreKlieData();
        }
    }

    /**
     * Grows the request and asks again from offset 0, so the reply replaces mKlineData with the
     * longer series instead of being appended: 100 with a step of 50 asks 150. Offline, the flag
     * is reset and the count stays.
     */
    private void loadMoreKlieData() {
        if (NetworkInfoUtil.isAvailable(HunterTemplateStockActivity.this)) {
            mCurrentAskCount += mAskMoreCount;
            Server.getInstance(mContext).getKline(mStock, mCycle, mExrightStyle, 0, mCurrentAskCount,
                    data15 -> {
                        setKlineData(data15, true, true, false);
                        loadingMore = false;
                    });
        } else {
            loadingMore = false;
        }
    }


    /**
     * In trend mode the layout shows all totalMinute points, hides every canvas, reveals just the
     * two bound to 42 and 43 (canvas1 and canvas2), then loads both. Needs mFenshiData in cycle 1;
     * callers reach here only after a trend reply or with one held.
     */
    private void setFenshiData() {
        if (mCycle == 1) {
            mCanvas1.setDisplayTitleBar(false);
            mStockCanvasLayout.showAll(mFenshiData.data.totalMinute);
            setCanvasHide();
            mStockCanvasLayout.getStockCanvas(42).setVisibility(View.VISIBLE);
            mStockCanvasLayout.getStockCanvas(43).setVisibility(View.VISIBLE);
            loadIndicator(42, mFenshiData);
            loadIndicator(43, mFenshiData);
        }
        mAddStockLoading.setVisibility(View.GONE);
    }

    /**
     * Used before each layout so no canvas of an earlier template or cycle stays visible.
     */
    private void setCanvasHide() {
        mCanvas1.setVisibility(View.GONE);
        mCanvas2.setVisibility(View.GONE);
        mCanvas3.setVisibility(View.GONE);
        mCanvas4.setVisibility(View.GONE);
        mCanvas5.setVisibility(View.GONE);
    }

    /**
     * Trend mode shows canvas1 and canvas2 whatever the template. Otherwise canvas1 is shown plus
     * the canvases holding the template's indexes: id "0" gives type 0, with 116 on canvas3 and
     * 118 on canvas2, so canvases 2 and 3; an unknown id shows canvas1 alone.
     */
    private void setCanvasHideByTemplateIdAndCycle(String id, int cycle) {
        setCanvasHide();
        if (cycle == 1) {
            mCanvas1.setVisibility(View.VISIBLE);
            mCanvas2.setVisibility(View.VISIBLE);
            return;
        }
        mCanvas1.setVisibility(View.VISIBLE);
        int type = -1;
        // Same id-to-type table as initIndicatorById.
        switch (id) {
            case "0":
                type = 0;
                break;
            case "105":
                type = 2;
                break;
            case "106":
                type = 3;
                break;
            case "107":
                type = 4;
                break;
            case "108":
                type = 5;
                break;
            case "109":
                type = 6;
                break;
            case "110":
                type = 7;
                break;
            case "111":
                type = 9;
                break;
            case "112":
                type = 8;
                break;
            case "114":
                type = 11;
                break;
            case "113":
                type = 10;
                break;
            case "26":
                type = 1;
                break;
        }
        switch (type) {
            case 0: // 机器人模板
                mCanvas2.setVisibility(View.VISIBLE);
                mCanvas3.setVisibility(View.VISIBLE);
                break;
            case 1:
                mCanvas3.setVisibility(View.VISIBLE);
                mCanvas4.setVisibility(View.VISIBLE);
                break;
            case 2:
                mCanvas2.setVisibility(View.VISIBLE);
                break;
            case 3:
                mCanvas3.setVisibility(View.VISIBLE);
                break;
            case 4:
                mCanvas4.setVisibility(View.VISIBLE);
                break;
            case 5:
                mCanvas2.setVisibility(View.VISIBLE);
                mCanvas4.setVisibility(View.VISIBLE);
                break;
            case 6:
                mCanvas2.setVisibility(View.VISIBLE);
                mCanvas3.setVisibility(View.VISIBLE);
                break;
            case 7:
                mCanvas2.setVisibility(View.VISIBLE);
                mCanvas3.setVisibility(View.VISIBLE);
                break;
            case 9:
                mCanvas3.setVisibility(View.VISIBLE);
                break;
            case 8:
                mCanvas2.setVisibility(View.VISIBLE);
                mCanvas4.setVisibility(View.VISIBLE);
                mCanvas5.setVisibility(View.VISIBLE);
                break;
            case 11:
                mCanvas2.setVisibility(View.VISIBLE);
                mCanvas3.setVisibility(View.VISIBLE);
                mCanvas4.setVisibility(View.VISIBLE);
                mCanvas5.setVisibility(View.VISIBLE);
                break;
            case 10:
                mCanvas2.setVisibility(View.VISIBLE);
                mCanvas5.setVisibility(View.VISIBLE);
                mCanvas3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Plain redraw: no load-more toast, animated indicators.
     */
    private void setKlineData(KlineData data, boolean scrollToEndShowAll) {
        setKlineData(data, scrollToEndShowAll, false, false);
    }

    /**
     * Takes data as the current bars and redraws. Null returns before any state changes; an empty
     * series is still cached under the cycle but not drawn. scrollToEndShowAll briefly shows the
     * zoom buttons, loadmore adds a success toast, and isRobot selects the unanimated path.
     */
    private void setKlineData(KlineData data, boolean scrollToEndShowAll, boolean loadmore, boolean isRobot) {
        if (data == null) {
            return;
        }
        if (loadmore) {
            Toast.makeText(HunterTemplateStockActivity.this, R.string.load_more_success, Toast.LENGTH_SHORT).show();
        }

        mKlineData = data;

        if (mAddStockLoading != null) {
            mAddStockLoading.setVisibility(View.GONE);
        }
        if (scrollToEndShowAll) {
            setZoomVisible(true);
            mHandler.removeMessages(HandlerKlineMessage.MSG_HIDEZOOM);
            mHandler.sendEmptyMessageDelayed(HandlerKlineMessage.MSG_HIDEZOOM, ZOOM_DELAY_TIME);
        }
        // Cycle 1 has no cache field here; trend data lives in mFenshiData.
        switch (mCycle) {
            case 2:
                mKlineData5 = mKlineData;
                break;
            case 3:
                mKlineData15 = mKlineData;
                break;
            case 4:
                mKlineData30 = mKlineData;
                break;
            case 5:
                mKlineData60 = mKlineData;
                break;
            case 6:
                mKlineDataDay = mKlineData;
                break;
            case 7:
                mKlineDataWeek = mKlineData;
                break;
            case 8:
                mKlineDataMonth = mKlineData;
                break;
        }

        List<KlineValue> klineValues = data.getKlineValues();
        if (klineValues == null || klineValues.size() == 0) {
            return;
        }

        // When the bar count changed, for example after load-more, the layout's totals are
        // recomputed before show.
        if (mStockCanvasLayout.mSections.size() != klineValues.size()) {
            mStockCanvasLayout.initTotalAndDisplay();
        }


        if (isRobot) {
            mStockCanvasLayout.show(klineValues.size(), false);
        } else {
            mStockCanvasLayout.show(klineValues.size());
        }

        // Empty only when no template set anything; falls back to indicators 1 and 3.
        if (mIndicatorIndexs.size() == 0) { // 默认指标
            mIndicatorIndexs.add(1);
            mIndicatorIndexs.add(3);
        }
        // The layout gets the full set, while the loop below draws only permitted members.
        mStockCanvasLayout.setCanvasIndicators(mIndicatorIndexs);

        Log.e("xpw", mIndicatorIndexs.size() + "---");

        for (Integer id : mIndicatorIndexs) {
            BaseIndicator indicator = StockIndicator.get(mContext, id);
            if (indicator == null) {
                Log.e("xpw", "indicator is null");
                continue;
            }
            // Indicators 39, 40 and 41 are gated by the DradetroKits entry: they are shown unless
            // the remaining days are "0" or no entry has been loaded. All others are gated by
            // their hwid state in IndicatorState, and only the state "1" draws them.
            if (indicator.getIndicatorAnnotation().index() == 39
                    || indicator.getIndicatorAnnotation().index() == 41
                    || indicator.getIndicatorAnnotation().index() == 40) {
                if (UserManager.getLoginUser().getDradetroKitsEntity() != null) {
                    if (!UserManager.getLoginUser().getDradetroKitsEntity().getRemaindays().equals("0")) {
                        // 有权限
                        showIndicator(id, !isRobot);
                    }
                }
            } else {
                // Looks the indicator up again for its hwid; it is the same id as the indicator
                // checked above.
                if (IndicatorState.getState(StockIndicator.get(mContext, id).getIndicatorAnnotation().hwid()).equals("1")) {
                    showIndicator(id, !isRobot);
                }
            }
        }
    }

    /**
     * For global indexes the button is hidden and no lookup runs. Otherwise the lookup by inner
     * code, type and jwcode runs on an io thread, and the result sets the button text and
     * myStockLocal on the main thread; an error leaves the button as it was.
     */
    private void loadIsMyFavorite() {
        if (mStock != null) {
            if (IndexUtil.isGlobalIndex(mStock.getType())) {
                addimage.setVisibility(View.GONE);
                return;
            }
            Observable.create((ObservableOnSubscribe<Boolean>) e -> {
                e.onNext(mStock != null ? mFavoriteService.isFavoriteExists(mStock.getInnerCode(), mStock.getType(), mLoginUser.getToken().getJwcode()) : false);
                e.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean myStock) {
                    addimage.setVisibility(View.VISIBLE);
                    if (myStock) {
                        myStockLocal = true;
                        addimage.setText(R.string.delete_favorite);
                    } else {
                        myStockLocal = false;
                        addimage.setText(R.string.add_favorite);
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        } else {
            addimage.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for all toolbar and cycle buttons, dispatched by view id.
     */
    @OnClick({R.id.addStock, R.id.prev, R.id.next, R.id.search, R.id.more, R.id.btn_loadmore, R.id.exright, R.id.cycle_fenshi, R.id.cycle_day, R.id.cycle_week, R.id.cycle_month, R.id.cycle_minute, R.id.klineStyle, R.id.robot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addStock:
                addOrDelMyStock();
                break;
            case R.id.cycle_fenshi:
                // Cancels the hide timer and resets the layout, then runs the switch in a posted 1
                // ms task; offline, nothing switches and no toast appears.
                mHandler.removeMessages(HandlerKlineMessage.MSG_HIDEZOOM);
                mStockCanvasLayout.initTotalAndDisplay();
                new Handler().postDelayed(() -> {
                    if (NetworkInfoUtil.isAvailable(HunterTemplateStockActivity.this)) {
                        setZoomVisible(false);
                        mCycle = 1;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        resetCycle();
                        // A held trend is redrawn; otherwise askData fetches it and draws from its
                        // callback.
                        if (mFenshiData == null) {
                            askData();
                        } else {
                            setFenshiData();
                        }
                    }
                }, 1);
                break;
            case R.id.cycle_day:
                // Ignored when already on this cycle. Cached day bars are reused only when their
                // own cycle is 6; otherwise they are fetched.
                if (mCycle != 6) {
                    if (NetworkInfoUtil.isAvailable(this)) {
                        mCycle = 6;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        mKlineMinutePos = -1;
                        resetCycle();
                        mStockCanvasLayout.initTotalAndDisplay();
                        if (mKlineDataDay != null && mKlineDataDay.getCycle() == 6) {
                            setKlineData(mKlineDataDay, true);
                        } else {
                            askKline();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.cycle_week:
                if (mCycle != 7) {
                    if (NetworkInfoUtil.isAvailable(this)) {
                        mCycle = 7;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        mKlineMinutePos = -1;
                        resetCycle();
                        mStockCanvasLayout.initTotalAndDisplay();
                        if (mKlineDataWeek != null && mKlineDataWeek.getCycle() == 7) {
                            setKlineData(mKlineDataWeek, true);
                        } else {
                            askKline();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.cycle_month:
                if (mCycle != 8) {
                    if (NetworkInfoUtil.isAvailable(this)) {
                        mCycle = 8;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        mKlineMinutePos = -1;
                        resetCycle();
                        mStockCanvasLayout.initTotalAndDisplay();
                        if (mKlineDataMonth != null && mKlineDataMonth.getCycle() == 8) {
                            setKlineData(mKlineDataMonth, true);
                        } else {
                            askKline();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.cycle_minute:
                // The cycle changes only after a row is picked in the dialog.
                if (NetworkInfoUtil.isAvailable(this)) {
                    displayKlineMinuteDialog();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exright:
                displayExrightDialog();
                break;
            case R.id.klineStyle:
                selectKlineStyle();
                break;
            case R.id.btn_loadmore:
                // Ignored in trend mode, which has no bar history to extend.
                if (mCycle != 1) {
                    mStockCanvasLayout.initTotalAndDisplay();
                    loadMoreData();
                }
                break;
            case R.id.search:
                Intent searchIntent = new Intent(HunterTemplateStockActivity.this, SearchActivity.class);
                // The boolean extra "stock" is passed to SearchActivity; its reply comes back as
                // REQUEST_CODE_SEARCH.
                searchIntent.putExtra("stock", true);
                startActivityForResult(searchIntent, REQUEST_CODE_SEARCH);
                break;
            case R.id.more:
                PopupMenu more = new PopupMenu(mContext, view);
                MenuInflater menuInflater = more.getMenuInflater();
                android.view.Menu menu = more.getMenu();
                menuInflater.inflate(R.menu.hunter_stock_more, menu);
                more.setOnMenuItemClickListener(item -> {
                    int id = item.getItemId();
                    switch (id) {
                        case R.id.action_home:
                            // Home starts HomeActivity and closes this screen.
                            Intent intent = new Intent(this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                        case R.id.action_share:
                            // Share asks for storage permission; if granted a screenshot is sent
                            // to mail, if refused a toast appears.
                            PermissionX.init(this)
                                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .request((allGranted, grantedList, deniedList) -> {
                                        if (allGranted) {
                                            onFileSuccess();
                                        } else {
                                            onFileFail();
                                        }
                                    });
                            break;
                    }
                    return false;
                });
                more.show();
                break;
            case R.id.prev:
                // Bounds are checked before moving so the index stays within mSwitchDatas; at
                // either end a toast explains and nothing changes.
                if (mSwitchDatas == null || mSwitchIndex - 1 < 0) {
                    Toast.makeText(this, getString(R.string.fenshi_first_item), Toast.LENGTH_SHORT).show();
                    return;
                }
                mSwitchIndex = mSwitchIndex - 1;
                switchStock(mSwitchDatas.get(mSwitchIndex));
                break;
            case R.id.next:
                if (mSwitchDatas == null || mSwitchIndex + 1 >= mSwitchDatas.size()) {
                    Toast.makeText(this, getString(R.string.fenshi_last_item), Toast.LENGTH_SHORT).show();
                    return;
                }
                mSwitchIndex = mSwitchIndex + 1;
                switchStock(mSwitchDatas.get(mSwitchIndex));
                break;
            case R.id.robot:
                showIndicaotorDialog();
                break;
        }
    }


    /**
     * Shows or hides all three buttons at once, without animation.
     */
    private void setZoomVisible(boolean visible) {
        if (visible) {
            mZoomIn.setVisibility(View.VISIBLE);
            mZoomOut.setVisibility(View.VISIBLE);
            mLoadMoreBtn.setVisibility(View.VISIBLE);
        } else {
            mZoomIn.setVisibility(View.GONE);
            mZoomOut.setVisibility(View.GONE);
            mLoadMoreBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Rows 0 to 3 become cycles 2 to 5. The four minute caches are emptied before the switch, so
     * each pick ends in askKline; canvases are laid out for the new cycle last.
     */
    private void displayKlineMinuteDialog() {
        new AlertDialog.Builder(mContext).setSingleChoiceItems(R.array.stock_kline_minutes, mKlineMinutePos, (dialog, which) -> {
            mKlineMinutePos = which;
            dialog.dismiss();
            mKlineData5 = null;
            mKlineData15 = null;
            mKlineData30 = null;
            mKlineData60 = null;

            mStockCanvasLayout.initTotalAndDisplay();
            switch (which) {
                case 0:
                    mCycle = 2;
                    resetCycle();
                    if (mKlineData5 != null && mKlineData5.getCycle() == 2) {
                        setKlineData(mKlineData5, true);
                    } else {
                        askKline();
                    }
                    break;
                case 1:
                    mCycle = 3;
                    resetCycle();
                    if (mKlineData15 != null && mKlineData15.getCycle() == 3) {
                        setKlineData(mKlineData15, true);
                    } else {
                        askKline();
                    }
                    break;
                case 2:
                    mCycle = 4;
                    resetCycle();
                    if (mKlineData30 != null && mKlineData30.getCycle() == 4) {
                        setKlineData(mKlineData30, true);
                    } else {
                        askKline();
                    }
                    break;
                case 3:
                    mCycle = 5;
                    resetCycle();
                    if (mKlineData60 != null && mKlineData60.getCycle() == 5) {
                        setKlineData(mKlineData60, true);
                    } else {
                        askKline();
                    }
                    break;
            }
            setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
        }).show();
    }

    /**
     * Fills the header from a trend reply. Name size follows length: more than 9 characters gets
     * 10, 8 or 9 gets 12, shorter gets 14, so a 10-character name is shown at size 10.
     */
    private void displayFenshiInfo(Trend data) {
        if (data == null) {
            return;
        }

        if (mStock.getName() != null && mStock.getName().length() > 9) {
            stockName.setTextSize(10);
        } else if (mStock.getName() != null && mStock.getName().length() > 7) {
            stockName.setTextSize(12);
        } else {
            stockName.setTextSize(14);
        }

        // Names and codes come from StockDB when it knows the stock; otherwise the stock's own
        // name and inner code are shown.
        Stock stock = StockDB.getInstance().find(mStock.getInnerCode(), mStock.getType());

        if (stock != null) { //获取详情
            if (IndexUtil.isFutures(mStock.getType())) {
                String name;
                // Language cn or tw selects the Chinese name; futures and the listed index-type
                // markets then show the original code.
                if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
                    name = stock.getNameCN();
                } else {
                    name = stock.getNameEN();
                }
                String code = stock.getOrignalcode();
                stockName.setText(name);
                stockCode.setText(code);
            } else if (IndexUtil.isGlobalIndex(mStock.getType()) || IndexUtil.isHangSengIndex(mStock.getType()) || mStock.getMarketType() == 24464 || mStock.getMarketType() == 24480) {
                String name;
                if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
                    name = stock.getNameCN();
                } else {
                    name = stock.getNameEN();
                }
                String code = stock.getOrignalcode();
                stockName.setText(name);
                stockCode.setText(code);
            } else {
                String name;
                if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
                    // For other stocks an empty Chinese name falls back to getName, and the plain
                    // code is shown.
                    name = stock.getNameCN();
                    if (name == null || name.equals("")) {
                        name = stock.getName();
                    }
                } else {
                    name = stock.getName();
                }
                stockName.setText(name);
                stockCode.setText(stock.getCode());
            }
        } else {
            stockName.setText(mStock.getName());
            stockCode.setText(mStock.getInnerCode());
        }

        DecimalFormat df = DecimalFormatUtil.getDecimalFormat(this);

        double preClose = data.info.preClose;
        double price = data.info.close;
        mPrice.setText(df.format(price));
        // Price color compares the close with the previous close; rate and rise below are colored
        // by their own sign.
        if (price > preClose) {
            mPrice.setTextColor(colorUp);
        } else if (price < preClose) {
            mPrice.setTextColor(colorDown);
        } else {
            mPrice.setTextColor(colorUnChanging);
        }

        double rate = data.info.getRate();
        mRate.setText(df.format(rate) + "%");
        if (rate > 0) {
            mRate.setTextColor(colorUp);
        } else if (rate < 0) {
            mRate.setTextColor(colorDown);
        } else {
            mRate.setTextColor(colorUnChanging);
        }

        double rise = data.info.getRise();
        mRise.setText(df.format(rise));
        if (rise > 0) {
            mRise.setTextColor(colorUp);
        } else if (rise < 0) {
            mRise.setTextColor(colorDown);
        } else {
            mRise.setTextColor(colorUnChanging);
        }

        double open = data.info.open;
        mOpen.setText(df.format(open));

        double high = data.info.high;
        mHigh.setText(df.format(high));

        double low = data.info.low;
        mLow.setText(df.format(low));

        double vol = data.info.vol;
        // Volume and amount are formatted by NumberFormat.formatValue rather than the decimal
        // format.
        mVol.setText(NumberFormat.formatValue(mContext, vol));

        double amount = data.info.amount;
        mAmount.setText(NumberFormat.formatValue(mContext, amount));

        // First buy and sell are skipped for codes starting with "888"; otherwise they come from
        // mFenshiData, the same trend as data when called from askData.
        if (!(mStock.getCode().startsWith("888"))) {

            // 买一卖一
            if (mFenshiData != null) {
                if (mFenshiData.stockOrder != null) {
                    StockOrder so = mFenshiData.stockOrder;
                    if (more_buyrise1 != null && more_buynum1 != null) {
                        more_buyrise1.setText(String.valueOf(so.buyPrice1));
                        more_buynum1.setText(String.valueOf(so.buyCount1));
                    }
                    if (more_sellrise1 != null && more_sellnum1 != null) {
                        more_sellrise1.setText(String.valueOf(so.sellPrice1));
                        more_sellnum1.setText(String.valueOf(so.sellCount1));
                    }
                }
            }
        }
    }

    /**
     * Runs after onCreate and after returning from search, login or favorite screens, so each
     * return refreshes data; the first chart request happens here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        askData();
    }

    /**
     * Handler callback for mHandler; it returns false, so Handler's own handleMessage also runs,
     * which does nothing for a plain Handler.
     */
    public class HandlerKlineMessage implements Handler.Callback {
        static final int MSG_HIDEZOOM = 5;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDEZOOM:
                    hideZoomButton();
                    break;
            }
            return false;
        }
    }

    /**
     * Delay in milliseconds between the last touch or zoom release and hiding the buttons.
     */
    private static final long ZOOM_DELAY_TIME = 2000;

    /**
     * Plays one hide animation on all three buttons and sets them GONE when it ends, since the
     * animation alone does not change visibility.
     */
    private void hideZoomButton() {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.stock_zoom_hide);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mZoomIn.setVisibility(View.GONE);
                mZoomOut.setVisibility(View.GONE);
                mLoadMoreBtn.setVisibility(View.GONE);
            }
        });
        mZoomIn.startAnimation(anim);
        mZoomOut.startAnimation(anim);
        mLoadMoreBtn.startAnimation(anim);
    }

    /**
     * Used by prev/next: swaps the stock, then requests its data at once.
     */
    private void switchStock(Stock stock) {
        loadStock(stock);
        askData();
    }

    /**
     * Resets the chart, cycle highlight and caches for the new stock while keeping mCycle and the
     * template; a null stock returns after being stored. The stock and index are written back into
     * the intent, and askData is left to the caller, or to onResume after search.
     */
    private void loadStock(Stock stock) {
        mStock = stock;
        if (mStock == null) {
            return;
        }
        mStockCanvasLayout.clear();
        resetCycle();
        clearCache();
        // 设置股票市场类型
        mStock.setMarketType(Server.getInstance(mContext).find(mStock.getInnerCode(), mStock.getType()).getMarketType());
        if (mStock != null) {
            if (mTemplateId.equals("0")) {
                requestRobotPermission(mStock.getMarketType());
            }
        }
        // Uses the market type refreshed above, as does requestRobotPermission.
        mHistoryService.save(mStock, StockMarket.getMarketIndex(mStock.getMarketType()));

        if (!mJwcode.equals("")) {
            loadIsMyFavorite();
        }
        Intent intent = getIntent();
        if (intent != null) {
            intent.putExtra(EXTRA_STOCK, mStock);
            intent.putExtra(EXTRA_SWITCH_INDEX, mSwitchIndex);
        }
    }

    /**
     * Favorite group: OK adds the stock to the returned group, and result code 2 means no groups
     * exist and offers to create one. Login: reloads the user, the jwcode and the favorite state.
     * Search: loads the picked stock; onResume then requests its data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FAVORITEGROUP:
                if (resultCode == Activity.RESULT_OK) { // 添加到分组
                    // RESULT_OK from the group chooser is expected to carry a "group" extra; a
                    // null group adds nothing.
                    Bundle extras = data.getExtras();
                    FavoriteGroup group = (FavoriteGroup) extras.get("group");
                    if (group != null) {
                        addFavorite(group.getGroupId());
                    }
                } else if (resultCode == 2) { // 没有自选股分组
                    new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(R.string.message).setMessage(R.string.favoritegroup_nogroup_message)
                            .setPositiveButton(R.string.add, (dialog, which) -> {
                                Intent intent = new Intent(HunterTemplateStockActivity.this, FavoriteGroupActivity.class);
                                intent.putExtra("add", true);
                                startActivity(intent);
                            }).setNegativeButton(R.string.btn_cancel, null).show();
                }
                break;
            case HunterTemplateStockActivity.REQUEST_CODE_LOGIN:
                mLoginUser = UserManager.getLoginUser();
                mJwcode = mLoginUser.getToken().getJwcode();
                if (!mJwcode.equals("")) {
                    loadIsMyFavorite();
                }
                break;
            case REQUEST_CODE_SEARCH:
                if (resultCode == RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        if (extras.containsKey("stock")) {
                            Stock stock = (Stock) extras.getSerializable("stock");
                            if (stock != null) {
                                loadStock(stock);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Saves a Favorite for the current stock under groupId on an io thread; the main-thread reply
     * switches the button to delete and shows the success toast. With no stock nothing is saved
     * and false is emitted.
     */
    public void addFavorite(final String groupId) {
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            Favorite fav = new Favorite();
            fav.setGroupId(groupId);
            boolean result = false;
            if (mStock != null) {
                fav.setStockCode(mStock.getInnerCode());
                fav.setStockType(mStock.getType());
                fav.setOp_style(2);
                fav.setSync_state(1);
                result = mFavoriteService.save(fav);
            }
            e.onNext(result);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean adddb) {
                addimage.setText(R.string.delete_favorite);
                myStockLocal = true;
                Toast.makeText(mContext, R.string.stock_favorite_addsuccess, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Deletes the current stock's favorite on an io thread, then switches the button back to add
     * and shows a toast on the main thread.
     */
    public void delFavorite() {
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            boolean result = mStock != null ? mFavoriteService.delete(mStock.getInnerCode(), mStock.getType()) : false;
            e.onNext(result);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean delResult) {
                addimage.setText(R.string.add_favorite);
                myStockLocal = false;
                Toast.makeText(mContext, R.string.stock_favorite_delsuccess, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * An empty jwcode means no login: a dialog offers LoginActivity, whose result reloads the user
     * in onActivityResult. Otherwise myStockLocal decides between picking a group to add to and
     * deleting.
     */
    private void addOrDelMyStock() {
        if (mJwcode.equals("")) {
            androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(R.string.message).setMessage(R.string.needLogin).setNegativeButton(R.string.btn_cancel, null)
                    .setPositiveButton(R.string.login_text, (dialog1, which) -> startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_LOGIN)).show();
            // Button colors can be set only after show(), when the dialog's buttons exist.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
        } else {
            if (!myStockLocal) { // 添加到自选股分组
                startActivityForResult(new Intent(this, FavoriteGroupChooseActivity.class), REQUEST_CODE_FAVORITEGROUP);
            } else { // 从自选股中删除
                delFavorite();
            }
        }
    }

    private void stopAutoPush() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAutoPush();
    }

    /**
     * Unregisters from ServerReconnectUtil so reconnect() no longer reaches this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAddStockLoading != null && mAddStockLoading.isAttachedToWindow()) {
            mAddStockLoading.setVisibility(View.VISIBLE);
        }
        ServerReconnectUtil.getInstance().remove(this);
    }

    /**
     * Back in landscape returns to portrait and consumes the key; otherwise normal back handling
     * runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called through ServerReconnectListener; refreshes without clearing caches, unlike the
     * reconnect-success listener in initData.
     */
    @Override
    public void reconnect() {
        askData();
    }

    /**
     * Fresh K-line request for mCycle and mExrightStyle. Uses the same expiry gate as askData,
     * then clears the layout, resets the size to mAskCount, shows the loading indicator and asks
     * for bars from offset 0; the reply goes through setKlineData with scroll-to-end.
     */
    private void askKline() {
        // 期货或指数权限到期时提示并停止请求
        if ((IndexUtil.isFutures(mStock.getType()) || mStock.getType() == 24411)
                && UserManager.getLoginUser().getFuturesEntity() != null
                && UserManager.getLoginUser().getFuturesEntity().getRemaindays() <= 0) {
            if (IndexUtil.isFutures(mStock.getType()) && UserManager.getLoginUser().getFuturesEntity() != null
                    && UserManager.getLoginUser().getFuturesEntity().getRemaindays_futures() <= 0) {
                FuturesDialogUtil.getInstance().showDialog(mContext, UserManager.getLoginUser().getFuturesEntity().getTsmsg_futures(), new AlertDialogUtil.DialogCallBack() {
                    @Override
                    public void exectEvent() {
                    }
                });
                return;
            }
            if (mStock.getType() == 24411 && UserManager.getLoginUser().getFuturesEntity() != null
                    && UserManager.getLoginUser().getFuturesEntity().getRemaindays_index() <= 0) {
                FuturesDialogUtil.getInstance().showDialog(mContext, UserManager.getLoginUser().getFuturesEntity().getTsmsg_index(), new AlertDialogUtil.DialogCallBack() {
                    @Override
                    public void exectEvent() {
                    }
                });
                return;
            }
        }
        mStockCanvasLayout.clear();
        mCurrentAskCount = mAskCount;
        if (mAddStockLoading != null) {
            mAddStockLoading.setVisibility(View.VISIBLE);
        }
        Server.getInstance(this).getKline(mStock, mCycle, mExrightStyle, 0, mCurrentAskCount, data -> setKlineData(data, true));
    }


    /**
     * Called after storage permissions were granted.
     */
    public void onFileSuccess() {
        ScreenshotTools.takeScreenShotToEmail(this, this);
    }

    public void onFileFail() {
        Toast.makeText(mContext, R.string.authorization_failed, Toast.LENGTH_SHORT).show();
    }


    /**
     * Requests indicator permission states for a market, only when logged in. A reply is cached
     * under the jwcode and loaded into IndicatorState, and then the no-license check, the row
     * colors and the current chart are refreshed. On failure the cached list is loaded instead and
     * the chart is not redrawn.
     */
    public void getIndicatorID(final short typeCode) { //获取技术指标权限通知
        if (!UserManager.getLoginUser().getToken().getJwcode().equals("")) {
            UserDataManager.getInstance().getIndicatorId(DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true), StockMarket.getMarketParam(typeCode), "1").subscribe(new SampleSubscriber<List<IndicatorStateEntity>>() {
                @Override
                public void onNext(List<IndicatorStateEntity> List) {
                    UserPermissionUtils.cache(mContext, UserManager.getLoginUser().getToken().getJwcode(), List);
                    IndicatorState.init(List);
                    judgeIndicatorState();
                    initTemplatesColor(mTemplateId);
                    //机器人需要刷新指标
                    setKlineData(mKlineData, true, false, false);
                }

                @Override
                public void onError(Throwable t) {
                    IndicatorState.init(UserPermissionUtils.getList(mContext, UserManager.getLoginUser().getToken().getJwcode(), IndicatorStateEntity.class));
                    judgeIndicatorState();
                    initTemplatesColor(mTemplateId);
                }
            });
        }
    }

    /**
     * Loads the cached DradetroKits entry for this user and market first, keyed by jwcode followed
     * by the market param, so indicators 39, 40 and 41 and template "26" are gated before the
     * reply. A reply replaces and re-caches the entry under the same key and redraws; a failure
     * keeps the cached entry.
     */
    public void requestDradetroKits(final short typeCode) {
        UserManager.getLoginUser().setDradetroKitsEntity(UserPermissionUtils.get(this, UserManager.getLoginUser().getToken().getJwcode() + StockMarket.getMarketParam(typeCode), DradetroKitsEntity.class));
        String lang = LanguageUtil.getInstance().getLanguage(mContext).getParam();
        DradetroKitsManager.getInstance().getDradetroKits(DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true), lang, StockMarket.getMarketParam(typeCode))
                .subscribe(new SimpleSubscriber<DradetroKitsEntity>() {
                    @Override
                    public void onNext(DradetroKitsEntity dradetroKitsEntity) {
                        UserManager.getLoginUser().setDradetroKitsEntity(dradetroKitsEntity);
                        UserPermissionUtils.cache(mContext, UserManager.getLoginUser().getToken().getJwcode() + StockMarket.getMarketParam(typeCode), dradetroKitsEntity);
                        setKlineData(mKlineData, true, false, false);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
