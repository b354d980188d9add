/*
 * Draws an intraday indicator panel from a DaYouSortieTrend. calcMaxMin pulls the trend's series
 * into the list fields, decodes the marker bitmaps and sets the vertical range. drawCanvas then
 * paints, in a fixed order, a background band, per-section bars, two stroked lines with a fill
 * between them, more bars and lines, and finally icons and text labels. drawSection builds the
 * title row for one section from the same lists. Every list is read by section position, so
 * calcMaxMin must run before the other two methods; drawSection also needs the mDaYouSortieTrend
 * it sets.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.DaYouSortieTrend;
import com.dradetro.baseindicator.common.model.Trend;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 172)
//大友出没-盘中版
public class DaYouSortieFenShiDrawer extends StockBaseDrawer {

    /**
     * data is cast to DaYouSortieTrend in calcMaxMin and drawCanvas, so any other type fails there
     * with a ClassCastException.
     */
    public DaYouSortieFenShiDrawer(Object data) {
        super(data);
    }

    /**
     * Each list starts empty and is replaced in calcMaxMin by a reference to the trend's own list,
     * so these fields and the trend share the same list objects.
     */
    List<Double> ZD1 = new ArrayList<Double>();
    List<Double> Y6 = new ArrayList<Double>();
    List<Double> Y7 = new ArrayList<Double>();
    List<Double> beiZhan3 = new ArrayList<Double>();
    List<Double> beiZhan = new ArrayList<Double>();
    List<Double> VW6 = new ArrayList<Double>();
    List<Double> XL3 = new ArrayList<Double>();
    List<Double> JJP2 = new ArrayList<Double>();
    List<Double> jiacang = new ArrayList<Double>();
    List<Double> zuoduo = new ArrayList<Double>();
    List<Double> zuokong = new ArrayList<Double>();
    List<Double> xiniu = new ArrayList<Double>();
    List<Double> Y0 = new ArrayList<Double>();
    List<Double> Y7C = new ArrayList<Double>();
    List<Double> closeref = new ArrayList<Double>();
    List<Double> CROSSVAR3 = new ArrayList<Double>();
    List<Double> CROSSVAR4 = new ArrayList<Double>();
    List<Double> CROSSVAR24 = new ArrayList<Double>();
    List<Double> ccee = new ArrayList<Double>();
    List<Double> chujijiacang = new ArrayList<Double>();

    /**
     * Set in calcMaxMin; drawSection reads its name for the first title.
     */
    DaYouSortieTrend mDaYouSortieTrend;
    private Trend trend;
    /**
     * The three marker bitmaps are decoded again on every calcMaxMin call and used only in the
     * last loop of drawCanvas.
     */
    Bitmap icBeiZhan;
    Bitmap icVW6;
    Bitmap icCCEE;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        mDaYouSortieTrend = ((DaYouSortieTrend) data);
        ZD1 = mDaYouSortieTrend.ZD1;
        Y6 = mDaYouSortieTrend.Y6;
        Y7 = mDaYouSortieTrend.Y7;
        beiZhan3 = mDaYouSortieTrend.beiZhan3;
        beiZhan = mDaYouSortieTrend.beiZhan;
        chujijiacang = mDaYouSortieTrend.chujijiacang;
        VW6 = mDaYouSortieTrend.VW6;
        XL3 = mDaYouSortieTrend.XL3;
        JJP2 = mDaYouSortieTrend.JJP2;
        jiacang = mDaYouSortieTrend.jiacang;
        zuoduo = mDaYouSortieTrend.zuoduo;
        zuokong = mDaYouSortieTrend.zuokong;
        xiniu = mDaYouSortieTrend.xiniu;
        Y0 = mDaYouSortieTrend.Y0;
        Y7C = mDaYouSortieTrend.Y7C;
        closeref = mDaYouSortieTrend.closeref;
        CROSSVAR3 = mDaYouSortieTrend.CROSSVAR3;
        CROSSVAR4 = mDaYouSortieTrend.CROSSVAR4;
        CROSSVAR24 = mDaYouSortieTrend.CROSSVAR24;
        ccee = mDaYouSortieTrend.ccee;

        icBeiZhan = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_goldfinger);
        icVW6 = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.green_triangle);
        icCCEE = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.purple_triangle);

        // The range starts from the lines and bars plotted at raw value (zuoduo, zuokong, Y0, Y7C,
        // xiniu), before the scaled ZD1 bars are added.
        MaxMin maxMin = calcMaxMin(zuoduo, zuokong, Y0, Y7C, xiniu);
        max = maxMin.max;
        min = maxMin.min;

        // Widens the range to every multiple of ZD1 that drawCanvas plots: 50 for the main bars,
        // 25 for the beiZhan bars, -40 for the VW6 bars and icons, and 45 to 65 for the stacked
        // bands under negative bars. Example: ZD1 = -2 gives -40 × -2 = 80, raising max to 80, and
        // 65 × -2 = -130, lowering min to -130.
        for (int i = 0; i < ZD1.size(); i++) {
            if (ZD1.get(i) * -40 > max)
                max = ZD1.get(i) * -40;
            if (ZD1.get(i) * 65 < min)
                min = ZD1.get(i) * 65;
            if (ZD1.get(i) * -40 < min)
                min = ZD1.get(i) * -40;
            if (ZD1.get(i) * 50 > max)
                max = ZD1.get(i) * 50;
            if (ZD1.get(i) * 50 < min)
                min = ZD1.get(i) * 50;
            if (ZD1.get(i) * 25 > max)
                max = ZD1.get(i) * 25;
            if (ZD1.get(i) * 25 < min)
                min = ZD1.get(i) * 25;
            if (ZD1.get(i) < 0 && ZD1.get(i) * 60 < min)
                min = ZD1.get(i) * 60;
        }
        // Keeps at least -50 to 50 in view so the orange background band drawn first in drawCanvas
        // always fits; a computed max of 30 becomes 50.
        if (50 > max)
            max = 50;
        if (-50 < min)
            min = -50;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {

        // The base drawing comes first so everything below paints over it.
        super.drawCanvas(canvas);//必须
        // The trend is fetched again on each draw; when it is null, only the base drawing is
        // shown.
        Trend trend = ((DaYouSortieTrend) data).getTrend();
        this.trend = trend;
        Trend kLineTrend = trend;

        if (kLineTrend == null) {
            return;
        }
        // Closing prices are compared index by index with closeref in the Y0 loop, so they must be
        // at least as long as Y0.
        List<Double> closeList = kLineTrend.data.prices;
        // One Paint is reused for all steps; each step sets the colour and style it needs, so
        // moving steps changes what later steps inherit.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
        paint.setColor(Color.parseColor("#FF9900"));


        //50到-50之间的背景区域
        canvas.drawRect(sections.get(0).l, stockCanvas.getYaxis(50), sections.get(sections.size() - 1).r, stockCanvas.getYaxis(-50), paint);

        //1 D1选股K线下方显示价格上涨或下跌的比例
        for (int i = 0; i < ZD1.size(); i++) {
            // The section at index i must exist for each ZD1 value. Bars are inset 20% per side:
            // for l = 100 and r = 110 the bar spans 102 to 108, with height ZD1 × 50, so ZD1 = 0.4
            // reaches 20.
            StockCanvasLayout.Section section = sections.get(i);
            // The branches swap the y arguments so the first y is the higher value on screen for
            // up and down bars.
            if (ZD1.get(i) >= 0) {
                paint.setColor(Color.parseColor("#BE0000"));
                canvas.drawRect((float) (section.l + (section.r - section.l) * 0.2), stockCanvas.getYaxis(ZD1.get(i) * 50), (float) (section.r - (section.r - section.l) * 0.2), stockCanvas.getYaxis(0.0), paint);
            } else {
                paint.setColor(BaseConfig.GREEN_COLOR);
                canvas.drawRect((float) (section.l + (section.r - section.l) * 0.2), stockCanvas.getYaxis(0.0), (float) (section.r - (section.r - section.l) * 0.2), stockCanvas.getYaxis(ZD1.get(i) * 50), paint);
            }
        }
        // Besides Y6, this loop reads ZD1, Y7, beiZhan3, beiZhan, VW6, XL3 and JJP2 at index i, so
        // each must be at least as long as Y6.
        for (int i = 0; i < Y6.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            //2 Y6背景看跌
            if (Y6.get(i) <= -10 && ZD1.get(i) < 0) {
                // Below a negative ZD1 bar, bands stack outward: purple from 45 to 55 times ZD1,
                // blue from 55 to 60 when Y6 is at most -16, and the Y7 band from 60 to 65. For
                // ZD1 = -0.4 the purple band spans -18 to -22.
                paint.setColor(Color.parseColor("#B289FF"));
                canvas.drawRect((float) (section.l + (section.r - section.l) * 0.2), stockCanvas.getYaxis(ZD1.get(i) * 45), (float) (section.r - (section.r - section.l) * 0.2), stockCanvas.getYaxis(ZD1.get(i) * 55), paint);
            }
            if (Y6.get(i) <= -16 && ZD1.get(i) < 0) {
                paint.setColor(Color.BLUE);
                canvas.drawRect((float) (section.l + (section.r - section.l) * 0.3), stockCanvas.getYaxis(ZD1.get(i) * 55), (float) (section.r - (section.r - section.l) * 0.3), stockCanvas.getYaxis(ZD1.get(i) * 60), paint);
            }

            //3 Y7背景-确认
            if (Y7.get(i) == 1 && ZD1.get(i) < 0) {
                paint.setColor(BaseConfig.TITLE_COLOR);
                canvas.drawRect((float) (section.l + (section.r - section.l) * 0.2), stockCanvas.getYaxis(ZD1.get(i) * 60), (float) (section.r - (section.r - section.l) * 0.2), stockCanvas.getYaxis(ZD1.get(i) * 65), paint);
            }

            //4 北斗七星p2-背景
            if (beiZhan3.get(i) == 1) {
                // A narrower bar (30% inset) at 25 times ZD1, half the height of the main bar, on
                // the same side of zero; beiZhan below draws the same shape.
                paint.setColor(Color.parseColor("#FF6E00"));
                if (ZD1.get(i) > 0)
                    canvas.drawRect((float) (section.l + (section.r - section.l) * 0.3), stockCanvas.getYaxis(ZD1.get(i) * 25), (float) (section.r - (section.r - section.l) * 0.3), stockCanvas.getYaxis(0), paint);
                else
                    canvas.drawRect((float) (section.l + (section.r - section.l) * 0.3), stockCanvas.getYaxis(0), (float) (section.r - (section.r - section.l) * 0.3), stockCanvas.getYaxis(ZD1.get(i) * 25), paint);
            }

            //5 北斗七星-背景
            if (beiZhan.get(i) == 1) {
                paint.setColor(Color.parseColor("#FF6E00"));
                if (ZD1.get(i) > 0)
                    canvas.drawRect((float) (section.l + (section.r - section.l) * 0.3), stockCanvas.getYaxis(ZD1.get(i) * 25), (float) (section.r - (section.r - section.l) * 0.3), stockCanvas.getYaxis(0), paint);
                else
                    canvas.drawRect((float) (section.l + (section.r - section.l) * 0.3), stockCanvas.getYaxis(0), (float) (section.r - (section.r - section.l) * 0.3), stockCanvas.getYaxis(ZD1.get(i) * 25), paint);
            }

            //7 VW6背景
            if (VW6.get(i) == 1) {
                // The VW6 bar uses -40 times ZD1, so it sits opposite the main bar: ZD1 = 0.5
                // gives a bar from 0 down to -20.
                paint.setColor(Color.parseColor("#FF0000"));
                if (ZD1.get(i) > 0)
                    canvas.drawRect((float) (section.l + (section.r - section.l) * 0.3), stockCanvas.getYaxis(0.0), (float) (section.r - (section.r - section.l) * 0.3), stockCanvas.getYaxis(ZD1.get(i) * -40), paint);
                else
                    canvas.drawRect((float) (section.l + (section.r - section.l) * 0.3), stockCanvas.getYaxis(ZD1.get(i) * -40), (float) (section.r - (section.r - section.l) * 0.3), stockCanvas.getYaxis(0.0), paint);
            }

            //8 特殊买入线背景
            if (VW6.get(i) == 1 || XL3.get(i) == 1) {
                // A fixed band from 0 to 15 marks VW6 or XL3; the "←买" label at 15 is drawn in the
                // last loop.
                paint.setColor(Color.parseColor("#F0B7F8"));
                canvas.drawRect((float) (section.l + (section.r - section.l) * 0.3), stockCanvas.getYaxis(15), (float) (section.r - (section.r - section.l) * 0.3), stockCanvas.getYaxis(0.0), paint);
            }

            //9 JJP2背景
            if (JJP2.get(i) == 1) {
                // The JJP2 band runs from 0 to -15 and reaches 20% of the section width past each
                // side, so it overlaps neighbouring sections.
                paint.setColor(Color.parseColor("#FF00FF"));
                canvas.drawRect((float) (section.l - (section.r - section.l) * 0.2), stockCanvas.getYaxis(0.0), (float) (section.r + (section.r - section.l) * 0.2), stockCanvas.getYaxis(-15), paint);
            }
        }
//10 做多 曲线
        paint.setStyle(Paint.Style.STROKE);
        // Both lines use the base drawLine at width 10; only the colour changes between them.
        paint.setStrokeWidth(10);
        paint.setColor(BaseConfig.ZERO_COLOR);
        drawLine(canvas, zuoduo, paint);
//11 做空 曲线
        paint.setColor(BaseConfig.GREEN_COLOR);
        drawLine(canvas, zuokong, paint);
//12 做多 和 做空 相交区域颜色填充
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Each pair of neighbouring points forms a four-corner fill between the lines. The last
        // index has no next point and draws nothing. zuokong must be at least as long as zuoduo.
        for (int i = 0; i < zuoduo.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);

            if (i < zuoduo.size() - 1) {
                // The colour depends only on point i+1: red when zuoduo is above zuokong there,
                // cyan when below. On a tie at i+1 the colour follows point i, so zuoduo above at
                // i gives red. Where the lines cross, the path's corners make a twisted quad that
                // is filled from both ends.
                if (zuoduo.get(i) > zuokong.get(i)) {
                    if (zuoduo.get(i + 1) < zuokong.get(i + 1)) {
                        paint.setColor(Color.rgb(0, 255, 250));
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Path path = new Path();
                        path.moveTo(section.mid, stockCanvas.getYaxis(zuokong.get(i)));
                        path.lineTo(section.mid, stockCanvas.getYaxis(zuoduo.get(i)));
                        path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(zuoduo.get(i + 1)));
                        path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(zuokong.get(i + 1)));
                        canvas.drawPath(path, paint);
                    } else {
                        paint.setColor(Color.rgb(255, 50, 50));
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Path path = new Path();
                        path.moveTo(section.mid, stockCanvas.getYaxis(zuoduo.get(i)));
                        path.lineTo(section.mid, stockCanvas.getYaxis(zuokong.get(i)));
                        path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(zuokong.get(i + 1)));
                        path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(zuoduo.get(i + 1)));
                        canvas.drawPath(path, paint);
                    }
                } else {
                    // Same rule as above, with zuoduo at or below zuokong at point i, so a tie at
                    // i+1 here gives cyan.
                    if (zuoduo.get(i + 1) > zuokong.get(i + 1)) {
                        paint.setColor(Color.rgb(255, 50, 50));
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Path path = new Path();
                        path.moveTo(section.mid, stockCanvas.getYaxis(zuoduo.get(i)));
                        path.lineTo(section.mid, stockCanvas.getYaxis(zuokong.get(i)));
                        path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(zuokong.get(i + 1)));
                        path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(zuoduo.get(i + 1)));
                        canvas.drawPath(path, paint);
                    } else {
                        paint.setColor(Color.rgb(0, 255, 250));
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Path path = new Path();
                        path.moveTo(section.mid, stockCanvas.getYaxis(zuokong.get(i)));
                        path.lineTo(section.mid, stockCanvas.getYaxis(zuoduo.get(i)));
                        path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(zuoduo.get(i + 1)));
                        path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(zuokong.get(i + 1)));
                        canvas.drawPath(path, paint);
                    }
                }

            }
        }
