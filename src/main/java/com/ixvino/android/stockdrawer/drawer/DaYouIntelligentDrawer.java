/*
 * Draws an overlay from a DaYouIntelligent indicator. calcMaxMin takes the indicator's series
 * lists into fields. drawCanvas draws four labelled bars from the last values of B31 to B34, plus
 * text and icon markers at each point whose flag list holds 1. drawSection fills the title bar.
 * drawCanvas stores the indicator's Trend in a field that drawSection reads, so the two profit
 * titles appear only after a drawCanvas call that found a trend; calcMaxMin must run before both
 * draw methods, since they use the lists it sets.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.DaYouIntelligent;
import com.dradetro.baseindicator.common.model.Trend;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 168)
public class DaYouIntelligentDrawer extends StockBaseDrawer {
    DaYouIntelligent mDaYouIntelligent;
    /**
     * These empty lists are replaced in calcMaxMin by references to the indicator's own lists, so
     * both share the same objects.
     */
    List<Double> DT1 = new ArrayList<>();
    List<Double> DT2 = new ArrayList<>();
    List<Double> DT3 = new ArrayList<>();
    List<Double> mJia2BU = new ArrayList<>();
    List<Double> quancangmaijin = new ArrayList<>();
    List<Double> zbsy = new ArrayList<>();
    List<Double> qiangao = new ArrayList<>();
    List<Double> mryd = new ArrayList<>();
    List<Double> B31 = new ArrayList<>();
    List<Double> B32 = new ArrayList<>();
    List<Double> B33 = new ArrayList<>();
    List<Double> B34 = new ArrayList<>();
    List<Double> qbsy = new ArrayList<>();
    List<String> B31STR = new ArrayList<>();
    List<String> B32STR = new ArrayList<>();
    List<String> B33STR = new ArrayList<>();
    List<String> B34STR = new ArrayList<>();
    /**
     * Stays null until a drawCanvas call finds a trend.
     */
    private Trend trend;

    public DaYouIntelligentDrawer(Object object) {
        super(object);
    }

    /**
     * 计算最大最小值
     */
    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mDaYouIntelligent = (DaYouIntelligent) data;
        DT1 = mDaYouIntelligent.DT1;
        DT2 = mDaYouIntelligent.DT2;
        DT3 = mDaYouIntelligent.DT3;
        mJia2BU = mDaYouIntelligent.mJia2BU;
        quancangmaijin = mDaYouIntelligent.quancangmaijin;
        zbsy = mDaYouIntelligent.zbsy;
        qiangao = mDaYouIntelligent.qiangao;
        mryd = mDaYouIntelligent.mryd;
        B31 = mDaYouIntelligent.B31;
        B32 = mDaYouIntelligent.B32;
        B33 = mDaYouIntelligent.B33;
        B34 = mDaYouIntelligent.B34;
        qbsy = mDaYouIntelligent.qbsy;
        B31STR = mDaYouIntelligent.B31STR;
        B32STR = mDaYouIntelligent.B32STR;
        B33STR = mDaYouIntelligent.B33STR;
        B34STR = mDaYouIntelligent.B34STR;

        // Side text is switched off for this drawer on every calcMaxMin call.
        setDisplaySideText(false);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        DaYouIntelligent daYouIntelligent = (DaYouIntelligent) data;
        // Nothing beyond the base drawing happens without a trend, and the trend field keeps the
        // value read here for drawSection.
        if ((trend = daYouIntelligent.getTrend()) == null) {
            return;
        }
        // prices is indexed in step with the flag lists read in the loop below.
        List<Double> prices = mDaYouIntelligent.mPrices;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(30);
        // The second setStyle overrides STROKE, so the bars are both filled and outlined.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(BaseConfig.RED_COLOR);
        // Each bar rises from the content bottom to a height given by the last value as a
        // percentage: with a title height of 30, a content height of 200 and a value of 40, the
        // top is 30 + 200 * 60 / 100 = 150. The bars sit at 13%, 26%, 40% and 53% of the width,
        // each as wide as the text 99 in the current paint.
        canvas.drawRect((float) (stockCanvas.getWidth() * 0.13), (float) (stockCanvas.getTitleHeight() + (stockCanvas.getContentHeight() * (100 - B31.get(B31.size() - 1)) / 100)), (float) (stockCanvas.getWidth() * 0.13) + getTextWidth("99", paint), stockCanvas.getContentHeight() + stockCanvas.getTitleHeight(), paint);
        paint.setColor(BaseConfig.TITLE_COLOR);
        // The label is the last string of the matching STR list, drawn one text height below the
        // bar's top.
        canvas.drawText(B31STR.get(B31STR.size() - 1), (float) (stockCanvas.getWidth() * 0.13), (float) (stockCanvas.getTitleHeight() + (stockCanvas.getContentHeight() * (100 - B31.get(B31.size() - 1)) / 100)) + getTextHeight(paint), paint);

        paint.setColor(BaseConfig.GREEN_COLOR);
        canvas.drawRect((float) (stockCanvas.getWidth() * 0.26), (float) (stockCanvas.getTitleHeight() + (stockCanvas.getContentHeight() * (100 - B32.get(B32.size() - 1)) / 100)), (float) (stockCanvas.getWidth() * 0.26) + getTextWidth(("99"), paint), stockCanvas.getContentHeight() + stockCanvas.getTitleHeight(), paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(B32STR.get(B32STR.size() - 1), (float) (stockCanvas.getWidth() * 0.26), (float) (stockCanvas.getTitleHeight() + (stockCanvas.getContentHeight() * (100 - B32.get(B32.size() - 1)) / 100)) + getTextHeight(paint), paint);

        paint.setColor(Color.rgb(255, 0, 255));
        canvas.drawRect((float) (stockCanvas.getWidth() * 0.4), (float) (stockCanvas.getTitleHeight() + (stockCanvas.getContentHeight() * (100 - B33.get(B33.size() - 1)) / 100)), (float) (stockCanvas.getWidth() * 0.4) + getTextWidth(("99"), paint), stockCanvas.getContentHeight() + stockCanvas.getTitleHeight(), paint);
        paint.setColor(BaseConfig.TITLE_COLOR);
        canvas.drawText(B33STR.get(B33STR.size() - 1), (float) (stockCanvas.getWidth() * 0.4), (float) (stockCanvas.getTitleHeight() + (stockCanvas.getContentHeight() * (100 - B33.get(B33.size() - 1)) / 100)) + getTextHeight(paint), paint);

        paint.setColor(Color.rgb(0, 255, 255));
        canvas.drawRect((float) (stockCanvas.getWidth() * 0.53), (float) (stockCanvas.getTitleHeight() + (stockCanvas.getContentHeight() * (100 - B34.get(B34.size() - 1)) / 100)), (float) (stockCanvas.getWidth() * 0.53) + getTextWidth(("99"), paint), stockCanvas.getContentHeight() + stockCanvas.getTitleHeight(), paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(B34STR.get(B34STR.size() - 1), (float) (stockCanvas.getWidth() * 0.53), (float) (stockCanvas.getTitleHeight() + (stockCanvas.getContentHeight() * (100 - B34.get(B34.size() - 1)) / 100)) + getTextHeight(paint), paint);


        // reset drops the fill style and the color; only the text size is restored.
        paint.reset();
        paint.setTextSize(30);
        // DT1 sets the loop length, so every other list read here must have at least as many
        // entries; point i is drawn in the section at trend.callAuctionCount + i.
        for (int i = 0; i < DT1.size(); i++) {
            StockCanvasLayout.Section section = sections.get(trend.callAuctionCount + i);
            if (DT1.get(i) == 1) {
                paint.setColor(Color.rgb(255, 80, 255));
                // Markers are placed by price: 0.01 below it here and for DT2 and mryd, 1.5% below
                // it for DT3 and 0.5% below it for mJia2BU.
                canvas.drawText("吸货", section.mid, stockCanvas.getYaxis(prices.get(i) - 0.01), paint);
            }
            if (DT2.get(i) == 1) {
                paint.setColor(Color.rgb(80, 255, 0));
                canvas.drawText("压", section.mid, stockCanvas.getYaxis(prices.get(i) - 0.01), paint);
            }
            if (DT3.get(i) == 1) {
                paint.setColor(BaseConfig.TITLE_COLOR);
                canvas.drawText("捉", section.mid, stockCanvas.getYaxis(prices.get(i) * 0.985), paint);
            }
            if (mryd.get(i) == 1) {
                paint.setColor(BaseConfig.RED_COLOR);
                canvas.drawText("←拉升", section.mid, stockCanvas.getYaxis(prices.get(i) - 0.01), paint);
                // The icon is decoded from resources each time a marker is drawn, then centered on
                // the section with its bottom edge at the price.
                Bitmap bitmap = BitmapFactory.decodeResource(stockCanvas.getResources(),
                        R.drawable.icon_goldfinger);
                canvas.drawBitmap(bitmap, section.mid - bitmap.getWidth() / 2, stockCanvas.getYaxis(prices.get(i)) - bitmap.getHeight(), paint);
            }
            if (quancangmaijin.get(i) == 1) {
                paint.setColor(Color.CYAN);
                // This label follows qiangao's value, while its icon still sits at the price.
                canvas.drawText("←豪赌", section.mid, stockCanvas.getYaxis(qiangao.get(i)), paint);
                Bitmap bitmap = BitmapFactory.decodeResource(stockCanvas.getResources(),
                        R.drawable.icon_goldfinger);
                canvas.drawBitmap(bitmap, section.mid - bitmap.getWidth() / 2, stockCanvas.getYaxis(prices.get(i)) - bitmap.getHeight(), paint);
            }
            if (mJia2BU.get(i) == 1) {
                paint.setColor(BaseConfig.ZERO_COLOR);
                canvas.drawText("←冲", section.mid, stockCanvas.getYaxis(prices.get(i) * 0.995), paint);
            }
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        // A null section draws nothing, not even the title.
        if (section == null) {
            return;
        }
        // Titles are built into a local list on each call, and only when the title bar is shown.
        if (stockCanvas.isDisplayTitleBar()) {

            List<Title> titles = new ArrayList<>();
            Title title = new Title();
            title.text =  mDaYouIntelligent.getName();
            title.color = BaseConfig.TITLE_COLOR;
            titles.add(title);
            // The profit figures need a trend from drawCanvas and a last trend price above 1; they
            // show the last values of zbsy and qbsy as percentages.
            if (trend != null) {
                List<Double> closes = trend.data.prices;
                if (closes.get(closes.size() - 1) > 1) {
                    Title title1 = new Title();
                    title1.text = " 涨停获利:" + NumberUtil.format(stockCanvas.getContext(), zbsy.get(zbsy.size()-1)) + "%";
                    title1.color = BaseConfig.TITLE_COLOR;
                    titles.add(title1);
                    Title title2 = new Title();
                    title2.text = " 拉升获利:" + NumberUtil.format(stockCanvas.getContext(), qbsy.get(qbsy.size()-1)) + "%";
                    title2.color = BaseConfig.TITLE_COLOR;
                    titles.add(title2);
                }
            }

            stockCanvas.drawTitle(canvas, titles);
        }

    }
}
