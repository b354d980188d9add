/*
 * Shows one security's quote screen: a pager of chart fragments (time-share, day, week, month, and
 * a last page that serves every other cycle), a header with live values, an F10 or constituent
 * panel, favorites, and landscape line-drawing tools. The activity owns five indicator id sets
 * (main chart, three sub-charts, side). initParams loads them from cache, dealExpireIndicator
 * drops those without permission, the setCanvas methods push them to the K-line fragments, and
 * onPause writes them back. mCycle decides which fragment every per-cycle drawing call reaches;
 * tabs, the cycle radio row and the landscape popup change it and then reload the saved lines.
 * askData runs on resume, reconnect, stock switch and some setting changes; it re-checks market
 * permission and subscribes to trend, tick, warrant and ex-right data.
 */
package com.dradetro.hwquoteinterface.stock.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.baseindicator.common.model.CWData;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.FxjChuQuanData;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.baseindicator.common.util.StockNameAndCodeUtil;
import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.favoritestockdbservice.ui.FavoriteGroupManagerCallBack;
import com.dradetro.favoritestockdbservice.ui.FavoriteGroupManagerDialog;
import com.dradetro.favoritestockdbservice.ui.FavoriteManagerToastUtil;
import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.indicator.IndicatorData;
import com.dradetro.generaltools.indicator.IndicatorStateUtil;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.network.model.BaseResponse;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.generaltools.utils.LogUtil;
import com.dradetro.generaltools.utils.NumberUtil;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.generaltools.utils.SkinSettingUtil;
import com.dradetro.generaltools.utils.SkinType;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.generaltools.utils.ViewPager2Util;
import com.dradetro.hlhistorybrowsedbservice.model.History;
import com.dradetro.hlhistorybrowsedbservice.service.HistoryService;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.common.ViewPager2Adapter;
import com.dradetro.hwquoteinterface.homilykits.DradetroKitsFloatWindow;
import com.dradetro.hwquoteinterface.marketsetting.activity.QuotationSettingActivity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListEntity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListResponse;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorSettingSuccessEvent;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
import com.dradetro.hwquoteinterface.network.model.IndicatorStateResponse;
import com.dradetro.hwquoteinterface.network.model.RobotOpenEntity;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.hwquoteinterface.stock.dialog.AiInstitutionDetectionDialog;
import com.dradetro.hwquoteinterface.stock.dialog.ChoseFunctionDialog;
import com.dradetro.hwquoteinterface.stock.dialog.ChoseHunterTemplateDialog;
import com.dradetro.hwquoteinterface.stock.dialog.ChoseIndicatorDialog;
import com.dradetro.hwquoteinterface.stock.dialog.ChoseIntelligentDialog;
import com.dradetro.hwquoteinterface.stock.dialog.ChoseRobotHunterTemplateDialog;
import com.dradetro.hwquoteinterface.stock.dialog.ChoseRobotIndicatorDialog;
import com.dradetro.hwquoteinterface.stock.dialog.ChoseSecondIndicatorDialog;
import com.dradetro.hwquoteinterface.stock.dialog.QuotationSettingDialog;
import com.dradetro.hwquoteinterface.stock.drawline.DrawLineDataService;
import com.dradetro.hwquoteinterface.stock.drawline.SaveConfig;
import com.dradetro.hwquoteinterface.stock.fragment.DayLineFragment;
import com.dradetro.hwquoteinterface.stock.fragment.FenShiFragment;
import com.dradetro.hwquoteinterface.stock.listener.IIndicatorIdChoiceListener;
import com.dradetro.hwquoteinterface.stock.manager.BlockTrendPopWindowManager;
import com.dradetro.hwquoteinterface.stock.manager.BottomFunctionManager;
import com.dradetro.hwquoteinterface.stock.manager.DrawLineFloatManager;
import com.dradetro.hwquoteinterface.stock.manager.IndicatorListViewManager;
import com.dradetro.hwquoteinterface.stock.manager.IndicatorSelectViewManager;
import com.dradetro.hwquoteinterface.stock.manager.LandMinuteCycleSelectWindow;
import com.dradetro.hwquoteinterface.stock.view.F10View;
import com.dradetro.hwquoteinterface.stock.view.KlineTabLayout;
import com.dradetro.hwquoteinterface.stock.view.SampleStockView;
import com.dradetro.hwquoteinterface.stock.view.StockLandStockListView;
import com.dradetro.hwquoteinterface.stock.view.StockTopDetaiDatalView;
import com.dradetro.hwquoteinterface.util.DradetroIndicatorSortGroup;
import com.dradetro.hwquoteinterface.util.IndicatorBelongUtil;
import com.dradetro.hwquoteinterface.util.IndicatorStateControlUtil;
import com.dradetro.hwquoteinterface.util.KlineSettingCacheUtil;
import com.dradetro.hwquoteinterface.util.MarketDataPermisUtil;
import com.dradetro.hwquoteinterface.util.TextColorUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.market.StockMarket;
import com.obranor.hw.modal.MarketType;
import com.obranor.hw.modal.StockTick;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockTypeUtil;
import com.ixvino.android.stockcanvas.model.BaseDrawLine;
import com.ixvino.android.stockcanvas.util.MarketUtil;
import com.ixvino.android.stockdrawer.drawer.config.TradeInfoEntity;
import com.ixvino.android.stockdrawer.drawer.config.special.FiveStarTradingConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个股的K线
 *
 */
