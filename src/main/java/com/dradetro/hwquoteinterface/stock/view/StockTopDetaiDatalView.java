/*
 * Shows a quote header (close, rise, rate, high, low, open, volume, amount and turnover) for a
 * stock, index, block or land item, using one of two layouts chosen by the view type. The three
 * updateDate overloads store a Trend.Data, Stock or CWData and call updateView, which passes the
 * stored data to a MoreStockDataWindowManager and rebuilds the child from mStock. The two
 * updateViewData methods write values for a chosen point straight into the existing text views and
 * set lockAutoPush. Until reSetViewData clears that flag and redraws from mStock, pushed data is
 * stored but not drawn. A click on any type except land opens the manager's popup with the stored
 * data.
 */
package com.dradetro.hwquoteinterface.stock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetro.baseindicator.common.model.CWData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.baseindicator.common.util.DecimalsNumUtil;
import com.dradetro.generaltools.utils.NumberUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.manager.MoreStockDataWindowManager;
import com.dradetro.hwquoteinterface.util.TextColorUtil;
import com.obranor.hw.modal.StockTick;

/**
 *  股票详情顶部显示行情信息的view
 */
public class StockTopDetaiDatalView extends LinearLayout {

    /**
     * Placeholder text shown when volume or amount is not positive, or when turnover is zero.
     */
    private final String noValueTip = "--";
    /**
     * Created by every constructor through initViewType. It receives the stored data on each
     * unlocked updateView and shows the popup when the view is clicked.
     */
    MoreStockDataWindowManager mMoreStockDataWindowManager;
    /**
     * Decides which layout and view ids are used. LAND uses land_detail_top_view with top_land_*
     * ids, and the other three types share stock_detail_top_view with top_stock_* ids.
     */
    TopBlockEnum mViewType;
    /**
     * Number of digits used for every formatted price. It starts at 3 and is replaced by
     * DecimalsNumUtil.getDecimalsNumHW for the stock's type in updateDate(Stock).
     */
    int decimalsNum = 3;

    /**
     * INDEX, BLOCK and STOCK draw the same way in this class and differ only in the value passed
     * to the manager. LAND switches to the land layout and disables the click popup.
     */
    public enum TopBlockEnum {
        TYPE_OF_INDEX_TOP,
        TYPE_OF_BLOCK_TOP,
        TYPE_OF_STOCK_TOP,
        TYPE_OF_LAND,
    }

    /**
     * True while manually supplied values are on screen. updateView then returns before redrawing,
     * so pushed data is kept in the fields but not shown. The flag is volatile so a write on one
     * thread is visible to reads on another.
     */
    volatile boolean lockAutoPush = false;

    /**
     * Without an AttributeSet, initViewType inflates no child, so the view stays empty until
     * updateView or setViewType builds one.
     */
    public StockTopDetaiDatalView(Context context) {
        super(context);
        mViewType = TopBlockEnum.TYPE_OF_STOCK_TOP;
        initViewType(context, null);
    }

