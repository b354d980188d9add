/*
 * Manages a popup that shows intraday trend data for a stock's block or for one of four fixed
 * index stocks, chosen with a radio group. The constructor inflates the layout, looks up the index
 * stocks and wires the radio group, charts and popup. setSampleStock finds the sample stock's
 * block and checks a radio button. Each check calls getBlockTrend, which records the stock in
 * mDisplayBlockIndex and requests its trend. Accepted trends go to the TrendDataChangeListener and
 * refresh the popup only while it is showing. popWindow sizes the popup, shows it and redraws the
 * last kept trend.
 */
package com.dradetro.hwquoteinterface.stock.manager;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.BlockInfo;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockAlignBlock;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.baseindicator.common.util.StockNameAndCodeUtil;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.utils.NumberUtil;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.hwquoteinterface.util.TextColorUtil;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.modal.StockTick;
import com.ixvino.android.processor.IndicatorDrawerFactory;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

import java.util.List;

public class BlockTrendPopWindowManager {

    /**
     * Fixed index stocks for the four index buttons. Any of them may be null when find returns
     * nothing; then its label is left unset and selecting it does nothing.
     */
    private Stock mIndexStock1;
    private Stock mIndexStock2;
    private Stock mIndexStock3;
    private Stock mIndexStock4;
    Context mContext;
    private RadioGroup mRadioGroup;
    /**
     * Block of the sample stock, set by setSampleStock. It is null until the block lookup answers,
     * or when no block is found.
     */
    private Stock mBlockStock;
    /**
     * Stock currently selected. Trend replies for any other code are ignored, and both chart
     * clicks open this stock.
     */
    private Stock mDisplayBlockIndex;
    /**
     * Most recent accepted trend, redrawn by showUp when the popup opens.
     */
    private  Trend mTrend;
    StockCanvasLayout mStockCanvasLayout;
    StockCanvas mStockCanvasTop;
    StockCanvas mStockCanvasBottom;
    TrendDataChangeListener mTrendDataChangeListener;
    PopupWindow mPopWindow;
    View contentView;
    /**
     * popupWidth is measured in popWindow and used by showUp to offset the x position.
     */
    private int popupWidth;
    private int popupHeight;

    public BlockTrendPopWindowManager(Context context, TrendDataChangeListener trendDataChangeListener) {
        this.mContext = context;
        this.mTrendDataChangeListener = trendDataChangeListener;
        contentView =
                LayoutInflater.from(context).inflate(R.layout.stock_bottom_block_trend, null);
        // initParams must run before initView, which labels the index buttons from the stocks
        // looked up there.
        initParams();
        initView();
    }


    private void initParams() {

        mIndexStock1 = Server.getInstance(mContext).find("HSI", (short) 24421);
        mIndexStock2 = Server.getInstance(mContext).find("HSCEI", (short) 24421);
        mIndexStock3 = Server.getInstance(mContext).find("HSTECH", (short) 24421);
        mIndexStock4 = Server.getInstance(mContext).find("HSAHP", (short) 24421);
    }

