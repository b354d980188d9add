/*
 * Overlays buy and sell signal marks and a four-bar summary on a K-line chart, using series that a
 * DaYouIntelligentKLine indicator has already computed. calcMaxMin must run first, because it
 * casts the bound data and fills every field that the two drawing methods read. drawCanvas walks
 * the sections and, on each bar whose flag series holds 1, writes a Chinese label near a price
 * level, sometimes with an icon. It then draws four vertical bars from the last value of each B3x
 * series. drawSection adds the indicator name and two profit percentages as titles.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.DaYouIntelligentKLine;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * DaYou Intelligent KLine drawer
 *
 */
@Drawer(id = 171)
public class DaYouIntelligentKLineDrawer extends StockBaseDrawer {

    /**
     * Set only in calcMaxMin, so drawSection would dereference null if it ran before that call.
     */
    DaYouIntelligentKLine mDaYouIntelligentKLine;
    /**
     * The DT, mJia2BU, quancangmaijin, qiangao and mryd lists are read by section index, while the
     * zbsy, qbsy, B3x and B3xSTR lists are read only at their last element.
     */
    List<Double> DT1 = new ArrayList<>();
    List<Double> DT2 = new ArrayList<>();
    List<Double> DT3 = new ArrayList<>();
    List<Double> mJia2BU = new ArrayList<>();
    List<Double> quancangmaijin = new ArrayList<>();
    List<Double> zbsy = new ArrayList<>();
    List<Double> qiangao = new ArrayList<>();
    List<Double> mryd = new ArrayList<>();
    List<Double> qbsy=new ArrayList<>();
    List<Double> B31=new ArrayList<>();
    List<Double> B32=new ArrayList<>();
    List<Double> B33=new ArrayList<>();
    List<Double> B34=new ArrayList<>();
    List<String> B31STR=new ArrayList<>();
    List<String> B32STR=new ArrayList<>();
    List<String> B33STR=new ArrayList<>();
    List<String> B34STR=new ArrayList<>();
    public DaYouIntelligentKLineDrawer(Object object){
        super(object);
        this.priority = 316;
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        // Throws ClassCastException if the bound data is any other type.
        mDaYouIntelligentKLine = (DaYouIntelligentKLine) data;
        // The lists passed through subList must hold at least sections.size() entries, since
        // drawCanvas reads them with the same index i as the sections.
        DT1=subList(mDaYouIntelligentKLine.DT1);
        DT2=subList(mDaYouIntelligentKLine.DT2);
        DT3=subList(mDaYouIntelligentKLine.DT3);
        mJia2BU=subList(mDaYouIntelligentKLine.mJia2BU);
        quancangmaijin=subList(mDaYouIntelligentKLine.quancangmaijin);
        qiangao=subList(mDaYouIntelligentKLine.qiangao);
        mryd=subList(mDaYouIntelligentKLine.mryd);
        // These are taken whole without subList because only their final element is ever read.
        zbsy=mDaYouIntelligentKLine.zbsy;
        qbsy=mDaYouIntelligentKLine.qbsy;
        B31=mDaYouIntelligentKLine.B31;
        B32=mDaYouIntelligentKLine.B32;
        B33=mDaYouIntelligentKLine.B33;
        B34=mDaYouIntelligentKLine.B34;
        B31STR=mDaYouIntelligentKLine.B31STR;
        B32STR=mDaYouIntelligentKLine.B32STR;
        B33STR=mDaYouIntelligentKLine.B33STR;
        B34STR=mDaYouIntelligentKLine.B34STR;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        // This guard covers only klineValues, so each of the four B3x lists must still be
        // non-empty for the summary bars below.
        if (klineValues == null || klineValues.size() == 0) return;

        Paint paint=new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(30);
        // Index i is shared by sections, klineValues and all flag lists, so klineValues must be at
        // least as long as sections.
        for(int i=0,j=sections.size();i<j;i++){
            StockCanvasLayout.Section section = sections.get(i);
            KlineValue klineValue = klineValues.get(i);
            // The Double unboxes and compares numerically, so only exactly 1.0 draws the mark, and
            // a null entry throws NullPointerException.
            if(DT1.get(i)==1){
                //如果是吸货数值为1就绘制
                paint.setColor(Color.rgb(255,80,255));
                canvas.drawText("吸货",section.mid,stockCanvas.getYaxis(klineValue.getLow()-0.01),paint);
            }
            if(DT2.get(i)==1){
                //如果是压数值为1就绘制
                paint.setColor(BaseConfig.GREEN_COLOR);
                canvas.drawText("压",section.mid, stockCanvas.getYaxis(klineValue.getHigh()-0.01),paint);
            }
            if(DT3.get(i)==1){
                //如果是捉数值为1就绘制
                paint.setColor(BaseConfig.TITLE_COLOR);
                // The label sits 1.5% below the open price, so an open of 10.00 places it at 9.85.
                canvas.drawText("捉",section.mid, stockCanvas.getYaxis(klineValue.getOpen()*0.985),paint);
            }
            if(mryd.get(i)==1){
                //如果是拉升数值为1就绘制
                paint.setColor(BaseConfig.RED_COLOR);
                canvas.drawText("←拉升",section.mid, stockCanvas.getYaxis(klineValue.getLow()-0.01),paint);
                // The bitmap is decoded again for every flagged bar on every draw, then centred on
                // section.mid with its bottom edge at the close price.
                Bitmap bitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), com.ixvino.android.stockdrawer.R.drawable.icon_goldfinger);
                canvas.drawBitmap(bitmap, section.mid - bitmap.getWidth()/2, stockCanvas.getYaxis(klineValue.getClose()) - bitmap.getHeight(), paint);
            }
            if(quancangmaijin.get(i)==1){
                //如果是全仓买进数值为1就绘制
                paint.setColor(Color.CYAN);
                // The label's height comes from the qiangao value at this bar rather than from a
                // price of the candle.
                canvas.drawText("←豪赌", section.mid, stockCanvas.getYaxis(qiangao.get(i)), paint);
                Bitmap bitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.purple_triangle);
                canvas.drawBitmap(bitmap, section.mid - bitmap.getWidth() / 2, stockCanvas.getYaxis(klineValue.getClose()) - bitmap.getHeight(), paint);
            }
            if(mJia2BU.get(i)==1){
                //如果是冲数值为1就绘制
                paint.setColor(BaseConfig.ZERO_COLOR);
                // The label is 0.5% below the close, so a close of 20.00 places it at 19.90.
                canvas.drawText("←冲",section.mid, stockCanvas.getYaxis(klineValue.getClose()*0.995),paint);
            }
        }
        