@Route(path = "/hwQuoteInterfaceLib/stockKlineActivity")
public class StockKlineActivity extends BaseConnectActivity implements IIndicatorIdChoiceListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Keys shared by the launching intent, the saved instance state and the intents this screen
     * starts; EXTRA_STOCK and EXTRA_SWITCH_INDEX are also read back from the search result in
     * onActivityResult.
     */
    public static final String EXTRA_STOCK = "stock";
    public static final String EXTRA_KLINECYCLE = "klineCycle";
    public static final String EXTRA_KLINE_STYLE = "klineStyle";
    public static final String EXTRA_INDICATOR = "indicators";
    /**
     * Request codes that onActivityResult dispatches on; only a RESULT_OK reply for one of them
     * has any effect.
     */
    private static final int REQUEST_CODE_SETTING = 1;
    private static final int REQUEST_CODE_SEARCH_Kline = 2;
    public static final int REQUEST_CODE_INDICATOR_SETTING = 4;
    private static final String TAG = "StockKlineActivity";
    public static final String EXTRA_SWITCH_INDEX = "switch_index";
    private Context mContext;
    private Stock mStock;
    /**
     * Position of mStock inside mSwitchDataList; the previous/next buttons and the landscape list
     * move it, and each move is bounds-checked before switchStock runs.
     */
    private int mSwitchIndex;
    /**
     * Filled from the list StockListDataUtil holds process-wide, and written back there before an
     * orientation request or state save so a recreated screen can read it again.
     */
    private List<Stock> mSwitchDataList;//切换数据
    /**
     * Chart the user is on; every per-cycle drawing helper dispatches on it, sending DAY, WEEK and
     * MONTH to their own fragments, every minute, season and year cycle to mMinuteLineFragment,
     * and FENSHI to none.
     */
    private KlineCycle mCycle = KlineCycle.DAY;// 当前K线周期
    /**
     * Ex-right style applied to the K-line fragments; it is also part of the key under which drawn
     * lines are stored, so changing it swaps the visible drawings.
     */
    private Exright.Style mStyle = Exright.Style.FORWARD;// 前复权
    private F10View mF10View;
    private TextView mTvName;
    private TextView mTvCode;
    private ViewPager2 mKlineViewPager;
    private KlineTabLayout mCycleChange;
    /**
     * Decides whether a favorite tap deletes or adds; set by the favorite callbacks and by the
     * background lookup in isMyFavorite.
     */
    private boolean mIsMyFavorite = false;
    private FavoriteService mFavoriteService;
    private HistoryService mHistoryService;
    private UserInfo mLoginUser;
    private RadioGroup cycleButtonContainer;
    /**
     * One fragment per pager page, created with the activity and added in initCycleFragment in
     * this order, so pager positions 0 to 4 match the tab ids; the minute fragment is retargeted
     * with setKlineCycle for each cycle on the last page.
     */
    FenShiFragment mFenShiFragment = FenShiFragment.newInstance(KlineCycle.FENSHI);
    DayLineFragment mDayLineFragment = DayLineFragment.newInstance(KlineCycle.DAY);
    DayLineFragment mWeekLineFragment = DayLineFragment.newInstance(KlineCycle.WEEK);
    DayLineFragment mMonthLineFragment = DayLineFragment.newInstance(KlineCycle.MONTH);
    DayLineFragment mMinuteLineFragment = DayLineFragment.newInstance(KlineCycle.MIN1);
    private ViewPager2Adapter viewPager2Adapter;
    private TextView mTvFavoriteOperation;
    private ImageView mIvFavoriteState;
    private StockTopDetaiDatalView mStockTopDetailView;
    private LinearLayout mShowSelectBlockView;
    private BlockTrendPopWindowManager mBlockTrendPopWindowManager;
    private TextView mTvBlockName;
    private TextView mTvBlockRate;
    private IndicatorSelectViewManager mIndicatorSelectViewManager;
    private IndicatorListViewManager mIndicatorListViewManager;
    private SampleStockView mSampleStockView;
    private NestedScrollView mNestedScrollViewSampleStockView;
    private TextView mTvLandFavoriteOperation;
    private StockLandStockListView mStockLandStockListView;
    private RadioGroup mDrawLineTypeGroup;
    private TextView mPlacePointTv;
    /**
     * Indicator id sets for the main chart, sub-charts two to four and the side area; initParams
     * gives empty main and sub sets defaults, while the side set may stay empty.
     */
    private Set<Integer> mIndicatorIndex1 = new HashSet<>();//主图
    private Set<Integer> mIndicatorIndex2 = new HashSet<>();
    private Set<Integer> mIndicatorIndex3 = new HashSet<>();
    private Set<Integer> mIndicatorIndex4 = new HashSet<>();
    private Set<Integer> mIndicatorIndexSide = new HashSet<>();
    /**
     * True while the draw_line_hide button or the floating panel has hidden the current cycle's
     * lines; showDrawLineView reads it to label the hide button.
     */
    private boolean isHideLine = false;
    /**
     * Landscape line-drawing mode; stored under "is_entry_draw_line" in onSaveInstanceState and
     * read first in onCreate so a recreated screen reopens drawing.
     */
    private boolean isDrawLine = false;
    /**
     * Whether the landscape indicator panel is expanded; tab selection and hideDrawLineView use it
     * to choose which panel to show.
     */
    private boolean isClickExpend = false;
    /**
     * Tab position the user is leaving; TabLayout reports the unselect before the select, so the
     * SwichCycle helpers still reach the fragment whose lines were being drawn.
     */
    private int previouslySelectedTabIndex = 0;
    /**
     * One-shot flag set just before a programmatic clearCheck, so onCheckedChanged swallows the
     * callback that clearCheck fires instead of treating it as a tool choice.
     */
    private boolean isClearingCheck = false;
    /**
     * Guards showDrawLineOptionDialog so only one confirm dialog opens; the dialog's dismiss
     * listener resets it.
     */
    private boolean isDrawLineCompleteDialogShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        // Landscape runs fullscreen; portrait only clears the no-limits layout flag and keeps the
        // system bars.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.activity_stock_kline);
        // Registered before any view exists and unregistered at the end of onDestroy;
        // onMessageEvent receives indicator-setting events in between.
        EventBus.getDefault().register(this);
        // The drawing flag is read before initParams and initView so the landscape controls can be
        // rebuilt for it below.
        if (savedInstanceState != null){
            isDrawLine = savedInstanceState.getBoolean("is_entry_draw_line",false);
        }
        // initParams sets mContext, the stock and the indicator sets; the language lookup, the
        // indicator list request and initView below all use mContext, so it must run first.
        initParams(savedInstanceState);
        if (LanguageUtil.getInstance().getLanguage(mContext) != null) {
            MarketUtil.setLanguage(LanguageUtil.getInstance().getLanguage(mContext).getParam());
        }
        getAllIndicatorList();
        initView();
        // Built on the decor view once the layout is set; onResume shows it unless the hide
        // setting is on, and onDestroy hides it.
        hljnFloatWindow = new DradetroKitsFloatWindow(mContext,getWindow().getDecorView());
        initData();
        // Restoring drawing mode: the controls appear at once, while telling the current-cycle
        // fragment to draw waits 500 ms on a posted runnable, so it runs after onCreate has
        // returned.
        if (isDrawLine){
            showDrawLineView();
            mTvName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setDrawingLine(isDrawLine);
                }
            },500);
        }
        // Loads the lines saved for this stock, cycle and style into the matching fragment.
        getDrawLineData();
    }

    /**
     * 获取分类列表缓存指标数据
     * 没有缓存时请求接口并缓存
     */
    private void getAllIndicatorList() {
        // The cache key appends the user's jwcode, so each user gets their own copy of the
        // indicator list.
        String CACHE_ENTRY_ALL_INDICATOR_ORDER = "indicator_all_order";
        List<IndicatorListEntity> indicatorList2 = CaCheUtils.getList(mContext,
                CACHE_ENTRY_ALL_INDICATOR_ORDER + UserManager.getUserJwcode(mContext), IndicatorListEntity.class);
        // The request only runs when the cache is missing or empty; a cached list is never
        // refreshed here.
        if (indicatorList2 == null || indicatorList2.size() == 0){
            HashMap maps = new HashMap<>();
            // The jwcode goes out encrypted by DESPlusUtil, together with the app version code,
            // the fixed values 2 for systemType and version, and the app name parameter.
            maps.put("jwcode", DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), true));
            maps.put("appVersion", "" + AppInformation.getVersionCode(mContext));
            maps.put("systemType", 2);
            maps.put("version", 2);
            maps.put("appName", AppNameType.HWCHART.parameterRequestName);
            IndicatorDataManager.getInstance().getAllIndicatorList(RequestParamsUtil.getJinNangCommonParams(mContext), UserTokenStorageManager.getSingleLoginToken(), maps)
                    .subscribe(new SimpleSubscriber<IndicatorListResponse>() {
                        @Override
                        public void onNext(IndicatorListResponse indicatorListResponse) {
                            // A null response or null data caches nothing, so the next opening of
                            // the screen requests again.
                            if (indicatorListResponse == null || indicatorListResponse.getData() == null){
                                return;
                            }
                            try {
                                // Only a code of 200 is written to the cache under the same
                                // per-user key.
                                if (indicatorListResponse.getCode() == 200){
                                    CaCheUtils.cache(mContext, CACHE_ENTRY_ALL_INDICATOR_ORDER + UserManager.getUserJwcode(mContext), indicatorListResponse.getData());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Failures are dropped silently; with no cache entry written, the request
                        // repeats on the next open.
                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity reads only EXTRA_INDICATOR. A stock or cycle in the new intent is not
        // applied. Ids other than 39, 68, 40 and 41 only cause the fenshi-to-day switch in
        // setDradetroKitIndicator.
        Bundle extras = intent.getExtras();
        if (extras == null){
            return;
        }

        if (extras.containsKey(EXTRA_INDICATOR)){
            ArrayList<Integer> indicatorI = extras.getIntegerArrayList(EXTRA_INDICATOR);
            if (indicatorI != null){
                for (int i : indicatorI) {
                    // Ids are applied in list order; if the screen is on the time-share, the first
                    // id switches it to DAY, so later ids take the non-time-share branches.
                    setDradetroKitIndicator(i);
                }
            }
        }
    }

    /**
     * 初始化参数
     *
     * @param savedInstanceState
     */
    private void initParams(Bundle savedInstanceState) {
        // A fresh list each time; the intent and saved-state branches below refill it from
        // StockListDataUtil.
        mSwitchDataList = new ArrayList<>();
        mContext = this;
        initExrightStyle();
        // The cycle saved in onDestroy opens the screen again (a first start: the time-share).
        initKlineCycle();
        // Keys match those onPause writes, so the sets shown last time come back.
        mIndicatorIndex1.addAll(KlineSettingCacheUtil.getStockIndicators(this, "stock_canvas1_indicators"));
        mIndicatorIndex2.addAll(KlineSettingCacheUtil.getStockIndicators(this, "stock_canvas2_indicators"));
        mIndicatorIndex3.addAll(KlineSettingCacheUtil.getStockIndicators(this, "stock_canvas3_indicators"));
        mIndicatorIndex4.addAll(KlineSettingCacheUtil.getStockIndicators(this, "stock_canvas4_indicators"));
        mIndicatorIndexSide.addAll(KlineSettingCacheUtil.getStockIndicators(this, "stock_canvas_side_indicators"));
        // Defaults for empty sets: a first start gives main {1, 2} and sub-charts {3}, {5} and
        // {4}, while the side set stays empty.
        if (mIndicatorIndex1.size() == 0){
            mIndicatorIndex1.add(1);
            mIndicatorIndex1.add(2);
        }
        if (mIndicatorIndex2.size() == 0){
            mIndicatorIndex2.add(3);
        }
        if (mIndicatorIndex3.size() == 0){
            mIndicatorIndex3.add(5);
        }
        if (mIndicatorIndex4.size() == 0){
            mIndicatorIndex4.add(4);
        }

        // Launch extras: the switch list comes from StockListDataUtil, not from the intent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mSwitchDataList.clear();
            mSwitchDataList.addAll(StockListDataUtil.getInstance().getStockList());
            if (extras.containsKey(EXTRA_STOCK)) {
                mStock = (Stock) extras.getSerializable(EXTRA_STOCK);
            }
            if (extras.containsKey(EXTRA_SWITCH_INDEX)) {
                mSwitchIndex = extras.getInt(EXTRA_SWITCH_INDEX);
            }
            if (extras.containsKey(EXTRA_KLINECYCLE)) {
                // Only the presence of the key counts: whatever it holds, the cycle becomes DAY
                // and overrides the cached cycle.
                mCycle = KlineCycle.DAY;
            }
            if (extras.containsKey(EXTRA_KLINE_STYLE)) {
                mStyle = (Exright.Style) extras.getSerializable(EXTRA_KLINE_STYLE);
                // The fragments already exist as field initializers, so the intent's style can be
                // pushed to them before any view is built.
                setFragmentExRightStyle();
            }
            if (extras.containsKey(EXTRA_INDICATOR)){
                ArrayList<Integer> indicatorI = extras.getIntegerArrayList(EXTRA_INDICATOR);
                // Intent indicator ids are laid over the cached sets; see dealIndicatorParams for
                // how they are placed.
                dealIndicatorParams(indicatorI);
            }
        }
        // Restored state runs after the intent branch, so its stock, index, cycle and style win
        // over the launch extras.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_STOCK)) {
                mStock = (Stock) savedInstanceState.getSerializable(EXTRA_STOCK);
            }
            mSwitchDataList.clear();
            mSwitchDataList.addAll(StockListDataUtil.getInstance().getStockList());
            if (savedInstanceState.containsKey(EXTRA_SWITCH_INDEX)) {
                mSwitchIndex = savedInstanceState.getInt(EXTRA_SWITCH_INDEX);
            }
            if (savedInstanceState.containsKey(EXTRA_KLINECYCLE)) {
                mCycle = (KlineCycle) savedInstanceState.getSerializable(EXTRA_KLINECYCLE);
            }
            if (savedInstanceState.containsKey(EXTRA_KLINE_STYLE)) {
                mStyle = (Exright.Style) savedInstanceState.getSerializable(EXTRA_KLINE_STYLE);
                setFragmentExRightStyle();
            }
            if (extras.containsKey(EXTRA_INDICATOR)){
                ArrayList<Integer> indicatorI = extras.getIntegerArrayList(EXTRA_INDICATOR);
                dealIndicatorParams(indicatorI);
            }
        }

        // Without a stock nothing can be shown, so the activity finishes.
        if (mStock == null) {
            finish();
            return;
        }
        // A market type of 0 is replaced by one derived from the stock type; askData repeats this
        // for stocks switched in later.
        if (mStock.getMarketType() == 0) {
            mStock.setMarketType((short) IndexUtil.MakeMainMarket(mStock.getType()));
        }
        // The stock's market type is stored as the selected market before dealExpireIndicator
        // filters the restored sets.
        IndicatorStateControlUtil.setSelectMarketType(mContext, mStock.getMarketType());
        dealExpireIndicator();
        // mLoginUser may be null; history and favorite lookups check it before use.
        mFavoriteService = FavoriteService.getInstance(mContext);
        mHistoryService = HistoryService.getInstance();
        mLoginUser = UserManager.getLoginUser(mContext);
    }

    /**
     * 主图 副图指标
     */
    private void dealIndicator() {
        // With 183 on the main chart, the robot permission list is fetched first and requestRobot
        // filters when it answers; otherwise filtering runs at once on local permission states.
        if(mIndicatorIndex1 != null && mIndicatorIndex1.contains(183)) {
            //主力量化请求接口权限
            requestRobot();
        } else {
            dealExpireIndicator();
        }
    }

    /**
     * 处理携带的参数
     * @param indicatorI
     */
    private void dealIndicatorParams(ArrayList<Integer> indicatorI) {
        if (indicatorI != null){
            // Placement rules: 39 replaces the main set, 40 or 41 replaces sub-chart two, other
            // main-chart ids are added, and sub-chart ids fill sub-charts two, three and four in
            // order, each replacing that set. Example: ids [a, b] of the second canvas give sub2
            // {a} and sub3 {b}, with sub4 unchanged. A fourth sub-chart id is ignored. 40 or 41
            // does not mark sub-chart two as used, so with [40, a] the id a replaces it and sub2
            // ends as {a}.
            boolean isDealCanvas2 = false;
            boolean isDealCanvas3 = false;
            boolean isDealCanvas4 = false;
            for (int i : indicatorI) {
                if (i == 39){
                    mIndicatorIndex1.clear();
                    mIndicatorIndex1.add(i);
                    continue;
                }
                if (i == 41 || i == 40){
                    mIndicatorIndex2.clear();
                    mIndicatorIndex2.add(i);
                    continue;
                }
                if (IndicatorBelongUtil.getIndicatorBelong(i) == IndicatorBelongUtil.BelongCanvas.CANVAS_MAIN){
                    mIndicatorIndex1.add(i);
                    continue;
                }
                if (IndicatorBelongUtil.getIndicatorBelong(i) == IndicatorBelongUtil.BelongCanvas.CANVAS_SECOND){
                    if (!isDealCanvas2){
                        mIndicatorIndex2.clear();
                        mIndicatorIndex2.add(i);
                        isDealCanvas2 = true;
                        continue;
                    }
                    if (!isDealCanvas3){
                        mIndicatorIndex3.clear();
                        mIndicatorIndex3.add(i);
                        isDealCanvas3 = true;
                        continue;
                    }
                    if (!isDealCanvas4){
                        mIndicatorIndex4.clear();
                        mIndicatorIndex4.add(i);
                        isDealCanvas4 = true;
                    }
                }
            }
        }
    }

    /**
     * 处理过期的指标
     */
    private void dealExpireIndicator() {
        // Ids to drop are first gathered in a separate set per canvas and then removed with
        // removeAll, because removing from a HashSet while iterating it would throw
        // ConcurrentModificationException.
        Set<Integer> mIndicatorIndex1Temp = new HashSet<>();
        for (Integer integer : mIndicatorIndex1) {
            // An id is dropped whenever its permission state isn't "1". 120, 122 and 123 share the
            // key "100"; 115 uses "99", 182 "87", 117 "124" and 183 "157"; any other id uses the
            // hwid of its StockIndicator annotation.
            if (integer != 120 && integer != 122 && integer != 123){
                if (integer == 115) {
                    String state = IndicatorStateControlUtil.getState(mContext, "99");
                    if (!state.equals("1")) {
                        mIndicatorIndex1Temp.add(integer);
                    }
                } else if (integer == 182) {
                    String state = IndicatorStateControlUtil.getState(mContext, "87");
                    if (!state.equals("1")) {
                        mIndicatorIndex1Temp.add(integer);
                    }
                } else if (integer == 117) {
                    String state = IndicatorStateControlUtil.getState(mContext, "124");
                    if (!state.equals("1")) {
                        mIndicatorIndex1Temp.add(integer);
                    }
                } else if (integer == 39){
                    // 39 is never checked, so it is always kept.
                    continue;
                } else if (integer == 183){
                    String state = IndicatorStateControlUtil.getState(mContext, "157");
                    if (!state.equals("1")){
                        mIndicatorIndex1Temp.add(integer);
                    }
                } else {
                    // Ids with no StockIndicator entry or no annotation are kept, since there is
                    // no key to check.
                    if (StockIndicator.get(integer) != null && StockIndicator.get(integer).getIndicatorAnnotation() != null) {
                        String state = IndicatorStateControlUtil.getState(mContext, StockIndicator.get(integer).getIndicatorAnnotation().hwid());
                        if (!state.equals("1")) {
                            mIndicatorIndex1Temp.add(integer);
                        }
                    }
                }
            } else {
                String state = IndicatorStateControlUtil.getState(mContext, "100");
                if (!state.equals("1")) {
                    mIndicatorIndex1Temp.add(integer);
                }
            }
        }
        mIndicatorIndex1.removeAll(mIndicatorIndex1Temp);
        Set<Integer> mIndicatorIndex2Temp = new HashSet<>();
        // All three sub-chart sets share the rules in dealSubIndicatorAuth and each gets its own
        // removal set.
        for (Integer integer : mIndicatorIndex2) {
            dealSubIndicatorAuth(mIndicatorIndex2Temp, integer);
        }
        mIndicatorIndex2.removeAll(mIndicatorIndex2Temp);

        Set<Integer> mIndicatorIndex3Temp = new HashSet<>();
        for (Integer integer : mIndicatorIndex3) {
            dealSubIndicatorAuth(mIndicatorIndex3Temp, integer);
        }
        mIndicatorIndex3.removeAll(mIndicatorIndex3Temp);

        Set<Integer> mIndicatorIndex4Temp = new HashSet<>();
        for (Integer integer : mIndicatorIndex4) {
            dealSubIndicatorAuth(mIndicatorIndex4Temp, integer);
        }
        mIndicatorIndex4.removeAll(mIndicatorIndex4Temp);

        Set<Integer> mIndicatorIndexSideTemp = new HashSet<>();
        for (Integer integer : mIndicatorIndexSide) {
            // The side set has no special ids; only the annotation hwid decides.
            if (StockIndicator.get(integer) != null && StockIndicator.get(integer).getIndicatorAnnotation() != null) {
                String state = IndicatorStateControlUtil.getState(mContext, StockIndicator.get(integer).getIndicatorAnnotation().hwid());
                if (!state.equals("1")) {
                    mIndicatorIndexSideTemp.add(integer);
                }
            }
        }
        mIndicatorIndexSide.removeAll(mIndicatorIndexSideTemp);
    }

    /**
     * 处理 副图指标权限
     * @param index2Temp
     * @param integer
     */
    private void dealSubIndicatorAuth(Set<Integer> index2Temp, int integer) {
        // Adds the id to the caller's removal set when its state isn't "1", and serves sub-charts
        // two, three and four alike. 46 is checked under "99", 116 and 118 under "123", 119 under
        // "124", 181 under "87", 47 and 121 under "100", and other ids under their annotation
        // hwid. Ids with no entry are kept.
        if (integer == 46) {
            String state = IndicatorStateControlUtil.getState(mContext, "99");
            if (!state.equals("1")) {
                index2Temp.add(integer);
            }
        } else if (integer == 116 || integer == 118) {
            String state = IndicatorStateControlUtil.getState(mContext, "123");
            if (!state.equals("1")) {
                index2Temp.add(integer);
            }
        } else if (integer == 119){
            String state = IndicatorStateControlUtil.getState(mContext, "124");
            if (!state.equals("1")){
                index2Temp.add(integer);
            }
        } else if (integer == 181){
            String state = IndicatorStateControlUtil.getState(mContext, "87");
            if (!state.equals("1")){
                index2Temp.add(integer);
            }
        } else if (integer == 47 || integer == 121){
            String state = IndicatorStateControlUtil.getState(mContext, "100");
            if (!state.equals("1")){
                index2Temp.add(integer);
            }
        } else if (integer == 40 || integer == 41){
            //该类指标不做权限判断
        } else {
            if (StockIndicator.get(integer) != null && StockIndicator.get(integer).getIndicatorAnnotation() != null) {
                String state = IndicatorStateControlUtil.getState(mContext, StockIndicator.get(integer).getIndicatorAnnotation().hwid());
                if (!state.equals("1")) {
                    index2Temp.add(integer);
                }
            }
        }
    }

    /**
     * 初始化K线周期
     */
    private void initKlineCycle() {
        // The cached id is compared with each cycle in turn; an id that matches none leaves mCycle
        // at its current value, DAY when the activity is new.
        int klineCycle = KlineSettingCacheUtil.getKlineCycle(this);
        if (klineCycle == KlineCycle.MIN1.getCycleId()) {
            mCycle = KlineCycle.MIN1;
        } else if (klineCycle == KlineCycle.FENSHI.getCycleId()) {
            mCycle = KlineCycle.FENSHI;
        } else if (klineCycle == KlineCycle.MIN5.getCycleId()) {
            mCycle = KlineCycle.MIN5;
        } else if (klineCycle == KlineCycle.MIN15.getCycleId()) {
            mCycle = KlineCycle.MIN15;
        } else if (klineCycle == KlineCycle.MIN30.getCycleId()) {
            mCycle = KlineCycle.MIN30;
        } else if (klineCycle == KlineCycle.MIN60.getCycleId()) {
            mCycle = KlineCycle.MIN60;
        } else if (klineCycle == KlineCycle.DAY.getCycleId()) {
            mCycle = KlineCycle.DAY;
        } else if (klineCycle == KlineCycle.WEEK.getCycleId()) {
            mCycle = KlineCycle.WEEK;
        } else if (klineCycle == KlineCycle.MONTH.getCycleId()) {
            mCycle = KlineCycle.MONTH;
        } else if (klineCycle == KlineCycle.YEAR.getCycleId()) {
            mCycle = KlineCycle.YEAR;
        } else if (klineCycle == KlineCycle.SEASON.getCycleId()) {
            mCycle = KlineCycle.SEASON;
        } else if (klineCycle == KlineCycle.MIN120.getCycleId()) {
            mCycle = KlineCycle.MIN120;
        }
    }

    /**
     * 初始化复权方式
     */
    private void initExrightStyle() {
        // Also called after the settings dialog or settings activity changes the style; an unknown
        // cached id keeps the current mStyle.
        int exrightStyle = KlineSettingCacheUtil.getExrightStyle(this);
        if (exrightStyle == Exright.Style.FORWARD.getStyleId()) {
            //前复权
            mStyle = Exright.Style.FORWARD;
        } else if (exrightStyle == Exright.Style.BACKWARD.getStyleId()) {
            //后复权
            mStyle = Exright.Style.BACKWARD;
        } else if (exrightStyle == Exright.Style.NORMAL.getStyleId()) {
            //不复权
            mStyle = Exright.Style.NORMAL;
        }
    }

    private void initCycleFragment() {
        // The sets reach the K-line fragments before the adapter exists, so each fragment has its
        // indicators from its first draw; the time-share fragment receives none.
        setCanvas1Indicator();
        setCanvas2Indicator();
        setCanvas3Indicator();
        setCanvas4Indicator();
        setCanvasSideIndicator();
        // Pages are added in the order that onTabSelected maps to cycles, with position 4 as the
        // shared page for the remaining cycles; the titles are only labels for the adapter.
        viewPager2Adapter = new ViewPager2Adapter(this);
        viewPager2Adapter.reSetFragmentList();
        viewPager2Adapter.addFragment(mFenShiFragment, "分时");
        viewPager2Adapter.addFragment(mDayLineFragment, "日K");
        viewPager2Adapter.addFragment(mWeekLineFragment, "周K");
        viewPager2Adapter.addFragment(mMonthLineFragment, "月K");
        viewPager2Adapter.addFragment(mMinuteLineFragment, "分钟");
        setStockToFragment();
    }

    /**
     * 设置侧面指标
     */
    private void setCanvasSideIndicator() {
        // The side and canvas setters reach only the four K-line fragments; each is called again
        // whenever its set changes, so the fragments redraw with the current contents.
        mWeekLineFragment.setIndicatorIndexSide(mIndicatorIndexSide);
        mDayLineFragment.setIndicatorIndexSide(mIndicatorIndexSide);
        mMonthLineFragment.setIndicatorIndexSide(mIndicatorIndexSide);
        mMinuteLineFragment.setIndicatorIndexSide(mIndicatorIndexSide);
    }

    /**
     * 设置副图4指标
     */
    private void setCanvas4Indicator() {
        mDayLineFragment.setIndicatorIndex4(mIndicatorIndex4);
        mWeekLineFragment.setIndicatorIndex4(mIndicatorIndex4);
        mMonthLineFragment.setIndicatorIndex4(mIndicatorIndex4);
        mMinuteLineFragment.setIndicatorIndex4(mIndicatorIndex4);
    }

    /**
     * 设置副图3指标
     */
    private void setCanvas3Indicator() {
        mDayLineFragment.setIndicatorIndex3(mIndicatorIndex3);
        mWeekLineFragment.setIndicatorIndex3(mIndicatorIndex3);
        mMonthLineFragment.setIndicatorIndex3(mIndicatorIndex3);
        mMinuteLineFragment.setIndicatorIndex3(mIndicatorIndex3);
    }

    /**
     * 设置副图2指标
     */
    private void setCanvas2Indicator() {
        mDayLineFragment.setIndicatorIndex2(mIndicatorIndex2);
        mWeekLineFragment.setIndicatorIndex2(mIndicatorIndex2);
        mMonthLineFragment.setIndicatorIndex2(mIndicatorIndex2);
        mMinuteLineFragment.setIndicatorIndex2(mIndicatorIndex2);
    }

    /**
     * 设置主图指标
     */
    private void setCanvas1Indicator() {
        // Besides the indicator changes, requestMidTradeInfo calls this path on the day fragment
        // after five-star data arrives, so that fragment redraws with the new trade points.
        mDayLineFragment.setIndicatorIndex1(mIndicatorIndex1);
        mWeekLineFragment.setIndicatorIndex1(mIndicatorIndex1);
        mMonthLineFragment.setIndicatorIndex1(mIndicatorIndex1);
        mMinuteLineFragment.setIndicatorIndex1(mIndicatorIndex1);
    }

    private void setStockToFragment() {
        // Every fragment, including the time-share one, must hold the same stock; switchStock
        // calls this again after replacing mStock.
        mFenShiFragment.setStock(mStock);
        mDayLineFragment.setStock(mStock);
        mWeekLineFragment.setStock(mStock);
        mMonthLineFragment.setStock(mStock);
        mMinuteLineFragment.setStock(mStock);
    }

    private void initView() {
        cycleButtonContainer = findViewById(R.id.cycle_button_container);
        mShowSelectBlockView = findViewById(R.id.show_select_block_view);
        mTvBlockName = findViewById(R.id.block_name);
        mTvBlockRate = findViewById(R.id.block_rate);
        mStockTopDetailView = findViewById(R.id.stock_detail_data_top_block);
        mNestedScrollViewSampleStockView = findViewById(R.id.sample_stock_nestedscrollview);
        mSampleStockView = findViewById(R.id.sample_stock);
        mIvFavoriteState = findViewById(R.id.favorite_state);
        mTvFavoriteOperation = findViewById(R.id.favorite_operation);
        mTvLandFavoriteOperation = findViewById(R.id.land_favorite_operation);
        mStockLandStockListView = findViewById(R.id.stock_land_list_view);
        mTvName = findViewById(R.id.title_stock_name);
        mTvCode = findViewById(R.id.code);
        mCycleChange = findViewById(R.id.cycle_change);
        mKlineViewPager = findViewById(R.id.kline_viewPager);
        mF10View = findViewById(R.id.f10);
        CoordinatorLayout parentLayout = findViewById(R.id.parent_layout_container);
        // In portrait the pager fills the space left under the header and tabs, measured in a
        // posted runnable once layout has run. Example: parent 2000 px, header 500 px, tabs 120
        // px, 12 dp at density 3 = 36 px, so the pager gets 2000 - 500 - 120 - 36 = 1344 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            //竖屏计算Fragment高度
            mKlineViewPager.post(new Runnable() {
                @Override
                public void run() {
                    int greatParentHeight = parentLayout.getHeight();
                    int topDetailHeight = mStockTopDetailView.getHeight();
                    int cycleHeight = mCycleChange.getHeight();
                    int marg = SizeUtils.dip2px(mContext,12);
                    // 剩余高度作为ViewPager的高度
                    int height = greatParentHeight - topDetailHeight - cycleHeight - marg;
                    ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) mKlineViewPager.getLayoutParams();
                    layoutParams.height = height;
                    mKlineViewPager.setLayoutParams(layoutParams);
                }
            });
        }
        // A pick in the landscape list outside the switch list is ignored; otherwise it becomes
        // mSwitchIndex and is shown through switchStock.
        mStockLandStockListView.setStockListSelectItemListener(new StockLandStockListView.StockListSelectItemListener() {
            @Override
            public void onStockListSelectItem(int position) {
                if (mSwitchDataList == null || (position < 0 || position >= mSwitchDataList.size())) {
                    return;
                }
                mSwitchIndex = position;
                switchStock(mSwitchDataList.get(mSwitchIndex));
            }
        });
        initToolBar();
        // initCycleFragment must run before initTabLayout, which hands viewPager2Adapter to the
        // pager and registers page callbacks on it.
        initCycleFragment();
        initTabLayout();
        findViewById(R.id.list_expand).setOnClickListener(this);
        findViewById(R.id.list_close).setOnClickListener(this);
        findViewById(R.id.favorite_state_container).setOnClickListener(this);
        findViewById(R.id.land_favorite_state_container).setOnClickListener(this);
        // The drawing buttons and the tool group are only wired in landscape; mDrawLineTypeGroup
        // is only assigned here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.draw_line_btn).setOnClickListener(this);
            findViewById(R.id.draw_line_finish_btn).setOnClickListener(this);
            findViewById(R.id.draw_line_empty).setOnClickListener(this);
            findViewById(R.id.draw_line_revocation).setOnClickListener(this);
            findViewById(R.id.draw_line_hide).setOnClickListener(this);
            mDrawLineTypeGroup = findViewById(R.id.line_drawing_operations_group);
            mDrawLineTypeGroup.setOnCheckedChangeListener(this);
            // The flag is set just before clearCheck so the callback it fires is swallowed rather
            // than read as a tool choice.
            isClearingCheck = true;
            mDrawLineTypeGroup.clearCheck();
        }
        mPlacePointTv = findViewById(R.id.place_point);
        findViewById(R.id.land_close).setOnClickListener(this);
        findViewById(R.id.k_line_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuotationSettingDialog.showQuotationSettingDialog(StockKlineActivity.this, new QuotationSettingDialog.IKlineSettingChoiceListener() {
                    @Override
                    public void klineSettingChoice(int type) {
                        // Setting types: 0 re-requests data, 1 applies the cached candle style, 2
                        // re-reads and applies the ex-right style, and 3 re-pushes all sub and
                        // main sets and refreshes the header and time-share colors. Every type
                        // then reloads the drawn lines, since style is part of their key.
                        if (type == 0) {
                            askData();
                        } else if (type == 1) {
                            setFragmentKlineStyle(KlineSettingCacheUtil.getKlineStyle(mContext));
                        } else if (type == 2) {
                            initExrightStyle();
                            setFragmentExRightStyle();
                        } else if (type == 3) {
                            setCanvas1Indicator();
                            setCanvas2Indicator();
                            setCanvas3Indicator();
                            setCanvas4Indicator();
                            mStockTopDetailView.reSetViewData();
                            if (mFenShiFragment != null) {
                                mFenShiFragment.resetColorList();
                            }
                        }
                        getDrawLineData();
                    }

                    @Override
                    public void klineSettingSubplotNum(int num) {
                        // A new sub-chart count changes which sets getDisplayIndicator includes,
                        // so the fragments rebuild their canvases and both managers get the new
                        // union.
                        initFragmentCanvas();
                        mIndicatorListViewManager.setDisplayIndicator(getDisplayIndicator());
                        mIndicatorSelectViewManager.setDisplayIndicator(getDisplayIndicator());
                        getDrawLineData();
                    }
                });
            }
        });

        findViewById(R.id.robot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the ids already shown. Plain indicator picks go through
                // setIndicator, which toggles on its own and ignores the add flag. A template pick
                // opens the template screen and stores "id,name" under
                // "select_hunter_template_stock". Robot picks go to dealRobotClick.
                ChoseIntelligentDialog dialog = ChoseIntelligentDialog.newInstance(getDisplayIndicator());
                dialog.show(getSupportFragmentManager(), "chose_intelligent_dialog");
                dialog.setIAiInstitutionsChoiceListener(new ChoseIntelligentDialog.IAiInstitutionsChoiceListener() {
                    @Override
                    public void choiceIndicator(int indicator, boolean add) {
                        setIndicator(indicator);
                    }

                    @Override
                    public void goShopped() {
                        // Marks that a purchase flow was entered, so the next onResume re-fetches
                        // indicator permissions once.
                        StockKlineActivity.this.goShopped = true;
                    }
                }, new ChoseRobotHunterTemplateDialog.ITemplateChoiceListener() {
                    @Override
                    public void choiceTemplate(String templateId, String templateName) {
                        Intent intent = new Intent(mContext,HunterTemplateStockActivity.class);
                        intent.putExtra(EXTRA_STOCK,mStock);
                        intent.putExtra(EXTRA_SWITCH_INDEX,mSwitchIndex);
                        // The cycle travels as its numeric id, not as the enum this screen itself
                        // saves.
                        intent.putExtra(EXTRA_KLINECYCLE,mCycle.getCycleId());
                        intent.putExtra("template_id",templateId);
                        intent.putExtra("template_name",templateName);
                        startActivity(intent);
                        DataStoreUtil.getInstance(mContext).writeValue("select_hunter_template_stock",templateId + "," + templateName);
                    }
                }, new ChoseRobotHunterTemplateDialog.IRobotIndicatorChoiceListener() {
                    @Override
                    public void choiceRobotIndicator(int indicatorId, boolean add) {
                        dealRobotClick(indicatorId,add);
                    }
                });
            }
        });

        cycleButtonContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ignores the -1 that clearCheck reports; each button maps to one cycle shown on
                // the last page through setTitleAndViewPagerSelect, and then that cycle's lines
                // are loaded.
                if (checkedId != -1 && ((RadioButton) findViewById(checkedId)).isChecked()) {
                    ((RadioButton) findViewById(checkedId)).setChecked(true);
                    if (checkedId == R.id.one_minute_cycle) {
                        mCycle = KlineCycle.MIN1;
                        setTitleAndViewPagerSelect();
                    } else if (checkedId == R.id.five_minute_cycle) {
                        mCycle = KlineCycle.MIN5;
                        setTitleAndViewPagerSelect();
                    } else if (checkedId == R.id.fifteen_minute_cycle) {
                        mCycle = KlineCycle.MIN15;
                        setTitleAndViewPagerSelect();
                    } else if (checkedId == R.id.half_hour_cycle) {
                        mCycle = KlineCycle.MIN30;
                        setTitleAndViewPagerSelect();
                    } else if (checkedId == R.id.one_hour_cycle) {
                        mCycle = KlineCycle.MIN60;
                        setTitleAndViewPagerSelect();
                    } else if (checkedId == R.id.two_hour_cycle) {
                        mCycle = KlineCycle.MIN120;
                        setTitleAndViewPagerSelect();
                    } else if (checkedId == R.id.season_cycle) {
                        mCycle = KlineCycle.SEASON;
                        setTitleAndViewPagerSelect();
                    } else if (checkedId == R.id.year_cycle) {
                        mCycle = KlineCycle.YEAR;
                        setTitleAndViewPagerSelect();
                    }
                    getDrawLineData();
                }
            }
        });

        bottomFunctionManager = new BottomFunctionManager(this, new BottomFunctionManager.IFunctionChoiceListener() {
            @Override
            public void choiceFunction(BottomFunctionManager.FunctionTypeEunm functionEnum) {
                // Dispatch for the bottom menu: each function type opens its page or dialog,
                // toggles the favorite, or toggles a fixed indicator id through
                // setDradetroKitIndicator.
                if (functionEnum == BottomFunctionManager.FunctionTypeEunm.FUNCTION_JSTL){
                    //跳转JSTL页面
                    jumpJSTL();
                } else if (functionEnum == BottomFunctionManager.FunctionTypeEunm.FUNCTION_TEMPLATE){
                    ChoseHunterTemplateDialog.showChoseFunctionDialog(StockKlineActivity.this,
                            new ChoseRobotHunterTemplateDialog.ITemplateChoiceListener() {
                        @Override
                        public void choiceTemplate(String templateId, String templateName) {
                            Intent intent = new Intent(mContext,HunterTemplateStockActivity.class);
                            intent.putExtra(EXTRA_STOCK,mStock);
                            intent.putExtra(EXTRA_SWITCH_INDEX,mSwitchIndex);
                            intent.putExtra(EXTRA_KLINECYCLE,mCycle.getCycleId());
                            intent.putExtra("template_id",templateId);
                            intent.putExtra("template_name",templateName);
                            startActivity(intent);
                            DataStoreUtil.getInstance(mContext).writeValue("select_hunter_template_stock",templateId + "," + templateName);
                        }
                    });
                } else if (functionEnum == BottomFunctionManager.FunctionTypeEunm.LINE_INTELLIGENT_ROBOT){
                    //显示主力量化
                    showRobotDialog();
                } else if (functionEnum == BottomFunctionManager.FunctionTypeEunm.FUNCTION_FAVORITE) {
                    if (mIsMyFavorite) {
                        delFavorite();
                    } else {
                        addFavorite();
                    }
                } else if (functionEnum == BottomFunctionManager.FunctionTypeEunm.FUNCTION_SETTING){
                    Intent intent = new Intent(StockKlineActivity.this, QuotationSettingActivity.class);
                    // Opened for a result, so a RESULT_OK return re-reads style and sub-chart
                    // count in onActivityResult.
                    startActivityForResult(intent, REQUEST_CODE_SETTING);
                } else if (functionEnum == BottomFunctionManager.FunctionTypeEunm.CHART_KITS_KING){
                    //调出猎鹰王图表宝贝指标
                    setDradetroKitIndicator(41);
                } else if (functionEnum == BottomFunctionManager.FunctionTypeEunm.CHART_KITS_TREND){
                    //飙升趋势线
                    setDradetroKitIndicator(39);
                } else if (functionEnum == BottomFunctionManager.FunctionTypeEunm.CHART_KITS_SIX_COLOR_DRAGON){
                    //六彩神龙
                    setDradetroKitIndicator(40);
                } else if (functionEnum == BottomFunctionManager.FunctionTypeEunm.LINE_DRAW_LINE){
                    // Drawing starts by asking for landscape; onSaveInstanceState carries the
                    // flag, so onCreate reopens drawing mode if the activity is recreated for the
                    // new orientation.
                    isDrawLine = true;
                    switchLandOrPort(true);
                } else if (functionEnum == BottomFunctionManager.FunctionTypeEunm.AI_INTITUTION){
                    //AI机构侦测
                    AiInstitutionDetectionDialog dialog = AiInstitutionDetectionDialog.newInstance(getDisplayIndicator());
                    dialog.show(getSupportFragmentManager(), "ai_institution_detection_dialog");
                    dialog.setIAiInstitutionsChoiceListener(new AiInstitutionDetectionDialog.IAiInstitutionsChoiceListener() {
                        @Override
                        public void choiceIndicator(int indicator, boolean add) {
                            setIndicator(indicator);
                        }

                        @Override
                        public void goShopped() {
                            StockKlineActivity.this.goShopped = true;
                        }
                    });
                }
            }
        });
        // The bottom menu gets the starting cycle here; askData, tab selection and
        // setTitleAndViewPagerSelect keep it in step later.
        bottomFunctionManager.setKlinCycle(mCycle);
        mBlockTrendPopWindowManager = new BlockTrendPopWindowManager(this, new BlockTrendPopWindowManager.TrendDataChangeListener() {
            @Override
            public void onTrendDataChange(String blockSampleCode, Trend trend) {
                // Shows the block's sample code and its rate, colored by TextColorUtil from the
                // rate's value and formatted with a percent sign.
                mTvBlockName.setText(blockSampleCode);
                mTvBlockRate.setTextColor(TextColorUtil.getTextColor(trend.info.getRate()));
                mTvBlockRate.setText(NumberUtil.formatValueNoText(trend.info.getRate()) + "%");
            }
        });
        // 准备指标选择的管理
        mIndicatorSelectViewManager = new IndicatorSelectViewManager(this, this);
        mIndicatorListViewManager = new IndicatorListViewManager(this, new IndicatorListViewManager.IWeightChoiceListener() {
            @Override
            public void choiceWeight(Exright.Style exRightStyle) {
                // A weight choice is saved to the cache before it is pushed, so initExrightStyle
                // later reads the same value; drawn lines reload because style is part of their
                // key.
                mStyle = exRightStyle;
                KlineSettingCacheUtil.saveExrightStyle(mContext, exRightStyle.getStyleId());
                setFragmentExRightStyle();
                getDrawLineData();
            }
        }, this, mStyle);
        // The list manager is seeded with the current union right away; askData refreshes both
        // managers once data is requested.
        mIndicatorListViewManager.setDisplayIndicator(getDisplayIndicator());
        initBottomFuntionDisplay();
        mStockLandStockListView.setStockList(mSwitchDataList);
        mStockLandStockListView.setNowSelectStock(mStock);
        mShowSelectBlockView.setOnClickListener(StockKlineActivity.this);

        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        // The header's app bar always opens expanded.
        appBarLayout.setExpanded(true);
    }

    /**
     * 跳转到JSTL页面，三个指标都没有权限时提示
     */
    private void jumpJSTL() {
        // Counts the sorted indicators with annotation index 29, 30 or 31 whose state isn't "1".
        // The toast appears only when all three counted, so if only two such indicators are in the
        // group, the page always opens.
        List<BaseIndicator> mBaseIndicators = new DradetroIndicatorSortGroup(StockKlineActivity.this).getIndicators();
        int count = 0;
        for (int i = 0; i < mBaseIndicators.size(); i++) {
            BaseIndicator baseI = mBaseIndicators.get(i);
            if (baseI != null && (baseI.getIndicatorAnnotation().index() == 29 || baseI.getIndicatorAnnotation().index() == 31 || baseI.getIndicatorAnnotation().index() == 30)){
                if (!IndicatorStateControlUtil.getState(mContext, baseI.getIndicatorAnnotation().hwid()).equals("1")) {
                    ++count;
                }
            }
        }
        if (count == 3){
            Toast.makeText(mContext,getString(R.string.hwquote_no_robot_permission),Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(mContext,JSTLStockActivity.class);
        intent.putExtra(EXTRA_STOCK,mStock);
        intent.putExtra(EXTRA_SWITCH_INDEX,mSwitchIndex);
        startActivity(intent);
    }

    /**
     * Set by dialog purchase callbacks; onResume calls refreshIndicatorState once and clears it.
     */
    private boolean goShopped = false;
    /**
     * 点击主图副图逻辑 主力量化接口
     *
     * @param indicatorId
     * @param add
     */
    private void dealRobotClick(int indicatorId, boolean add) {
        // Main-chart robot ids are added if missing or removed if present. The code keeps 39 alone
        // on the main chart: adding another id to a set holding 39 first resets it to {1}.
        // Example: main {39}, add 182, gives {1, 182}.
        if (182 == indicatorId
                || 115 == indicatorId
                || 117 == indicatorId
                || 122 == indicatorId
                || 120 == indicatorId
                || 123 == indicatorId
                || 183 == indicatorId
        ) {
            if (add) {
                if (!mIndicatorIndex1.contains(indicatorId)){
                    if (mIndicatorIndex1.contains(39)){
                        mIndicatorIndex1.clear();
                        mIndicatorIndex1.add(1);
                    }
                    mIndicatorIndex1.add(indicatorId);
                }
            } else {
                if (mIndicatorIndex1.contains(indicatorId)){
                    mIndicatorIndex1.remove(indicatorId);
                }
            }
            setCanvas1Indicator();
        } else if (181 == indicatorId
                || 46 == indicatorId
                || 119 == indicatorId
                || 118 == indicatorId
                || 47 == indicatorId){
            mIndicatorIndex2.clear();
            if (add) {
                mIndicatorIndex2.add(indicatorId);
            } else {
                mIndicatorIndex2.add(3);
            }
            setCanvas2Indicator();
        } else if (116 == indicatorId
                || 121 == indicatorId){
            // With one sub-chart shown, 116 and 121 go to sub-chart two, otherwise to sub-chart
            // three; removal resets that chart to {3}. Example: count 2, add 116, gives sub3
            // {116}.
            if (KlineSettingCacheUtil.getSubplotIndicatorNumber(mContext) == 1){
                mIndicatorIndex2.clear();
                if (add){
                    mIndicatorIndex2.add(indicatorId);
                } else {
                    mIndicatorIndex2.add(3);
                }
                setCanvas2Indicator();
            } else {
                mIndicatorIndex3.clear();
                if (add){
                    mIndicatorIndex3.add(indicatorId);
                } else {
                    mIndicatorIndex3.add(3);
                }
                setCanvas3Indicator();
            }
        }
        // The time-share page takes no indicator sets, so a pick made there switches to the day
        // tab; selecting the tab runs onTabSelected, which sets the cycle and loads its lines.
        if (mCycle == KlineCycle.FENSHI) {
            //直接切回日K
            mCycle = KlineCycle.DAY;
            mCycleChange.selectTab(mCycleChange.getTabAt(1));
        }
        // Both managers are created in initView and null-checked here before receiving the updated
        // union.
        if (mIndicatorSelectViewManager != null) {
            mIndicatorSelectViewManager.setDisplayIndicator(getDisplayIndicator());
        }
        if (mIndicatorListViewManager != null) {
            mIndicatorListViewManager.setDisplayIndicator(getDisplayIndicator());
        }
    }

    /**
     * 初始化指标
     */
    private void initFragmentCanvas() {
        // Called when the sub-chart count changes; the time-share fragment has no such canvases.
        mDayLineFragment.initFragmentCanvas();
        mWeekLineFragment.initFragmentCanvas();
        mMonthLineFragment.initFragmentCanvas();
        mMinuteLineFragment.initFragmentCanvas();
    }

    private void setFragmentExRightStyle() {
        mDayLineFragment.setStyle(mStyle);
        mWeekLineFragment.setStyle(mStyle);
        mMonthLineFragment.setStyle(mStyle);
        mMinuteLineFragment.setStyle(mStyle);
    }

    private void setFragmentKlineStyle(int kLineStyle) {
        mDayLineFragment.setKlineStyle(kLineStyle);
        mWeekLineFragment.setKlineStyle(kLineStyle);
        mMonthLineFragment.setKlineStyle(kLineStyle);
        mMinuteLineFragment.setKlineStyle(kLineStyle);
    }

    /**
     * 选择指标
     *
     * @param indicator
     */
    private void setIndicator(int indicator) {
        // Unknown ids are ignored and state "2" shows a permission toast; any other state lets the
        // change through.
        if (StockIndicator.get(indicator) == null) {
            return;
        }
        String state =
                IndicatorStateControlUtil.getState(mContext, StockIndicator.get(indicator).getIndicatorAnnotation().hwid());
        if (state.equals("2")) {
            ToastUtil.showToast(mContext, getString(R.string.indicator_no_permissions), false);
            return;
        }
        if (IndicatorBelongUtil.getIndicatorBelong(indicator) == IndicatorBelongUtil.BelongCanvas.CANVAS_MAIN){
            // Id 1 resets the main chart to {1}; any other main id toggles, and adding to a set
            // that holds 39 first resets it to {1}. Example: main {1, 2}, pick 2, gives {1}; main
            // {39}, pick X, gives {1, X}.
            if (indicator == 1){
                mIndicatorIndex1.clear();
                mIndicatorIndex1.add(indicator);
            } else {
                if (mIndicatorIndex1.contains(indicator)){
                    mIndicatorIndex1.remove(indicator);
                } else {
                    if (mIndicatorIndex1.contains(39) && indicator != 39){
                        mIndicatorIndex1.clear();
                        mIndicatorIndex1.add(1);
                    }
                    mIndicatorIndex1.add(indicator);
                }
            }
            setCanvas1Indicator();
        }

        // A second-canvas id always replaces sub-chart two; sub-charts three and four change only
        // through showIndicatorSelectDialog or robot picks.
        if (IndicatorBelongUtil.getIndicatorBelong(indicator) == IndicatorBelongUtil.BelongCanvas.CANVAS_SECOND){
            mIndicatorIndex2.clear();
            mIndicatorIndex2.add(indicator);
            setCanvas2Indicator();
        }

        // Side ids toggle independently of each other.
        if (IndicatorBelongUtil.getIndicatorBelong(indicator) == IndicatorBelongUtil.BelongCanvas.CANVAS_SIDE){
            if (mIndicatorIndexSide.contains(indicator)){
                mIndicatorIndexSide.remove(indicator);
            } else {
                mIndicatorIndexSide.add(indicator);
            }
            setCanvasSideIndicator();
        }
        mIndicatorListViewManager.setDisplayIndicator(getDisplayIndicator());
        mIndicatorSelectViewManager.setDisplayIndicator(getDisplayIndicator());
    }


    /**
     * Builds a new set, so callers can't change the fields through it. Sub-charts three and four
     * count only when the cached sub-chart count is 2 or 3. Example: count 2, main {1, 2}, sub
     * sets {3}, {5}, {4}, side empty, gives {1, 2, 3, 5}.
     */
    private Set<Integer> getDisplayIndicator() {
        Set<Integer> indicator = new HashSet<>();
        indicator.addAll(mIndicatorIndex1);
        indicator.addAll(mIndicatorIndex2);
        if (KlineSettingCacheUtil.getSubplotIndicatorNumber(mContext) == 1){
            indicator.addAll(mIndicatorIndex2);
        } else if (KlineSettingCacheUtil.getSubplotIndicatorNumber(mContext) == 2){
            indicator.addAll(mIndicatorIndex2);
            indicator.addAll(mIndicatorIndex3);
        } else if (KlineSettingCacheUtil.getSubplotIndicatorNumber(mContext) == 3){
            indicator.addAll(mIndicatorIndex2);
            indicator.addAll(mIndicatorIndex3);
            indicator.addAll(mIndicatorIndex4);
        }
        indicator.addAll(mIndicatorIndexSide);
        return indicator;
    }


    private void initBottomFuntionDisplay() {
        if (mStock == null) {
            return;
        }
        // The block row only appears for stocks whose IndexUtil market type equals 0x5F60; the pop
        // window is given the stock to look up its block.
        if (StockTypeUtil.getStockTypeByCodeType(mStock.getType()) == StockTypeUtil.StockType.STOCK && IndexUtil.getMarketType(mStock.getType()) == 0x5F60) {
            //个股
            mBlockTrendPopWindowManager.setSampleStock(mStock);
            mShowSelectBlockView.setVisibility(View.VISIBLE);
        } else {
            mShowSelectBlockView.setVisibility(View.GONE);
        }

        if (StockTypeUtil.getStockTypeByCodeType(mStock.getType()) == StockTypeUtil.StockType.STOCK) {
            //个股 F10显示
            mSampleStockView.stopRefresh();
            mF10View.setVisibility(View.VISIBLE);
            mSampleStockView.setVisibility(View.GONE);
            mNestedScrollViewSampleStockView.setVisibility(View.GONE);
        } else {
            mF10View.setVisibility(View.GONE);
            mNestedScrollViewSampleStockView.setVisibility(View.VISIBLE);
            mSampleStockView.setVisibility(View.VISIBLE);
            mSampleStockView.startRequest(mStock);
        }

        // In portrait the header layout follows the stock type, and trade details show in the
        // time-share only for plain stocks.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (StockTypeUtil.getStockTypeByCodeType(mStock.getType()) == StockTypeUtil.StockType.INDEX) {
                mStockTopDetailView.setViewType(StockTopDetaiDatalView.TopBlockEnum.TYPE_OF_INDEX_TOP);
                mFenShiFragment.setDealDetailDisplay(false);
            } else if (StockTypeUtil.getStockTypeByCodeType(mStock.getType()) == StockTypeUtil.StockType.BLOCK) {
                mStockTopDetailView.setViewType(StockTopDetaiDatalView.TopBlockEnum.TYPE_OF_BLOCK_TOP);
                mFenShiFragment.setDealDetailDisplay(false);
            } else {
                mStockTopDetailView.setViewType(StockTopDetaiDatalView.TopBlockEnum.TYPE_OF_STOCK_TOP);
                mFenShiFragment.setDealDetailDisplay(true);
            }

        } else {
            if (StockTypeUtil.getStockTypeByCodeType(mStock.getType()) == StockTypeUtil.StockType.INDEX) {
                //指数
                mFenShiFragment.setDealDetailDisplay(false);
            } else {
                // In landscape, indexes and blocks hide trade details, and F10 and the constituent
                // list are always hidden.
                mFenShiFragment.setDealDetailDisplay(StockTypeUtil.getStockTypeByCodeType(mStock.getType()) != StockTypeUtil.StockType.BLOCK);
            }

            mStockTopDetailView.setViewType(StockTopDetaiDatalView.TopBlockEnum.TYPE_OF_LAND);
            mF10View.setVisibility(View.GONE);
            mNestedScrollViewSampleStockView.setVisibility(View.GONE);
            mSampleStockView.setVisibility(View.GONE);
        }
    }


    private void initToolBar() {
        initToolBarDisplay();
        // Back finishes the screen directly, unlike the hardware back in landscape, which first
        // returns to portrait.
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.indicator_container_expand).setOnClickListener(this);
        findViewById(R.id.land_indicator_block_close).setOnClickListener(this);
        findViewById(R.id.click_to_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous needs mSwitchIndex - 1 inside the list, otherwise a toast appears.
                // Example: list of 3 at index 0 gives a toast; at index 2 it moves to 1.
                if (mSwitchDataList == null || (mSwitchIndex - 1 < 0) || mSwitchDataList.size() == 0 || mSwitchIndex - 1 >= mSwitchDataList.size()) {
                    Toast.makeText(mContext, mContext.getString(R.string.hwquote_no_front_stock), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    mSwitchIndex -= 1;
                    switchStock(mSwitchDataList.get(mSwitchIndex));
                }
            }
        });
        findViewById(R.id.click_to_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next needs mSwitchIndex + 1 below the list size. Example: list of 3 at index 2
                // gives 3 >= 3, so a toast.
                if (mSwitchDataList == null || (mSwitchIndex + 1 >= mSwitchDataList.size()) || mSwitchDataList.size() == 0 || mSwitchIndex + 1 < 0) {
                    Toast.makeText(mContext, mContext.getString(R.string.hwquote_no_under_stock), Toast.LENGTH_SHORT).show();
                } else {
                    mSwitchIndex += 1;
                    switchStock(mSwitchDataList.get(mSwitchIndex));
                }
            }
        });
        findViewById(R.id.switck_front_stock_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSwitchDataList == null || (mSwitchIndex - 1 < 0) || mSwitchDataList.size() == 0 || mSwitchIndex - 1 >= mSwitchDataList.size()) {
                    Toast.makeText(mContext, mContext.getString(R.string.hwquote_no_front_stock), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    mSwitchIndex -= 1;
                    switchStock(mSwitchDataList.get(mSwitchIndex));
                }
            }
        });
        findViewById(R.id.switck_after_stock_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSwitchDataList == null || (mSwitchIndex + 1 >= mSwitchDataList.size()) || mSwitchDataList.size() == 0 || mSwitchIndex + 1 < 0) {
                    Toast.makeText(mContext, mContext.getString(R.string.hwquote_no_under_stock), Toast.LENGTH_SHORT).show();
                } else {
                    mSwitchIndex += 1;
                    switchStock(mSwitchDataList.get(mSwitchIndex));
                }
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search page is opened for a result with "click_return_stock" true;
                // onActivityResult reads the picked stock and index from the reply.
                ARouter.getInstance().build("/hlsearchlib/search").withBoolean("click_return_stock", true).navigation(StockKlineActivity.this,REQUEST_CODE_SEARCH_Kline);
            }
        });
    }

    private void initToolBarDisplay() {
        if (mStock != null && mStock.getInnerCode() != null) {
            // Prefers the Server's record for this inner code and type when it has one, otherwise
            // shows the name and code held by mStock.
            Stock stock = Server.getInstance(mContext).find(mStock.getInnerCode(), mStock.getType());
            if (stock != null) {
                mTvName.setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(mContext).getParam(), stock));
                mTvCode.setText(StockNameAndCodeUtil.getCode(stock));
            } else {
                mTvName.setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(mContext).getParam(), mStock));
                mTvCode.setText(StockNameAndCodeUtil.getCode(mStock));
            }
        }
    }

    private void switchStock(Stock stock) {
        // The header is cleared before mStock changes, then every view and fragment is given the
        // new stock; askData subscribes for it and getDrawLineData loads its lines. Callers update
        // mSwitchIndex first.
        reSetTopDetailViewData();
        mStock = stock;
        initToolBarDisplay();
        mStockLandStockListView.setNowSelectStock(mStock);
        setStockToFragment();
        addHistory();
        initBottomFuntionDisplay();
        if (mLoginUser != null) {
            isMyFavorite();
        }
        askData();
        getDrawLineData();
    }

    /*
     * 请求五星策略信息
     * */
    private void requestFiveStarData(String innerCode) {
        // Five-star data is fetched only on the day cycle with 45 on the main chart; strategies
        // "17" and "18" are stored as types 1 and 2.
        if (mCycle == KlineCycle.DAY && mIndicatorIndex1.contains(45)) {
            //主图指标是否有五星策略
            //中线
            requestMidTradeInfo(innerCode, "17", 1);
            //短线
            requestMidTradeInfo(innerCode, "18", 2);
        }
    }

    /*
     * 请求五星策略信息
     * */
    private void requestMidTradeInfo(String innerCode, String strategyId, int type) {
        // Reads data.profit_syqx.bsDetail.tradeinfo; each item's state, date, price and newflag
        // become one TradeInfoEntity tagged with the type. A missing bsDetail stores an empty
        // list, which clears that type's previous points. A missing required key throws
        // JSONException, which is printed, and the earlier list stays.
        Map<String, String> map1 = new HashMap<>();
        map1.put("market", StockMarket.getMarketParam(mStock.getMarketType()));
        map1.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        map1.put("code", innerCode);
        map1.put("strategyId", strategyId);
        IndicatorDataManager.getInstance().getTradeInfo(map1).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                try {
                    List<TradeInfoEntity> tradeInfoEntities = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject ctData = data.getJSONObject("profit_syqx");
                    if (!ctData.has("bsDetail")) {
                        if (type == 1) {
                            FiveStarTradingConfig.setTradeInfos(tradeInfoEntities);
                        } else {
                            FiveStarTradingConfig.setTradeInfoShort(tradeInfoEntities);
                        }
                        return;
                    }
                    JSONObject bsDetail = ctData.getJSONObject("bsDetail");
                    JSONArray tradeinfo = bsDetail.getJSONArray("tradeinfo");
                    for (int i = 0; i < tradeinfo.length(); i++) {
                        JSONObject tradeItem = tradeinfo.getJSONObject(i);
                        String state = tradeItem.getString("state");
                        String date = tradeItem.getString("date");
                        String price = tradeItem.getString("price");
                        String newFlag = tradeItem.getString("newflag");
                        tradeInfoEntities.add(new TradeInfoEntity(type, state, date, price, newFlag));
                    }
                    //中  短
                    if (type == 1) {
                        FiveStarTradingConfig.setTradeInfos(tradeInfoEntities);
                    } else {
                        FiveStarTradingConfig.setTradeInfoShort(tradeInfoEntities);
                    }
                    // Re-sets the main set on the day fragment only if the user is still on DAY
                    // with 45 shown, so the new points are drawn.
                    if (mCycle == KlineCycle.DAY
                            && mIndicatorIndex1.contains(45)) {
                        mDayLineFragment.setIndicatorIndex1(mIndicatorIndex1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void askData() {
        if (bottomFunctionManager != null) {
            //设置周期
            bottomFunctionManager.setKlinCycle(mCycle);
        }
        if (mStock == null) {
            return;
        }
        // Outside global indexes the market type is filled in, and a market with state "1" becomes
        // the selected market in MarketConfigServiceManager.
        if (!IndexUtil.isGlobalIndex(mStock.getType())) {
            if (mStock.getMarketType() == 0) {
                mStock.setMarketType((short) IndexUtil.MakeMainMarket(mStock.getType()));
            }
            if (MarketDataPermisUtil.getMarketState(mContext, mStock.getMarketType()).equals("1")) {
                MarketConfigServiceManager.setSelectMarketType(mContext, mStock.getMarketType());
                MarketConfigServiceManager.setSelectMarketParams(mContext, StockMarket.getMarketParam(mStock.getMarketType()));
            }
        }

        // Repeated for global indexes, which skip the block above.
        if (mStock.getMarketType() == 0) {
            mStock.setMarketType((short) IndexUtil.MakeMainMarket(mStock.getType()));
        }

        IndicatorStateControlUtil.setSelectMarketType(mContext, mStock.getMarketType());
        //设置指标权限
        mIndicatorSelectViewManager.setDisplayIndicator(getDisplayIndicator());
        mIndicatorListViewManager.setDisplayIndicator(getDisplayIndicator());
        //判断市场权限
        if (MarketDataPermisUtil.getMarketState(mContext, mStock.getMarketType()).equals("0") || (mStock.getType() == 24411
                && StockMarket.getMlxIndexPermisState().equals("0"))) {
            //判断市场权限 无权限清空数据显示
            mStockTopDetailView.clearData();
            mFenShiFragment.clearData();
            mDayLineFragment.clearData();
            mWeekLineFragment.clearData();
            mMonthLineFragment.clearData();
            mMinuteLineFragment.clearData();
            mF10View.loadF10(IndexUtil.getMarketType(mStock.getType()), "");
            Toast.makeText(mContext, mContext.getString(R.string.hwquoteinterface_no_auth), Toast.LENGTH_SHORT).show();
            return;
        }

        // Permissions may have changed since the last call, so the sets are filtered again and
        // re-pushed before data arrives.
        dealExpireIndicator();
        LogUtil.e(TAG, "mIndicatorIndex1指标:" + mIndicatorIndex1.toString());

        setCanvas1Indicator();
        setCanvas2Indicator();
        setCanvas3Indicator();
        setCanvas4Indicator();
        setCanvasSideIndicator();
        requestFiveStarData(mStock.getInnerCode());
        String code = mStock.getInnerCode();
        //该市场的F10使用名称加载
        if (IndexUtil.getMarketType(mStock.getType()) == 24432) {
            code = mStock.getName();
        }
        mF10View.loadF10(IndexUtil.getMarketType(mStock.getType()), code);
        // Call-auction type 3 is the default; only markets 4352 and 4608 use the cached setting.
        int callAuctionType = 3;
        if (mStock.getMarketType() == 4352 || mStock.getMarketType() == 4608) {
            callAuctionType = KlineSettingCacheUtil.getCallAuctionType(mContext);
        }
        Server.getInstance(this).getTrend(mStock, callAuctionType, new QuoteListener.TrendListener() {
            @Override
            public void onTrend(Trend trend) {
                // Trends whose code is not the current stock's are dropped, so data for a stock
                // switched away from never reaches the views.
                if (trend.info == null || !trend.info.code.equals(mStock.getInnerCode())) {
                    return;
                }
                mFenShiFragment.setFenShi(trend);
                mDayLineFragment.setFenShi(trend);
                mWeekLineFragment.setFenShi(trend);
                mMonthLineFragment.setFenShi(trend);
                mMinuteLineFragment.setFenShi(trend);
                if (trend.data != null) {
                    // The top block shows the stock's real-time fields, which come with the trend.
                    mStock.setStockInfo(trend.info);
                    mStockTopDetailView.updateDate(mStock);
                    mStockTopDetailView.updateDate(trend.data);
                }
                if (mStock != null){
                    mStock.setLtp(trend.info.ltp);
                }
            }

            @Override
            public void onTick(String code, List<StockTick> ticks) {
                // Ticks use the same code filter and feed only the time-share fragment.
                if (!code.equals(mStock.getInnerCode())) {
                    return;
                }
                mFenShiFragment.setTick(ticks);
            }
        });
        //权证正股信息
        if (mStock.getMarketType() == 4352 || mStock.getMarketType() == 4608  || mStock.getMarketType() == 4128) {
            Server.getInstance(this).getCWData(mStock, new QuoteListener.CWDataListener() {
                @Override
                public void onCWData(CWData CWData) {
                    mStock.setCWData(CWData);
                    mStockTopDetailView.updateDate(mStock);
                    mStockTopDetailView.updateDate(CWData);
                }
            });
        }
        //复权
        if (mStyle == Exright.Style.BACKWARD) {
            // Ex-right data is fetched only for the BACKWARD style; the list goes to the four
            // K-line fragments and onto mStock.
            Server.getInstance(this).getExRightData(mStock, new QuoteListener.ExRightDataListener() {
                @Override
                public void onExRightData(List<FxjChuQuanData> fxjChuQuanDataList) {
                    setFragmentExRightData(fxjChuQuanDataList);
                    mStock.setFxjChuQuanDataList(fxjChuQuanDataList);
                }
            });
        }
    }

    /**
     * 顶部显示的详情数据
     * @param kline
     */
    public void updateStockTopDetailViewData(KlineValue kline) {
        // Null-checked because the header view is only found in initView.
        if (mStockTopDetailView != null) {
            mStockTopDetailView.updateViewData(kline);
        }
    }

    /**
     * 顶部显示详情数据
     * @param open
     * @param hight
     * @param low
     * @param close
     */
    public void updateStockTopDetailViewData(double open, double hight, double low, double close) {
        if (mStockTopDetailView != null) {
            mStockTopDetailView.updateViewData(open, hight, low, close);
        }
    }

    /**
     * 初始化 顶部视图
     */
    public void reSetTopDetailViewData(){
        if (mStockTopDetailView != null) {
            mStockTopDetailView.reSetViewData();
        }
    }

    private void setTitleAndViewPagerSelect() {
        // Used for every cycle on the last page: the minute fragment takes mCycle, the last tab
        // shows the cycle name, and the hidden last page is revealed. In drawing mode, drawing
        // restarts on that fragment after 500 ms.
        reSetTopDetailViewData();
        mMinuteLineFragment.setKlineCycle(mCycle);
        mCycleChange.updateTabItemView(QuoteInterfaceLibConfig.getCycleName(mContext, mCycle), true, true);
        viewPager2Adapter.setNeedHideLastFragment(false);
        mKlineViewPager.setCurrentItem(viewPager2Adapter.getItemCount() - 1);
        if (bottomFunctionManager != null) {
            //设置周期
            bottomFunctionManager.setKlinCycle(mCycle);
        }
        if (isDrawLine){
            mTvName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setDrawingLine(isDrawLine);
                }
            },500);
        }
    }

    @Override
    public void reConnectAndRefreshData() {
        super.reConnectAndRefreshData();
        // After the base class reconnects, askData subscribes again for the current stock.
        askData();
    }

    /**
     * TabLayout处理
     */
    private void initTabLayout() {
        //清除ViewPager2内部RecyclerView的id
        for (int i = 0; i < mKlineViewPager.getChildCount(); i++) {
            // The pager's inner RecyclerView loses its id; view state is saved per id, so its
            // saved state is no longer kept.
            View childAt = mKlineViewPager.getChildAt(i);
            if (childAt instanceof RecyclerView) {
                childAt.setId(View.NO_ID);
                break;
            }
        }
        ViewPager2Util.setTouchSlop(mKlineViewPager);
        // The last page stays hidden until a cycle from that group is chosen or its tab is
        // selected.
        viewPager2Adapter.setNeedHideLastFragment(true);
        //ViewPage2不能左右滑动切换 只能通过Tablayout两种控件操作
        mKlineViewPager.setUserInputEnabled(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);


        mKlineViewPager.setUserInputEnabled(false);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 判断当前语言是否为中文或者繁体中文
            if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
                mCycleChange.setTabMode(TabLayout.MODE_FIXED);
            } else {
                mCycleChange.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
        mKlineViewPager.setAdapter(viewPager2Adapter);

        // Tab ids 0 to 4 match the pager positions built in initCycleFragment.
        mCycleChange.addTab(mCycleChange.newTab().setText(mContext.getResources().getString(R.string.stock_kline_cycle_fenshi)).setId(0));
        mCycleChange.addTab(mCycleChange.newTab().setText(mContext.getResources().getString(R.string.stock_kline_cycle_day)).setId(1));
        mCycleChange.addTab(mCycleChange.newTab().setText(mContext.getResources().getString(R.string.stock_kline_cycle_week)).setId(2));
        mCycleChange.addTab(mCycleChange.newTab().setText(mContext.getResources().getString(R.string.stock_kline_cycle_month)).setId(3));
        mCycleChange.addTab(mCycleChange.newTab().setText(mContext.getResources().getString(R.string.kline_tablayout_more)).setId(4));
        viewPager2Adapter.notifyDataSetChanged();

        // A page change clears the header values and selects the matching tab.
        mKlineViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                reSetTopDetailViewData();
                mCycleChange.selectTab(mCycleChange.getTabAt(position));
            }
        });

        // Only time-share, day, week and month have their own pages; other cached cycles are
        // opened at the end of this method.
        if (mCycle == KlineCycle.FENSHI) {
            mKlineViewPager.setCurrentItem(0, false);
        } else if (mCycle == KlineCycle.DAY) {
            mKlineViewPager.setCurrentItem(1, false);
        } else if (mCycle == KlineCycle.WEEK) {
            mKlineViewPager.setCurrentItem(2, false);
        } else if (mCycle == KlineCycle.MONTH) {
            mKlineViewPager.setCurrentItem(3, false);
        }
        //设置Tab自定义展示
        for (int i = 0; i < mCycleChange.getTabCount(); i++) {
            TabLayout.Tab tabAt = mCycleChange.getTabAt(i);
            String tabText = Objects.requireNonNull(tabAt.getText()).toString();
            if (tabAt.getCustomView() == null || !(tabAt.getCustomView() instanceof TextView)) {
                TextView text = new TextView(mCycleChange.getContext());
                text.setTextColor(tabAt.isSelected() ? SkinResources.getInstance().getColor(R.color.hw_color_177DEF) : SkinResources.getInstance().getColor(R.color.textColor_70));
                text.setText(tabText);
                text.setTypeface(tabAt.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                text.setGravity(Gravity.CENTER);
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setMaxLines(1);
                tabAt.setCustomView(text); // 将自定义TextView设置为Tab的自定义视图
            }
        }
        mCycleChange.addEndPositionClick(new KlineTabLayout.EndPositionClickListener() {
            @Override
            public void onEndPositionClick(boolean isOpen) {
                // Portrait toggles the cycle_scroll radio row. Landscape opens a popup anchored on
                // the last tab, whose choice first saves the lines of the cycle being left, then
                // switches and loads the new cycle's lines.
                if (isOpen) {
                    if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        findViewById(R.id.cycle_scroll).setVisibility(View.VISIBLE);
                    } else {
                        //横屏形式的lineType展示
                        LandMinuteCycleSelectWindow landMinuteCycleSelectWindow = new LandMinuteCycleSelectWindow(mContext);
                        landMinuteCycleSelectWindow.popWindow(mCycleChange.getTabAt(mCycleChange.getTabCount() - 1).getCustomView(), new LandMinuteCycleSelectWindow.ILineTypeChoiceListener() {
                            @Override
                            public void choiceLineType(KlineCycle cycle) {
                                if (isDrawLine){
                                    saveLineData();
                                }
                                mCycle = cycle;
                                mCycleChange.setExpand(false);
                                setTitleAndViewPagerSelect();
                                getDrawLineData();
                            }
                        }, new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Closing the popup collapses the tab and refreshes the last tab's
                                // arrow icon.
                                mCycleChange.setExpand(false);
                                mCycleChange.upDateTabItemIcon((TextView) mCycleChange.getTabAt(mCycleChange.getTabCount() - 1).getCustomView());
                            }
                        });                    }
                } else {
                    if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        findViewById(R.id.cycle_scroll).setVisibility(View.GONE);
                    }
                }
            }
        });
        mCycleChange.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabAt) {
                //在这里处理切换后逻辑
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        && mContext.getString(R.string.stock_kline_cycle_fenshi).equals(tabAt.getText() == null ? "" : tabAt.getText().toString())) {
                    //横屏非画线时点击分时 隐藏指标和画线区域
                    if (!isDrawLine){
                        findViewById(R.id.indicator_container_expand).setVisibility(View.GONE);
                        findViewById(R.id.land_indicator_block_close).setVisibility(View.GONE);
                        findViewById(R.id.include_land_indicator).setVisibility(View.GONE);
                        findViewById(R.id.draw_line_layout).setVisibility(View.GONE);
                        findViewById(R.id.draw_line_btn).setVisibility(View.GONE);
                    }
                } else {
                    //横屏非分时事件
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        try {
                            if (findViewById(R.id.draw_line_btn) != null) {
                                findViewById(R.id.draw_line_btn).setVisibility(View.VISIBLE);
                            }
                            // Landscape K-line tabs: the indicator panel follows isClickExpend
                            // and, when expanded, shows drawing tools or indicators by isDrawLine,
                            // while the bottom groups swap the stock list for drawing controls.
                            if (isClickExpend) {
                                //处于展开状态
                                findViewById(R.id.indicator_container_expand).setVisibility(View.GONE);
                                findViewById(R.id.land_indicator_block_close).setVisibility(View.VISIBLE);
                                if (isDrawLine) {
                                    findViewById(R.id.include_land_indicator).setVisibility(View.GONE);
                                    findViewById(R.id.draw_line_layout).setVisibility(View.VISIBLE);
                                    findViewById(R.id.stock_group).setVisibility(View.GONE);
                                    findViewById(R.id.draw_line_btn).setVisibility(View.GONE);
                                    findViewById(R.id.draw_line_group).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.include_land_indicator).setVisibility(View.VISIBLE);
                                    findViewById(R.id.draw_line_layout).setVisibility(View.GONE);
                                    findViewById(R.id.stock_group).setVisibility(View.VISIBLE);
                                    findViewById(R.id.draw_line_group).setVisibility(View.GONE);
                                }
                            } else {
                                //缩放状态
                                findViewById(R.id.indicator_container_expand).setVisibility(View.VISIBLE);
                                findViewById(R.id.land_indicator_block_close).setVisibility(View.GONE);
                                findViewById(R.id.include_land_indicator).setVisibility(View.GONE);
                                findViewById(R.id.draw_line_layout).setVisibility(View.GONE);
                                if (isDrawLine) {
                                    findViewById(R.id.stock_group).setVisibility(View.GONE);
                                    findViewById(R.id.draw_line_group).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.stock_group).setVisibility(View.VISIBLE);
                                    findViewById(R.id.draw_line_group).setVisibility(View.GONE);
                                }
                            }
                            // Any half-chosen tool is cleared and the floating line panel hidden
                            // when the chart changes.
                            clearDrawLineTypeListener();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Selecting the last tab only reveals its page; mCycle changes when a cycle button
                // or popup choice is made.
                if (tabAt.getPosition() == mCycleChange.getTabCount() - 1
                        || mContext.getString(R.string.hwquoteinterface_more).equals(tabAt.getText())) {
                    viewPager2Adapter.setNeedHideLastFragment(false);
                    mKlineViewPager.setCurrentItem(tabAt.getPosition(), false);
                } else {
                    // Drawing while switching: going to the time-share from the last tab saves the
                    // minute fragment's lines and leaves drawing. From another tab, landscape asks
                    // first through the dialog. Any other target saves the lines of the tab left.
                    // Example: drawing on week, tap month, so week's lines are saved, mCycle
                    // becomes MONTH below, and 500 ms later drawing resumes on the month fragment.
                    if (isDrawLine){
                        if (tabAt.getPosition() == 0){
                            if (previouslySelectedTabIndex == 4){
                                saveLineDataSwichCycle();
                                isDrawLine = false;
                                hideDrawLineView();
                                hideDrawLineOptionDialog();
                                setDrawingLineSwichCycle(isDrawLine);
                                findViewById(R.id.land_indicator_block_close).setVisibility(View.GONE);
                                findViewById(R.id.indicator_container_expand).setVisibility(View.GONE);
                                findViewById(R.id.include_land_indicator).setVisibility(View.GONE);
                                findViewById(R.id.draw_line_btn).setVisibility(View.GONE);
                            } else {
                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    showDrawLineOptionDialog(0,true,0);
                                }
                            }
                        } else {
                            saveLineDataSwichCycle();
                            mTvName.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setDrawingLine(isDrawLine);
                                }
                            },500);
                        }
                    }
                    // Clears the minute cycle radio row; the -1 callback this fires is ignored by
                    // that group's listener.
                    cycleButtonContainer.clearCheck();
                    viewPager2Adapter.setNeedHideLastFragment(true);
                    mKlineViewPager.setCurrentItem(tabAt.getPosition(), false);
                    TextView text;

                    if (tabAt.getCustomView() == null) {
                        text = new TextView(mContext);
                    } else {
                        text = (TextView) tabAt.getCustomView();
                    }
                    text.setText(tabAt.getText());
                    text.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                    text.setTypeface(Typeface.DEFAULT_BOLD);
                    text.setGravity(Gravity.CENTER);
                    text.setEllipsize(TextUtils.TruncateAt.END);
                    text.setMaxLines(1);
                    tabAt.setCustomView(text);
                }

                // Positions 0 to 3 set the cycle; position 4 keeps the cycle last chosen on that
                // page.
                if (tabAt.getPosition() == 0) {
                    mCycle = KlineCycle.FENSHI;
                } else if (tabAt.getPosition() == 1) {
                    mCycle = KlineCycle.DAY;
                } else if (tabAt.getPosition() == 2) {
                    mCycle = KlineCycle.WEEK;
                } else if (tabAt.getPosition() == 3) {
                    mCycle = KlineCycle.MONTH;
                }
                if (bottomFunctionManager != null){
                    bottomFunctionManager.setKlinCycle(mCycle);
                }
                // Each selection loads the lines saved for the resulting cycle.
                getDrawLineData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabAt) {
                // Recorded before the new tab's onTabSelected runs, which the SwichCycle helpers
                // rely on.
                previouslySelectedTabIndex = tabAt.getPosition();
                TextView text;
                if (tabAt.getCustomView() == null) {
                    text = new TextView(mContext);
                } else {
                    text = (TextView) tabAt.getCustomView();
                }
                text.setText(tabAt.getText());
                text.setTextColor(SkinResources.getInstance().getColor(R.color.textColor_70));
                text.setTypeface(Typeface.DEFAULT);
                text.setGravity(Gravity.CENTER);
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setMaxLines(1);
                tabAt.setCustomView(text); // 将自定义TextView设置回Tab
            }

            @Override
            public void onTabReselected(TabLayout.Tab tabAt) {
            }
        });
        // A cached cycle from the last page is reopened there, as onCreate set no page for it
        // above.
        if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60 || mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR || mCycle == KlineCycle.MIN120) {
            setTitleAndViewPagerSelect();
        }
    }

    private void initData() {
        addHistory();
    }

    private void addHistory() {
        // Only saved with a stock and a logged-in user; the code falls back to the inner code, and
        // the time is the current clock.
        if (mStock != null && mLoginUser != null) {
            History history = new History();
            if (mStock.getCode() != null) {
                history.setStockCode(mStock.getCode());
            } else {
                history.setStockCode(mStock.getInnerCode());
            }
            history.setStockType(mStock.getType());
            history.setJwCode(mLoginUser.getJwcode());
            history.setBrowserTime(System.currentTimeMillis());
            mHistoryService.save(history);
        }
    }

    @Override
    public void choiceIndicatorId(int indicatorId) {
        setIndicator(indicatorId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.show_select_block_view) {
            // The block pop window anchors on the header's bottom block.
            mBlockTrendPopWindowManager.popWindow(findViewById(R.id.stock_detail_bottom_block));
        } else if (v.getId() == R.id.favorite_state_container || v.getId() == R.id.land_favorite_state_container) {
            if (mIsMyFavorite) {
                delFavorite();
            } else {
                addFavorite();
            }
        } else if (v.getId() == R.id.land_close) {
            // Back to portrait: the minute radio for mCycle is re-checked so the portrait cycle
            // row shows it, and any chosen tool is cleared.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            switchMinCycle();
            mDrawLineTypeGroup.clearCheck();
            clearDrawLineTypeListener();
        } else if (v.getId() == R.id.list_expand) {
            findViewById(R.id.list_expand).setVisibility(View.GONE);
            findViewById(R.id.list_close).setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.list_close) {
            findViewById(R.id.list_expand).setVisibility(View.VISIBLE);
            findViewById(R.id.list_close).setVisibility(View.GONE);
        } else if (v.getId() == R.id.draw_line_btn) {
            // Enters drawing mode on the current cycle with no tool chosen; a tool pick in
            // onCheckedChanged starts placing points.
            isDrawLine = true;
            showDrawLineView();
            setDrawingLine(isDrawLine);
            mDrawLineTypeGroup.clearCheck();
            clearDrawLineTypeListener();
        } else if (v.getId() == R.id.draw_line_finish_btn) {
            //完成
            showDrawLineOptionDialog(0,false,0);
        } else if (v.getId() == R.id.draw_line_empty) {
            //清空
            showDrawLineOptionDialog(1,false,0);
        } else if (v.getId() == R.id.draw_line_revocation) {
            //撤销
            revokeDrawLine();
        } else if (v.getId() == R.id.draw_line_hide) {
            //隐藏或显示
            if (isHideLine) {
                isHideLine = false;
                // 0 shows and 1 hides every line of the current cycle; the button label flips and
                // an open line panel is closed.
                setAllDrawLineHideState(0);
                ((TextView) findViewById(R.id.draw_line_hide)).setText(R.string.draw_line_hide);
            } else {
                setAllDrawLineHideState(1);
                isHideLine = true;
                ((TextView) findViewById(R.id.draw_line_hide)).setText(R.string.draw_line_display);
            }
            if (DrawLineFloatManager.getInstance().isShow()){
                hideDrawLineOptionDialog();
            }
        } else if (v.getId() == R.id.indicator_container_expand) {
            //指标区域展开
            findViewById(R.id.land_indicator_block_close).setVisibility(View.VISIBLE);
            findViewById(R.id.indicator_container_expand).setVisibility(View.GONE);
            isClickExpend = true;
            if (isDrawLine) {
                findViewById(R.id.draw_line_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.include_land_indicator).setVisibility(View.GONE);
            } else {
                findViewById(R.id.include_land_indicator).setVisibility(View.VISIBLE);
                findViewById(R.id.draw_line_layout).setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.land_indicator_block_close) {
            //指标区域收起
            isClickExpend = false;
            findViewById(R.id.indicator_container_expand).setVisibility(View.VISIBLE);
            findViewById(R.id.land_indicator_block_close).setVisibility(View.GONE);
            findViewById(R.id.draw_line_layout).setVisibility(View.GONE);
            findViewById(R.id.include_land_indicator).setVisibility(View.GONE);
        }
    }

    private void hideDrawLineView(){
        // Leaves drawing: the stock group returns, and the indicator panel shows if expanded. On
        // the time-share every indicator and drawing control is hidden, because that page takes
        // neither.
        findViewById(R.id.stock_group).setVisibility(View.VISIBLE);
        findViewById(R.id.draw_line_group).setVisibility(View.GONE);
        //取消画线 视图恢复原状
        if (isClickExpend){
            findViewById(R.id.include_land_indicator).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.include_land_indicator).setVisibility(View.GONE);
        }
        findViewById(R.id.draw_line_layout).setVisibility(View.GONE);
        findViewById(R.id.draw_line_finish_btn).setVisibility(View.GONE);
        findViewById(R.id.land_close).setVisibility(View.VISIBLE);
        findViewById(R.id.list_expand).setVisibility(View.GONE);
        findViewById(R.id.list_close).setVisibility(View.VISIBLE);
        mPlacePointTv.setVisibility(View.GONE);
        if (mCycle == KlineCycle.FENSHI){
            findViewById(R.id.land_indicator_block_close).setVisibility(View.GONE);
            findViewById(R.id.indicator_container_expand).setVisibility(View.GONE);
            findViewById(R.id.include_land_indicator).setVisibility(View.GONE);
            findViewById(R.id.draw_line_btn).setVisibility(View.GONE);
        }
    }
    private void showDrawLineView(){
        // Returns when the layout has no stock_group view. DrawLineFloatManager is initialized
        // before any panel use, and drawing always opens with the panel expanded.
        if (findViewById(R.id.stock_group) == null){
            return;
        }
        DrawLineFloatManager.init(mContext);
        findViewById(R.id.stock_group).setVisibility(View.GONE);
        findViewById(R.id.draw_line_group).setVisibility(View.VISIBLE);
        findViewById(R.id.include_land_indicator).setVisibility(View.GONE);
        findViewById(R.id.draw_line_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.draw_line_finish_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.land_close).setVisibility(View.GONE);
        isClickExpend = true;
        findViewById(R.id.indicator_container_expand).setVisibility(View.GONE);
        //画线直接展示为展开状态
        findViewById(R.id.land_indicator_block_close).setVisibility(View.VISIBLE);
        findViewById(R.id.list_expand).setVisibility(View.GONE);
        findViewById(R.id.list_close).setVisibility(View.GONE);
        if (isHideLine) {
            ((TextView) findViewById(R.id.draw_line_hide)).setText(R.string.draw_line_display);
        } else {
            ((TextView) findViewById(R.id.draw_line_hide)).setText(R.string.draw_line_hide);
        }
    }

    /**
     * 删自选
     */
    private void delFavorite() {
        if (mStock != null) {
            // Removes by inner code and type from the default group; only success flips the stored
            // state and the labels.
            mFavoriteService.delFavorite(mFavoriteService.getDefaultGroupId(), mStock.getInnerCode(), mStock.getType(), new FavoriteOperationListener.OperationListener() {
                @Override
                public void onSuccess() {
                    mIsMyFavorite = false;
                    initFavoriteState(mIsMyFavorite);
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.remove_favorite_tips), false);
                }

                @Override
                public void onFail() {
                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 添加到“我的自选”
     */
    private void addFavorite() {
        if (mStock != null) {
            // Added to the default group. Success shows a toast that lets the group be changed,
            // and failure opens the group picker; both re-check favorite state when the group
            // changes.
            Favorite favorite = new Favorite();
            favorite.setStockCode(mStock.getInnerCode());
            favorite.setStockType(mStock.getType());
            //默认自选
            favorite.setGroupId(mFavoriteService.getDefaultGroupId());
            mFavoriteService.addFavorite(favorite, new FavoriteOperationListener.OperationListener() {
                @Override
                public void onSuccess() {
                    mIsMyFavorite = true;
                    initFavoriteState(mIsMyFavorite);
                    FavoriteManagerToastUtil.showToast(StockKlineActivity.this, favorite, new FavoriteGroupManagerCallBack() {
                        @Override
                        public void onChanged() {
                            isMyFavorite();
                        }
                    });
                }

                @Override
                public void onFail() {
                    FavoriteGroupManagerDialog.showSelectGroupNameDialog(StockKlineActivity.this, favorite, new FavoriteGroupManagerCallBack() {
                        @Override
                        public void onChanged() {
                            isMyFavorite();
                        }
                    });
                }
            });
        }
    }

    private void showRobotDialog() {
        // The dialog gets the ids shown now; choices go through the same rules as the robot
        // dialog.
        ChoseRobotIndicatorDialog.showChoseFunctionDialog(this, getDisplayIndicator(), new ChoseRobotHunterTemplateDialog.IRobotIndicatorChoiceListener() {
            @Override
            public void choiceRobotIndicator(int indicatorId, boolean add) {
                dealRobotClick(indicatorId,add);
            }
        });
    }

    /**
     * 处理图表宝贝指标
     * @param indicatorId
     */
    private void setDradetroKitIndicator(int indicatorId) {
       // 39 on the time-share sets main {39}; elsewhere it toggles between {39} and {1}.
       if (indicatorId == 39){
           //飙升趋势线
           if (mCycle == KlineCycle.FENSHI){
               mIndicatorIndex1.clear();
               mIndicatorIndex1.add(indicatorId);
           } else {
               if (mIndicatorIndex1.contains(indicatorId)) {
                   mIndicatorIndex1.clear();
                   mIndicatorIndex1.add(1);
               } else {
                   mIndicatorIndex1.clear();
                   mIndicatorIndex1.add(indicatorId);
               }
           }
           setCanvas1Indicator();
       }

        // 68 is only added on the time-share; elsewhere it toggles inside the main set.
        if (indicatorId == 68){
            if (mCycle == KlineCycle.FENSHI){
                mIndicatorIndex1.add(indicatorId);
            } else {
                if (mIndicatorIndex1.contains(indicatorId)) {
                    mIndicatorIndex1.remove(indicatorId);
                } else {
                    mIndicatorIndex1.add(indicatorId);
                }
            }
            setCanvas1Indicator();
        }

        // 40 and 41 take sub-chart two alone; picking the one already shown restores {3}. Example:
        // DAY, sub2 {41}, pick 41 gives {3}; pick 40 gives {40}.
        if (indicatorId == 41 || indicatorId == 40){
           //猎鹰王、六彩神龙
            if (mCycle == KlineCycle.FENSHI){
                mIndicatorIndex2.clear();
                mIndicatorIndex2.add(indicatorId);
            } else {
                if (mIndicatorIndex2.contains(indicatorId)) {
                    //再次选择时恢复默认副图指标
                    mIndicatorIndex2.clear();
                    mIndicatorIndex2.add(3);
                } else {
                    mIndicatorIndex2.clear();
                    mIndicatorIndex2.add(indicatorId);
                }
            }
            setCanvas2Indicator();
        }

        // Choices made on the time-share move the screen to the day tab, where they are visible.
        if (mCycle == KlineCycle.FENSHI){
            mCycle = KlineCycle.DAY;
            mCycleChange.selectTab(mCycleChange.getTabAt(1));
        }
    }

    /**
     * 更新我的自选
     */
    private void isMyFavorite() {
        // The lookup runs on the io scheduler and the result lands on the main thread; an error
        // resets the labels to the add state but leaves mIsMyFavorite unchanged.
        Observable.<Boolean>create(emitter -> {
            emitter.onNext(mStock != null ? mFavoriteService.isFavoriteExists(mStock.getInnerCode(), mStock.getType()) : false);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean isMyFavorite) {
                        mIsMyFavorite = isMyFavorite;
                        initFavoriteState(isMyFavorite);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIvFavoriteState.setImageResource(R.drawable.icon_chart_add_optional);
                        mTvFavoriteOperation.setText(mContext.getString(R.string.stock_kline_add_selection));
                        mTvLandFavoriteOperation.setText(mContext.getString(R.string.stock_kline_add_selection));

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void initFavoriteState(Boolean isMyFavorite) {
        // Portrait icon, portrait label and landscape label always change together.
        if (isMyFavorite) {
            mIvFavoriteState.setImageResource(R.drawable.icon_chart_delete_optional);
            mTvFavoriteOperation.setText(mContext.getString(R.string.stock_kline_delete_selection));
            mTvLandFavoriteOperation.setText(mContext.getString(R.string.stock_kline_delete_selection));
        } else {
            mIvFavoriteState.setImageResource(R.drawable.icon_chart_add_optional);
            mTvFavoriteOperation.setText(mContext.getString(R.string.stock_kline_add_selection));
            mTvLandFavoriteOperation.setText(mContext.getString(R.string.stock_kline_add_selection));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    //保存活动状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The switch list is not put in the bundle; initParams reads it back from
        // StockListDataUtil after recreation.
        StockListDataUtil.getInstance().setStockList(mSwitchDataList);
        outState.putSerializable(EXTRA_STOCK, mStock);
        outState.putInt(EXTRA_SWITCH_INDEX, mSwitchIndex);
        outState.putSerializable(EXTRA_KLINE_STYLE, mStyle);
        outState.putSerializable(EXTRA_KLINECYCLE, mCycle);
        //保存是否需要画线
        outState.putBoolean("is_entry_draw_line",isDrawLine);
    }

    public void switchLandOrPort(boolean isToLandOrientation) {
        //横竖屏切换时传递临时数据
        StockListDataUtil.getInstance().setStockList(mSwitchDataList);
        if (isToLandOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        // In requested landscape, back returns to portrait and leaves drawing instead of closing.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            switchMinCycle();
            mDrawLineTypeGroup.clearCheck();
            clearDrawLineTypeListener();
            isDrawLine = false;
        } else {
            super.onBackPressed();
        }
    }

    private void switchMinCycle() {
        // Re-checks the radio button for a last-page cycle; if it wasn't already checked, the
        // group listener from initView reopens that page and loads its lines.
        if (mCycle == KlineCycle.MIN1) {
            ((RadioButton) findViewById(R.id.one_minute_cycle)).setChecked(true);
        } else if (mCycle == KlineCycle.MIN5) {
            ((RadioButton) findViewById(R.id.five_minute_cycle)).setChecked(true);
        } else if (mCycle == KlineCycle.MIN15) {
            ((RadioButton) findViewById(R.id.fifteen_minute_cycle)).setChecked(true);
        } else if (mCycle == KlineCycle.MIN30) {
            ((RadioButton) findViewById(R.id.half_hour_cycle)).setChecked(true);
        } else if (mCycle == KlineCycle.MIN60) {
            ((RadioButton) findViewById(R.id.one_hour_cycle)).setChecked(true);
        } else if (mCycle == KlineCycle.MIN120) {
            ((RadioButton) findViewById(R.id.two_hour_cycle)).setChecked(true);
        } else if (mCycle == KlineCycle.SEASON) {
            ((RadioButton) findViewById(R.id.season_cycle)).setChecked(true);
        } else if (mCycle == KlineCycle.YEAR) {
            ((RadioButton) findViewById(R.id.year_cycle)).setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-subscribes through askData, which also re-filters the indicator sets.
        mF10View.onResume();
        getWindow().setNavigationBarColor(SkinResources.getInstance().getColor(R.color.status_bar_unchange_dark));
        askData();
        mIndicatorSelectViewManager.setDisplayIndicator(getDisplayIndicator());
        //判断是否需要显示homilyKits
        boolean show = DataStoreUtil.getInstance(mContext).readValueBackBoolean("dradetro_kits_hide");
        KlineSettingCacheUtil.setDradetroKitsHide(mContext,show);
        if (!show){
            if (hljnFloatWindow != null){
                hljnFloatWindow.showFloatWindow();
            }
        }
        // Favorite state is re-checked each resume for logged-in users, as it may have changed
        // elsewhere.
        if (mLoginUser != null) {
            isMyFavorite();
        }
        if (goShopped){
            refreshIndicatorState();
            goShopped = false;
        }
    }

    private void refreshIndicatorState() {
        // The token is read from "Authorization_token". On code 200 the states are cached under
        // the encrypted jwcode and loaded into IndicatorStateUtil; on error the cached copy is
        // loaded instead; any other code leaves states as they were.
        HashMap<String, String> commonParams = RequestParamsUtil.getJinNangCommonParams(mContext);
        String Authorization = DataStoreUtil.getInstance(mContext).readValueBackStr("Authorization_token");
        String jwcode = DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), true);
        HashMap<String, String> map = new HashMap<>();
        map.put("jwcode", jwcode);
        IndicatorDataManager.getInstance().getIndicatorState(commonParams, Authorization, map)
                .subscribe(new SimpleSubscriber<IndicatorStateResponse>() {
                    @Override
                    public void onNext(IndicatorStateResponse indicatorStateResponse) {
                        if (indicatorStateResponse.getCode() == 200) {
                            CaCheUtils.cache(mContext, jwcode, indicatorStateResponse.getData());
                            IndicatorStateUtil.initIndicator(indicatorStateResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        IndicatorData indicatorState2 = CaCheUtils.get(mContext, jwcode, IndicatorData.class);
                        IndicatorStateUtil.init(indicatorState2);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mF10View.onPause();
        // Written under the keys initParams reads, so the next open shows the same indicators.
        KlineSettingCacheUtil.setStockIndicators(this, "stock_canvas1_indicators", mIndicatorIndex1);
        KlineSettingCacheUtil.setStockIndicators(this, "stock_canvas2_indicators", mIndicatorIndex2);
        KlineSettingCacheUtil.setStockIndicators(this, "stock_canvas3_indicators", mIndicatorIndex3);
        KlineSettingCacheUtil.setStockIndicators(this, "stock_canvas4_indicators", mIndicatorIndex4);
        KlineSettingCacheUtil.setStockIndicators(this, "stock_canvas_side_indicators", mIndicatorIndexSide);
    }

    @Override
    protected void onDestroy() {
        mF10View.onDestroy();
        //解绑所有自动推送服务
        try {
            // Stops the Server's pushes for this screen; any exception is ignored so teardown
            // continues.
            Server.getInstance(this).clearAllAutoPush();
        } catch (Exception e) {

        }

        // Clears the static dialog state before the screen goes.
        ChoseFunctionDialog.setDialogDestroy();
        ChoseHunterTemplateDialog.setDialogDestroy();
        ChoseIndicatorDialog.setDialogDestroy();
        ChoseRobotHunterTemplateDialog.setDialogDestroy();
        ChoseRobotIndicatorDialog.setDialogDestroy();
        ChoseSecondIndicatorDialog.setDialogDestroy();
        QuotationSettingDialog.setDialogDestroy();
        // Saved for initKlineCycle on the next open.
        KlineSettingCacheUtil.saveKlineCycle(this, mCycle);
        if (hljnFloatWindow != null){
            hljnFloatWindow.hideFloatWindow();
        }
        DrawLineFloatManager.getInstance().dismiss();
        super.onDestroy();
        // Unregistered after super.onDestroy, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 为K线Fragment分配复权
     *
     * @param fxjChuQuanDataList
     */
    private void setFragmentExRightData(List<FxjChuQuanData> fxjChuQuanDataList) {
        mDayLineFragment.setExRightData(fxjChuQuanDataList);
        mWeekLineFragment.setExRightData(fxjChuQuanDataList);
        mMonthLineFragment.setExRightData(fxjChuQuanDataList);
        mMinuteLineFragment.setExRightData(fxjChuQuanDataList);
    }

    /**
     * 选择副图指标
     * @param canvasTarget
     */
    public void showIndicatorSelectDialog(ChoseSecondIndicatorDialog.SecondIndicatorTarget canvasTarget) {
        // The dialog gets a copy of the chosen sub-chart's set as its current selection.
        Set<Integer> integerSet = new HashSet<>();
        if (canvasTarget == ChoseSecondIndicatorDialog.SecondIndicatorTarget.CANVAS2 ){
            integerSet.addAll(mIndicatorIndex2);
        } else if (canvasTarget == ChoseSecondIndicatorDialog.SecondIndicatorTarget.CANVAS3 ){
            integerSet.addAll(mIndicatorIndex3);
        } else if (canvasTarget == ChoseSecondIndicatorDialog.SecondIndicatorTarget.CANVAS4 ){
            integerSet.addAll(mIndicatorIndex4);
        }
        ChoseSecondIndicatorDialog.showChoseIndicatorDialog(StockKlineActivity.this,
                integerSet, new IIndicatorIdChoiceListener() {
                    @Override
                    public void choiceIndicatorId(int indicatorId) {
                        if (StockIndicator.get(indicatorId) == null) {
                            return;
                        }
                        String state =
                                IndicatorStateControlUtil.getState(mContext, StockIndicator.get(indicatorId).getIndicatorAnnotation().hwid());
                        if (state.equals("2")) {
                            ToastUtil.showToast(mContext, getString(R.string.indicator_no_permissions), false);
                            return;
                        }
                        // A new id replaces the set, while one already shown leaves it as it was.
                        // Example: sub3 {5}, pick 5, stays {5}; pick 7 gives {7}.
                        if (canvasTarget == ChoseSecondIndicatorDialog.SecondIndicatorTarget.CANVAS2 ){
                            if (!mIndicatorIndex2.contains(indicatorId)) {
                                mIndicatorIndex2.clear();
                            }
                            mIndicatorIndex2.add(indicatorId);
                            setCanvas2Indicator();
                        } else if (canvasTarget == ChoseSecondIndicatorDialog.SecondIndicatorTarget.CANVAS3){
                            if (!mIndicatorIndex3.contains(indicatorId)) {
                                mIndicatorIndex3.clear();
                            }
                            mIndicatorIndex3.add(indicatorId);
                            setCanvas3Indicator();
                        } else if (canvasTarget == ChoseSecondIndicatorDialog.SecondIndicatorTarget.CANVAS4 ){
                            if (!mIndicatorIndex4.contains(indicatorId)) {
                                mIndicatorIndex4.clear();
                            }
                            mIndicatorIndex4.add(indicatorId);
                            setCanvas4Indicator();
                        }
                        mIndicatorListViewManager.setDisplayIndicator(getDisplayIndicator());
                        mIndicatorSelectViewManager.setDisplayIndicator(getDisplayIndicator());
                    }
                });
    }

    /**
     * 5.0以上的系统将状态栏颜色改变，其他的改变状态栏的透明度
     */
    private void setBarColor() {
        // Above API 21 the content is laid out under the status bar, and only light skins set dark
        // status icons; API 21 and lower use a translucent status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (SkinSettingUtil.getAppSkinColorWithoutSave(this) == SkinType.DARK.id) {
                //字体颜色设置
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                //字体颜色设置
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_ff));
        } else {
            //  通过window设置
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the settings screen, style and sub-chart count may both have changed, so both are
        // re-read and pushed before lines reload.
        if (requestCode == REQUEST_CODE_SETTING && resultCode == RESULT_OK) {
            //跳转到设置，有更新，刷新数据
            initExrightStyle();
            setFragmentExRightStyle();
            mStockTopDetailView.reSetViewData();
            initFragmentCanvas();
            mIndicatorListViewManager.setDisplayIndicator(getDisplayIndicator());
            mIndicatorSelectViewManager.setDisplayIndicator(getDisplayIndicator());
            getDrawLineData();
        } else if (requestCode == REQUEST_CODE_INDICATOR_SETTING && resultCode == RESULT_OK) {
            if (mIndicatorSelectViewManager == null) {
                return;
            }
            mIndicatorSelectViewManager.setDisplayIndicator(getDisplayIndicator());
        }  else if (requestCode == REQUEST_CODE_SEARCH_Kline && resultCode == RESULT_OK) {
            //如果是搜索返回 当前Activity
            if (data != null) {
                Bundle mBundle = data.getExtras();
                // A search reply replaces the switch list and index from the reply, then shows the
                // picked stock.
                if (mBundle != null && mBundle.containsKey(EXTRA_STOCK)) {
                    Stock stock = (Stock) mBundle.getSerializable(EXTRA_STOCK);
                    mSwitchDataList.clear();
                    mSwitchDataList.addAll(StockListDataUtil.getInstance().getStockList());
                    mSwitchIndex = mBundle.getInt(EXTRA_SWITCH_INDEX);
                    switchStock(stock);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IndicatorSettingSuccessEvent successEvent) {
        // Runs on the main thread; only SUCCESS events refresh the indicator unions.
        if (successEvent != null
                && successEvent.getType().equals(IndicatorSettingSuccessEvent.SUCCESS)) {
            if (mIndicatorSelectViewManager == null) {
                return;
            }
            mIndicatorListViewManager.setDisplayIndicator(getDisplayIndicator());
            mIndicatorSelectViewManager.setDisplayIndicator(getDisplayIndicator());
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Swallows exactly one callback after a programmatic clearCheck.
        if (isClearingCheck) {
            isClearingCheck = false;
            return;
        }
        // Each tool sets its type on the current fragment, shows a counter starting at 0 of 2
        // (straight, rectangle, golden, percentage) or 0 of 3 (passage), re-enables drawing and
        // syncs an open line panel.
        if (group.getCheckedRadioButtonId() == R.id.draw_straight_line){
            //线段
            setDrawLineStyle(BaseDrawLine.LineType.STRAIGHT_LINE);
            mPlacePointTv.setVisibility(View.VISIBLE);
            mPlacePointTv.setText(getString(R.string.draw_line_point) + " 0/2");
            setDrawingLine(isDrawLine);
            if (DrawLineFloatManager.getInstance().isShow()){
                DrawLineFloatManager.getInstance().setDrawLineStyle(BaseDrawLine.LineType.STRAIGHT_LINE.getType());
            }
        } else if (group.getCheckedRadioButtonId() == R.id.draw_passage){
            //通道
            setDrawLineStyle(BaseDrawLine.LineType.PASSAGE_LINE);
            mPlacePointTv.setVisibility(View.VISIBLE);
            mPlacePointTv.setText(getString(R.string.draw_line_point) + " 0/3");
            setDrawingLine(isDrawLine);
            if (DrawLineFloatManager.getInstance().isShow()){
                DrawLineFloatManager.getInstance().setDrawLineStyle(BaseDrawLine.LineType.PASSAGE_LINE.getType());
            }
        } else if (group.getCheckedRadioButtonId() == R.id.draw_rectangle){
            //矩形
            setDrawLineStyle(BaseDrawLine.LineType.RECTANGLE_LINE);
            mPlacePointTv.setVisibility(View.VISIBLE);
            mPlacePointTv.setText(getString(R.string.draw_line_point) + " 0/2");
            setDrawingLine(isDrawLine);
            if (DrawLineFloatManager.getInstance().isShow()){
                DrawLineFloatManager.getInstance().setDrawLineStyle(BaseDrawLine.LineType.RECTANGLE_LINE.getType());
            }
        } else if (group.getCheckedRadioButtonId() == R.id.draw_golden_section){
            //黄金率
            setDrawLineStyle(BaseDrawLine.LineType.GOLDEN_SECTION_LINE);
            mPlacePointTv.setVisibility(View.VISIBLE);
            mPlacePointTv.setText(getString(R.string.draw_line_base_line) + " 0/2");
            setDrawingLine(isDrawLine);
            if (DrawLineFloatManager.getInstance().isShow()){
                DrawLineFloatManager.getInstance().setDrawLineStyle(BaseDrawLine.LineType.GOLDEN_SECTION_LINE.getType());
            }
        } else if (group.getCheckedRadioButtonId() == R.id.draw_percentage){
            //百分比
            setDrawLineStyle(BaseDrawLine.LineType.PERCENTAGR_LINE);
            mPlacePointTv.setVisibility(View.VISIBLE);
            mPlacePointTv.setText(getString(R.string.draw_line_base_line) + " 0/2");
            setDrawingLine(isDrawLine);
            if (DrawLineFloatManager.getInstance().isShow()){
                DrawLineFloatManager.getInstance().setDrawLineStyle(BaseDrawLine.LineType.PERCENTAGR_LINE.getType());
            }
        }
    }

    /**
     * 展示画线设置
     */
    public void showLineSetting(String lineStyle, int lineWidth, int lineColor,int direction) {
        // Panel callbacks act on the selected line of the current cycle's fragment; for hiding, 1
        // hides and 0 shows, and isHideLine and the hide label follow.
        DrawLineFloatManager.getInstance().showDrawLineFloat(lineStyle, lineWidth, lineColor,direction, new DrawLineFloatManager.IDrawLineChoiceListener() {
            @Override
            public void choiceColor(String color) {
                setSelectLineColor(color);
            }

            @Override
            public void choiceLineSize(int width) {
                setSelectLineWidth(width);
            }

            @Override
            public void choiceLineStyle(int style) {
                setSelectLineStyle(style);
            }

            @Override
            public void deleteLine() {
                removeSelectLine();
                DrawLineFloatManager.getInstance().hideDrawLineFloat();
            }

            @Override
            public void lineHideShow(boolean isHide) {
                if (isHide){
                    //隐藏
                    isHideLine = true;
                    ((TextView) findViewById(R.id.draw_line_hide)).setText(getString(R.string.draw_line_display));
                    setSelectLineHide(1);
                } else {
                    //显示
                    setSelectLineHide(0);
                    isHideLine = false;
                    ((TextView) findViewById(R.id.draw_line_hide)).setText(getString(R.string.draw_line_hide));
                }
            }
        });
    }

    /**
     * 画线保存 清空取消确认
     * @param i 0保存  1清空
     */
    private void showDrawLineOptionDialog(int i,boolean isSwitchCycle,int index) {
        // Mode 0 ends drawing and mode 1 empties lines. Cancel in mode 0 calls
        // completeDrawLineAndInit, and confirm in mode 0 calls saveLineData; in mode 1 only
        // confirm acts. With isSwitchCycle and index 0 the previously selected tab's fragment is
        // used, as mCycle already names the new tab.
        if (isDrawLineCompleteDialogShowing){
            return;
        }
        isDrawLineCompleteDialogShowing = true;
        final CommomBottomDialog dialog = new CommomBottomDialog.BottomBuilder(mContext)
                .setBottom(false)
                .setFull(false)
                .setContentView(R.layout.hwdialog_restore_default_setting)
                .create();

        TextView cancelBtn = dialog.findViewById(R.id.cancel_btn);
        TextView confirmBtn = dialog.findViewById(R.id.confirm_btn);
        TextView completeTips = dialog.findViewById(R.id.tips_content);
        if (i == 0){
            //保存提示
            completeTips.setText(getString(R.string.draw_line_save_tips));
        } else if (i == 1){
            //清空提示
            completeTips.setText(getString(R.string.draw_line_clear_tips));
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDrawLineCompleteDialogShowing = false;
            }
        });
        cancelBtn.setText(getString(R.string.draw_line_no));
        confirmBtn.setText(getString(R.string.draw_line_yes));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (i == 0){
                    //保存提示
                    isDrawLine = false;
                    hideDrawLineView();
                    hideDrawLineOptionDialog();
                    if (isSwitchCycle && index == 0){
                        completeDrawLineAndInitSwichCycle();
                        setDrawingLineSwichCycle(isDrawLine);
                    } else {
                        completeDrawLineAndInit();
                        setDrawingLine(isDrawLine);
                    }
                }
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (i == 0){
                    //视图恢复
                    hideDrawLineView();
                    isDrawLine = false;
                    if (isSwitchCycle && index == 0){
                        saveLineDataSwichCycle();
                        setDrawingLineSwichCycle(isDrawLine);
                    } else {
                        saveLineData();
                        setDrawingLine(isDrawLine);
                    }
                    //保存提示 保存数据
                    hideDrawLineOptionDialog();
                    isClearingCheck = true;
                    mDrawLineTypeGroup.clearCheck();
                } else if (i == 1){
                    //清空提示
                    clearDrawLine();
                    clearDrawLineTypeListener();
                }
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        final WindowManager.LayoutParams windowManager = window.getAttributes();
        // 280 dp wide; not cancelable, so only the two buttons close it, and their dismiss resets
        // the showing guard.
        windowManager.width = SizeUtils.dip2px(mContext, 280);
        window.setAttributes(windowManager);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void hideDrawLineOptionDialog() {
        // Hides the floating panel and leaves no line selected on the current cycle.
        DrawLineFloatManager.getInstance().hideDrawLineFloat();
        setSelectDrawLineUnselect();
    }

    private void removeSelectLine(){
        // Same dispatch as every per-cycle helper below: DAY, WEEK and MONTH go to their own
        // fragments, the minute, season and year cycles to mMinuteLineFragment, and FENSHI to
        // none.
        if (mCycle == KlineCycle.DAY){
            mDayLineFragment.removeSelectLine();
        } else if (mCycle == KlineCycle.WEEK){
            mWeekLineFragment.removeSelectLine();
        } else if (mCycle == KlineCycle.MONTH){
            mMonthLineFragment.removeSelectLine();
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60
                || mCycle == KlineCycle.MIN120|| mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR) {
            mMinuteLineFragment.removeSelectLine();
        }
    }

    private void setSelectLineStyle(int style) {
        if (mCycle == KlineCycle.DAY){
            mDayLineFragment.setSelectLineStyle(style);
        } else if (mCycle == KlineCycle.WEEK){
            mWeekLineFragment.setSelectLineStyle(style);
        } else if (mCycle == KlineCycle.MONTH){
            mMonthLineFragment.setSelectLineStyle(style);
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60
                || mCycle == KlineCycle.MIN120|| mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR) {
            mMinuteLineFragment.setSelectLineStyle(style);
        }
    }

    private void setSelectLineWidth(int width) {
        if (mCycle == KlineCycle.DAY){
            mDayLineFragment.setSelectLineWidth(width);
        } else if (mCycle == KlineCycle.WEEK){
            mWeekLineFragment.setSelectLineWidth(width);
        } else if (mCycle == KlineCycle.MONTH){
            mMonthLineFragment.setSelectLineWidth(width);
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60
                || mCycle == KlineCycle.MIN120|| mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR) {
            mMinuteLineFragment.setSelectLineWidth(width);
        }
    }

    private void setSelectLineColor(String color) {
        if (mCycle == KlineCycle.DAY){
            mDayLineFragment.setSelectLineColor(color);
        } else if (mCycle == KlineCycle.WEEK){
            mWeekLineFragment.setSelectLineColor(color);
        } else if (mCycle == KlineCycle.MONTH){
            mMonthLineFragment.setSelectLineColor(color);
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60
                || mCycle == KlineCycle.MIN120|| mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR) {
            mMinuteLineFragment.setSelectLineColor(color);
        }
    }

    /**
     * 所有线设置隐藏
     * @param hide
     */
    private void setAllDrawLineHideState(int hide){
        if (mCycle == KlineCycle.DAY){
            mDayLineFragment.setAllDrawLineHideState(hide);
        } else if (mCycle == KlineCycle.WEEK){
            mWeekLineFragment.setAllDrawLineHideState(hide);
        } else if (mCycle == KlineCycle.MONTH){
            mMonthLineFragment.setAllDrawLineHideState(hide);
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60
                || mCycle == KlineCycle.MIN120|| mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR) {
            mMinuteLineFragment.setAllDrawLineHideState(hide);
        }
    }

    private void setSelectLineHide(int hide){
        if (mCycle == KlineCycle.DAY){
            mDayLineFragment.setSelectLineHide(hide);
        } else if (mCycle == KlineCycle.WEEK){
            mWeekLineFragment.setSelectLineHide(hide);
        } else if (mCycle == KlineCycle.MONTH){
            mMonthLineFragment.setSelectLineHide(hide);
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60
                || mCycle == KlineCycle.MIN120|| mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR) {
            mMinuteLineFragment.setSelectLineHide(hide);
        }
    }


    /**
     * 撤销画线
     */
    private void revokeDrawLine(){
        // After undoing, an open line panel is closed, since its line may be gone.
        if (mCycle == KlineCycle.DAY){
            mDayLineFragment.revokeDrawLine();
        } else if (mCycle == KlineCycle.WEEK){
            mWeekLineFragment.revokeDrawLine();
        } else if (mCycle == KlineCycle.MONTH){
            mMonthLineFragment.revokeDrawLine();
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60
                || mCycle == KlineCycle.MIN120|| mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR){
            mMinuteLineFragment.revokeDrawLine();
        }
        if (DrawLineFloatManager.getInstance().isShow()){
            hideDrawLineOptionDialog();
        }
    }

    /**
     * 完成画线并且持久化数据
     */
    private void completeDrawLineAndInit(){
        if (mCycle == KlineCycle.DAY){
            mDayLineFragment.completeDrawLineAndInit();
        } else if (mCycle == KlineCycle.WEEK){
            mWeekLineFragment.completeDrawLineAndInit();
        } else if (mCycle == KlineCycle.MONTH){
            mMonthLineFragment.completeDrawLineAndInit();
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60
                || mCycle == KlineCycle.MIN120|| mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR){
            mMinuteLineFragment.completeDrawLineAndInit();
        }
    }

    /**
     * 完成画线并且持久化数据
     */
    private void completeDrawLineAndInitSwichCycle(){
        // Tab positions 1 to 4 select the fragment; position 0, the time-share, has no lines.
        if (previouslySelectedTabIndex == 1){
            mDayLineFragment.completeDrawLineAndInit();
        } else if (previouslySelectedTabIndex == 2){
            mWeekLineFragment.completeDrawLineAndInit();
        } else if (previouslySelectedTabIndex == 3){
            mMonthLineFragment.completeDrawLineAndInit();
        } else if (previouslySelectedTabIndex == 4){
            mMinuteLineFragment.completeDrawLineAndInit();
        }
    }

    /**
     * 设置画线样式
     * @param lineType
     */
    private void setDrawLineStyle(BaseDrawLine.LineType lineType){
        if (mCycle == KlineCycle.DAY){
            mDayLineFragment.setDrawLineType(lineType);
        } else if (mCycle == KlineCycle.WEEK){
            mWeekLineFragment.setDrawLineType(lineType);
        } else if (mCycle == KlineCycle.MONTH){
            mMonthLineFragment.setDrawLineType(lineType);
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60
                || mCycle == KlineCycle.MIN120|| mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR){
            mMinuteLineFragment.setDrawLineType(lineType);
        }
    }

    /**
     * 设置画线中
     * @param isDrawLine
     */
    private void setDrawingLine(boolean isDrawLine){
        if (mCycle == KlineCycle.DAY){
            mDayLineFragment.setDrawingLine(isDrawLine);
        } else if (mCycle == KlineCycle.WEEK){
            mWeekLineFragment.setDrawingLine(isDrawLine);
        } else if (mCycle == KlineCycle.MONTH){
            mMonthLineFragment.setDrawingLine(isDrawLine);
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60
                || mCycle == KlineCycle.MIN120|| mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR){
            mMinuteLineFragment.setDrawingLine(isDrawLine);
        }
    }
    /**
     * 设置画线中
     * @param isDrawLine
     */
    private void setDrawingLineSwichCycle(boolean isDrawLine){
        if (previouslySelectedTabIndex == 1){
            mDayLineFragment.setDrawingLine(isDrawLine);
        } else if (previouslySelectedTabIndex == 2){
            mWeekLineFragment.setDrawingLine(isDrawLine);
        } else if (previouslySelectedTabIndex == 3){
            mMonthLineFragment.setDrawingLine(isDrawLine);
        } else if (previouslySelectedTabIndex == 4){
            mMinuteLineFragment.setDrawingLine(isDrawLine);
        }
    }

    /**
     * 清空画线
     */
    private void clearDrawLine() {
        if (mCycle == KlineCycle.DAY){
            mDayLineFragment.clearDrawLine();
        } else if (mCycle == KlineCycle.WEEK){
            mWeekLineFragment.clearDrawLine();
        } else if (mCycle == KlineCycle.MONTH){
            mMonthLineFragment.clearDrawLine();
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60
                || mCycle == KlineCycle.MIN120|| mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR){
            mMinuteLineFragment.clearDrawLine();
        }
    }

    /**
     * 设置选中线不选中
     */
    private void setSelectDrawLineUnselect(){
        if (mCycle == KlineCycle.DAY){
            mDayLineFragment.setSelectDrawLineUnselect();
        } else if (mCycle == KlineCycle.WEEK){
            mWeekLineFragment.setSelectDrawLineUnselect();
        } else if (mCycle == KlineCycle.MONTH){
            mMonthLineFragment.setSelectDrawLineUnselect();
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60
                || mCycle == KlineCycle.MIN120|| mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR){
            mMinuteLineFragment.setSelectDrawLineUnselect();
        }
    }

    private SaveConfig mSaveConfig;
    private DradetroKitsFloatWindow hljnFloatWindow;
    /**
     * 获取画线数据
     */
    private void getDrawLineData(){
        // Lines are keyed by inner code, type, cycle id and style id, so lines drawn under one
        // style don't show under another; a null config leaves the fragment's lines untouched.
        if (mStock == null || mStock.getInnerCode() == null){
            return;
        }
        mSaveConfig = DrawLineDataService.getInstance().getDrawLineData(mStock.getInnerCode(),mStock.getType(),mCycle.getCycleId(),mStyle.getStyleId());
        if (mSaveConfig == null){
            return;
        }
        if (mCycle == KlineCycle.DAY){
            mDayLineFragment.setDrawLineData(mSaveConfig);
        } else if (mCycle == KlineCycle.WEEK){
            mWeekLineFragment.setDrawLineData(mSaveConfig);
        } else if (mCycle == KlineCycle.MONTH){
            mMonthLineFragment.setDrawLineData(mSaveConfig);
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60
                || mCycle == KlineCycle.MIN120|| mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR){
            mMinuteLineFragment.setDrawLineData(mSaveConfig);
        }
    }

    private void saveLineData(){
        // Asks the current cycle's fragment for its save config before the cycle or drawing mode
        // changes.
        if (mCycle == KlineCycle.DAY){
            mDayLineFragment.getSaveConfig();
        } else if (mCycle == KlineCycle.WEEK){
            mWeekLineFragment.getSaveConfig();
        } else if (mCycle == KlineCycle.MONTH){
            mMonthLineFragment.getSaveConfig();
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60
                || mCycle == KlineCycle.MIN120|| mCycle == KlineCycle.SEASON
                || mCycle == KlineCycle.YEAR){
            mMinuteLineFragment.getSaveConfig();
        }
    }
    private void saveLineDataSwichCycle(){
        if (previouslySelectedTabIndex == 1){
            mDayLineFragment.getSaveConfig();
        } else if (previouslySelectedTabIndex == 2){
            mWeekLineFragment.getSaveConfig();
        } else if (previouslySelectedTabIndex == 3){
            mMonthLineFragment.getSaveConfig();
        } else if (previouslySelectedTabIndex == 4){
            mMinuteLineFragment.getSaveConfig();
        }
    }

    /**
     * 已放置的画线点数
     * @param lineType
     * @param num
     */
    public void setPlacePointNum(BaseDrawLine.LineType lineType, int num) {
        // Receives the number of points placed. Two-point tools show "1/2" after the first point
        // and complete at 2; a passage shows "1/3", then "2/3", and completes at 3. The golden
        // tool completes with its own message.
        if (lineType == BaseDrawLine.LineType.STRAIGHT_LINE || lineType == BaseDrawLine.LineType.RECTANGLE_LINE
        || lineType == BaseDrawLine.LineType.PERCENTAGR_LINE){
            if (num == 1){
                mPlacePointTv.setText(getString(R.string.draw_line_terminal_point) + " " + num + "/2");
            } else if (num == 2){
                completeDrawPoint(getString(R.string.draw_line_complete));
            }
        } else if (lineType == BaseDrawLine.LineType.PASSAGE_LINE){
            if (num == 1){
                mPlacePointTv.setText(getString(R.string.draw_line_first_line) + " " + num + "/3");
            } else if (num == 2){
                mPlacePointTv.setText(getString(R.string.draw_line_passage_width) + " " + num + "/3");
            } else if (num == 3){
                completeDrawPoint(getString(R.string.draw_line_complete));
            }
        } else if (lineType == BaseDrawLine.LineType.GOLDEN_SECTION_LINE){
            if (num == 1){
                mPlacePointTv.setText(getString(R.string.draw_line_golden_section_range) + " " + num + "/2");
            } else if (num == 2){
                completeDrawPoint(getString(R.string.draw_line_intelligent_computing));
            }
        }
    }

    private void completeDrawPoint(String complete) {
        // Clears the chosen tool through a swallowed callback, then hides the counter after 500
        // ms.
        mPlacePointTv.setText(complete);
        isClearingCheck = true;
        mDrawLineTypeGroup.clearCheck();
        mPlacePointTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPlacePointTv.setVisibility(View.GONE);
            }
        },500);
    }

    /**
     * 清空画线类型
     */
    private void clearDrawLineTypeListener() {
        // The counter shows only while a tool is chosen, so the group is cleared only then; the
        // line panel is always hidden.
        if (mPlacePointTv != null && mPlacePointTv.getVisibility() == View.VISIBLE){
            mPlacePointTv.setVisibility(View.GONE);
            isClearingCheck = true;
            mDrawLineTypeGroup.clearCheck();
        }
        hideDrawLineOptionDialog();
    }

    /**
     * 请求主力量化数据
     */
    private void requestRobot() {
        // Asks for robot permissions in the selected market; a 200 reply with data replaces
        // mRequests, then the main set is filtered and pushed. Any other reply or error filters
        // with local states and keeps the previous mRequests.
        IndicatorDataManager.getInstance().requestRobot(MarketType.getMarketNameParam(IndicatorStateControlUtil.getSelectedMarketType(mContext)),
                UserManager.getUserJwcode(mContext),AppInformation.getVersionName(mContext))
                .subscribe(new SimpleSubscriber<BaseResponse<List<RobotOpenEntity>>>() {
            @Override
            public void onNext(BaseResponse<List<RobotOpenEntity>> robotResponse) {
                if (robotResponse.getCode() == 200) {
                    if (robotResponse.getData() != null) {
                        mRequests.clear();
                        mRequests.addAll(robotResponse.getData());
                        dealExpireIndicator();
                        setCanvas1Indicator();
                    }
                } else {
                    //接口请求错误 使用本地权限
                    dealExpireIndicator();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                //接口请求错误 使用本地权限
                dealExpireIndicator();
            }
        });
    }

    /**
     * Robot permission entries from requestRobot; getAuth returns the open value for a matching
     * zbid, and "0" when none matches or the list is empty.
     */
    private List<RobotOpenEntity> mRequests = new ArrayList<>();
    public String getAuth(String zbid) {
        for (RobotOpenEntity mRequest : mRequests) {
            if (mRequest.getZbid().equals(zbid)) {
                return mRequest.getOpen();
            }
        }
        return "0";
    }

    /**
     * Created in initView; askData and the tab handlers null-check it before updating its cycle.
     */
    BottomFunctionManager bottomFunctionManager;

    public boolean getMyFavorite() {
        return mIsMyFavorite;
    }

    public Stock getStock(){
        return mStock;
    }

    public int getSwitchIndex() {
        return mSwitchIndex;
    }
}
