/*
 * Shows one stock's quote chart with a set of indicators chosen by a template id, spread over five
 * stacked canvases inside a StockCanvasLayout, and lets the user change cycle, template, stock and
 * favourite state. onCreate reads the launch extras into mStock, mTemplateId, mCycle and
 * mIndicatorIndexs, then initView wires the buttons; no data is asked for until onResume calls
 * askData. askData asks the quote Server for the trend, the K-line and CW data, and K-line replies
 * flow into setKlineData. setKlineData caches each cycle's series, then has showIndicator compute
 * every permitted indicator and toggle its drawer onto the layout. clearCache empties every cached
 * series whenever the stock changes, so the next request fetches fresh data.
 */
package com.dradetro.hwquoteinterface.stock.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.baseindicator.common.model.CWData;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.KlineData;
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
import com.dradetro.generaltools.common.CommonAlertDialog;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.generaltools.utils.SkinSettingUtil;
import com.dradetro.generaltools.utils.SkinType;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.hwquoteinterface.stock.dialog.ChoseHunterTemplateDialog;
import com.dradetro.hwquoteinterface.stock.dialog.ChoseRobotHunterTemplateDialog;
import com.dradetro.hwquoteinterface.stock.listener.KChartManagerCallback;
import com.dradetro.hwquoteinterface.stock.model.HunterTemplateId;
import com.dradetro.hwquoteinterface.stock.view.KChartManagerView;
import com.dradetro.hwquoteinterface.stock.view.StockTopDetaiDatalView;
import com.dradetro.hwquoteinterface.util.DradetroIndicatorSortGroup;
import com.dradetro.hwquoteinterface.util.IndicatorStateControlUtil;
import com.dradetro.hwquoteinterface.util.KlineSettingCacheUtil;
import com.dradetro.hwquoteinterface.util.MarketDataPermisUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.market.StockMarket;
import com.obranor.hw.modal.StockTick;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockTypeUtil;
import com.ixvino.android.processor.IndicatorDrawerFactory;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.util.MarketUtil;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The search button passes this same path as jump_stock_path, so the search page can route a
 * picked stock back to this screen.
 */
@Route(path = "/hunter/template/stock")
public class HunterTemplateStockActivity extends BaseConnectActivity {

    /**
     * These extra keys are read in initParamsAndValues. EXTRA_STOCK and EXTRA_SWITCH_INDEX are
     * also written when jumpJSTL starts JSTLStockActivity.
     */
    public static final String EXTRA_STOCK = "stock";
    public static final String EXTRA_SWITCH_INDEX = "switch_index";
    public static final String EXTRA_TEMPLATE_ID = "template_id";
    public static final String EXTRA_TEMPLATE_NAME = "template_name";
    public static final String EXTRA_KLINECYCLE = "klineCycle";
    /**
     * onActivityResult matches this code to handle the stock that the search page sends back.
     */
    private static final int REQUEST_CODE_SEARCH_HUNTER = 3;
    /**
     * This is the bar count passed to getKline. It starts from a resource integer, and
     * loadMoreKlineData raises it by mAskMoreCount for each page, so every load-more refetches the
     * whole longer series from offset 0.
     */
    public int mCurrentAskCount;

    /**
     * The number of extra bars added to mCurrentAskCount on each load-more request.
     */
    public int mAskMoreCount;

    /**
     * Read from a resource integer in initParamsAndValues.
     */
    public int mAskMax;

    /**
     * canvas1 to canvas5 are the stacked chart panels. initCanvas binds indicator indices to them,
     * and setCanvasHideByTemplateIdAndCycle decides which of them are visible.
     */
    private StockCanvas mCanvas1;

    private StockCanvas mCanvas2;

    private StockCanvas mCanvas3;

    private StockCanvas mCanvas4;

    private StockCanvas mCanvas5;

    private TextView mStockName;

    private TextView mStockCode;

    /**
     * Owns the sections, scrolling, zoom and cross line shared by all five canvases. It also
     * routes each indicator drawer to the canvas bound to that indicator's index.
     */
    private StockCanvasLayout mStockCanvasLayout;

    /**
     * The position of mStock inside mSwitchDataList. The left and right toolbar buttons move it by
     * one, and a search result replaces it.
     */
    private int mSwitchIndex;

    /**
     * A copy of StockListDataUtil's current stock list. It is refilled on create when extras
     * exist, and again when a search result comes back.
     */
    private List<Stock> mSwitchDataList = new ArrayList<>();

    private Stock mStock;

    /**
     * mKlineData is the series currently drawn. Each of the other fields caches one cycle's
     * series, so that returning to a cycle redraws without a request. setKlineData fills them
     * according to mCycle, and clearCache nulls all of them.
     */
    private KlineData mKlineData, mKlineData5, mKlineData15, mKlineData30
            , mKlineData60, mKlineDataDay, mKlineDataWeek, mKlineDataMonth
            , mKlineData1, mKlineData120, mKlineDataSeason, mKlineDataYear;

    /**
     * The latest trend reply. While it is null, askData shows the loading spinner, and
     * setFenshiData reads it, so it must be set before FENSHI drawing.
     */
    private Trend mFenshiData;

    /**
     * The cycle the chart shows. It is DAY unless the launch extra maps to another cycle, and the
     * cycle radio groups replace it.
     */
    private KlineCycle mCycle = KlineCycle.DAY;

    private AVLoadingIndicatorView mAddStockLoading;

    /**
     * Indicator indices to compute and draw. initIndicatorById rebuilds it from the template id.
     * It stays empty only when no template id was given, and in that case setKlineData fills in
     * indices 1 and 3.
     */
    private Set<Integer> mIndicatorIndexs = new HashSet<>();

    private Context mContext;

    /**
     * The exright style passed with every K-line request.
     */
    private Exright.Style mExrightStyle = Exright.Style.FORWARD;

    /**
     * mCycleRadioGroup holds day, week and month, and cycleButtonContainer holds the "more"
     * cycles. Each group's listener clears the other group, so at most one cycle button is checked
     * across both.
     */
    private RadioGroup mCycleRadioGroup, cycleButtonContainer;

    private TextView mHunterTemplateName, mMoreCycleName;

    private HorizontalScrollView mCycleScrollLayout;

    /**
     * Tracks whether the "more" cycle row is visible. Every path that hides the row also resets
     * this flag.
     */
    private boolean isShowMorCycle = false;

    /**
     * Selects the indicator set and the visible canvases. The template chooser dialog can replace
     * it, together with mTemplateName.
     */
    private String mTemplateId;

    private String mTemplateName;

    private ImageView mIvFavoriteState;
    private TextView mTvFavoriteOperation;
    /**
     * Mirrors the last favourite lookup and decides whether the favourite button deletes or adds
     * the stock.
     */
    private boolean mIsMyFavorite = false;
    /**
     * The favourite store used for the lookup, add and delete calls. The default group id passed
     * with those calls comes from it.
     */
    private FavoriteService mFavoriteService;

    private StockTopDetaiDatalView mStockTopDetailView;