//下面绘制四个柱状条及其数值
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(BaseConfig.RED_COLOR);
        // The top is titleHeight + contentHeight*(100-v)/100, so v is treated as a 0 to 100
        // percentage: with contentHeight 400 and v 25, the top is 300 below the title and the bar
        // is 100 tall. Each bar is as wide as the text "99" at size 30, and the bars start at 13%,
        // 26%, 40% and 53% of the canvas width.
        canvas.drawRect((float) (stockCanvas.getWidth() * 0.13), (float) (stockCanvas.getTitleHeight() + stockCanvas.getContentHeight() * (100 - B31.get(B31.size() - 1)) / 100),
                (float) (stockCanvas.getWidth() * 0.13) + getTextWidth("99", paint),
                stockCanvas.getContentHeight() + stockCanvas.getTitleHeight(), paint);
        paint.setColor(BaseConfig.TITLE_COLOR);
        // The baseline is one text height below the bar's top, so the label sits just inside the
        // top of its bar.
        canvas.drawText(B31STR.get(B31STR.size() - 1), (float) (stockCanvas.getWidth() * 0.13),
                (float) (stockCanvas.getTitleHeight() + stockCanvas.getContentHeight() * (100 - B31.get(B31.size() - 1)) / 100) + getTextHeight(paint), paint);
        paint.setColor(BaseConfig.GREEN_COLOR);
        // Same height formula as the first bar, using the last B32 value.
        canvas.drawRect((float) (stockCanvas.getWidth() * 0.26), (float) (stockCanvas.getTitleHeight() + stockCanvas.getContentHeight() * (100 - B32.get(B32.size() - 1)) / 100),
                (float) (stockCanvas.getWidth() * 0.26) + getTextWidth("99", paint),
                stockCanvas.getContentHeight() + stockCanvas.getTitleHeight(), paint);

        paint.setColor(Color.BLACK);
        canvas.drawText(B32STR.get(B32STR.size() - 1), (float) (stockCanvas.getWidth() * 0.26),
                (float) (stockCanvas.getTitleHeight() + stockCanvas.getContentHeight() * (100 - B32.get(B32.size() - 1)) / 100) + getTextHeight(paint), paint);

        // Same height formula, using the last B33 value.
        paint.setColor(Color.rgb(255, 0, 255));
        canvas.drawRect((float) (stockCanvas.getWidth() * 0.4), (float) (stockCanvas.getTitleHeight() + stockCanvas.getContentHeight() * (100 - B33.get(B33.size() - 1)) / 100),
                (float) (stockCanvas.getWidth() * 0.4) + getTextWidth("99", paint),
                stockCanvas.getContentHeight() + stockCanvas.getTitleHeight(), paint);
        paint.setColor(BaseConfig.TITLE_COLOR);
        canvas.drawText(B33STR.get(B33STR.size() - 1), (float) (stockCanvas.getWidth() * 0.4),
                (float) (stockCanvas.getTitleHeight() + stockCanvas.getContentHeight() * (100 - B33.get(B33.size() - 1)) / 100) + getTextHeight(paint), paint);
        paint.setColor(Color.rgb(0, 255, 255));
        // Same height formula, using the last B34 value.
        canvas.drawRect((float) (stockCanvas.getWidth() * 0.53), (float) (stockCanvas.getTitleHeight() + stockCanvas.getContentHeight() * (100 - B34.get(B34.size() - 1)) / 100),
                (float) (stockCanvas.getWidth() * 0.53) + getTextWidth("99", paint),
                stockCanvas.getContentHeight() + stockCanvas.getTitleHeight(), paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(B34STR.get(B34STR.size() - 1), (float) (stockCanvas.getWidth() * 0.53),
                (float) (stockCanvas.getTitleHeight() + stockCanvas.getContentHeight() * (100 - B34.get(B34.size() - 1)) / 100) + getTextHeight(paint), paint);
    }

    /**
     * 重写父类的绘制方法，添加标题
     * @param canvas 画布
     * @param section 区块
     */
    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        // The base drawing runs before the titles are built, and the titles are then drawn over
        // it.
        super.drawSection(canvas, section);

        List<Title> titles = new ArrayList<>();

        Title titleTile = new Title();
        // Reads the indicator that calcMaxMin stored.
        titleTile.text = mDaYouIntelligentKLine.getName();
        titleTile.color = BaseConfig.TITLE_COLOR;
        titles.add(titleTile);

        // Uses the last entry of klineValues, which must be non-empty, and adds the two profit
        // titles only when that close is above 1.
        if (klineValues.get(klineValues.size() - 1).getClose() > 1){

        Title titleT0 =new Title();
        Context context = stockCanvas.getContext();
        // Formats the final zbsy value with NumberUtil and appends a percent sign.
        titleT0.text=" 涨停获利:"+ NumberUtil.format(context,zbsy.get(zbsy.size()-1))+"%";
        titleT0.color=BaseConfig.TITLE_COLOR;
        titles.add(titleT0);

            Title titleT3 =new Title();
            // Formats the final qbsy value the same way as the title above.
            titleT3.text=" 拉升获利:"+ NumberUtil.format(stockCanvas.getContext(),qbsy.get(qbsy.size()-1))+"%";
            titleT3.color=BaseConfig.TITLE_COLOR;
            titles.add(titleT3);
        }
        // Titles are drawn in the order they were added: the name first, then any profit titles.
        stockCanvas.drawTitle(canvas, titles);
    }
}