//13 Y0买点范围
        for (int i = 0; i < Y0.size(); i++) {
            // When the close is above closeref the Y0 bar is red and 60% wide; otherwise it is
            // cyan and fills the whole section.
            StockCanvasLayout.Section section = sections.get(i);
            if (closeList.get(i) > closeref.get(i)) {
                paint.setColor(BaseConfig.RED_COLOR);
                if (Y0.get(i) >= 0) {
                    canvas.drawRect((float) (section.l + (section.r - section.l) * 0.2), stockCanvas.getYaxis(Y0.get(i)), (float) (section.r - (section.r - section.l) * 0.2), stockCanvas.getYaxis(0.0), paint);
                } else {
                    canvas.drawRect((float) (section.l + (section.r - section.l) * 0.2), stockCanvas.getYaxis(0.0), (float) (section.r - (section.r - section.l) * 0.2), stockCanvas.getYaxis(Y0.get(i)), paint);
                }
            } else {
                paint.setColor(Color.CYAN);
                if (Y0.get(i) >= 0) {
                    canvas.drawRect(section.l, stockCanvas.getYaxis(Y0.get(i)), section.r, stockCanvas.getYaxis(0.0), paint);
                } else {
                    canvas.drawRect(section.l, stockCanvas.getYaxis(0.0), section.r, stockCanvas.getYaxis(Y0.get(i)), paint);
                }
            }
        }