    public StockTopDetaiDatalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewType = TopBlockEnum.TYPE_OF_STOCK_TOP;
        initViewType(context, attrs);
    }

    public StockTopDetaiDatalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewType = TopBlockEnum.TYPE_OF_STOCK_TOP;
        initViewType(context, attrs);
    }

    public StockTopDetaiDatalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mViewType = TopBlockEnum.TYPE_OF_STOCK_TOP;
        initViewType(context, attrs);
    }

    /**
     * Every constructor sets mViewType to STOCK_TOP before calling this, so that value remains
     * when there are no attributes or the type is unknown. The method creates the manager, reads
     * view_type to inflate the first child, installs the click listener and clears the background.
     */
    private void initViewType(Context context, AttributeSet attrs) {
        mMoreStockDataWindowManager = new MoreStockDataWindowManager(context);

        if (attrs != null && context != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StockTopDetailView, 0, 0);
            int type = 0;
            // Scans only the attributes actually present, so type stays 0 when view_type is not
            // set.
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                if (typedArray.getIndex(i) == R.styleable.StockTopDetailView_view_type) {
                    type = typedArray.getInt(R.styleable.StockTopDetailView_view_type, 0);
                }
            }
            // The TypedArray is recycled only after its values have been read, because it must not
            // be used after recycle.
            typedArray.recycle();

            // Type 0 is also the result when the attribute is absent. Types 1 and 2 use the same
            // stock layout. Type 3 inflates the land layout and sets TYPE_OF_LAND. Any other
            // value adds no child and keeps STOCK_TOP.
            if (type == 0) {
                mViewType = TopBlockEnum.TYPE_OF_STOCK_TOP;
                addView(LayoutInflater.from(getContext()).inflate(R.layout.stock_detail_top_view, this, false));
            } else if (type == 1) {
                mViewType = TopBlockEnum.TYPE_OF_INDEX_TOP;
                addView(LayoutInflater.from(getContext()).inflate(R.layout.stock_detail_top_view, this, false));
            } else if (type == 2) {
                mViewType = TopBlockEnum.TYPE_OF_BLOCK_TOP;
                addView(LayoutInflater.from(getContext()).inflate(R.layout.stock_detail_top_view, this, false));
            } else if (type == 3) {
                mViewType = TopBlockEnum.TYPE_OF_LAND;
                addView(LayoutInflater.from(getContext()).inflate(R.layout.land_detail_top_view, this, false));
            }
        }

        // The lambda reads the fields at click time, so the popup always gets the most recently
        // stored data rather than the values present at construction.
        setOnClickListener(view -> {
            if (mViewType == TopBlockEnum.TYPE_OF_INDEX_TOP || mViewType == TopBlockEnum.TYPE_OF_BLOCK_TOP || mViewType == TopBlockEnum.TYPE_OF_STOCK_TOP) {
                mMoreStockDataWindowManager.popWindow(this, trendData, mCWData, lastStockTick, mStock, mViewType);
            }
        });
        // A colour value of 0 is fully transparent ARGB.
        setBackgroundColor(0);
    }

    /**
     * Last trend data from updateDate. It is passed to the manager and the popup but is never
     * drawn by this view.
     */
    Trend.Data trendData;
    /**
     * Stored only so it can be forwarded to the manager and the popup.
     */
    CWData mCWData;

    /**
     * Passed to the popup and set to null by clearData.
     */
    StockTick lastStockTick;


    /**
     * A null argument returns false and leaves both the stored data and the screen unchanged.
     * Otherwise the data is stored, a refresh is attempted and the method returns true. The other
     * two overloads follow the same rule.
     */
    public boolean updateDate(Trend.Data trendData) {
        if (trendData == null) {
            return false;
        }
        this.trendData = trendData;
        updateView();
        return true;
    }


    /**
     * Source of every value shown on rebuild. Manual updates read its preClose and ltp.
     */
    Stock mStock;

    /**
     * Returning true does not mean anything was drawn, because a locked view skips the redraw but
     * still keeps the new stock.
     */
    public boolean updateDate(Stock stock) {
        if (stock == null) {
            return false;
        }
        this.mStock = stock;
        // The precision is updated before updateView so the rebuild formats with the new stock's
        // digit count.
        decimalsNum = DecimalsNumUtil.getDecimalsNumHW(stock.getType());
        updateView();
        return true;
    }


    /**
     * CWData is not shown in the header. Storing it changes only what the manager and the popup
     * receive.
     */
    public boolean updateDate(CWData cwData) {
        if (cwData == null) {
            return false;
        }
        this.mCWData = cwData;
        updateView();
        return true;
    }


    /**
     * 按当前类型刷新视图，推送被锁定时不刷新。
     */
    public void updateView() {
        // On API 29 and later, with exactly one child, logs that child's source layout resource
        // id. This has no effect on what is displayed.
        if (getChildCount() == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.d("自定义顶部视图", "initGeGuView:  getChildAt(0).getSourceLayoutResId()  = " + getChildAt(0).getSourceLayoutResId());
        }

        // Callers store their data before calling this, so skipping here loses nothing;
        // reSetViewData draws the stored stock later.
        if (lockAutoPush) {
            return;
        }
        // The manager is given the data before the header is rebuilt, and only when the view is
        // unlocked.
        mMoreStockDataWindowManager.updateDate(
                trendData, mCWData, mStock, mViewType);
        switch (mViewType) {
            case TYPE_OF_LAND:
                initLandView();
                break;
            case TYPE_OF_INDEX_TOP:
            case TYPE_OF_BLOCK_TOP:
            case TYPE_OF_STOCK_TOP:
                initStockTopView();
                break;
        }
    }

    /**
     * While locked, only the field changes. The current child stays until reSetViewData or the
     * next unlocked refresh rebuilds it for the new type.
     */
    public void setViewType(TopBlockEnum topBlockEnum) {
        mViewType = topBlockEnum;
        updateView();
    }

    /**
     * Rebuilds from scratch: removes all children, inflates a fresh stock layout, fills it when
     * stock info is present and attaches it. Without stock info the layout keeps its own default
     * texts. Prices are coloured against preClose, while rise and rate are coloured by their own
     * sign.
     */
    private void initStockTopView() {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.stock_detail_top_view, this, false);
        if (mStock != null && mStock.getStockInfo() != null) {
            ((TextView) view.findViewById(R.id.top_stock_close)).setText(NumberUtil.formatValueWithOutCompany(mStock.getStockInfo().close, decimalsNum));
            ((TextView) view.findViewById(R.id.top_stock_close)).setTextColor(TextColorUtil.getTextColor(mStock.getStockInfo().close, mStock.getStockInfo().preClose));

            ((TextView) view.findViewById(R.id.top_stock_rise)).setText(NumberUtil.formatValue(getContext(), mStock.getStockInfo().getRise(), decimalsNum));
            ((TextView) view.findViewById(R.id.top_stock_rise)).setTextColor(TextColorUtil.getTextColor(mStock.getStockInfo().getRise()));

            ((TextView) view.findViewById(R.id.top_stock_rate)).setText(NumberUtil.formatValue(getContext(), mStock.getStockInfo().getRate(), decimalsNum) + "%");
            ((TextView) view.findViewById(R.id.top_stock_rate)).setTextColor(TextColorUtil.getTextColor(mStock.getStockInfo().getRate()));


            ((TextView) view.findViewById(R.id.top_stock_high)).setText(NumberUtil.formatValueWithOutCompany(mStock.getStockInfo().high, decimalsNum));
            ((TextView) view.findViewById(R.id.top_stock_high)).setTextColor(TextColorUtil.getTextColor(mStock.getStockInfo().high, mStock.getStockInfo().preClose));

            ((TextView) view.findViewById(R.id.top_stock_low)).setText(NumberUtil.formatValueWithOutCompany(mStock.getStockInfo().low, decimalsNum));
            ((TextView) view.findViewById(R.id.top_stock_low)).setTextColor(TextColorUtil.getTextColor(mStock.getStockInfo().low, mStock.getStockInfo().preClose));

            ((TextView) view.findViewById(R.id.top_stock_open)).setText(NumberUtil.formatValueWithOutCompany(mStock.getStockInfo().open, decimalsNum));
            ((TextView) view.findViewById(R.id.top_stock_open)).setTextColor(TextColorUtil.getTextColor(mStock.getStockInfo().open, mStock.getStockInfo().preClose));

            // A volume of zero or less shows the placeholder instead of a formatted 0.
            if (mStock.getStockInfo().vol > 0) {
                ((TextView) view.findViewById(R.id.top_stock_vol)).setText(NumberUtil.formatForIntegerType(getContext(), mStock.getStockInfo().vol, decimalsNum));
            } else {
                ((TextView) view.findViewById(R.id.top_stock_vol)).setText(noValueTip);
            }

            // An amount of zero or less shows the placeholder in the same way.
            if (mStock.getStockInfo().amount > 0) {
                ((TextView) view.findViewById(R.id.top_stock_amount)).setText(NumberUtil.formatForIntegerType(getContext(), mStock.getStockInfo().amount, decimalsNum));
            } else {
                ((TextView) view.findViewById(R.id.top_stock_amount)).setText(noValueTip);
            }

            // The two comparisons pass for any nonzero value and fail for zero and for NaN. The
            // ratio is multiplied by 100 before a percent sign is added, so 0.0123 becomes 1.23
            // before formatting.
            if (mStock.getStockInfo().turnover() > 0 || mStock.getStockInfo().turnover() < 0) {
                ((TextView) view.findViewById(R.id.top_stock_turnover)).setText(NumberUtil.formatValue(getContext(), mStock.getStockInfo().turnover() * 100, decimalsNum) + "%");
            } else {
                ((TextView) view.findViewById(R.id.top_stock_turnover)).setText(noValueTip);
            }
        }
        addView(view);
    }

    /**
     * Mirrors initStockTopView with land ids. The best-price field is formatted with formatValue,
     * which takes the context, rather than formatValueWithOutCompany.
     */
    private void initLandView() {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.land_detail_top_view, this, false);
        if (mStock != null && mStock.getStockInfo() != null) {
            ((TextView) view.findViewById(R.id.top_land_best)).setText(NumberUtil.formatValue(getContext(), mStock.getStockInfo().close, decimalsNum));
            ((TextView) view.findViewById(R.id.top_land_best)).setTextColor(TextColorUtil.getTextColor(mStock.getStockInfo().close, mStock.getStockInfo().preClose));

            ((TextView) view.findViewById(R.id.top_land_rise)).setText(NumberUtil.formatValue(getContext(), mStock.getStockInfo().getRise(), decimalsNum));
            ((TextView) view.findViewById(R.id.top_land_rise)).setTextColor(TextColorUtil.getTextColor(mStock.getStockInfo().getRise()));

            ((TextView) view.findViewById(R.id.top_land_rate)).setText(NumberUtil.formatValue(getContext(), mStock.getStockInfo().getRate(), decimalsNum) + "%");
            ((TextView) view.findViewById(R.id.top_land_rate)).setTextColor(TextColorUtil.getTextColor(mStock.getStockInfo().getRate()));

            ((TextView) view.findViewById(R.id.top_land_high)).setText(NumberUtil.formatValueWithOutCompany(mStock.getStockInfo().high, decimalsNum));
            ((TextView) view.findViewById(R.id.top_land_high)).setTextColor(TextColorUtil.getTextColor(mStock.getStockInfo().high, mStock.getStockInfo().preClose));

            ((TextView) view.findViewById(R.id.top_land_low)).setText(NumberUtil.formatValueWithOutCompany(mStock.getStockInfo().low, decimalsNum));
            ((TextView) view.findViewById(R.id.top_land_low)).setTextColor(TextColorUtil.getTextColor(mStock.getStockInfo().low, mStock.getStockInfo().preClose));

            ((TextView) view.findViewById(R.id.top_land_open)).setText(NumberUtil.formatValueWithOutCompany(mStock.getStockInfo().open, decimalsNum));
            ((TextView) view.findViewById(R.id.top_land_open)).setTextColor(TextColorUtil.getTextColor(mStock.getStockInfo().open, mStock.getStockInfo().preClose));

            // As in the stock layout, zero or negative volume shows the placeholder.
            if (mStock.getStockInfo().vol > 0) {
                ((TextView) view.findViewById(R.id.top_land_vol)).setText(NumberUtil.formatForIntegerType(getContext(), mStock.getStockInfo().vol, decimalsNum));
            } else {
                ((TextView) view.findViewById(R.id.top_land_vol)).setText(noValueTip);
            }

            // Zero or negative amount shows the placeholder.
            if (mStock.getStockInfo().amount > 0) {
                ((TextView) view.findViewById(R.id.top_land_amount)).setText(NumberUtil.formatForIntegerType(getContext(), mStock.getStockInfo().amount, decimalsNum));
            } else {
                ((TextView) view.findViewById(R.id.top_land_amount)).setText(noValueTip);
            }

            // Nonzero turnover is multiplied by 100 for the percent text. Zero or NaN shows the
            // placeholder.
            if (mStock.getStockInfo().turnover() > 0 || mStock.getStockInfo().turnover() < 0) {
                ((TextView) view.findViewById(R.id.top_land_turnover)).setText(NumberUtil.formatValue(getContext(), mStock.getStockInfo().turnover() * 100, decimalsNum) + "%");
            } else {
                ((TextView) view.findViewById(R.id.top_land_turnover)).setText(noValueTip);
            }
        }
        addView(view);
    }

    /**
     * Writes one kline's values into the text views that are already attached, looked up by id
     * rather than inflated. The layout for the current type must therefore already be present. The
     * lock is set first so later pushes do not overwrite these values.
     */
    public void updateViewData(KlineValue klineValue) {
        lockAutoPush = true;
        switch (mViewType) {
            case TYPE_OF_STOCK_TOP:
            case TYPE_OF_INDEX_TOP:
            case TYPE_OF_BLOCK_TOP:
                ((TextView) findViewById(R.id.top_stock_close)).setText(NumberUtil.formatValueWithOutCompany(klineValue.getClose(), decimalsNum));
                ((TextView) findViewById(R.id.top_stock_close)).setTextColor(TextColorUtil.getTextColor(klineValue.getClose(), klineValue.getPreClose()));

                ((TextView) findViewById(R.id.top_stock_rise)).setText(NumberUtil.formatValue(getContext(), klineValue.getRise(), decimalsNum));
                ((TextView) findViewById(R.id.top_stock_rise)).setTextColor(TextColorUtil.getTextColor(klineValue.getRise()));

                ((TextView) findViewById(R.id.top_stock_rate)).setText(NumberUtil.formatValue(getContext(), klineValue.getRate(), decimalsNum) + "%");
                ((TextView) findViewById(R.id.top_stock_rate)).setTextColor(TextColorUtil.getTextColor(klineValue.getRate()));

                ((TextView) findViewById(R.id.top_stock_high)).setText(NumberUtil.formatValueWithOutCompany(klineValue.getHigh(), decimalsNum));
                ((TextView) findViewById(R.id.top_stock_high)).setTextColor(TextColorUtil.getTextColor(klineValue.getHigh(), klineValue.getPreClose()));

                ((TextView) findViewById(R.id.top_stock_low)).setText(NumberUtil.formatValueWithOutCompany(klineValue.getLow(), decimalsNum));
                ((TextView) findViewById(R.id.top_stock_low)).setTextColor(TextColorUtil.getTextColor(klineValue.getLow(), klineValue.getPreClose()));

                ((TextView) findViewById(R.id.top_stock_open)).setText(NumberUtil.formatValueWithOutCompany(klineValue.getOpen(), decimalsNum));
                ((TextView) findViewById(R.id.top_stock_open)).setTextColor(TextColorUtil.getTextColor(klineValue.getOpen(), klineValue.getPreClose()));

                // The placeholder is used again when the kline volume is zero or negative.
                if (klineValue.getVol() > 0) {
                    ((TextView) findViewById(R.id.top_stock_vol)).setText(NumberUtil.formatForIntegerType(getContext(), klineValue.getVol(), decimalsNum));
                } else {
                    ((TextView) findViewById(R.id.top_stock_vol)).setText(noValueTip);
                }

                // Likewise when the kline amount is zero or negative.
                if (klineValue.getAmount() > 0) {
                    ((TextView) findViewById(R.id.top_stock_amount)).setText(NumberUtil.formatForIntegerType(getContext(), klineValue.getAmount(), decimalsNum));
                } else {
                    ((TextView) findViewById(R.id.top_stock_amount)).setText(noValueTip);
                }

                // Turnover here is the kline volume divided by ltp and is shown with a percent
                // sign without being multiplied by 100. For example, volume 5000 and ltp 1,000,000
                // give 0.005. When there is no stock info, or ltp is zero, the placeholder is
                // shown.
                if (mStock != null && mStock.getStockInfo() != null && (mStock.getStockInfo().ltp > 0 || mStock.getStockInfo().ltp < 0)) {
                    double turnover = klineValue.getVol() / mStock.getStockInfo().ltp;
                    ((TextView) findViewById(R.id.top_stock_turnover)).setText(NumberUtil.formatValue(getContext(), turnover, decimalsNum) + "%");
                } else {
                    ((TextView) findViewById(R.id.top_stock_turnover)).setText(noValueTip);
                }
                break;
            // Same field order as the stock branch, using land ids.
            case TYPE_OF_LAND:
                ((TextView) findViewById(R.id.top_land_best)).setText(NumberUtil.formatValue(getContext(), klineValue.getClose(), decimalsNum));
                ((TextView) findViewById(R.id.top_land_best)).setTextColor(TextColorUtil.getTextColor(klineValue.getClose(), klineValue.getPreClose()));

                ((TextView) findViewById(R.id.top_land_rise)).setText(NumberUtil.formatValue(getContext(), klineValue.getRise(), decimalsNum));
                ((TextView) findViewById(R.id.top_land_rise)).setTextColor(TextColorUtil.getTextColor(klineValue.getRise()));

                ((TextView) findViewById(R.id.top_land_rate)).setText(NumberUtil.formatValue(getContext(), klineValue.getRate(), decimalsNum) + "%");
                ((TextView) findViewById(R.id.top_land_rate)).setTextColor(TextColorUtil.getTextColor(klineValue.getRate()));

                ((TextView) findViewById(R.id.top_land_high)).setText(NumberUtil.formatValueWithOutCompany(klineValue.getHigh(), decimalsNum));
                ((TextView) findViewById(R.id.top_land_high)).setTextColor(TextColorUtil.getTextColor(klineValue.getHigh(), klineValue.getPreClose()));

                ((TextView) findViewById(R.id.top_land_low)).setText(NumberUtil.formatValueWithOutCompany(klineValue.getLow(), decimalsNum));
                ((TextView) findViewById(R.id.top_land_low)).setTextColor(TextColorUtil.getTextColor(klineValue.getLow(), klineValue.getPreClose()));

                ((TextView) findViewById(R.id.top_land_open)).setText(NumberUtil.formatValueWithOutCompany(klineValue.getOpen(), decimalsNum));
                ((TextView) findViewById(R.id.top_land_open)).setTextColor(TextColorUtil.getTextColor(klineValue.getOpen(), klineValue.getPreClose()));

                if (klineValue.getVol() > 0) {
                    ((TextView) findViewById(R.id.top_land_vol)).setText(NumberUtil.formatForIntegerType(getContext(), klineValue.getVol(), decimalsNum));
                } else {
                    ((TextView) findViewById(R.id.top_land_vol)).setText(noValueTip);
                }

                if (klineValue.getAmount() > 0) {
                    ((TextView) findViewById(R.id.top_land_amount)).setText(NumberUtil.formatForIntegerType(getContext(), klineValue.getAmount(), decimalsNum));
                } else {
                    ((TextView) findViewById(R.id.top_land_amount)).setText(noValueTip);
                }

                // Same rule as the stock branch: a zero ltp or missing stock info shows the
                // placeholder.
                if (mStock != null && mStock.getStockInfo() != null && mStock.getStockInfo().ltp != 0) {
                    double turnover = klineValue.getVol() / mStock.getStockInfo().ltp;
                    ((TextView) findViewById(R.id.top_land_turnover)).setText(NumberUtil.formatValue(getContext(), turnover, decimalsNum) + "%");
                } else {
                    ((TextView) findViewById(R.id.top_land_turnover)).setText(noValueTip);
                }
                break;

        }
    }


    /**
     * Shows live values for a point. Rise is close minus preClose, and rate is rise divided by
     * preClose times 100. For example, close 10.5 with preClose 10 gives rise 0.5 and rate 5.0.
     * With no stock info or a zero preClose, both stay 0.
     */
    public void updateViewData(double close, double amount, double vol, double turnoverVol) {
        lockAutoPush = true;

        double rise = 0.0, rate = 0.0;

        if (mStock != null && mStock.getStockInfo() != null && mStock.getStockInfo().preClose != 0) {
            rise = close - mStock.getStockInfo().preClose;
            rate = rise / mStock.getStockInfo().preClose * 100.0;
        }

        switch (mViewType) {

            case TYPE_OF_STOCK_TOP:
            case TYPE_OF_INDEX_TOP:
            case TYPE_OF_BLOCK_TOP:


                // Nothing is written without stock info, because the close colour needs preClose.
                if (mStock != null && mStock.getStockInfo() != null) {
                    ((TextView) findViewById(R.id.top_stock_close)).setText(NumberUtil.formatValueWithOutCompany(close, decimalsNum));
                    ((TextView) findViewById(R.id.top_stock_close)).setTextColor(TextColorUtil.getTextColor(close, mStock.getStockInfo().preClose));

                    if (vol > 0) {
                        ((TextView) findViewById(R.id.top_stock_vol)).setText(NumberUtil.formatForIntegerType(getContext(), vol, decimalsNum));
                    } else {
                        ((TextView) findViewById(R.id.top_stock_vol)).setText(noValueTip);
                    }

                    if (amount > 0) {
                        ((TextView) findViewById(R.id.top_stock_amount)).setText(NumberUtil.formatForIntegerType(getContext(), Math.floor(amount), decimalsNum));
                    } else {
                        ((TextView) findViewById(R.id.top_stock_amount)).setText(noValueTip);
                    }

                    if (mStock != null && mStock.getStockInfo() != null && mStock.getStockInfo().ltp != 0) {
                        // Uses the caller's turnoverVol rather than vol. When ltp is zero the
                        // turnover text is left as it was, unlike the kline path, which shows the
                        // placeholder.
                        double turnover = turnoverVol / mStock.getStockInfo().ltp;
                        ((TextView) findViewById(R.id.top_stock_turnover)).setText(NumberUtil.formatValue(getContext(), turnover, decimalsNum) + "%");
                    }

                    ((TextView) findViewById(R.id.top_stock_rise)).setText(NumberUtil.formatValue(getContext(), rise, decimalsNum));
                    ((TextView) findViewById(R.id.top_stock_rise)).setTextColor(TextColorUtil.getTextColor(rise));
                    ((TextView) findViewById(R.id.top_stock_rate)).setText(NumberUtil.formatValue(getContext(), rate, decimalsNum) + "%");
                    ((TextView) findViewById(R.id.top_stock_rate)).setTextColor(TextColorUtil.getTextColor(rate));
                }
                break;
            // Same steps as the stock branch, using land ids.
            case TYPE_OF_LAND:

                if (mStock != null && mStock.getStockInfo() != null) {
                    ((TextView) findViewById(R.id.top_land_best)).setText(NumberUtil.formatValueWithOutCompany(close, decimalsNum));
                    ((TextView) findViewById(R.id.top_land_best)).setTextColor(TextColorUtil.getTextColor(close, mStock.getStockInfo().preClose));

                    if (vol > 0) {
                        ((TextView) findViewById(R.id.top_land_vol)).setText(NumberUtil.formatForIntegerType(getContext(), vol, decimalsNum));
                    } else {
                        ((TextView) findViewById(R.id.top_land_vol)).setText(noValueTip);
                    }

                    if (amount > 0) {
                        ((TextView) findViewById(R.id.top_land_amount)).setText(NumberUtil.formatForIntegerType(getContext(), Math.floor(amount), decimalsNum));
                    } else {
                        ((TextView) findViewById(R.id.top_land_amount)).setText(noValueTip);
                    }

                    if (mStock != null && mStock.getStockInfo() != null && mStock.getStockInfo().ltp != 0) {
                        double turnover = turnoverVol / mStock.getStockInfo().ltp;
                        ((TextView) findViewById(R.id.top_land_turnover)).setText(NumberUtil.formatValue(getContext(), turnover, decimalsNum) + "%");
                    }

                    ((TextView) findViewById(R.id.top_land_rise)).setText(NumberUtil.formatValue(getContext(), rise, decimalsNum));
                    ((TextView) findViewById(R.id.top_land_rise)).setTextColor(TextColorUtil.getTextColor(rise));
                    ((TextView) findViewById(R.id.top_land_rate)).setText(NumberUtil.formatValue(getContext(), rate, decimalsNum) + "%");
                    ((TextView) findViewById(R.id.top_land_rate)).setTextColor(TextColorUtil.getTextColor(rate));
                }
                break;
        }
    }

    /**
     * 重置数据为最新数据，即解锁推送
     */
    public void reSetViewData() {
        // Unlocks first so later pushes draw again. It then rebuilds from mStock, discarding the
        // manual values, without passing anything to the manager.
        lockAutoPush = false;
        switch (mViewType) {
            case TYPE_OF_STOCK_TOP:
            case TYPE_OF_INDEX_TOP:
            case TYPE_OF_BLOCK_TOP:
                initStockTopView();
                break;
            case TYPE_OF_LAND:
                initLandView();
                break;
        }
    }

    /**
     * Nulls every stored value and rebuilds, leaving an empty layout of the current type. Because
     * reSetViewData does not call updateView, the manager is not given the cleared values.
     */
    public void clearData() {
        mStock = null;
        trendData = null;
        mCWData = null;
        lastStockTick = null;
        reSetViewData();
    }
}
