/*
 * Shows a futures quote panel with two tabs: a handicap tab filled by setPankouData from a Trend
 * snapshot, and a trade-detail tab whose rows setTickData builds from StockTick items. Prices are
 * coloured up, down or unchanged against the snapshot's preClose. setPankouData therefore stores
 * the Trend in mFenshiData, which getColor reads; setTickData colours tick prices only once a
 * snapshot exists. After rebuilding the tick rows, the view posts a scroll so the bottom row is
 * visible.
 */
package com.solrevik.xjp.ui.stock.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.xjp.R;
import com.obranor.hw.modal.StockTick;
import com.ixvino.android.common.model.Trend;

import java.text.DecimalFormat;
import java.util.List;

public class FuturesDetailView extends LinearLayout {

    /**
     * Three-decimal format for prices and changes; mFormatTwo gives the two-decimal percentage.
     */
    private DecimalFormat mFormat;
    private DecimalFormat mFormatTwo;
    /**
     * Text colours are resolved once in the inflating constructor; unchanged values use the white
     * resource.
     */
    private int colorUp;
    private int colorDown;
    private int colorUnChanging;
    /**
     * Latest snapshot from setPankouData, and the source of the reference price for getColor and
     * tick colouring.
     */
    private Trend mFenshiData;
    private Context mContext;
    private LinearLayout containerStockTick;
    /**
     * Wraps containerStockTick and is scrolled by scrollToBottom after each tick refresh.
     */
    private TransactionDetailsScrollView scrollView;

    public FuturesDetailView(Context context) {
        super(context);
    }