    /**
     * Keeps the "latest K-line" toast to a single showing. slideLeft clears the flag again.
     */
    private boolean isLast = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_hunter_template_stock);
        MarketUtil.setLanguage(LanguageUtil.getInstance().getLanguage(this).getParam());
        initParamsAndValues();
        // initParamsAndValues calls finish() when no stock was passed. Returning here keeps
        // initView from reading a null mStock.
        if (mStock == null) return;
        initView();
    }

    /**
     * Finds the views, wires the chart, toolbar, cycle, template and favourite controls, and sets
     * the starting cycle button. It runs once from onCreate and only when mStock is set.
     */
    private void initView() {
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAddStockLoading = findViewById(R.id.addStockLoading);

        mStockCanvasLayout = findViewById(R.id.stockCanvasLayout);
        // Resets the layout's section totals before any data is drawn.
        mStockCanvasLayout.initTotalAndDisplay();
        mStockCanvasLayout.setCrossLineDismissListener(new StockCanvasLayout.CrossLineDismissListener() {
            @Override
            public void onCrossLineDismiss() {
                // When the cross line is dismissed, the top block goes back from the touched bar's
                // values to the live values.
                HunterTemplateStockActivity.this.reSetTopDetailViewData();
            }
        });
        mStockCanvasLayout.setCrossLineIndexChangeListener(new StockCanvasLayout.CrossLineIndexChangeListener() {
            @Override
            public void onCrossLineIndexChange(int value) {
                // The cross-line index is used directly as a list position, so it is only read
                // when the current series holds at least one bar.
                if (mKlineData == null || mKlineData.getKlineValues() == null || mKlineData.getKlineValues().size() == 0) {
                    return;
                }
                KlineValue klineValue = mKlineData.getKlineValues().get(value);
                HunterTemplateStockActivity.this.updateStockTopDetailViewData(klineValue);

            }
        });
        mStockCanvasLayout.setLoadMoreKlineDataListener(new StockCanvasLayout.LoadMoreKlineDataListener() {
            @Override
            public void onLoadMoreKlineData() {
                // The layout is flagged as loading more before the fetch. loadMoreKlineData sets
                // the flag again on the path that actually refetches.
                mStockCanvasLayout.setLoadMore(true);
                HunterTemplateStockActivity.this.loadMoreKlineData();
            }

            @Override
            public void onLastData() {
                // Fires each time the layout reports the newest bar. The flag lets the toast show
                // only once until slideLeft clears it.
                if (!isLast) {
                    isLast = true;
                    Toast.makeText(mContext, "已是最新K线了哦", Toast.LENGTH_SHORT).show();
                }
            }
        });

        KChartManagerView kChartManagerView = findViewById(R.id.KChartManagerView);
        kChartManagerView.setKChartManagerCallback(new KChartManagerCallback() {
            @Override
            public void slideLeft() {
                // Moving back from the newest bar re-arms the "latest K-line" toast.
                isLast = false;
                // Each button press scrolls by exactly one section width. slideRight passes the
                // negative width.
                mStockCanvasLayout.moveClick(mStockCanvasLayout.getSectionWidth());
            }

            @Override
            public void slideRight() {
                mStockCanvasLayout.moveClick(-mStockCanvasLayout.getSectionWidth());
            }

            @Override
            public void enlargeChartViewStart() {
                // startZoom(false) enlarges and startZoom(true) shrinks. Both are ended by endZoom
                // when the button is released.
                mStockCanvasLayout.startZoom(false);
            }

            @Override
            public void enlargeChartViewEnd() {
                mStockCanvasLayout.endZoom();
            }

            @Override
            public void shrinkChartViewStart() {
                mStockCanvasLayout.startZoom(true);
            }

            @Override
            public void shrinkChartViewEnd() {
                mStockCanvasLayout.endZoom();
            }

            @Override
            public void rotatingTheScreen() {
            }
        });
        mCanvas1 = findViewById(R.id.canvas1);
        mCanvas2 = findViewById(R.id.canvas2);
        mCanvas3 = findViewById(R.id.canvas3);
        mCanvas4 = findViewById(R.id.canvas4);
        mCanvas5 = findViewById(R.id.canvas5);

        // Every canvas takes its cross-line colour from the current skin, so the line matches the
        // theme.
        mCanvas1.setCrossLineColor(SkinResources.getInstance().getColor(R.color.crossLineColor));
        mCanvas2.setCrossLineColor(SkinResources.getInstance().getColor(R.color.crossLineColor));
        mCanvas3.setCrossLineColor(SkinResources.getInstance().getColor(R.color.crossLineColor));
        mCanvas4.setCrossLineColor(SkinResources.getInstance().getColor(R.color.crossLineColor));
        mCanvas5.setCrossLineColor(SkinResources.getInstance().getColor(R.color.crossLineColor));
        mStockCanvasLayout.setBorderColor(SkinResources.getInstance().getColor(R.color.bg_color_kline_EE));
        // Must run after all five canvases are found and before any data arrives, because the
        // layout routes each drawer by these bindings.
        initCanvas();
        mStockName = findViewById(R.id.name);
        mStockCode = findViewById(R.id.code);
        mStockTopDetailView = findViewById(R.id.stock_detail_top_block);
        initToolBar();
        initBottomFuntionDisplay();
        // Applies the starting visibility for the launch template and cycle before the first data
        // arrives.
        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
        mIvFavoriteState = findViewById(R.id.hunter_template_favorite_state);
        mTvFavoriteOperation = findViewById(R.id.hunter_template_favorite_operation);
        findViewById(R.id.hunter_template_favorite_state_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The favourite button acts as a toggle, driven by the last lookup stored in
                // mIsMyFavorite.
                if (mIsMyFavorite) {
                    delFavorite();
                } else {
                    addFavorite();
                }
            }
        });
        mHunterTemplateName = findViewById(R.id.hunter_template_name);
        mHunterTemplateName.setText(mTemplateName);
        mMoreCycleName = findViewById(R.id.hunter_template_more_cycle_name);
        mMoreCycleName.setText(mContext.getString(R.string.hwquoteinterface_more));
        mCycleScrollLayout = findViewById(R.id.hunter_template_cycle_scroll);

        cycleButtonContainer = findViewById(R.id.hunter_template_cycle_container);
        // Handles the "more" cycles: 1 and 5 minutes, 15 and 30 minutes, 1 and 2 hours, season and
        // year.
        cycleButtonContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An id of -1 arrives when the other group's listener calls clearCheck on this
                // group. Returning keeps that clearing from reloading the chart.
                if (i == -1) return;
                RadioButton radioButton = findViewById(i);
                if (radioButton.isChecked()) {
                    // The top block is cleared so it does not show values from the previous
                    // cycle's bars.
                    mStockTopDetailView.reSetViewData();
                    if (radioGroup.getCheckedRadioButtonId() == R.id.hunter_template_one_minute_cycle) {
                        mCycle = KlineCycle.MIN1;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        // If this cycle's series is cached, it is redrawn in full. Otherwise
                        // getKlineData fetches it using the current mCurrentAskCount.
                        if (mKlineData1 != null && mCycle == KlineCycle.MIN1) {
                            setKlineData(mKlineData1, true, false, false);
                        } else {
                            getKlineData();
                        }
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.five_minute_cycle) {
                        mCycle = KlineCycle.MIN5;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        if (mKlineData5 != null && mCycle == KlineCycle.MIN5) {
                            setKlineData(mKlineData5, true, false, false);
                        } else {
                            getKlineData();
                        }
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.fifteen_minute_cycle) {
                        mCycle = KlineCycle.MIN15;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        if (mKlineData15 != null && mCycle == KlineCycle.MIN15) {
                            setKlineData(mKlineData15, true, false, false);
                        } else {
                            getKlineData();
                        }
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.half_hour_cycle) {
                        mCycle = KlineCycle.MIN30;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        if (mKlineData30 != null && mCycle == KlineCycle.MIN30) {
                            setKlineData(mKlineData30, true, false, false);
                        } else {
                            getKlineData();
                        }
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.one_hour_cycle) {
                        mCycle = KlineCycle.MIN60;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        if (mKlineData60 != null && mCycle == KlineCycle.MIN60) {
                            setKlineData(mKlineData60, true, false, false);
                        } else {
                            getKlineData();
                        }
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.two_hour_cycle) {
                        mCycle = KlineCycle.MIN120;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        if (mKlineData120 != null && mCycle == KlineCycle.MIN120) {
                            setKlineData(mKlineData120, true, false, false);
                        } else {
                            getKlineData();
                        }
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.season_cycle) {
                        mCycle = KlineCycle.SEASON;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        if (mKlineDataSeason != null && mCycle == KlineCycle.SEASON) {
                            setKlineData(mKlineDataSeason, true, false, false);
                        } else {
                            getKlineData();
                        }
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.year_cycle) {
                        mCycle = KlineCycle.YEAR;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        if (mKlineDataYear != null && mCycle == KlineCycle.YEAR) {
                            setKlineData(mKlineDataYear, true, false, false);
                        } else {
                            getKlineData();
                        }
                    }

                    // After a "more" cycle is picked, the More label shows that cycle's name in
                    // the highlight colour, the row is hidden, and the day/week/month group is
                    // cleared. That group's listener then receives -1 and returns early.
                    mMoreCycleName.setText(QuoteInterfaceLibConfig.getCycleName(mContext, mCycle));
                    mMoreCycleName.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                    isShowMorCycle = false;
                    mCycleScrollLayout.setVisibility(View.GONE);
                    mCycleRadioGroup.clearCheck();
                }
            }
        });
        // Shows or hides the row of "more" cycles without changing the cycle.
        findViewById(R.id.hunter_template_more_cycle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowMorCycle) {
                    isShowMorCycle = false;
                    mCycleScrollLayout.setVisibility(View.GONE);
                } else {
                    isShowMorCycle = true;
                    mCycleScrollLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Opens JSTLStockActivity, unless the user holds none of the three indicators that
        // jumpJSTL checks.
        findViewById(R.id.jstl_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpJSTL();
            }
        });
        findViewById(R.id.robot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The robot button and the template-style selector open the same chooser and
                // handle the choice the same way.
                ChoseHunterTemplateDialog.showChoseFunctionDialog(HunterTemplateStockActivity.this, new ChoseRobotHunterTemplateDialog.ITemplateChoiceListener() {
                    @Override
                    public void choiceTemplate(String id, String name) {
                        mTemplateId = id;
                        mTemplateName = name;
                        mHunterTemplateName.setText(mTemplateName);

                        // On a new template, the canvases are rebound and the indicator set is
                        // rebuilt, which may show the license dialog. Visibility is then
                        // reapplied, and the current series is redrawn, or fetched if none is
                        // loaded.
                        initCanvas();
                        if (mTemplateId != null) {
                            initIndicatorById(mTemplateId);
                        }
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        if (mKlineData == null) {
                            getKlineData();
                        } else {
                            setKlineData(mKlineData, true, false, false);
                        }
                    }
                });
            }
        });
        // Same chooser and choice handling as the robot button above.
        findViewById(R.id.hunter_template_style_selector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChoseHunterTemplateDialog.showChoseFunctionDialog(HunterTemplateStockActivity.this, new ChoseRobotHunterTemplateDialog.ITemplateChoiceListener() {
                    @Override
                    public void choiceTemplate(String id, String name) {
                        mTemplateId = id;
                        mTemplateName = name;
                        mHunterTemplateName.setText(mTemplateName);
                        initCanvas();
                        if (mTemplateId != null) {
                            initIndicatorById(mTemplateId);
                        }
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        if (mKlineData == null) {
                            getKlineData();
                        } else {
                            setKlineData(mKlineData, true, false, false);
                        }
                    }
                });
            }
        });
        mCycleRadioGroup = findViewById(R.id.hunter_template_cycle_button_container);
        // The starting check is set before mCycleRadioGroup's listener is attached further down,
        // so it loads nothing. Cycles outside day, week and month are shown on the More label
        // instead.
        if (mCycle == KlineCycle.DAY) {
            RadioButton radioButton = findViewById(R.id.hunter_template_cycle_day);
            radioButton.setChecked(true);
        } else if (mCycle == KlineCycle.WEEK) {
            RadioButton radioButton = findViewById(R.id.hunter_template_cycle_week);
            radioButton.setChecked(true);
        } else if (mCycle == KlineCycle.MONTH) {
            RadioButton radioButton = findViewById(R.id.hunter_template_cycle_month);
            radioButton.setChecked(true);
        } else if (mCycle == KlineCycle.MIN1 || mCycle == KlineCycle.MIN5 || mCycle == KlineCycle.MIN15
                || mCycle == KlineCycle.MIN30 || mCycle == KlineCycle.MIN60 || mCycle == KlineCycle.MIN120
                || mCycle == KlineCycle.SEASON || mCycle == KlineCycle.YEAR) {
            // Starting on a "more" cycle shows that cycle's name on the More label and leaves day,
            // week and month unchecked.
            mMoreCycleName.setText(QuoteInterfaceLibConfig.getCycleName(mContext, mCycle));
            mMoreCycleName.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
            isShowMorCycle = false;
            mCycleScrollLayout.setVisibility(View.GONE);
            mCycleRadioGroup.clearCheck();
        }

        // Handles day, week and month, reusing each cycle's cached series when there is one.
        mCycleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An id of -1 comes from the clearCheck call in the "more" cycle listener and is
                // ignored.
                if (i == -1) return;
                RadioButton radioButton = findViewById(i);
                if (radioButton.isChecked()) {
                    mStockTopDetailView.reSetViewData();
                    if (radioGroup.getCheckedRadioButtonId() == R.id.hunter_template_cycle_day) {
                        mCycle = KlineCycle.DAY;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        if (mKlineDataDay != null && mCycle == KlineCycle.DAY) {
                            setKlineData(mKlineDataDay, true, false, false);
                        } else {
                            getKlineData();
                        }
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.hunter_template_cycle_week) {
                        mCycle = KlineCycle.WEEK;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        if (mKlineDataWeek != null && mCycle == KlineCycle.WEEK) {
                            setKlineData(mKlineDataWeek, true, false, false);
                        } else {
                            getKlineData();
                        }
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.hunter_template_cycle_month) {
                        mCycle = KlineCycle.MONTH;
                        setCanvasHideByTemplateIdAndCycle(mTemplateId, mCycle);
                        if (mKlineDataMonth != null && mCycle == KlineCycle.MONTH) {
                            setKlineData(mKlineDataMonth, true, false, false);
                        } else {
                            getKlineData();
                        }
                    }
                    // Choosing day, week or month hides the "more" row, resets the More label to
                    // its default text in white, and clears the "more" group.
                    isShowMorCycle = false;
                    mCycleScrollLayout.setVisibility(View.GONE);
                    mMoreCycleName.setText(getString(R.string.hwquoteinterface_more));
                    mMoreCycleName.setTextColor(Color.WHITE);
                    cycleButtonContainer.clearCheck();
                }
            }
        });
    }

    /**
     * Counts how many of the indicators with indices 29, 30 and 31 in the sorted indicator group
     * have a state other than "1". Only when all three are found and all three lack that state
     * does it show the no-permission toast. For example, if two of the three are not held, count
     * is 2 and the activity still opens. It passes along the current stock and switch index.
     */
    private void jumpJSTL() {
        List<BaseIndicator> mIndicatorList = new DradetroIndicatorSortGroup(this).getIndicators();
        int count = 0;

        for (int i = 0; i < mIndicatorList.size(); i++) {
            BaseIndicator indicator = mIndicatorList.get(i);
            if (indicator != null && (indicator.getIndicatorAnnotation().index() == 29
                    || indicator.getIndicatorAnnotation().index() == 31
                    || indicator.getIndicatorAnnotation().index() == 30)) {
                if (!IndicatorStateControlUtil
                        .getState(mContext, indicator.getIndicatorAnnotation().hwid())
                        .equals("1")) {
                    count++;
                }
            }
        }
        // A count of 3 means none of the three indicators is held, so no screen is opened.
        if (count == 3) {
            Toast.makeText(mContext, R.string.hwquote_no_robot_permission, Toast.LENGTH_SHORT).show();
            return;
        } else {
            Intent intent = new Intent(mContext, JSTLStockActivity.class);
            intent.putExtra(EXTRA_STOCK, mStock);
            intent.putExtra(EXTRA_SWITCH_INDEX, mSwitchIndex);
            startActivity(intent);
        }
    }


    /**
     * 加载更多K线数据
     */
    private void loadMoreKlineData() {

        // Stops when the last reply held fewer bars than were asked for, meaning no older data
        // exists, or once 1200 bars have been asked for. For example, asking 300 and receiving 250
        // gives 300 > 250, so the "no more data" toast shows.
        if (mKlineData != null && mKlineData.getKlineValues() != null && (mCurrentAskCount > mKlineData.getKlineValues().size() || mCurrentAskCount >= 1200)) {
            Toast.makeText(this, mContext.getString(R.string.No_more_data), Toast.LENGTH_SHORT).show();
            return;
        }
        // The next request asks for the larger count from offset 0, and the reply replaces the
        // whole series.
        mCurrentAskCount += mAskMoreCount;
        mStockCanvasLayout.initTotalAndDisplay();
        mStockCanvasLayout.setLoadMore(true);
        getKlineData();
    }


    /**
     * Sets the display modes of the five canvases and binds indicator indices to them. Only
     * canvas1 shows dates and draws in cover mode, and no canvas shows its info line.
     */
    private void initCanvas() {
        mCanvas1.setDisplayDate(true);
        mCanvas1.setCoverMode(true);
        mCanvas2.setCoverMode(false);
        mCanvas3.setCoverMode(false);
        mCanvas4.setCoverMode(false);
        mCanvas5.setCoverMode(false);
        mCanvas1.setDisplayInfo(false);
        mCanvas2.setDisplayInfo(false);
        mCanvas3.setDisplayInfo(false);
        mCanvas4.setDisplayInfo(false);
        mCanvas5.setDisplayInfo(false);

        // Indices 42, 1, 2, 29 and 39 draw on canvas1; 43, 3 and 31 on canvas2; 35, 30, 36 and 41
        // on canvas3; 34 and 40 on canvas4; and 32 on canvas5. Each template case in
        // setCanvasHideByTemplateIdAndCycle shows the canvases its indices from initIndicatorById
        // land on. For example, template "111" adds 29 and 30, which land on canvas1 and canvas3.
        // setFenshiData looks up canvases 42 and 43 by their index.
        mStockCanvasLayout.bind(42, mCanvas1);
        mStockCanvasLayout.bind(43, mCanvas2);
        mStockCanvasLayout.bind(1, mCanvas1);
        mStockCanvasLayout.bind(2, mCanvas1);
        mStockCanvasLayout.bind(29, mCanvas1);
        mStockCanvasLayout.bind(39, mCanvas1);
        mStockCanvasLayout.bind(3, mCanvas2);
        mStockCanvasLayout.bind(31, mCanvas2);
        mStockCanvasLayout.bind(35, mCanvas3);
        mStockCanvasLayout.bind(30, mCanvas3);
        mStockCanvasLayout.bind(36, mCanvas3);
        mStockCanvasLayout.bind(41, mCanvas3);
        mStockCanvasLayout.bind(34, mCanvas4);
        mStockCanvasLayout.bind(40, mCanvas4);
        mStockCanvasLayout.bind(32, mCanvas5);
    }

    /**
     * Shows the stock's name and code, and wires the previous, next and search buttons.
     */
    private void initToolBar() {
        initToolBarDisplay();

        findViewById(R.id.click_to_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no previous stock when the list is empty or the index is already 0. In
                // that case the index stays unchanged and a toast is shown.
                if (mSwitchDataList == null || mSwitchIndex - 1 < 0 || mSwitchDataList.size() == 0) {
                    Toast.makeText(mContext, mContext.getString(R.string.hwquote_no_front_stock), Toast.LENGTH_SHORT).show();
                    return;
                }
                mSwitchIndex--;
                switchStock(mSwitchDataList.get(mSwitchIndex));
            }
        });

        findViewById(R.id.click_to_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next-stock button stops at the last list position, so mSwitchIndex never
                // goes past size minus one.
                if (mSwitchDataList == null || mSwitchIndex + 1 >= mSwitchDataList.size() || mSwitchDataList.size() == 0) {
                    Toast.makeText(mContext, mContext.getString(R.string.hwquote_no_under_stock), Toast.LENGTH_SHORT).show();
                    return;
                }
                mSwitchIndex++;
                switchStock(mSwitchDataList.get(mSwitchIndex));
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The template is stored as "id,name" before leaving for the search page. A null
                // id or name is written as the text "null".
                DataStoreUtil.getInstance(mContext).writeValue("select_hunter_template_stock", mTemplateId + "," + mTemplateName);
                // Opened for a result so that the stock picked on the search page arrives in
                // onActivityResult with REQUEST_CODE_SEARCH_HUNTER.
                ARouter.getInstance().build("/hlsearchlib/search")
                        .withBoolean("click_return_stock", true)
                        .withString("jump_stock_path", "/hunter/template/stock")
                        .navigation(HunterTemplateStockActivity.this, REQUEST_CODE_SEARCH_HUNTER);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEARCH_HUNTER && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("stock")) {
                    Stock backStock = (Stock) bundle.getSerializable("stock");
                    mSwitchDataList.clear();
                    mSwitchDataList.addAll(StockListDataUtil.getInstance().getStockList());
                    mSwitchIndex = bundle.getInt("switch_index");
                    switchStock(backStock);
                }
            }
        }
    }

    /**
     * Chooses the top block layout from the stock's type: an index layout, a block layout, or the
     * stock layout for everything else.
     */
    private void initBottomFuntionDisplay() {
        if (StockTypeUtil.getStockTypeByCodeType(mStock.getType()) == StockTypeUtil.StockType.INDEX) {
            mStockTopDetailView.setViewType(StockTopDetaiDatalView.TopBlockEnum.TYPE_OF_INDEX_TOP);
        } else if (StockTypeUtil.getStockTypeByCodeType(mStock.getType()) == StockTypeUtil.StockType.BLOCK) {
            mStockTopDetailView.setViewType(StockTopDetaiDatalView.TopBlockEnum.TYPE_OF_BLOCK_TOP);
        } else {
            mStockTopDetailView.setViewType(StockTopDetaiDatalView.TopBlockEnum.TYPE_OF_STOCK_TOP);
        }
    }

    /**
     * clearCache must run before askData. Otherwise askData would see the previous stock's
     * mKlineData and skip the K-line fetch. The favourite state is checked only for a logged-in
     * user.
     */
    private void switchStock(Stock stock) {
        mStock = stock;
        mStockTopDetailView.reSetViewData();
        initToolBarDisplay();
        clearCache();
        askData();
        if (UserManager.getLoginUser(mContext) != null) {
            isMyFavorite();
        }
    }

    /**
     * Prefers the Server's own record for this inner code and type when showing the name and code,
     * and falls back to the passed stock when there is none. It does nothing while mStock or its
     * inner code is null.
     */
    private void initToolBarDisplay() {
        if (mStock != null && mStock.getInnerCode() != null) {
            Stock stock = Server.getInstance(mContext).find(mStock.getInnerCode(), mStock.getType());
            if (stock != null) {
                mStockName.setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(mContext).getParam(), stock));
                mStockCode.setText(StockNameAndCodeUtil.getCode(stock));
            } else {
                mStockName.setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(mContext).getParam(), mStock));
                mStockCode.setText(StockNameAndCodeUtil.getCode(mStock));
            }
        }
    }

    /**
     * Reads the request counts and the launch extras. The switch list is loaded only when extras
     * exist. A missing cycle extra leaves DAY, and a missing stock finishes the activity.
     */
    private void initParamsAndValues() {
        mContext = this;
        mCurrentAskCount = getResources().getInteger(R.integer.stock_kline_ask_count);
        mAskMoreCount = getResources().getInteger(R.integer.stock_kline_more_count);
        mAskMax = getResources().getInteger(R.integer.stock_kline_ask_max);
        mFavoriteService = FavoriteService.getInstance(mContext);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSwitchDataList.clear();
            mSwitchDataList.addAll(StockListDataUtil.getInstance().getStockList());
            if (bundle.containsKey(EXTRA_STOCK)) {
                mStock = (Stock) bundle.getSerializable(EXTRA_STOCK);
            }
            if (bundle.containsKey(EXTRA_SWITCH_INDEX)) {
                mSwitchIndex = bundle.getInt(EXTRA_SWITCH_INDEX);
            }
            if (bundle.containsKey(EXTRA_TEMPLATE_ID)) {
                mTemplateId = bundle.getString(EXTRA_TEMPLATE_ID);
            }
            if (bundle.containsKey(EXTRA_TEMPLATE_NAME)) {
                mTemplateName = bundle.getString(EXTRA_TEMPLATE_NAME);
            }
            if (bundle.containsKey(EXTRA_KLINECYCLE)) {
                // DAY's id is the fallback, and initKlineCycle also maps unknown ids to DAY.
                initKlineCycle(bundle.getInt(EXTRA_KLINECYCLE, KlineCycle.DAY.getCycleId()));
            }
        }
        if (mStock == null) {
            finish();
            return;
        }
        // A market type of 0 means it was not set, so one is derived from the stock type, and that
        // market is then made the selected one for indicator permission checks.
        if (mStock.getMarketType() == 0) {
            mStock.setMarketType((short) IndexUtil
                    .MakeMainMarket(mStock.getType()));
        }
        IndicatorStateControlUtil.setSelectMarketType(mContext,
                mStock.getMarketType());
        // Building the indicator set can show the license dialog. A name is looked up only when
        // none was passed with the id.
        if (mTemplateId != null) {
            initIndicatorById(mTemplateId);
            if (mTemplateName == null) {
                initIndicatorNameById(mTemplateId);
            }
        }
    }

    /**
     * Maps a known template id to its display name from HunterTemplateId.TemplateNames. init(this)
     * must run first so the names are filled. An unknown id leaves mTemplateName unchanged.
     */
    private void initIndicatorNameById(String templateId) {
        HunterTemplateId.init(this);
        switch (templateId) {
            case "-1":
                mTemplateName = HunterTemplateId.TemplateNames[0];
                break;
            case "105":
                mTemplateName = HunterTemplateId.TemplateNames[1];
                break;
            case "106":
                mTemplateName = HunterTemplateId.TemplateNames[2];
                break;
            case "107":
                mTemplateName = HunterTemplateId.TemplateNames[3];
                break;
            case "108":
                mTemplateName = HunterTemplateId.TemplateNames[4];
                break;
            case "109":
                mTemplateName = HunterTemplateId.TemplateNames[5];
                break;
            case "110":
                mTemplateName = HunterTemplateId.TemplateNames[6];
                break;
            case "111":
                mTemplateName = HunterTemplateId.TemplateNames[8];
                break;
            case "112":
                mTemplateName = HunterTemplateId.TemplateNames[7];
                break;
            case "113":
                mTemplateName = HunterTemplateId.TemplateNames[9];
                break;
            case "114":
                mTemplateName = HunterTemplateId.TemplateNames[10];
                break;
        }
    }

    /**
     * Turns a cycle id from the launch extra into a KlineCycle, comparing against each cycle's own
     * id. Any id that no branch matches becomes DAY.
     */
    private void initKlineCycle(int klineCycle) {
        if (klineCycle == KlineCycle.MIN1.getCycleId()) {
            mCycle = KlineCycle.MIN1;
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
        } else {
            mCycle = KlineCycle.DAY;
        }
    }


    /**
     * Shows only the canvases that the template's indicators are bound to, so it must stay in step
     * with initIndicatorById and initCanvas. Outside FENSHI canvas1 is always shown, so an
     * unlisted id leaves just canvas1. A null templateId is treated like an unlisted id.
     */
    private void setCanvasHideByTemplateIdAndCycle(String templateId, KlineCycle cycle) {
        // Every canvas is hidden first, so only the ones listed below end up visible.
        setCanvasHide();
        // The FENSHI case shows canvas1 and canvas2, which host the bound indices 42 and 43.
        if (cycle == KlineCycle.FENSHI) {
            mCanvas1.setVisibility(View.VISIBLE);
            mCanvas2.setVisibility(View.VISIBLE);
        } else {
            mCanvas1.setVisibility(View.VISIBLE);
            // A switch on a null String throws NullPointerException, so null is mapped to the
            // empty string, which matches no case.
            switch (templateId == null ? "" : templateId) {
                case "-1":
                    mCanvas3.setVisibility(View.VISIBLE);
                    mCanvas4.setVisibility(View.VISIBLE);
                    break;
                case "105":
                    mCanvas2.setVisibility(View.VISIBLE);
                    break;
                case "106":
                    mCanvas3.setVisibility(View.VISIBLE);
                    break;
                case "107":
                    mCanvas4.setVisibility(View.VISIBLE);
                    break;
                case "108":
                    mCanvas2.setVisibility(View.VISIBLE);
                    mCanvas4.setVisibility(View.VISIBLE);
                    break;
                case "109":
                    mCanvas2.setVisibility(View.VISIBLE);
                    mCanvas3.setVisibility(View.VISIBLE);
                    break;
                case "110":
                    mCanvas2.setVisibility(View.VISIBLE);
                    mCanvas3.setVisibility(View.VISIBLE);
                    break;
                case "111":
                    mCanvas3.setVisibility(View.VISIBLE);
                    break;
                case "112":
                    mCanvas2.setVisibility(View.VISIBLE);
                    mCanvas4.setVisibility(View.VISIBLE);
                    mCanvas5.setVisibility(View.VISIBLE);
                    break;
                case "113":
                    mCanvas2.setVisibility(View.VISIBLE);
                    mCanvas5.setVisibility(View.VISIBLE);
                    mCanvas3.setVisibility(View.VISIBLE);
                    break;
                case "114":
                    mCanvas2.setVisibility(View.VISIBLE);
                    mCanvas3.setVisibility(View.VISIBLE);
                    mCanvas4.setVisibility(View.VISIBLE);
                    mCanvas5.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * Hides all five canvases. Callers then show the ones they need.
     */
    private void setCanvasHide() {
        mCanvas1.setVisibility(View.GONE);
        mCanvas2.setVisibility(View.GONE);
        mCanvas3.setVisibility(View.GONE);
        mCanvas4.setVisibility(View.GONE);
        mCanvas5.setVisibility(View.GONE);
    }

    /**
     * Starts from {1} and adds the template's indices, so "108" gives {1, 31, 34} and an unknown
     * id gives just {1}. Template "-1" drops index 1 and uses only 39, 41 and 40. The id must not
     * be null, because a switch on a null String throws, and both callers check for null. The
     * permission check runs on the new set at the end.
     */
    private void initIndicatorById(String id) {
        mIndicatorIndexs.clear();
        mIndicatorIndexs.add(1);

        // 按模板 id 选取要显示的指标
        switch (id) {
            case "-1":
                mIndicatorIndexs.clear();
                mIndicatorIndexs.add(39);
                mIndicatorIndexs.add(41);
                mIndicatorIndexs.add(40);
                break;
            case "105":
                mIndicatorIndexs.add(31);
                break;
            case "106":
                mIndicatorIndexs.add(35);
                break;
            case "107":
                mIndicatorIndexs.add(34);
                break;
            case "108":
                mIndicatorIndexs.add(31);
                mIndicatorIndexs.add(34);
                break;
            case "109":
                mIndicatorIndexs.add(31);
                mIndicatorIndexs.add(35);
                break;
            case "110":
                mIndicatorIndexs.add(31);
                mIndicatorIndexs.add(36);
                break;
            case "111":
                mIndicatorIndexs.add(29);
                mIndicatorIndexs.add(30);
                break;
            case "112":
                mIndicatorIndexs.add(31);
                mIndicatorIndexs.add(34);
                mIndicatorIndexs.add(32);
                break;
            case "113":
                mIndicatorIndexs.add(31);
                mIndicatorIndexs.add(32);
                mIndicatorIndexs.add(30);
                break;
            case "114":
                mIndicatorIndexs.add(31);
                mIndicatorIndexs.add(35);
                mIndicatorIndexs.add(34);
                mIndicatorIndexs.add(32);
                break;
        }
        judgeIndicatorState();
    }

    /**
     * Collects the names of indicators in the current set that the user does not hold and, if
     * there are any, shows them in one non-cancelable alert. Indices 39, 40 and 41 share one check
     * through getJnState. The others are checked by their hwid, and an hwid of 0 is skipped. The
     * names follow HashSet iteration order, not the order the indices were added.
     */
    private void judgeIndicatorState() {
        StringBuilder stringBuilder = new StringBuilder();

        for (Integer index : mIndicatorIndexs) {
            BaseIndicator indicator = StockIndicator.get(index);
            if (indicator == null) {
                continue;
            }
            if (indicator.getIndicatorAnnotation().index() == 39
                    || indicator.getIndicatorAnnotation().index() == 41
                    || indicator.getIndicatorAnnotation().index() == 40) {
                if (!IndicatorStateControlUtil.getJnState(mContext).equals("1")) {
                    // The separator "、" goes only before the second and later names.
                    if (!stringBuilder.toString().equals("")) {
                        stringBuilder.append("、");
                    }
                    stringBuilder.append(indicator.getName());
                }
            } else {
                if (indicator.getIndicatorAnnotation().hwid() != 0) {
                    if (!IndicatorStateControlUtil
                            .getState(mContext, indicator.getIndicatorAnnotation().hwid())
                            .equals("1")) {
                        if (!stringBuilder.toString().equals("")) {
                            stringBuilder.append("、");
                        }
                        stringBuilder.append(indicator.getName());
                    }
                }
            }
        }
        // The lzmb_no_license format string receives the joined names. Nothing is shown when every
        // indicator in the set is held.
        if (!stringBuilder.toString().equals("")) {
            //弹出框提示
            CommonAlertDialog customDialog = new CommonAlertDialog.Builder(mContext)
                    .setMessage(String.format(mContext.getResources().getString(R.string.lzmb_no_license), stringBuilder))
                    .setTitle(R.string.hwquoteinterface_hwpersonalcenter_tips)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            // The dialog cannot be cancelled, so it stays until the OK button dismisses it.
            customDialog.setCancelable(false);
            customDialog.show();
        }
    }

    /**
     * 请求分时、K线及财务数据
     */
    private void askData() {
        // This guard lets onResume call askData safely even when no stock was loaded.
        if (mStock == null) {
            return;
        }
        // A global index does not get a selected market. For other stocks, a missing market type
        // is derived from the stock type, and the market is made the selected one when its state
        // is "1".
        if (!IndexUtil.isGlobalIndex(mStock.getType())) {
            if (mStock.getMarketType() == 0) {
                mStock.setMarketType((short) IndexUtil.MakeMainMarket(mStock.getType()));
            }
            if (MarketDataPermisUtil.getMarketState(mContext, mStock.getMarketType()).equals("1")) {
                MarketConfigServiceManager.setSelectMarketType(mContext, mStock.getMarketType());
                MarketConfigServiceManager.setSelectMarketParams(mContext, StockMarket.getMarketParam(mStock.getMarketType()));
            }
        }
        // Repeated outside the global-index check, so a global index with market type 0 also gets
        // a derived market before permissions are checked.
        if (mStock.getMarketType() == 0) {
            mStock.setMarketType((short) IndexUtil.MakeMainMarket(mStock.getType()));
        }
        IndicatorStateControlUtil.setSelectMarketType(mContext,
                mStock.getMarketType());

        // Without market permission, or for stock type 24411 when its separate permission state is
        // "0", the chart and top block are cleared and a toast is shown instead of any request.
        if (MarketDataPermisUtil.getMarketState(mContext,
                mStock.getMarketType()).equals("0")
                || (mStock.getType() == 24411 && StockMarket.getMlxIndexPermisState().equals("0"))) {
            mAddStockLoading.setVisibility(View.GONE);
            mStockTopDetailView.clearData();
            mStockCanvasLayout.clear();
            Toast.makeText(mContext, mContext.getString(R.string.hwquoteinterface_no_auth), Toast.LENGTH_SHORT).show();
            return;
        }
        mStockCanvasLayout.initTotalAndDisplay();
        // The spinner is shown only before the first trend arrives. Later calls from onResume
        // refresh without it.
        if (mFenshiData == null) {
            mAddStockLoading.setVisibility(View.VISIBLE);
        }
        // 获取集合竞价排队参数
        int callAuctionType = 3;//默认数据
        // The call-auction parameter is 3 unless the market type is 4352 or 4608. For those two,
        // the cached K-line setting supplies it.
        if (mStock.getMarketType() == 4352 || mStock.getMarketType() == 4608) {
            callAuctionType = KlineSettingCacheUtil.getCallAuctionType(mContext);
        }
        //分时
        Server.getInstance(mContext).getTrend(mStock, callAuctionType
                , new QuoteListener.TrendListener() {
                    @Override
                    public void onTrend(Trend trend) {
                        // Replies for any stock other than the current one are dropped, so a
                        // switch made while a request is pending does not draw stale data.
                        if (!trend.info.code.equals(mStock.getInnerCode())) {
                            return;
                        }
                        mFenshiData = trend;
                        mStockTopDetailView.updateDate(trend.data);
                        mStockTopDetailView.updateDate(mStock);
                        if (mCycle == KlineCycle.FENSHI) {
                            setFenshiData();
                        } else {
                            mAddStockLoading.setVisibility(View.GONE);
                            // If the trend arrives while no K-line is loaded, the K-line is
                            // requested now. This can repeat a request started at the end of
                            // askData that has not answered yet.
                            if (mKlineData == null) {
                                getKlineData();
                            } else {
                                // When the trend's open, high or low is zero, it is not merged
                                // into the K-line.
                                if (trend.info.open == 0d || trend.info.high == 0d || trend.info.low == 0d) {
                                    return;
                                }
                                // klineMerge folds the latest trend into mKlineData. If that
                                // changes the bar count, the layout's section totals are reset.
                                Server.getInstance(mContext).klineMerge(trend, mKlineData
                                        , new QuoteListener.KlineSizeChangeListener() {
                                            @Override
                                            public void onKlineSizeChange() {
                                                mStockCanvasLayout.initTotalAndDisplay();
                                            }
                                        });
                                // This is a timer-style redraw. The chart keeps its position and
                                // each indicator is computed without a full refresh.
                                setKlineData(mKlineData, false, false, true);
                            }
                        }
                    }

                    @Override
                    public void onTick(String bestBc, List<StockTick> payload) {

                    }
                }
        );
        // Outside FENSHI, the K-line is requested at once instead of waiting for the trend reply.
        if (mCycle != KlineCycle.FENSHI) {
            if (mKlineData == null) {
                getKlineData();
            }
        }
        // When CW data arrives, the top block is refreshed from mStock.
        Server.getInstance(mContext).getCWData(mStock, new QuoteListener.CWDataListener() {
            @Override
            public void onCWData(CWData chouma) {
                mStockTopDetailView.updateDate(mStock);
            }
        });
    }

    //获取K线数据
    private void getKlineData() {
        // Uses the same market-type and permission steps as askData, but a denied market only
        // hides the spinner. mStock must be non-null here.
        if (!IndexUtil.isGlobalIndex(mStock.getType())) {
            if (mStock.getMarketType() == 0) {
                mStock.setMarketType((short) IndexUtil.MakeMainMarket(mStock.getType()));
            }
            if (MarketDataPermisUtil.getMarketState(mContext, mStock.getMarketType()).equals("1")) {
                MarketConfigServiceManager.setSelectMarketType(mContext, mStock.getMarketType());
                MarketConfigServiceManager.setSelectMarketParams(mContext, StockMarket.getMarketParam(mStock.getMarketType()));
            }
        }
        if (mStock.getMarketType() == 0) {
            mStock.setMarketType((short) IndexUtil.MakeMainMarket(mStock.getType()));
        }
        IndicatorStateControlUtil.setSelectMarketType(mContext,
                mStock.getMarketType());

        if (MarketDataPermisUtil.getMarketState(mContext,
                mStock.getMarketType()).equals("0")
                || (mStock.getType() == 24411 && StockMarket.getMlxIndexPermisState().equals("0"))) {
            mAddStockLoading.setVisibility(View.GONE);
            return;
        }
        // The layout is cleared before the request, so old bars do not stay on screen while the
        // spinner shows.
        mStockCanvasLayout.clear();
        if (mAddStockLoading != null)
            mAddStockLoading.setVisibility(View.VISIBLE);

        // Requests mCurrentAskCount bars from offset 0 for the current cycle and exright style.
        Server.getInstance(mContext).getKline(mStock
                , mCycle.getCycleId(), mExrightStyle, 0, mCurrentAskCount
                , new QuoteListener.KlineListener() {
                    @Override
                    public void onKlineComplete(KlineData data) {
                        // A reply for a stock other than the current one is ignored.
                        if (!data.getStock().getInnerCode().equals(mStock.getInnerCode())) {
                            return;
                        }
                        mKlineData = data;
                        setKlineData(mKlineData, false, false, false);
                    }
                });

    }

    /**
     * Stores the series as current and caches it under mCycle, then draws the bars and each
     * indicator the user holds. Null data changes nothing. Data with no bars is still cached, but
     * nothing is drawn.
     */
    private void setKlineData(KlineData data, boolean fullRefresh, boolean isFenshi, boolean isFenshiTimer) {
        if (data == null) {
            return;
        }
        // The load-success toast is shown only when isFenshi is true.
        if (isFenshi) {
            Toast.makeText(HunterTemplateStockActivity.this, mContext.getString(R.string.hwquote_load_successful), Toast.LENGTH_SHORT).show();
        }

        mKlineData = data;

        if (mAddStockLoading != null)
            mAddStockLoading.setVisibility(View.GONE);

        // FENSHI and any cycle not listed are not cached, so only mKlineData holds their data.
        switch (mCycle) {
            case MIN1:
                mKlineData1 = mKlineData;
                break;
            case MIN5:
                mKlineData5 = mKlineData;
                break;
            case MIN15:
                mKlineData15 = mKlineData;
                break;
            case MIN30:
                mKlineData30 = mKlineData;
                break;
            case MIN60:
                mKlineData60 = mKlineData;
                break;
            case MIN120:
                mKlineData120 = mKlineData;
                break;
            case DAY:
                mKlineDataDay = mKlineData;
                break;
            case WEEK:
                mKlineDataWeek = mKlineData;
                break;
            case MONTH:
                mKlineDataMonth = mKlineData;
                break;
            case YEAR:
                mKlineDataYear = mKlineData;
                break;
            case SEASON:
                mKlineDataSeason = mKlineData;
                break;
        }

        List<KlineValue> klineValues = data.getKlineValues();
        if (klineValues == null || klineValues.size() == 0) {
            return;
        }
        // The section totals are rebuilt only when the bar count differs from the layout's section
        // count, for example after a load-more or a merge that adds a bar.
        if (this.mStockCanvasLayout.mSections.size() != klineValues.size()) {
            this.mStockCanvasLayout.initTotalAndDisplay();
        }
        // A timer update from a trend merge calls show with false and draws indicators without a
        // full refresh. Every other call uses the default show and a full refresh.
        if (isFenshiTimer) {
            mStockCanvasLayout.show(klineValues.size(), false);
        } else {
            mStockCanvasLayout.show(klineValues.size());
        }

        // The set is empty only when no template id was ever given. In that case indices 1 and 3
        // are drawn.
        if (mIndicatorIndexs.size() == 0) {
            mIndicatorIndexs.add(1);
            mIndicatorIndexs.add(3);
        }
        mStockCanvasLayout.setCanvasIndicators(mIndicatorIndexs);
        for (Integer index : mIndicatorIndexs) {
            BaseIndicator indicator = StockIndicator.get(index);
            if (indicator == null) {
                continue;
            } else if (indicator.getIndicatorAnnotation().index() == 39
                    || indicator.getIndicatorAnnotation().index() == 41
                    || indicator.getIndicatorAnnotation().index() == 40) {
                // Indices 39, 40 and 41 are drawn only when getJnState is "1".
                if (IndicatorStateControlUtil.getJnState(mContext).equals("1")) {
                    showIndicator(index, !isFenshiTimer);
                } else {
                    // For an indicator the user does not hold, its canvas is cleared and redrawn
                    // empty, so lines from an earlier draw do not linger.
                    BaseDrawer indicatorDrawer = IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator);
                    if (indicatorDrawer != null) {
                        if (indicatorDrawer.getStockCanvas() != null) {
                            indicatorDrawer.getStockCanvas().clear();
                            indicatorDrawer.getStockCanvas().invalidate();
                        }
                    }
                }
            } else {
                // Index 1 is drawn without a permission check. Every other index needs its hwid
                // state to be "1".
                if (index == 1) {
                    showIndicator(index, !isFenshiTimer);
                } else if (IndicatorStateControlUtil
                        .getState(mContext,
                                StockIndicator.get(index.intValue())
                                        .getIndicatorAnnotation().hwid())
                        .equals("1")) {
                    showIndicator(index, !isFenshiTimer);
                } else {
                    BaseDrawer indicatorDrawer = IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator);
                    if (indicatorDrawer != null) {
                        if (indicatorDrawer.getStockCanvas() != null) {
                            indicatorDrawer.getStockCanvas().clear();
                            indicatorDrawer.getStockCanvas().invalidate();
                        }
                    }
                }
            }
        }
    }

    //显示指标
    private void showIndicator(int index, boolean fullRefresh) {
        // Has the Server compute the indicator over mKlineData. The result is turned into a drawer
        // by its index and toggled onto the layout, which places it on the canvas bound to that
        // index. A null indicator or drawer draws nothing.
        Server.getInstance(mContext).getIndicator(index, mKlineData, fullRefresh, new BaseIndicator.IndicatorAutoListener() {
            @Override
            public void getIndicatorAuto(BaseIndicator indicator, boolean fullRefresh) {
                if (indicator == null) {
                    return;
                }
                BaseDrawer drawer = IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator);
                if (drawer != null) {
                    mStockCanvasLayout.toggleDrawer(drawer, fullRefresh);
                }
            }
        });
	}

	/**
	 * mFenshiData must be set before this runs. Only the canvases bound to 42 and 43 stay visible,
	 * and the layout is shown as totalMinute sections. The spinner is hidden in every case.
	 */
	private void setFenshiData() {
		if (mCycle == KlineCycle.FENSHI) {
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

	private void loadIndicator(int index, Trend trend) {
		// Computes indicator 42 or 43 from the trend and toggles its drawer onto the layout,
		// skipping a null result.
		Server.getInstance(mContext).getIndicator(index, trend,
				(BaseIndicator.IndicatorListener) indicator -> {
					if (indicator == null)
						return;
					BaseDrawer drawer = IndicatorDrawerFactory.get(
							indicator.getIndicatorAnnotation().index(),
							indicator);
					mStockCanvasLayout.toggleDrawer(drawer);
				});
	}

    @Override
    protected void onResume() {
        // askData runs on every resume. Returning to the screen refreshes the trend and merges it
        // into a loaded K-line, and fetches a new K-line only when none is cached.
        super.onResume();
        getWindow().setNavigationBarColor(SkinResources.getInstance().getColor(R.color.status_bar_unchange_dark));
        askData();
        if (UserManager.getLoginUser(mContext) != null) {
            isMyFavorite();
        }
    }

    /**
     * Looks up the favourite on an io thread and applies the result on the main thread. mStock is
     * copied once, so the lookup uses one reference even if it changes meanwhile. A null stock
     * counts as not a favourite.
     */
    private void isMyFavorite() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                Stock stock = mStock;
                e.onNext(stock != null ? mFavoriteService.isFavoriteExists(stock.getInnerCode(), stock.getType()) : false);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        mIsMyFavorite = aBoolean;
                        initFavoriteState(mIsMyFavorite);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On an error, the button shows the add state but mIsMyFavorite keeps its
                        // old value.
                        mIvFavoriteState.setImageResource(R.drawable.icon_chart_add_optional);
                        mTvFavoriteOperation.setText(mContext.getString(R.string.stock_kline_add_selection));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sets the favourite button's icon and text: delete when the stock is a favourite, add when it
     * is not.
     */
    private void initFavoriteState(Boolean isFavorite) {
        if (isFavorite) {
            mIvFavoriteState.setImageResource(R.drawable.icon_chart_delete_optional);
            mTvFavoriteOperation.setText(mContext.getString(R.string.stock_kline_delete_selection));
        } else {
            mIvFavoriteState.setImageResource(R.drawable.icon_chart_add_optional);
            mTvFavoriteOperation.setText(mContext.getString(R.string.stock_kline_add_selection));
        }
    }

    private void delFavorite() {
        if (mStock != null) {
            // Deletes the stock from the default group only. The flag and button change only after
            // the store reports success.
            mFavoriteService.delFavorite(mFavoriteService.getDefaultGroupId(), mStock.getInnerCode(), mStock.getType(), new FavoriteOperationListener.OperationListener() {
                @Override
                public void onSuccess() {
                    mIsMyFavorite = false;
                    initFavoriteState(mIsMyFavorite);
                    Toast.makeText(mContext, mContext.getString(R.string.hwquote_delete_success), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail() {
                    Toast.makeText(mContext, mContext.getString(R.string.hwquote_delete_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void addFavorite() {
        if (mStock != null) {
            // The new favourite goes into the default group, keyed by the stock's inner code and
            // type.
            Favorite favorite = new Favorite();
            favorite.setStockCode(mStock.getInnerCode());
            favorite.setStockType(mStock.getType());
            favorite.setGroupId(mFavoriteService.getDefaultGroupId());
            mFavoriteService.addFavorite(favorite, new FavoriteOperationListener.OperationListener() {
                @Override
                public void onSuccess() {
                    mIsMyFavorite = true;
                    initFavoriteState(mIsMyFavorite);
                    // After the add, the toast helper can change groups. Its callback runs a new
                    // lookup so the button matches the store.
                    FavoriteManagerToastUtil.showToast(HunterTemplateStockActivity.this, favorite, new FavoriteGroupManagerCallBack() {
                        @Override
                        public void onChanged() {
                            HunterTemplateStockActivity.this.isMyFavorite();
                        }
                    });
                }

                @Override
                public void onFail() {
                    // When the add fails, a group selection dialog opens, and any change it makes
                    // triggers a fresh lookup.
                    FavoriteGroupManagerDialog.showSelectGroupNameDialog(HunterTemplateStockActivity.this, favorite, new FavoriteGroupManagerCallBack() {
                        @Override
                        public void onChanged() {
                            HunterTemplateStockActivity.this.isMyFavorite();
                        }
                    });
                }
            });
        }
    }

    /**
     * 更新滑动时股票详情信息
     */
    public void updateStockTopDetailViewData(KlineValue klineValue) {
        // Called for each cross-line move. An exception from the view is caught and ignored, so
        // the block keeps its last values and the touch is not interrupted.
        if (mStockTopDetailView != null) {
            try {
                mStockTopDetailView.updateViewData(klineValue);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 恢复股票详情信息
     */
    public void reSetTopDetailViewData() {
        // An exception from the view is caught and ignored here too, so dismissing the cross line
        // never ends in a crash.
        if (mStockTopDetailView != null) {
            try {
                mStockTopDetailView.reSetViewData();
            } catch (Exception e) {
            }
        }
    }

    private void setBarColor() {
        // Above Lollipop, the layout extends under the status bar. The light-status-bar flag is
        // added only when the skin is not dark. Older versions get only the translucent-status
        // flag in the window attributes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (SkinSettingUtil.getAppSkinColorWithoutSave(this) == SkinType.DARK.id) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_ff));
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    @Override
    protected void onDestroy() {
        // The chooser dialog's holder is released before the activity is torn down.
        ChoseHunterTemplateDialog.setDialogDestroy();
        super.onDestroy();
    }

    private void clearCache() {
        // Every cached series and the trend are nulled, so askData and the cycle buttons fetch the
        // new stock's data. A null trend also brings the spinner back.
        mKlineData = null;
        mKlineData1 = null;
        mKlineData5 = null;
        mKlineData15 = null;
        mKlineData30 = null;
        mKlineData60 = null;
        mKlineData120 = null;
        mKlineDataDay = null;
        mKlineDataWeek = null;
        mKlineDataMonth = null;
        mKlineDataSeason = null;
        mKlineDataYear = null;
        mFenshiData = null;
    }
}