//14 Y7C勾爪
        for (int i = 0; i < CROSSVAR3.size(); i++) {
            // The loop length comes from CROSSVAR3, but it also reads xiniu, CROSSVAR4, CROSSVAR24
            // and Y7C at each index, so those must be at least as long.
            StockCanvasLayout.Section section = sections.get(i);

            // The xiniu bar is dark green from zero downward when the value is at most 0, and blue
            // above zero otherwise.
            if (xiniu.get(i) <= 0) {
                paint.setColor(Color.parseColor("#005C00"));
                canvas.drawRect((float) (section.l + (section.r - section.l) * 0.2), stockCanvas.getYaxis(0.0), (float) (section.r - (section.r - section.l) * 0.2), stockCanvas.getYaxis(xiniu.get(i)), paint);
            } else {
                paint.setColor(Color.BLUE);
                canvas.drawRect((float) (section.l + (section.r - section.l) * 0.2), stockCanvas.getYaxis(xiniu.get(i)), (float) (section.r - (section.r - section.l) * 0.2), stockCanvas.getYaxis(0.0), paint);
            }

            // If any of the three cross flags is 1, a fixed red band from 0 to 15.82 is drawn.
            if (CROSSVAR3.get(i) == 1 || CROSSVAR4.get(i) == 1 || CROSSVAR24.get(i) == 1) {
                paint.setColor(BaseConfig.RED_COLOR);
                canvas.drawRect((float) (section.l + (section.r - section.l) * 0.2), stockCanvas.getYaxis(15.82), (float) (section.r - (section.r - section.l) * 0.2), stockCanvas.getYaxis(0), paint);
            }
            // The Y7C bar is drawn last and narrower (30% inset) over the bars above. It is red
            // when positive and white from zero downward otherwise.
            if (Y7C.get(i) > 0) {
                paint.setColor(BaseConfig.RED_COLOR);
                canvas.drawRect((float) (section.l + (section.r - section.l) * 0.3), stockCanvas.getYaxis(Y7C.get(i)), (float) (section.r - (section.r - section.l) * 0.3), stockCanvas.getYaxis(0.0), paint);
            } else {
                paint.setColor(Color.WHITE);
                canvas.drawRect((float) (section.l + (section.r - section.l) * 0.3), stockCanvas.getYaxis(0), (float) (section.r - (section.r - section.l) * 0.3), stockCanvas.getYaxis(Y7C.get(i)), paint);
            }

        }