    /**
     * Inflates futures_detail_layout into this view before anything else, because initView and the
     * formats and colours depend on the inflated children and resources.
     */
    public FuturesDetailView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;
        LayoutInflater.from(ctx).inflate(R.layout.futures_detail_layout, this);
        mFormat = new DecimalFormat("0.000");
        mFormatTwo = new DecimalFormat("0.00");
        colorUp = ctx.getResources().getColor(R.color.quotation_up);
        colorDown = ctx.getResources().getColor(R.color.quotation_down);
        colorUnChanging = ctx.getResources().getColor(R.color.white);
        initView();
    }

    /**
     * The click listeners capture the looked-up views as final locals. Each tab swaps the
     * hsbj1/hsbj2 backgrounds, shows its own container and hides the other.
     */
    private void initView() {
        final TextView pankou = (TextView) findViewById(R.id.pankou);
        final TextView dealDetail = (TextView) findViewById(R.id.deal_detail);
        final LinearLayout panKouContainer = (LinearLayout) findViewById(R.id.pankou_container);
        scrollView = (TransactionDetailsScrollView) findViewById(R.id.scrollView);
        final LinearLayout dealDetailContainer = (LinearLayout) findViewById(R.id.deal_detail_container);
        containerStockTick = (LinearLayout) findViewById(R.id.containerStockTick);
        findViewById(R.id.pankou).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pankou.setBackgroundResource(R.drawable.hsbj2);
                dealDetail.setBackgroundResource(R.drawable.hsbj1);
                panKouContainer.setVisibility(View.VISIBLE);
                dealDetailContainer.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.deal_detail).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pankou.setBackgroundResource(R.drawable.hsbj1);
                dealDetail.setBackgroundResource(R.drawable.hsbj2);
                panKouContainer.setVisibility(View.GONE);
                dealDetailContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    public FuturesDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPankouData(Trend dataMap) {
        // Stored before any field is coloured, since every getColor call below compares against
        // mFenshiData.info.preClose. Count fields are cast to int, which drops any fraction.
        mFenshiData = dataMap;
        ((TextView) findViewById(R.id.sellCount)).setText("" + (int) dataMap.stockOrder.sellCount1);
        ((TextView) findViewById(R.id.sell_price)).setText(mFormat.format(dataMap.stockOrder.sellPrice1));
        ((TextView) findViewById(R.id.sell_price)).setTextColor(getColor(dataMap.stockOrder.sellPrice1));
        ((TextView) findViewById(R.id.buyCount)).setText("" + (int) dataMap.stockOrder.buyCount1);
        ((TextView) findViewById(R.id.buy_price)).setText(mFormat.format(dataMap.stockOrder.buyPrice1));
        ((TextView) findViewById(R.id.buy_price)).setTextColor(getColor(dataMap.stockOrder.buyPrice1));
        ((TextView) findViewById(R.id.new_price)).setText(mFormat.format(dataMap.info.close));
        ((TextView) findViewById(R.id.new_price)).setTextColor(getColor(dataMap.info.close));
        ((TextView) findViewById(R.id.rise)).setTextColor(getColor(dataMap.info.close));
        // Builds "change/rate%", so a rise of 1.5 and a rate of 2.5 give "1.500/2.50%". The rise
        // text takes the close price's colour.
        String rise = (mFormat.format(dataMap.info.getRise())) + "/" + mFormatTwo.format(dataMap.info.getRate()) + "%";
        ((TextView) findViewById(R.id.rise)).setText(rise);
        ((TextView) findViewById(R.id.open)).setText(mFormat.format(dataMap.info.open));
        ((TextView) findViewById(R.id.open)).setTextColor(getColor(dataMap.info.open));
        ((TextView) findViewById(R.id.vol)).setText("" + (int) dataMap.info.vol);
        ((TextView) findViewById(R.id.high)).setText(mFormat.format(dataMap.info.high));
        ((TextView) findViewById(R.id.high)).setTextColor(getColor(dataMap.info.high));
        ((TextView) findViewById(R.id.chiCangCount)).setText("" + (int) dataMap.info.hold);
        ((TextView) findViewById(R.id.low)).setText(mFormat.format(dataMap.info.low));
        ((TextView) findViewById(R.id.low)).setTextColor(getColor(dataMap.info.low));
        ((TextView) findViewById(R.id.daynIcreaseCount)).setText("" + (int) dataMap.info.dailyIncrease);
        ((TextView) findViewById(R.id.average_price)).setText(mFormat.format(dataMap.info.avg));
        ((TextView) findViewById(R.id.average_price)).setTextColor(getColor(dataMap.info.avg));
        ((TextView) findViewById(R.id.outSide)).setText("" + (int) dataMap.info.outside);
        // A zero settlement price is shown as "--" in the unchanged colour instead of a coloured
        // 0.000.
        if (dataMap.info.jiesuan == 0) {
            ((TextView) findViewById(R.id.jiesuan)).setText("--");
            ((TextView) findViewById(R.id.jiesuan)).setTextColor(colorUnChanging);
        } else {
            ((TextView) findViewById(R.id.jiesuan)).setText(mFormat.format(dataMap.info.jiesuan));
            ((TextView) findViewById(R.id.jiesuan)).setTextColor(getColor(dataMap.info.jiesuan));
        }
        ((TextView) findViewById(R.id.inSide)).setText("" + (int) dataMap.info.inside);
        ((TextView) findViewById(R.id.preJieSuan)).setText(mFormat.format(dataMap.info.preClose));
        ((TextView) findViewById(R.id.preJieSuan)).setTextColor(getColor(dataMap.info.preClose));
        // Zero daily limits are shown as "--"; limit values are never coloured.
        if (dataMap.info.dailyLimit == 0) {
            ((TextView) findViewById(R.id.upperLimt)).setText("--");
        } else {
            ((TextView) findViewById(R.id.upperLimt)).setText(mFormat.format(dataMap.info.dailyLimit));
        }
        ((TextView) findViewById(R.id.preClose)).setText(mFormat.format(dataMap.info.preJieSuan));
        ((TextView) findViewById(R.id.preClose)).setTextColor(getColor(dataMap.info.preJieSuan));
        if (dataMap.info.lowerLimit == 0) {
            ((TextView) findViewById(R.id.lowerLimt)).setText("--");
        } else {
            ((TextView) findViewById(R.id.lowerLimt)).setText(mFormat.format(dataMap.info.lowerLimit));
        }
    }

    /**
     * Rebuilds the trade-detail rows from scratch on every call. Null or empty input leaves the
     * container empty, and the scroll is still posted.
     */
    public void setTickData(List<StockTick> dataTicks) {
        if (containerStockTick.getChildCount() != 0) {
            containerStockTick.removeAllViews();
        }
        if (dataTicks != null && dataTicks.size() != 0) {
            for (int j = 0; j < dataTicks.size(); j++) {
                StockTick stockTick = dataTicks.get(j);
                View viewItem = LayoutInflater.from(mContext).inflate(R.layout.activity_stock_cjdetail_item, null);
                TextView time = (TextView) viewItem.findViewById(R.id.time);
                // The time text is the tick time plus seconds padded to two digits, so second 5
                // gives ":05" and 42 gives ":42". Rows with a null time keep the layout's default
                // text.
                if (stockTick.getTime() != null) {
                    String m = "";
                    if (String.valueOf(stockTick.getM_nSecond()).length() == 1) {
                        m = ":0" + stockTick.getM_nSecond();
                    } else {
                        m = ":" + stockTick.getM_nSecond();
                    }
                    time.setText(stockTick.getTime() + m);
                }
                float newPrice = (float) stockTick.getM_lNewPrice();
                TextView price = (TextView) viewItem.findViewById(R.id.price);
                price.setText(mFormat.format(newPrice));
                // Before setPankouData has supplied a snapshot, the price keeps the layout's
                // default colour instead of being compared with preClose.
                if (mFenshiData != null && mFenshiData.info != null) {
                    if (newPrice > mFenshiData.info.preClose) {
                        price.setTextColor(colorUp);
                    } else if (newPrice < mFenshiData.info.preClose) {
                        price.setTextColor(colorDown);
                    } else {
                        price.setTextColor(colorUnChanging);
                    }
                }
                TextView current = (TextView) viewItem.findViewById(R.id.current);
                current.setText(String.valueOf(stockTick.getM_lCurrent()));
                // The volume takes its colour from the tick's direction flag: -1 is down, 1 is up,
                // and any other value is unchanged.
                if (stockTick.getUpOrDown() == -1) {
                    current.setTextColor(colorDown);
                } else if (stockTick.getUpOrDown() == 1) {
                    current.setTextColor(colorUp);
                } else {
                    current.setTextColor(colorUnChanging);
                }
                TextView incrementCount = (TextView) viewItem.findViewById(R.id.zengcang);
                // A zero increase shows "--" in the unchanged colour; positive and negative values
                // are coloured up and down.
                if (stockTick.getM_nIncrease() == 0) {
                    incrementCount.setText("--");
                    incrementCount.setTextColor(colorUnChanging);
                } else {
                    if (stockTick.getM_nIncrease() > 0) {
                        incrementCount.setTextColor(colorUp);
                        incrementCount.setText(String.valueOf(stockTick.getM_nIncrease()));
                    } else {
                        incrementCount.setTextColor(colorDown);
                        incrementCount.setText(String.valueOf(stockTick.getM_nIncrease()));
                    }
                }
                TextView kai = (TextView) viewItem.findViewById(R.id.kaiping);
                kai.setText(getKPC(stockTick.getM_nKPC()));
                containerStockTick.addView(viewItem);
            }

        }

        scrollToBottom(scrollView, containerStockTick);
    }

    /**
     * Maps the tick's type code to a label: 0 gives an empty string, 1 to 8 give string resources,
     * and any other code gives "--".
     */
    private String getKPC(int flag) {
        String str = "";
        switch (flag) {
            case 0:
                str = "";
                break;
            case 1:
                str = mContext.getString(R.string.open_LS_contrct);
                break;
            case 2:
                str = mContext.getString(R.string.open_long_contract);
                break;
            case 3:
                str = mContext.getString(R.string.open_short_contract);
                break;
            case 4:
                str = mContext.getString(R.string.ls_position);
                break;
            case 5:
                str = mContext.getString(R.string.short_position);
                break;
            case 6:
                str = mContext.getString(R.string.long_position);
                break;
            case 7:
                str = mContext.getString(R.string.long_settlement);
                break;
            case 8:
                str = mContext.getString(R.string.short_settlement);
                break;
            default:
                str = "--";
                break;
        }
        return str;
    }

    /**
     * Requires mFenshiData and its info to be set, because preClose is read directly. A value
     * equal to preClose gets the unchanged colour.
     */
    public int getColor(double value) {
        int color = 0;
        if (value > mFenshiData.info.preClose) {
            color = colorUp;
        } else if (value < mFenshiData.info.preClose) {
            color = colorDown;
        } else {
            color = colorUnChanging;
        }
        return color;
    }

    /**
     * Posts to a Handler on the calling thread's looper, so the scroll runs after the current
     * message, when the newly added rows can have been measured.
     */
    public static void scrollToBottom(final View scroll, final View inner) {

        Handler mHandler = new Handler();

        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // Content 1200 px tall in a 400 px scroll view scrolls to 800; content shorter
                // than the view clamps to 0 and stays at the top.
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }
}