    private void initView() {
        if(mIndexStock1 !=null) ((TextView) contentView.findViewById(R.id.index_trend_1)).setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(contentView.getContext()).getParam(),mIndexStock1));
        if(mIndexStock2 !=null) ((TextView) contentView.findViewById(R.id.index_trend_2)).setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(contentView.getContext()).getParam(),mIndexStock2));
        if(mIndexStock3 !=null) ((TextView) contentView.findViewById(R.id.index_trend_3)).setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(contentView.getContext()).getParam(),mIndexStock3));
        if(mIndexStock4 !=null) ((TextView) contentView.findViewById(R.id.index_trend_4)).setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(contentView.getContext()).getParam(),mIndexStock4));
        mStockCanvasLayout = contentView.findViewById(R.id.stockCanvasLayout);
        mStockCanvasTop = contentView.findViewById(R.id.stockCanvasTop);
        mStockCanvasBottom = contentView.findViewById(R.id.stockCanvasBottom);
        // showBlockTrendData later requests indicators with these same two ids.
        mStockCanvasLayout.bind(42, mStockCanvasTop);
        mStockCanvasLayout.bind(43, mStockCanvasBottom);
        mRadioGroup = (RadioGroup) contentView.findViewById(R.id.id_chose_type_of_block);
        // Every check change triggers a trend request, including the setChecked calls in
        // setSampleStock.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getBlockTrend(checkedId);
            }
        });

        // Width, height, focus and outside touch for this popup are set later, in popWindow.
        mPopWindow = new PopupWindow(contentView);
        // Both charts open StockKlineActivity for the currently displayed stock, passed as the
        // "stock" extra.
        mStockCanvasTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StockKlineActivity.class);
                intent.putExtra("stock", mDisplayBlockIndex);
                mContext.startActivity(intent);
            }
        });
        mStockCanvasBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StockKlineActivity.class);
                intent.putExtra("stock", mDisplayBlockIndex);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Asks the server for the indicator computed on the trend. On a non-null result it builds a
     * drawer from the indicator's annotation index and toggles it on the canvas layout.
     */
    private void showIndicator(int indicatorId, Trend trend) {
        Server.getInstance(mContext).getIndicator(indicatorId, trend, new BaseIndicator.IndicatorListener() {
            @Override
            public void getIndicator(BaseIndicator indicator) {
                if (indicator != null) {
                    int index = indicator.getIndicatorAnnotation().index();
                    BaseDrawer baseElement = IndicatorDrawerFactory.get(index, indicator);
                    mStockCanvasLayout.toggleDrawer(baseElement);
                }
            }
        });
    }

    /**
     * Maps the checked radio id to its stock. Unknown ids and null stocks return without changing
     * the selection.
     */
    private void getBlockTrend(int checkId) {
        Stock stock = null;
        if (checkId == R.id.block_trend) {
            stock = mBlockStock;
        } else if (checkId == R.id.index_trend_1) {
            stock = mIndexStock1;
        } else if (checkId == R.id.index_trend_2) {
            stock = mIndexStock2;
        } else if (checkId == R.id.index_trend_3) {
            stock = mIndexStock3;
        } else if (checkId == R.id.index_trend_4) {
            stock = mIndexStock4;
        }
        if (stock == null) {
            return;
        }
        mDisplayBlockIndex = stock;

        Server.getInstance(mContext).getTrend(stock, 3, new QuoteListener.TrendListener() {
            @Override
            public void onTrend(Trend trend) {
                // Replies can arrive after the user picks another stock. For example, a late block
                // reply that comes after index 1 was checked fails this code check and is dropped.
                if (!trend.info.code.equals(mDisplayBlockIndex.getInnerCode())) {
                    return;
                }
                mTrend = trend;
                // The listener is notified even while the popup is hidden.
                if (mTrendDataChangeListener != null) {
                    mTrendDataChangeListener.onTrendDataChange(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(contentView.getContext()).getParam(),mDisplayBlockIndex), trend);
                }

                // When the popup is hidden, the trend is only kept in mTrend, and showUp draws it
                // on the next popWindow.
                if (mPopWindow.isShowing()) {
                    showBlockTrendData(trend);
                }

            }

            @Override
            public void onTick(String code, List<StockTick> tickList) {

            }
        });
    }

    /**
     * Fills the header from trend.info and colours price, rise, rate and open by comparing each
     * with the previous close. Turnover is multiplied by 100 to show as a percent, so 0.0123
     * becomes 1.23%. It then resets the chart range to the trend's total minutes and requests both
     * indicators.
     */
    private void showBlockTrendData(Trend trend) {
        ((TextView) contentView.findViewById(R.id.stock_name)).setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(contentView.getContext()).getParam(),mDisplayBlockIndex));
        ((TextView) contentView.findViewById(R.id.stock_price)).setText(com.dradetro.generaltools.utils.NumberUtil.formatValueNoText(trend.info.close));
        ((TextView) contentView.findViewById(R.id.stock_price)).setTextColor(TextColorUtil.getTextColor(trend.info.close, trend.info.preClose));
        ((TextView) contentView.findViewById(R.id.stock_rise)).setText(NumberUtil.formatDoubleValue(mContext, trend.info.getRise(), 2));
        ((TextView) contentView.findViewById(R.id.stock_rise)).setTextColor(TextColorUtil.getTextColor(trend.info.close, trend.info.preClose));
        ((TextView) contentView.findViewById(R.id.stock_rate)).setText(NumberUtil.formatDoubleValue(mContext, trend.info.getRate(), 2) + "%");
        ((TextView) contentView.findViewById(R.id.stock_rate)).setTextColor(TextColorUtil.getTextColor(trend.info.close, trend.info.preClose));
        ((TextView) contentView.findViewById(R.id.stock_vol)).setText(NumberUtil.formatDoubleValue(mContext, trend.info.vol, 2));
        ((TextView) contentView.findViewById(R.id.stock_amount)).setText(NumberUtil.formatDoubleValue(mContext, trend.info.amount, 2));
        ((TextView) contentView.findViewById(R.id.stock_turnover)).setText(NumberUtil.formatDoubleValue(mContext, (trend.info.turnover() * 100), 2) + "%");
        ((TextView) contentView.findViewById(R.id.stock_open)).setText(com.dradetro.generaltools.utils.NumberUtil.formatValueNoText(trend.info.open));
        ((TextView) contentView.findViewById(R.id.stock_open)).setTextColor(TextColorUtil.getTextColor(trend.info.open, trend.info.preClose));
        ((TextView) contentView.findViewById(R.id.stock_preClose)).setText(com.dradetro.generaltools.utils.NumberUtil.formatValueNoText(trend.info.preClose));
        // The back button listener is set again on every refresh; it only dismisses the popup.
        contentView.findViewById(R.id.id_trend_popup_window_back).setOnClickListener(view -> {
            if (mPopWindow != null) {
                mPopWindow.dismiss();
            }
        });

        // The display range is reset to the new trend's totalMinute before the indicators are
        // toggled.
        mStockCanvasLayout.initTotalAndDisplay();
        mStockCanvasLayout.showAll(trend.data.totalMinute);
        showIndicator(42, trend);
        showIndicator(43, trend);
    }

    /**
     * Clears the previous block, then asks the server for the blocks of the sample stock. Only
     * entries whose code equals the sample's code are used, and from each of those only the first
     * block info.
     */
    public void setSampleStock(Stock sampleStock) {
        mBlockStock = null;
        Server.getInstance(mContext).getStockAlignBlock(sampleStock, new QuoteListener.StockAlignListener() {
            @Override
            public void onStockAlign(List<StockAlignBlock> list) {
                for (StockAlignBlock block : list) {
                    if (!block.getCode().equals(sampleStock.getCode())) {
                        continue;
                    }
                    // Each matching entry with blocks overwrites mBlockStock and requests its
                    // trend, so the last match wins.
                    if (block.getBlockInfos().size() > 0) {
                        mBlockStock = Server.getInstance(mContext).find(((BlockInfo) block.getBlockInfos().get(0)).getBlockCode());
                        getBlockTrend(R.id.block_trend);
                    }
                }

                // With no block, the block button is hidden and the first index is checked.
                // Otherwise the button is labelled and checked, and through the radio listener
                // this may request the block trend a second time.
                if(mBlockStock == null) {
                    contentView.findViewById(R.id.block_trend).setVisibility(View.GONE);
                    ((RadioButton) contentView.findViewById(R.id.index_trend_1)).setChecked(
                            true);
                } else{
                    ((RadioButton) contentView.findViewById(R.id.block_trend)).setText(
                            StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(mContext).getParam(), mBlockStock));
                    contentView.findViewById(R.id.block_trend).setVisibility(View.VISIBLE);
                    ((RadioButton) contentView.findViewById(R.id.block_trend)).setChecked(
                            true);
                }

            }
        });
    }

    /**
     * Measures the content with unspecified specs to get its natural width. The popup is made full
     * width and as tall as the gap between the status bar and the anchor's top; an anchor at
     * y=1800 with a 60 px status bar gives 1740 px. The popup is then shown, focusable and
     * dismissible by an outside touch.
     */
    public void popWindow(View view) {
        contentView.measure(0, 0);
        //测出弹窗的宽和高
        popupWidth = contentView.getMeasuredWidth();
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mPopWindow.setHeight(location[1]-PhoneInfo.getStatusBarHeight(contentView.getContext()));
        popupHeight = mPopWindow.getHeight();
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        showUp(view);

    }

    private void showUp(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewHeight = view.getMeasuredHeight();
        int viewWidth = view.getMeasuredWidth();
        // Shown at the top of the screen. x is shifted by half the width difference between
        // content and anchor, so an anchor at x=100 that is 300 wide, with content 500 wide, gives
        // 100 - 200/2 = 0.
        mPopWindow.showAtLocation(view, Gravity.TOP, //在控件的上边，并且居中
                location[0] - (popupWidth - viewWidth) / 2, 0);
        // Without a stored trend, the popup shows its layout defaults until a reply arrives, and
        // that reply refreshes it because the popup is now showing.
        if (mTrend != null) {
            showBlockTrendData(mTrend);
        }
    }


    /**
     * Receives the localised name of the displayed stock and each accepted trend.
     */
    public interface TrendDataChangeListener {
        void onTrendDataChange(String stockName , Trend trend);
    }
}
