/*
 * Shows one security's K-line bars with technical indicators across a main chart, up to three
 * sub-charts and a side chart, and hosts the user's drawn lines on the main chart. Setters for
 * stock, cycle, exright style or indicator sets fetch bars through getKlineData, and its callback
 * stores them in mKlineData. setKlineData then redraws the layout and passes each distinct
 * indicator id to showIndicator, which puts the resulting drawer on every canvas listing that id.
 * Live trend ticks arrive through setFenShi and are merged into the held bars. Most public methods
 * do nothing while mView is null, which holds before onCreateView and after onDestroyView.
 */
package com.dradetro.hwquoteinterface.stock.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.FxjChuQuanData;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.databinding.FragmentDayLineBinding;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.hwquoteinterface.stock.dialog.ChoseSecondIndicatorDialog;
import com.dradetro.hwquoteinterface.stock.drawline.DrawLineData;
import com.dradetro.hwquoteinterface.stock.drawline.DrawLineDataService;
import com.dradetro.hwquoteinterface.stock.drawline.SaveConfig;
import com.dradetro.hwquoteinterface.stock.listener.KChartManagerCallback;
import com.dradetro.hwquoteinterface.util.IndicatorStateControlUtil;
import com.dradetro.hwquoteinterface.util.KlineSettingCacheUtil;
import com.dradetro.hwquoteinterface.util.MarketDataPermisUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.market.StockMarket;
import com.ixvino.android.processor.IndicatorDrawerFactory;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.model.BaseDrawLine;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every canvas is reached through the binding, so the view must be inflated before initView or any
 * drawing call runs.
 */
public class DayLineFragment extends KlineBaseFragment {
    FragmentDayLineBinding mFragmentDayLineBinding;
    /**
     * Bars of the current stock, cycle and style. It is null after a stock, cycle or style change,
     * and at the start of each fetch until the callback stores new bars.
     */
    private KlineData mKlineData;
    /**
     * Reused buffer that initDrawLineData clears and refills on every call before handing it to
     * the main canvas.
     */
    private List<BaseDrawLine> mDrawLineList = new ArrayList<>();
    //主图
    private Set<Integer> mIndicatorIndex1 = new HashSet(); //1主图指标
    //第一副图
    private Set<Integer> mIndicatorIndex2 = new HashSet();
    //第二副图
    private Set<Integer> mIndicatorIndex3 = new HashSet();
    //第三副图
    private Set<Integer> mIndicatorIndex4 = new HashSet();
    //最右副图
    private Set<Integer> mIndicatorIndexSide = new HashSet();

    /**
     * isMinWidth and isMaxWidth make each zoom-limit toast show once per time the limit is
     * reached; onSectionWidthIsNormal clears both.
     */
    private boolean isMinWidth = false;
    private boolean isMaxWidth = false;
    /**
     * Makes the latest-data toast show once; slideLeft clears it so the toast can show again.
     */
    private boolean isLast = false;
    /**
     * Set by loadMoreKlineData and cleared in the kline callback; while it is true, further
     * load-more events from the layout are ignored.
     */
    private boolean loadingMore = false;

    /**
     * The cycle travels in the fragment arguments, which Android keeps when it recreates the
     * fragment, rather than in a constructor.
     */
    public static DayLineFragment newInstance(KlineCycle klineCycle) {
        DayLineFragment kLineFragment = new DayLineFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KLINE_CYCLE, klineCycle);
        kLineFragment.setArguments(bundle);
        return kLineFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before any view exists, because initCanvas calls setKlineStyle, which maps
        // this value to the chart style.
        mKlineStyle = KlineSettingCacheUtil.getKlineStyle(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater passed in is not used, and the root is not attached to container; the
        // fragment host attaches the returned view.
        mFragmentDayLineBinding = FragmentDayLineBinding.inflate(getLayoutInflater());
        // mView must be set before initView, because getKlineData inside it returns at once while
        // mView is null.
        mView = mFragmentDayLineBinding.getRoot();
        initView();
        return mView;
    }

    @Override
    public void setStyle(Exright.Style style) {
        super.setStyle(style);
        // The style is stored by the superclass even without a view, so a later fetch picks it up.
        if (mView == null) {
            return;
        }
        // Clearing the flag lets the request for the new style start even while one for the old
        // style is pending; the old callback is then dropped by its style check.
        askingKlineData = false;
        getKlineData();//更新K线数据
    }

    public void clearData() {
        // Runs this class's setStock override, which also resets the layout and tries a fetch,
        // before mKlineData is cleared.
        setStock(null);
        mKlineData = null;
        if (mView == null) {
            return;
        }

        // Resetting the section totals before clear leaves the layout with no bar count from the
        // previous stock.
        mFragmentDayLineBinding.stockCanvasLayout.initTotalAndDisplay();
        mFragmentDayLineBinding.stockCanvasLayout.clear();
    }