//15 犀牛 曲线
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width is still 3 from the fill step, so the xiniu and chujijiacang lines are
        // thinner than zuoduo and zuokong.
        paint.setColor(BaseConfig.ZERO_COLOR);
        drawLine(canvas, xiniu, paint);
//16 出击加仓 曲线
        paint.setColor(BaseConfig.ZERO_COLOR);
        drawLine(canvas, chujijiacang, paint);


        // This loop runs over beiZhan3's length and also indexes beiZhan, VW6, ccee, zuokong, ZD1,
        // XL3, JJP2 and jiacang.
        for (int i = 0; i < beiZhan3.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);

            if (beiZhan3.get(i) == 1) {
                // Bitmaps are centred on the section midpoint with their top edge at the zero
                // line; width / 2 uses integer division, so a 31-pixel icon shifts left by 15.
                canvas.drawBitmap(icBeiZhan, section.mid - icBeiZhan.getWidth() / 2, stockCanvas.getYaxis(0), paint);
            }
            if (beiZhan.get(i) == 1) {
                //配置买卖标记图标
                canvas.drawBitmap(icBeiZhan, section.mid - icBeiZhan.getWidth() / 2, stockCanvas.getYaxis(0), paint);
            }
            if (VW6.get(i) == 1) {
                //配置买卖标记图标
                canvas.drawBitmap(icVW6, section.mid - icVW6.getWidth() / 2, stockCanvas.getYaxis(ZD1.get(i) * -40), paint);
            }
            if (ccee.get(i) == 1) {
                //配置买卖标记图标
                canvas.drawBitmap(icCCEE, section.mid - icCCEE.getWidth() / 2, stockCanvas.getYaxis(zuokong.get(i)), paint);
            }
            // The reset clears the fill style and colour left by the bar steps, so the text below
            // uses default settings. Icons in later sections are drawn with this reset paint.
            paint.reset();

            if (VW6.get(i) == 1 || XL3.get(i) == 1) {
                paint.setTextSize(30);
                paint.setColor(Color.parseColor("#800080"));
                canvas.drawText("←买", section.mid, stockCanvas.getYaxis(15), paint);
            }

            if (JJP2.get(i) == 1) {
                paint.setTextSize(30);
                paint.setColor(Color.parseColor("#FF00FF"));
                canvas.drawText("←买", section.mid, stockCanvas.getYaxis(-15), paint);
            }
            // jiacang is compared with exactly 50.0; other values draw no "←加仓" label. The label
            // is placed at height 35.
            if (jiacang.get(i) == 50) {
                paint.setTextSize(30);
                paint.setColor(Color.BLUE);
                canvas.drawText("←加仓", section.mid, stockCanvas.getYaxis(35), paint);
            }
        }

    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        // Titles are added to the base titles list in order and drawn together by drawTitle at the
        // end. The trend name comes first, then four values.
        super.drawSection(canvas, section);
        Title title = new Title();


        title.text = mDaYouSortieTrend.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        // The index is capped at the last chujijiacang entry. With 240 entries, index 250 becomes
        // 239. An empty list gives -1, which get rejects with an exception. zuoduo, zuokong and
        // xiniu are read at the same index, so they must be at least as long.
        int sectionIndex = getDisplaySectionIndex(section);
        if (sectionIndex >= chujijiacang.size() - 1)
            sectionIndex = chujijiacang.size() - 1;

        title = new Title();
        title.text = " 出击加仓:" + NumberUtil.format(stockCanvas.getContext(), chujijiacang.get(sectionIndex));
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);
        title = new Title();
        // Each title uses the same colour as its plotted line, so the row reads as a legend for
        // the section.
        title.text = " 做多:" + NumberUtil.format(stockCanvas.getContext(), zuoduo.get(sectionIndex));
        title.color = BaseConfig.ZERO_COLOR;
        titles.add(title);

        title = new Title();
        title.text = " 做空:" + NumberUtil.format(stockCanvas.getContext(), zuokong.get(sectionIndex));
        title.color = BaseConfig.GREEN_COLOR;
        titles.add(title);
        title = new Title();
        title.text = " 犀牛:" + NumberUtil.format(stockCanvas.getContext(), xiniu.get(sectionIndex));
        title.color = BaseConfig.ZERO_COLOR;
        titles.add(title);

        stockCanvas.drawTitle(canvas, titles);
    }

}