    /**
     * Wires the layout listeners, the sub-chart title taps and the chart manager buttons, then
     * starts the first fetch.
     */
    private void initView() {
        initCanvas();
        //设置屏幕宽度切换监听
        mFragmentDayLineBinding.stockCanvasLayout.setSectionWidthListener(new StockCanvasLayout.SectionWidthListener() {
            @Override
            public void onSectionWidthIsMin() {
                // The layout may report the limit many times during one gesture; the flag limits
                // the toast to one until the width returns to normal.
                if (!isMinWidth) {
                    isMinWidth = true;
                    ToastUtil.showToast(mActivity, getString(R.string.hwquote_kline_not_shrink), false);
                }
            }

            @Override
            public void onSectionWidthIsNormal() {
                isMinWidth = false;
                isMaxWidth = false;
            }

            @Override
            public void onSectionWidthIsMax() {
                if (!isMaxWidth) {
                    isMaxWidth = true;
                    ToastUtil.showToast(mActivity, getString(R.string.hwquote_kline_not_magnify), false);
                }
            }
        });

        //数据监听，分别是加载更多数据和最新数据返回
        mFragmentDayLineBinding.stockCanvasLayout.setLoadMoreKlineDataListener(new StockCanvasLayout.LoadMoreKlineDataListener() {
            @Override
            public void onLoadMoreKlineData() {
                // A pending load-more request blocks new ones; loadingMore is cleared when the
                // kline callback arrives.
                if (loadingMore) {

                } else {
                    mFragmentDayLineBinding.stockCanvasLayout.setLoadMore(true);
                    loadMoreKlineData();
                }
            }

            @Override
            public void onLastData() {
                // Toast shows once until slideLeft clears isLast.
                if (!isLast) {
                    isLast = true;
                    Toast.makeText(mActivity, getString(R.string.hwquote_kline_Latest), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mFragmentDayLineBinding.stockCanvasLayout.setCrossLineIndexChangeListener(new StockCanvasLayout.CrossLineIndexChangeListener() {
            @Override
            public void onCrossLineIndexChange(int i) {
                // The index comes from the layout's sections, which can outnumber the bars.
                if (mKlineData == null) return;
                if ((mKlineData != null) && (mKlineData.getKlineValues() != null)) {
                    if (mKlineData.getKlineValues().size() != 0) {

                        Log.d(TAG, "onCrossLineIndexChange: i = " + i);
                        //通知头部的kline指标刷新
                        if (getActivity() instanceof StockKlineActivity) {
                            // The index is clamped to the last bar. For example, with 50 bars and
                            // i = 53, i becomes 49 and the header shows bar 49.
                            if(mKlineData == null) return;
                            if (mKlineData.getKlineValues().size() <= i) {
                                //当图形慢慢移到最左侧时，i大于数据项个数，报空指针异常。
                                //i不一样也没关系，因为滑到最左侧了，主图显示的开盘价就是第一个项的
                                i = mKlineData.getKlineValues().size() -1;
                            }
                            ((StockKlineActivity) getActivity()).updateStockTopDetailViewData(mKlineData.getKlineValues().get(i));
                        }
                    }
                }

            }
        });
        /** 释放十字线 */
        mFragmentDayLineBinding.stockCanvasLayout.setCrossLineDismissListener(new StockCanvasLayout.CrossLineDismissListener() {
            @Override
            public void onCrossLineDismiss() {
                // When the cross line is dismissed, the header goes back to the activity's default
                // data instead of the bar under the cross line.
                if (getActivity() instanceof StockKlineActivity) {
                    ((StockKlineActivity) getActivity()).reSetTopDetailViewData();
                }
            }
        });

        // 横屏的话不让点击
        if (mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Title taps open the indicator picker for the tapped sub-chart only in portrait; in
            // landscape no click listener is set, and canvases 3 and 4 are hidden there.
            mFragmentDayLineBinding.stockCanvas2.setCanvasClickListener(new StockCanvas.CanvasClickListener() {
                @Override
                public void onTitleClick() {
                    ((StockKlineActivity) getActivity()).showIndicatorSelectDialog(ChoseSecondIndicatorDialog.SecondIndicatorTarget.CANVAS2);

                }

            });

            mFragmentDayLineBinding.stockCanvas3.setCanvasClickListener(new StockCanvas.CanvasClickListener() {
                @Override
                public void onTitleClick() {
                    ((StockKlineActivity) getActivity()).showIndicatorSelectDialog(ChoseSecondIndicatorDialog.SecondIndicatorTarget.CANVAS3);
                }

            });
            mFragmentDayLineBinding.stockCanvas4.setCanvasClickListener(new StockCanvas.CanvasClickListener() {
                @Override
                public void onTitleClick() {
                    ((StockKlineActivity) getActivity()).showIndicatorSelectDialog(ChoseSecondIndicatorDialog.SecondIndicatorTarget.CANVAS4);
                }

            });
        }
        //K线view管理器点击
        mFragmentDayLineBinding.KChartManagerView.setKChartManagerCallback(new KChartManagerCallback() {
            @Override
            public void slideLeft() {
                // Moving left can leave the newest bar, so the latest-data toast is allowed again.
                isLast = false;
                // Each button press moves by one section width; slideRight passes the same width
                // negated.
                mFragmentDayLineBinding.stockCanvasLayout.moveClick(mFragmentDayLineBinding.stockCanvasLayout.getSectionWidth());
            }

            @Override
            public void slideRight() {
                mFragmentDayLineBinding.stockCanvasLayout.moveClick(-mFragmentDayLineBinding.stockCanvasLayout.getSectionWidth());
            }

            @Override
            public void enlargeChartViewStart() {
                // startZoom(false) is used for enlarge and startZoom(true) for shrink, and both
                // end with endZoom when the button is released.
                mFragmentDayLineBinding.stockCanvasLayout.startZoom(false);
            }

            @Override
            public void enlargeChartViewEnd() {
                mFragmentDayLineBinding.stockCanvasLayout.endZoom();
            }

            @Override
            public void shrinkChartViewStart() {
                mFragmentDayLineBinding.stockCanvasLayout.startZoom(true);
            }

            @Override
            public void shrinkChartViewEnd() {
                mFragmentDayLineBinding.stockCanvasLayout.endZoom();
            }

            @Override
            public void rotatingTheScreen() {
                ((StockKlineActivity) getActivity()).switchLandOrPort(true);
            }
        });

        // Resets section totals before the first fetch so that the first bars set the visible
        // range.
        mFragmentDayLineBinding.stockCanvasLayout.initTotalAndDisplay();

        // Does nothing until setStock has supplied a stock, since getKlineData returns while
        // mStock is null.
        getKlineData();
    }

    /**
     * 加载新的更多数据
     */
    public void loadMoreKlineData() {
        // The flag is set before the limit check, so an early return here leaves it set until the
        // next kline callback.
        loadingMore = true;

        if (mKlineData != null && mKlineData.getKlineValues() != null) {
            // No more bars are requested once 1200 have been asked for, or once the server
            // returned fewer bars than asked. For example, asking for 300 and getting 280 gives
            // 300 > 280, so the toast shows; getting 300 lets the count grow by mAskMoreCount.
            if (mCurrentAskCount >= 1200
                    || mCurrentAskCount > mKlineData.getKlineValues().size()) {
                Toast.makeText(getActivity(), getString(R.string.No_more_data), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The whole series is fetched again with the larger count, not just the older part.
        mCurrentAskCount += mAskMoreCount;
        // The layout is reset so that the larger bar count sets the new totals.
        mFragmentDayLineBinding.stockCanvasLayout.initTotalAndDisplay();
        mFragmentDayLineBinding.stockCanvasLayout.setLoadMore(true);
        getKlineData();//重新更新更多数据
    }

    /**
     * Sets colours, listeners, orientation-dependent visibility and weights, then registers all
     * five canvases with the layout. It is also called from initFragmentCanvas to rebuild after
     * settings change.
     */
    private void initCanvas() {
        //设置十字线颜色
        mFragmentDayLineBinding.stockCanvas1.setCrossLineColor(SkinResources.getInstance().getColor(R.color.crossLineColor));
        // Only the main canvas takes drawn lines; the draw-line listeners below are set on it
        // alone.
        mFragmentDayLineBinding.stockCanvas1.setCanDrawLine(true); //设置能画线
        mFragmentDayLineBinding.stockCanvas2.setCrossLineColor(SkinResources.getInstance().getColor(R.color.crossLineColor));
        mFragmentDayLineBinding.stockCanvas3.setCrossLineColor(SkinResources.getInstance().getColor(R.color.crossLineColor));
        mFragmentDayLineBinding.stockCanvas4.setCrossLineColor(SkinResources.getInstance().getColor(R.color.crossLineColor));

        mFragmentDayLineBinding.stockCanvasLayout.setBorderColor(SkinResources.getInstance().getColor(R.color.bg_color_kline_EE));

        // Sends the chosen line type and its number of anchor points to the activity, which tracks
        // how many points still need placing.
        mFragmentDayLineBinding.stockCanvas1.setDrawLineClickListener(new StockCanvas.DrawLineClickListener() {
            @Override
            public void onClick(BaseDrawLine.LineType lineType, int placePointNum) {
                ((StockKlineActivity) getActivity()).setPlacePointNum(lineType, placePointNum);
            }
        });
        mFragmentDayLineBinding.stockCanvas1.setDrawLineSelectListener(new StockCanvas.DrawLineSelectListener() {
            @Override
            public void onSelect(boolean isSelect) {
                if (getActivity() instanceof StockKlineActivity) {
                    if (isSelect) {
                        // The settings panel opens only when the selected line's hide value is 0;
                        // otherwise selecting it does not open the panel.
                        if (mFragmentDayLineBinding.stockCanvas1.getSelectLine().getDrawLineHide() == 0) {
                            ((StockKlineActivity) getActivity()).showLineSetting(mFragmentDayLineBinding.stockCanvas1.getSelectLine().getDrawLineColor(),
                                    mFragmentDayLineBinding.stockCanvas1.getSelectLine().getDrawLineStyle(),
                                    mFragmentDayLineBinding.stockCanvas1.getSelectLine().getDrawLineWidth(),
                                    mFragmentDayLineBinding.stockCanvas1.getSelectLine().getDrawLineType());
                        }
                    } else {
                        ((StockKlineActivity) getActivity()).hideDrawLineOptionDialog();
                    }
                }

            }
        });

        //设置K线样式
        setKlineStyle();
        //根据屏幕横竖设置样式
        if (mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) { //竖屏

            //副图数量由用户设置
            if (KlineSettingCacheUtil.getSubplotIndicatorNumber(mContext) == 1) {
                // A setting of 1 shows only the first sub-chart and its side views. A setting of 3
                // shows all three, and any other value shows the first two.
                mFragmentDayLineBinding.stockCanvas3.setVisibility(View.GONE);
                mFragmentDayLineBinding.stockCanvas4.setVisibility(View.GONE);
                mFragmentDayLineBinding.stockCanvasSideView3.setVisibility(View.GONE);
                mFragmentDayLineBinding.stockCanvasSideView4.setVisibility(View.GONE);
            } else if (KlineSettingCacheUtil.getSubplotIndicatorNumber(mContext) == 3) {
                mFragmentDayLineBinding.stockCanvas3.setVisibility(View.VISIBLE);
                mFragmentDayLineBinding.stockCanvas4.setVisibility(View.VISIBLE);
                mFragmentDayLineBinding.stockCanvasSideView3.setVisibility(View.VISIBLE);
                mFragmentDayLineBinding.stockCanvasSideView4.setVisibility(View.VISIBLE);
            } else {
                mFragmentDayLineBinding.stockCanvas3.setVisibility(View.VISIBLE);
                mFragmentDayLineBinding.stockCanvas4.setVisibility(View.GONE);
                mFragmentDayLineBinding.stockCanvasSideView3.setVisibility(View.VISIBLE);
                mFragmentDayLineBinding.stockCanvasSideView4.setVisibility(View.GONE);
            }


            // In portrait the main chart weighs 2 against 1 for each sub-chart, and the side
            // chart's LinearLayout weight is 2.
            ConstraintLayout.LayoutParams canvas1LayoutParams = (ConstraintLayout.LayoutParams) mFragmentDayLineBinding.stockCanvas1.getLayoutParams();
            canvas1LayoutParams.verticalWeight = 2;

            ConstraintLayout.LayoutParams canvas2LayoutParams = (ConstraintLayout.LayoutParams) mFragmentDayLineBinding.stockCanvas2.getLayoutParams();
            canvas2LayoutParams.verticalWeight = 1;
            ConstraintLayout.LayoutParams canvas3LayoutParams = (ConstraintLayout.LayoutParams) mFragmentDayLineBinding.stockCanvas3.getLayoutParams();
            canvas3LayoutParams.verticalWeight = 1;
            ConstraintLayout.LayoutParams canvas4LayoutParams = (ConstraintLayout.LayoutParams) mFragmentDayLineBinding.stockCanvas4.getLayoutParams();
            canvas4LayoutParams.verticalWeight = 1;
            LinearLayout.LayoutParams sideCanvasLayoutParams = (LinearLayout.LayoutParams) mFragmentDayLineBinding.stockCanvasSide.getLayoutParams();
            sideCanvasLayoutParams.weight = 2;
            mFragmentDayLineBinding.stockCanvas1.setLayoutParams(canvas1LayoutParams);
            mFragmentDayLineBinding.stockCanvas2.setLayoutParams(canvas2LayoutParams);
            mFragmentDayLineBinding.stockCanvas3.setLayoutParams(canvas3LayoutParams);
            mFragmentDayLineBinding.stockCanvas4.setLayoutParams(canvas4LayoutParams);
            mFragmentDayLineBinding.stockCanvasSide.setLayoutParams(sideCanvasLayoutParams);

            mFragmentDayLineBinding.KChartManagerView.setFullScreenTV(true);

        } else {// 横屏
            // In landscape the main chart and the single sub-chart weigh 5 each, the side weight
            // drops to 1, and canvases 3 and 4 are hidden.
            ConstraintLayout.LayoutParams canvas1LayoutParams = (ConstraintLayout.LayoutParams) mFragmentDayLineBinding.stockCanvas1.getLayoutParams();
            canvas1LayoutParams.verticalWeight = 5;

            ConstraintLayout.LayoutParams canvas2LayoutParams = (ConstraintLayout.LayoutParams) mFragmentDayLineBinding.stockCanvas2.getLayoutParams();
            canvas2LayoutParams.verticalWeight = 5;
            LinearLayout.LayoutParams sideCanvasLayoutParams = (LinearLayout.LayoutParams) mFragmentDayLineBinding.stockCanvasSide.getLayoutParams();
            sideCanvasLayoutParams.weight = 1;
            mFragmentDayLineBinding.stockCanvasSide.setLayoutParams(sideCanvasLayoutParams);
            mFragmentDayLineBinding.stockCanvas1.setLayoutParams(canvas1LayoutParams);
            mFragmentDayLineBinding.stockCanvas2.setLayoutParams(canvas2LayoutParams);
            //把3和4直接隐藏
            mFragmentDayLineBinding.stockCanvas3.setVisibility(View.GONE);
            mFragmentDayLineBinding.stockCanvas4.setVisibility(View.GONE);
            mFragmentDayLineBinding.stockCanvasSideView3.setVisibility(View.GONE);
            mFragmentDayLineBinding.stockCanvasSideView4.setVisibility(View.GONE);

            mFragmentDayLineBinding.KChartManagerView.setFullScreenTV(false);
        }

        // Canvases are added to the shared layout in a fixed order, main first and side last. The
        // layout then drives scrolling, zoom and cross line for all of them.
        mFragmentDayLineBinding.stockCanvasLayout.addCanvas(mFragmentDayLineBinding.stockCanvas1,
                mFragmentDayLineBinding.stockCanvas2, mFragmentDayLineBinding.stockCanvas3,
                mFragmentDayLineBinding.stockCanvas4, mFragmentDayLineBinding.stockCanvasSide);

        mFragmentDayLineBinding.stockCanvasLayout.initTotalAndDisplay();
        mFragmentDayLineBinding.stockCanvas1.setLayout(mFragmentDayLineBinding.stockCanvasLayout);
        mFragmentDayLineBinding.stockCanvas2.setLayout(mFragmentDayLineBinding.stockCanvasLayout);
        mFragmentDayLineBinding.stockCanvas3.setLayout(mFragmentDayLineBinding.stockCanvasLayout);
        mFragmentDayLineBinding.stockCanvas4.setLayout(mFragmentDayLineBinding.stockCanvasLayout);
        mFragmentDayLineBinding.stockCanvasSide.setLayout(mFragmentDayLineBinding.stockCanvasLayout);

        // Binds index 1 to the main canvas, and canTouchMove enables touch dragging on the layout.
        mFragmentDayLineBinding.stockCanvasLayout.bind(1, mFragmentDayLineBinding.stockCanvas1);
        mFragmentDayLineBinding.stockCanvasLayout.canTouchMove();
        //主图显示日期
        mFragmentDayLineBinding.stockCanvas1.setDisplayDate(true);
        //主图作为cover的载体
        mFragmentDayLineBinding.stockCanvas1.setCoverMode(true);
        // Only the main canvas is in cover mode; the sub-charts are set to false explicitly.
        mFragmentDayLineBinding.stockCanvas2.setCoverMode(false);
        mFragmentDayLineBinding.stockCanvas3.setCoverMode(false);
        mFragmentDayLineBinding.stockCanvas4.setCoverMode(false);
        //设置不显示图形左侧info信息
        mFragmentDayLineBinding.stockCanvas1.setDisplayInfo(false);
        mFragmentDayLineBinding.stockCanvas2.setDisplayInfo(false);
        mFragmentDayLineBinding.stockCanvas3.setDisplayInfo(false);
        mFragmentDayLineBinding.stockCanvas4.setDisplayInfo(false);
        mFragmentDayLineBinding.stockCanvasSide.setDisplayInfo(false);
        //右侧副图显示标题
        mFragmentDayLineBinding.stockCanvasSide.setDisplayTitleBar(true);
        // 副图不显示十字线
        mFragmentDayLineBinding.stockCanvasSide.setDisplayCrossline(false);
    }


    @Override
    public void setFenShi(Trend trend) {
        super.setFenShi(trend);
        if (mView == null) {
            return;
        }

        // With bars held, the tick is merged into them. Without bars, a full fetch is made
        // instead.
        if (mKlineData != null) {
            //K线数据不为空，合并画布上的分时点
            if(mKlineData.getLtp() == 0){
                // The last traded price is taken from the tick only while the bars carry 0.
                mKlineData.setLtp(trend.info.ltp);
            }
            // When the merge changes the bar count, every drawn line is shifted by one through
            // initDrawLineData(1) so it stays on its own bar, and the layout totals are reset.
            Server.getInstance(getActivity()).klineMerge(trend, mKlineData, new QuoteListener.KlineSizeChangeListener() {
                @Override
                public void onKlineSizeChange() {
                    initDrawLineData(1);
                    mFragmentDayLineBinding.stockCanvasLayout.initTotalAndDisplay();
                }
            });
            // Redraws at most once per second. Ticks in between are merged into mKlineData but not
            // drawn until a later tick passes the check.
            if (System.currentTimeMillis() - lastTime > 1000) {
                setKlineData(true);
                lastTime = System.currentTimeMillis();
            }
        } else {// K线数据为空
            // Reset before fetching so that the incoming bars start from fresh totals.
            mFragmentDayLineBinding.stockCanvasLayout.initTotalAndDisplay();
            getKlineData();
        }
    }

    @Override
    public void setStock(Stock stock) {
        super.setStock(stock);
        // Bars of the old stock are dropped even without a view, so they are never drawn under the
        // new stock.
        mKlineData = null;
        if (mView == null) {
            return;
        }

        mFragmentDayLineBinding.stockCanvasLayout.initTotalAndDisplay();
        askingKlineData = false;
        getKlineData();
    }

    /**
     * 恢复时重新获取或刷新K线数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared on resume so that a request that got no callback while paused cannot
        // block fetching.
        askingKlineData = false;
        mFragmentDayLineBinding.stockCanvasLayout.initTotalAndDisplay();
        // Cycles other than DAY, FENSHI, WEEK and MONTH are always fetched again. Those four are
        // fetched only when no bars are held; otherwise the held bars are redrawn.
        if (mKlineCycle != KlineCycle.DAY && mKlineCycle !=KlineCycle.FENSHI && mKlineCycle !=KlineCycle.WEEK && mKlineCycle != KlineCycle.MONTH
                || mKlineData == null ) {
            getKlineData();
        } else {
            setKlineData(false);
        }
    }

    /**
     * True while a fetch is pending; getKlineData returns early while it is set.
     */
    private boolean askingKlineData = false;

    private void getKlineData() {
        // Cleared before every other check, so even a call that skips the request leaves no bars
        // to draw.
        mKlineData = null;
        if (mView == null) {
            return;
        }

        if (mStock == null) {
            return;
        }
        // A market type of 0 is replaced with the main market that IndexUtil derives from the
        // stock type, and the result is stored on the stock.
        if (mStock.getMarketType() == 0) {
            mStock.setMarketType((short) IndexUtil.MakeMainMarket(mStock.getType()));
        }
        //没有行情权限时清空画布
        if (MarketDataPermisUtil.getMarketState(mContext, mStock.getMarketType()).equals("0")
                || (mStock.getType() == 24411 && StockMarket.getMlxIndexPermisState().equals("0"))) {
            // When the market permission state is "0", or when type 24411 has index permission
            // "0", the canvas is emptied and no request is made.
            mFragmentDayLineBinding.stockCanvasLayout.clear();
            askingKlineData = false;
            return;
        }

        if (askingKlineData) {
            return;
        }
        // The flag is reset in the callback, in onResume, setStock, setStyle and setKlineCycle. If
        // no callback arrives, further requests are blocked until one of those runs.
        askingKlineData = true;
        // The stock, cycle and style of this request are captured so the callback can compare
        // them, by reference, with the current ones.
        final Stock askedStock = mStock;
        final KlineCycle askedCycle = mKlineCycle;
        final Exright.Style askedStyle = mStyle;
        //获取K线数据
        Server.getInstance(getActivity()).getKline(mStock, mKlineCycle.getCycleId(), mStyle, 0, mCurrentAskCount, new QuoteListener.KlineListener() {
            @Override
            public void onKlineComplete(KlineData klineData) {
                // Bars of another stock, cycle or style are dropped; the request made for the
                // current ones is still pending.
                if (askedStock != mStock || askedCycle != mKlineCycle || askedStyle != mStyle) {
                    return;
                }
                // Both flags are cleared only for a matching reply, so a stale reply cannot
                // release a newer pending request.
                askingKlineData = false;
                loadingMore = false;
                // A null reply or a destroyed view ends here with both flags already cleared, so
                // the next fetch is not blocked.
                if ((mView == null) || (klineData == null)) {
                    return;
                }

                if (mStock != null) {
                    mKlineData = klineData;
                    // The exright list held at this moment is attached to the stock, and the
                    // stock's last price goes onto the bars.
                    mStock.setFxjChuQuanDataList(mFxjChuQuanDataList);
                    mKlineData.setStock(mStock);
                    // setKlineData(false) does a full redraw, and initDrawLineData() then replaces
                    // the drawn lines from the saved config only if the main canvas has none.
                    mKlineData.setLtp(mStock.getLtp());
                    setKlineData(false);

                    initDrawLineData();
                }
            }
        });

        //复权
        if (mStyle == Exright.Style.BACKWARD) {
            // Exright data is requested only for BACKWARD style, and only while no list is held,
            // so it is fetched at most until one non-empty list arrives.
            if ((mFxjChuQuanDataList == null) || (mFxjChuQuanDataList.size() == 0)) {
                Server.getInstance(getActivity()).getExRightData(mStock, new QuoteListener.ExRightDataListener() {
                    @Override
                    public void onExRightData(List<FxjChuQuanData> list) {
                        setExRightData(list);
                    }
                });
            }
        }
    }

    /**
     * 设置k线数据
     */
    private void setKlineData(boolean needReDrawArrow) {
        // needReDrawArrow is true only for throttled tick redraws. It keeps the canvas indicator
        // sets as they are and passes isMerge = false to showIndicator.
        if (mKlineData == null) {
            return;
        }
        List<KlineValue> klineValues = mKlineData.getKlineValues();
        if (klineValues == null) {
            mFragmentDayLineBinding.stockCanvasLayout.clear();
            return;
        }
        if (klineValues.size() == 0) {
            mFragmentDayLineBinding.stockCanvasLayout.clear();
            return;
        }
        // A changed bar count resets the layout totals first, so that show lays out the new size
        // from scratch.
        if (mFragmentDayLineBinding.stockCanvasLayout.mSections.size() != klineValues.size()) {//如果上一个数据大小和本次的数据大小不一致
            mFragmentDayLineBinding.stockCanvasLayout.initTotalAndDisplay();
        }
        // The second argument is the opposite of needReDrawArrow, so it is true on every full
        // redraw.
        mFragmentDayLineBinding.stockCanvasLayout.show(klineValues.size(), !needReDrawArrow);


        //1、设置指标数据
        //主图默认指标
        if (mIndicatorIndex1.size() == 0) {
            // Empty sets fall back to defaults: the main chart gets 1 and 2, and the sub-charts
            // get 3, 5 and 4 in order. The side chart has no default and is hidden while its set
            // is empty.
            mIndicatorIndex1.add(1);
            mIndicatorIndex1.add(2);
        }
        // Indicator 70 is added for futures and removed for any other stock type, so switching
        // stocks keeps it in line with the type.
        if (IndexUtil.isFutures(mStock.getType())) {
            if (!mIndicatorIndex1.contains(70)) {
                mIndicatorIndex1.add(70);
            }
        } else {
            if (mIndicatorIndex1.contains(70)) {
                mIndicatorIndex1.remove(70);
            }
        }
        //副图1默认指标
        if (mIndicatorIndex2.size() == 0) {
            mIndicatorIndex2.add(3);
        }
        //副图2默认指标
        if (mIndicatorIndex3.size() == 0) {
            mIndicatorIndex3.add(5);
        }
        //副图3默认指标
        if (mIndicatorIndex4.size() == 0) {
            mIndicatorIndex4.add(4);
        }
        //右侧副图没有指标时隐藏
        if (mIndicatorIndexSide.size() == 0) {
            mFragmentDayLineBinding.llStockCanvasSide.setVisibility(View.GONE);
        } else {
            mFragmentDayLineBinding.llStockCanvasSide.setVisibility(View.VISIBLE);
        }

        //合并所有的指标数据，所有重复的指标只取出一个指标数据
        Set<Integer> allSet = new HashSet<>();
        // The union makes each shared indicator be computed once. For example, main {1,2} with
        // sub-charts {3} and {3} gives {1,2,3}, and showIndicator then places 3 on both
        // sub-charts.
        allSet.addAll(mIndicatorIndex1);
        allSet.addAll(mIndicatorIndex2);
        allSet.addAll(mIndicatorIndex3);
        allSet.addAll(mIndicatorIndex4);
        allSet.addAll(mIndicatorIndexSide);

        //设置指标数据
        if (!needReDrawArrow) {
            // Canvas indicator sets are replaced only on full redraws; showIndicator reads them to
            // pick the target canvases.
            mFragmentDayLineBinding.stockCanvas1.setIndicators(mIndicatorIndex1);
            mFragmentDayLineBinding.stockCanvas2.setIndicators(mIndicatorIndex2);
            mFragmentDayLineBinding.stockCanvas3.setIndicators(mIndicatorIndex3);
            mFragmentDayLineBinding.stockCanvas4.setIndicators(mIndicatorIndex4);
            mFragmentDayLineBinding.stockCanvasSide.setIndicators(mIndicatorIndexSide);
        }
        //展示指标
        for (Integer integer : allSet) {
            // Each indicator is requested on its own and arrives through a callback, so they can
            // be drawn in any order.
            showIndicator(integer, !needReDrawArrow);
        }
    }

    /**
     * 显示指定的指标
     *
     * @param isMerge 是否需要重新计算指标
     */
    private void showIndicator(int index, boolean isMerge) {
        // isMerge is passed to getIndicator and comes back in the callback; this method does not
        // use it beyond that.
        if (mKlineData == null) {
            return;
        }
        Server.getInstance(getActivity()).getIndicator(index, mKlineData, isMerge, new BaseIndicator.IndicatorAutoListener() {
            @Override
            public void getIndicatorAuto(BaseIndicator indicator, boolean isMerge) {
                // The lock state is set before the drawer is built from this indicator.
                if (indicator == null) return;
                //设置指标锁定状态
                setLockState(indicator);

                // Indicator 33 goes only to the side canvas. Any other index goes to each canvas
                // whose indicator set contains it.
                BaseDrawer baseDrawer = IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator);
                //设置指标
                if (indicator.getIndicatorAnnotation().index() == 33) {//右侧副图的指标
                    mFragmentDayLineBinding.stockCanvasLayout.toggleDrawerToCanvas(baseDrawer, mFragmentDayLineBinding.stockCanvasSide);
                } else {
                    Integer indexInteger = indicator.getIndicatorAnnotation().index();
                    // In landscape only the first sub-chart is checked, because canvases 3 and 4
                    // are hidden there.
                    if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        //横屏只有一个副图
                        if (mFragmentDayLineBinding.stockCanvas2.getIndicators().contains(indexInteger)) {
                            mFragmentDayLineBinding.stockCanvasLayout.toggleDrawerToCanvas(baseDrawer, mFragmentDayLineBinding.stockCanvas2);
                        }
                    } else {
                        //对一个副图界面处理
                        if (mFragmentDayLineBinding.stockCanvas2.getIndicators().contains(indexInteger)) {
                            // The first matching sub-chart gets baseDrawer, and each further
                            // sub-chart holding the same index gets its own new drawer from the
                            // factory instead of sharing it.
                            mFragmentDayLineBinding.stockCanvasLayout.toggleDrawerToCanvas(baseDrawer, mFragmentDayLineBinding.stockCanvas2);
                            if (mFragmentDayLineBinding.stockCanvas3.getIndicators().contains(indexInteger)) {//第二个副图也有这个指标
                                BaseDrawer baseDrawerNew = IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator);
                                mFragmentDayLineBinding.stockCanvasLayout.toggleDrawerToCanvas(baseDrawerNew, mFragmentDayLineBinding.stockCanvas3);
                            }
                            if (mFragmentDayLineBinding.stockCanvas4.getIndicators().contains(indexInteger)) {//第三个副图也有这个指标
                                BaseDrawer baseDrawerNew = IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator);
                                mFragmentDayLineBinding.stockCanvasLayout.toggleDrawerToCanvas(baseDrawerNew, mFragmentDayLineBinding.stockCanvas4);
                            }
                        } else if (mFragmentDayLineBinding.stockCanvas3.getIndicators().contains(indexInteger)) {//第二个副图有这个指标
                            mFragmentDayLineBinding.stockCanvasLayout.toggleDrawerToCanvas(baseDrawer, mFragmentDayLineBinding.stockCanvas3);
                            if (mFragmentDayLineBinding.stockCanvas4.getIndicators().contains(indexInteger)) {//第三个副图也有这个指标
                                BaseDrawer baseDrawerNew = IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator);
                                mFragmentDayLineBinding.stockCanvasLayout.toggleDrawerToCanvas(baseDrawerNew, mFragmentDayLineBinding.stockCanvas4);
                            }

                        } else if (mFragmentDayLineBinding.stockCanvas4.getIndicators().contains(indexInteger)) {
                            mFragmentDayLineBinding.stockCanvasLayout.toggleDrawerToCanvas(baseDrawer, mFragmentDayLineBinding.stockCanvas4);
                        }
                    }

                    // The main chart is checked on its own, after the sub-charts, and receives
                    // baseDrawer whenever its set lists the index.
                    if (mFragmentDayLineBinding.stockCanvas1.getIndicators().contains(indexInteger)) {//主图含有这个指标
                        mFragmentDayLineBinding.stockCanvasLayout.toggleDrawerToCanvas(baseDrawer, mFragmentDayLineBinding.stockCanvas1);
                    }

                }
            }
        });
    }


    /**
     * Indicators 39, 40 and 41 are locked unless the state from getJnState equals "1", ignoring
     * case. Any other indicator is locked when its hwid state equals "4", ignoring case.
     */
    private void setLockState(BaseIndicator indicator) {
        if (indicator.getIndicatorAnnotation().index() == 39 ||
                indicator.getIndicatorAnnotation().index() == 41 ||
                indicator.getIndicatorAnnotation().index() == 40) {
            indicator.setLocked(!IndicatorStateControlUtil.getJnState(mContext).equalsIgnoreCase("1"));
        } else {
            indicator.setLocked(IndicatorStateControlUtil.getState(mActivity, indicator.getIndicatorAnnotation().hwid()).equalsIgnoreCase("4"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling mView makes every guarded method a no-op until the next onCreateView; the
        // binding itself is still referenced.
        mView = null;
    }

    /**
     * 设置用户自定义的k线样式
     */
    private void setKlineStyle() {
        if (mView == null) {
            return;
        }
        // KLINE_STYLE is a static field, so the chosen style holds for every chart that reads
        // KlineConfig, not just this fragment. Values other than 0, 1 and 2 leave the previous
        // style in place.
        switch (mKlineStyle) {
            case 0:
                KlineConfig.KLINE_STYLE = KlineConfig.NORMAL;
                break;
            case 1:
                KlineConfig.KLINE_STYLE = KlineConfig.PATH;
                break;
            case 2:
                KlineConfig.KLINE_STYLE = KlineConfig.POLYLINE;
                break;
            default:
                break;
        }
        // Only the main canvas is invalidated, since it is the one that draws the bars.
        mFragmentDayLineBinding.stockCanvas1.invalidate();
    }

    /**
     * The value is stored before the view check in setKlineStyle(), so a style set while the view
     * is gone is applied by initCanvas later.
     */
    public void setKlineStyle(int klineStyle) {
        mKlineStyle = klineStyle;
        setKlineStyle();

    }

    /**
     * 设置K线周期
     */
    @Override
    public void setKlineCycle(KlineCycle klineCycle) {

        // The flag is cleared even without a view, so the first fetch after the view returns is
        // not blocked.
        super.setKlineCycle(klineCycle);
        askingKlineData = false;
        if (mView == null) {
            return;
        }
        mFragmentDayLineBinding.stockCanvasLayout.initTotalAndDisplay();
        // Drawn lines are cleared because a SaveConfig records a single cycle id; lines drawn on
        // the old cycle would sit on the wrong bars.
        clearDrawLine();
        getKlineData();
    }

    /**
     * 设置第二个副图指标
     */
    public void setIndicatorIndex3(Set<Integer> integerSet) {
        // The set is stored even without a view, so the next setKlineData uses it. The given set's
        // elements are copied in, so later changes to integerSet do not reach this field.
        mIndicatorIndex3.clear();
        mIndicatorIndex3.addAll(integerSet);
        if (mView == null) {
            return;
        }

        // Without bars, a full fetch draws everything. With bars, only this sub-chart is cleared
        // and its indicators are requested again.
        if (mKlineData == null) {
            getKlineData();
        } else {
            mFragmentDayLineBinding.stockCanvas3.clear();
            mFragmentDayLineBinding.stockCanvas3.setIndicators(mIndicatorIndex3);
            for (Integer integer : mIndicatorIndex3) {
                showIndicator(integer, true);
            }
        }
    }

    /**
     * 设置第三个副图指标
     */
    public void setIndicatorIndex4(Set<Integer> integerSet) {
        mIndicatorIndex4.clear();
        mIndicatorIndex4.addAll(integerSet);
        if (mView == null) {
            return;
        }

        if (mKlineData == null) {
            getKlineData();
        } else {
            mFragmentDayLineBinding.stockCanvas4.clear();
            mFragmentDayLineBinding.stockCanvas4.setIndicators(mIndicatorIndex4);
            for (Integer integer : mIndicatorIndex4) {
                showIndicator(integer, true);
            }
        }
    }

    /**
     * 设置第一个副图指标
     */
    public void setIndicatorIndex2(Set<Integer> integerSet) {
        mIndicatorIndex2.clear();
        mIndicatorIndex2.addAll(integerSet);
        if (mView == null) {
            return;
        }
        if (mKlineData == null) {
            getKlineData();
        } else {
            mFragmentDayLineBinding.stockCanvas2.clear();
            mFragmentDayLineBinding.stockCanvas2.setIndicators(mIndicatorIndex2);
            for (Integer integer : mIndicatorIndex2) {
                showIndicator(integer, true);
            }
        }
    }

    /**
     * 设置主图指标
     */
    public void setIndicatorIndex1(Set<Integer> integerSet) {
        // Same flow as the sub-chart setters, but the futures rule for indicator 70 is applied
        // here too, because this path does not go through setKlineData.
        mIndicatorIndex1.clear();
        mIndicatorIndex1.addAll(integerSet);
        if (mView == null) {
            return;
        }

        if (mKlineData == null) {
            getKlineData();
        } else {
            if (IndexUtil.isFutures(mStock.getType())) {
                if (!mIndicatorIndex1.contains(70)) {
                    mIndicatorIndex1.add(70);
                }
            } else {
                if (mIndicatorIndex1.contains(70)) {
                    mIndicatorIndex1.remove(70);
                }
            }
            mFragmentDayLineBinding.stockCanvas1.clear();
            mFragmentDayLineBinding.stockCanvas1.setIndicators(mIndicatorIndex1);
            for (Integer integer : mIndicatorIndex1) {
                showIndicator(integer, true);
            }
        }
    }

    /**
     * 设置右侧副图指标
     */
    public void setIndicatorIndexSide(Set<Integer> integerSet) {
        // The side chart container is also shown or hidden here, since this path does not go
        // through setKlineData.
        mIndicatorIndexSide.clear();
        mIndicatorIndexSide.addAll(integerSet);
        if (mView == null) {
            return;
        }

        if (mKlineData == null) {
            getKlineData();
        } else {
            mFragmentDayLineBinding.stockCanvasSide.clear();
            mFragmentDayLineBinding.stockCanvasSide.setIndicators(mIndicatorIndexSide);
            if (mIndicatorIndexSide.size() == 0) {
                mFragmentDayLineBinding.llStockCanvasSide.setVisibility(View.GONE);
            } else {
                mFragmentDayLineBinding.llStockCanvasSide.setVisibility(View.VISIBLE);
            }
            for (Integer integer : mIndicatorIndexSide) {
                showIndicator(integer, true);
            }
        }
    }

    /**
     * Rebuilds canvas layout, visibility and style on the current view, for example after the
     * sub-chart count setting changes.
     */
    public void initFragmentCanvas() {
        if (mView == null) {
            return;
        }
        initCanvas();
    }

    /**
     * Set at construction, so ticks in the first second after creation are merged but not drawn.
     */
    long lastTime =  System.currentTimeMillis();


    //------------------------------------------画线办法------------------//

    /**
     * 初始化画线数据
     */
    private void initDrawLineData() {
        initDrawLineData(0);
    }

    private void initDrawLineData(int move) {
        // Without a saved config nothing is placed or shifted, including the one-bar shift after a
        // merge.
        if (mSaveConfig == null) {
            return;
        }
        if (mKlineData == null || mKlineData.getKlineValues() == null) {
            return;
        }
        //最后一条普通线图的位置
        String lastDate = mSaveConfig.getLastKlineDate();
        // An empty list gives -1 and the loop below does not run.
        int lastIndex = mKlineData.getKlineValues().size() - 1;
        int needMove = 0;
        int i = 0;
        // Walks back from the newest bar, counting steps, until it finds the bar dated like the
        // config's last bar. For example, with 5 bars and that date on index 3, j = 4 gives i = 0
        // and j = 3 gives i = 1, so needMove is 1. If the date is not found, needMove stays 0.
        for (int j = lastIndex; j > 0; j--,i++) {
            String date = mKlineData.getKlineValues().get(j).getDate();
            if (date.equals(lastDate)) {
                needMove = i;
                break;
            }
        }
        mDrawLineList.clear();
        // move 0 is the load path. A non-zero move shifts the lines already on the canvas, which
        // merges call with 1 when a bar is added.
        if (move == 0) {

            // Lines are built from the saved config only when the canvas has none; otherwise the
            // lines already on the canvas are kept.
            if(mFragmentDayLineBinding.stockCanvas1.getDrawLineList().size() == 0){
                List<DrawLineData> lineInfoList = mSaveConfig.getLineInfoList();
                for (DrawLineData drawLineData : lineInfoList) {
                    BaseDrawLine drawLine = DrawLineDataService.convertToBaseDrawLine(drawLineData, mFragmentDayLineBinding.stockCanvas1);
                    if (drawLine == null) {
                        continue;
                    }
                    // The offset lets each saved line move by the number of bars added after it
                    // was saved.
                    drawLine.setNeedMove(needMove);
                    mDrawLineList.add(drawLine);
                }
                mFragmentDayLineBinding.stockCanvas1.setDrawLineList(mDrawLineList);
            }else{
                mDrawLineList.addAll(mFragmentDayLineBinding.stockCanvas1.getDrawLineList());
                mFragmentDayLineBinding.stockCanvas1.updateDrawLineList(mDrawLineList);
            }
        }else {
            for (BaseDrawLine baseDrawLine : mFragmentDayLineBinding.stockCanvas1.getDrawLineList()) {
                if(baseDrawLine == null){

                }else{
                    // Shift accumulates on the existing offset, so two added bars after loading
                    // give needMove + 2. Null entries are left out of the list.
                    baseDrawLine.setNeedMove(baseDrawLine.getNeedMove() + move);
                    mDrawLineList.add(baseDrawLine);
                }
            }
            mFragmentDayLineBinding.stockCanvas1.updateDrawLineList(mDrawLineList);
        }
    }

    /**
     * 画图形的状态
     */
    public void setDrawLineType(BaseDrawLine.LineType lineTypeEnum) {
        // This and the following draw-line methods forward to the main canvas, the only one with
        // drawing enabled, and do nothing while the view is gone.
        if (mView == null) {
            return;
        }
        mFragmentDayLineBinding.stockCanvas1.setDrawLineType(lineTypeEnum);
    }

    /**
     * 设置能够画线状态，true 代表能画线。
     */
    public void setDrawingLine(boolean drawingLine) {
        if (mView == null) {
            return;
        }
        mFragmentDayLineBinding.stockCanvas1.setDrawingLine(drawingLine);
    }

    /**
     * 回退一个图形
     */
    public void revokeDrawLine() {
        if (mView == null) {
            return;
        }
        mFragmentDayLineBinding.stockCanvas1.revokeDrawLine();
    }

    /**
     * 完成画线
     */
    public void completeDrawLineAndInit() {
        if (mView == null) {
            return;
        }
        mFragmentDayLineBinding.stockCanvas1.completeDrawLineAndInit();
    }

    /**
     * 全部图形隐藏显示
     */
    public void setAllDrawLineHideState(int drawLineHide) {
        if (mView == null) {
            return;
        }
        mFragmentDayLineBinding.stockCanvas1.setAllDrawLineHideState(drawLineHide);
    }

    /**
     * 设置选中图形的是否显示
     */
    public void setSelectLineHide(int drawLineHide) {
        if (mView == null) {
            return;
        }
        mFragmentDayLineBinding.stockCanvas1.setSelectLineHide(drawLineHide);
    }

    /**
     * 设置选中线段的样式
     */

    public void setSelectLineStyle(int drawLineStyle) {
        if (mView == null) {
            return;
        }
        mFragmentDayLineBinding.stockCanvas1.setSelectLineStyle(drawLineStyle);
    }

    /**
     * 删除选中的图形
     */
    public void removeSelectLine() {
        if (mView == null) {
            return;
        }
        mFragmentDayLineBinding.stockCanvas1.removeSelectLine();
    }

    /**
     * 设置线段（单个线段）的宽度
     */
    public void setSelectLineWidth(int lineWidth) {
        if (mView == null) {
            return;
        }
        mFragmentDayLineBinding.stockCanvas1.setSelectLineWidth(lineWidth);
    }

    /**
     * 单个线段的颜色
     */
    public void setSelectLineColor(String lineColor) {
        if (mView == null) {
            return;
        }
        mFragmentDayLineBinding.stockCanvas1.setSelectLineColor(lineColor);
    }

    /**
     * 清除所有的画线
     */
    public void clearDrawLine() {
        if (mView == null) {
            return;
        }
        mFragmentDayLineBinding.stockCanvas1.clearDrawLine();
    }

    /**
     * 设置当前的图形全部不选中
     */
    public void setSelectDrawLineUnselect() {
        if (mView == null) {
            return;
        }
        mFragmentDayLineBinding.stockCanvas1.setSelectDrawLineUnselect();
    }

    /**
     * 设置初始的画线数据
     */
    public void setDrawLineData(SaveConfig saveConfig) {
        // The config is stored through the superclass before the view check, so it is available to
        // initDrawLineData after the next fetch even if no view exists now.
        super.setSaveConfig(saveConfig);
        if (mView == null) {
            return;
        }
        // initDrawLineData builds lines from the config only when canvas1 reports no lines, and
        // clearDrawLine runs just before it.
        clearDrawLine();
        initDrawLineData();
    }

    /**
     * 获取当前用户画线数据
     */
    public SaveConfig getSaveConfig() {
        // Returns null without a view or without bars, because the config needs the newest bar's
        // date as its anchor.
        if (mView == null) {
            return null;
        }
        if (mKlineData == null || mKlineData.getKlineValues() == null || mKlineData.getKlineValues().size() == 0) {
            return null;
        }
        List<DrawLineData> lineInfoList = new ArrayList<>();
        for (BaseDrawLine line : mFragmentDayLineBinding.stockCanvas1.getDrawLineList()) {
            DrawLineData lineInfo = DrawLineDataService.convertToDrawLineData(line);
            lineInfoList.add(lineInfo);
        }
        // A new config is keyed by the stock's inner code, cycle id, style id and stock type; an
        // existing one keeps its keys.
        if (mSaveConfig == null) {
            mSaveConfig = new SaveConfig();
            mSaveConfig.setCode(mStock.getInnerCode());
            mSaveConfig.setCycle(mKlineCycle.getCycleId());
            mSaveConfig.setStyle(mStyle.getStyleId());
            mSaveConfig.setType(mStock.getType());
        }
        mFragmentDayLineBinding.stockCanvas1.completeDrawLine();
        // The newest bar's date is stored so that a later load can work out needMove from the bars
        // added since this save.
        mSaveConfig.setLastKlineDate(mKlineData.getKlineValues().get(mKlineData.getKlineValues().size() - 1).getDate());
        mSaveConfig.setLineInfoList(lineInfoList);
        // The config is saved at once, and then the canvas lines are refreshed through
        // initDrawLineData.
        DrawLineDataService.getInstance().saveDrawLineData(mSaveConfig);
        initDrawLineData();
        return mSaveConfig;
    }
}
