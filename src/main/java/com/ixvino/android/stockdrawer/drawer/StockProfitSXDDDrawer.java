/*
 * Overlays an indicator's signals on a stock chart. calcMaxMin casts the drawer's data to
 * StockProfitSXDD and passes every series through the inherited subList into the public fields.
 * drawCanvas then reads those fields with the same index as sections and klineValues to draw high
 * and low tags, polylines, up and down text markers, arrows and price labels. drawSection adds a
 * title showing the trend-line value for one section. calcMaxMin must run before either draw
 * method, because both read fields it assigns and the fields start out null.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;

import com.dradetro.baseindicator.StockProfitSXDD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout.Section;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 129)
public class StockProfitSXDDDrawer extends StockBaseDrawer {
    public List<Double> HHD; // 画图的实体对象
    public List<Double> S1;// 画图的实体对象
    public List<Double> S2;// 画图的实体对象
    public List<Double> S3;// 画图的实体对象
    public List<Double> S4;// 画图的实体对象
    public List<Double> U1;// 画图的实体对象
    public List<Double> U2;// 画图的实体对象
    public List<Double> U3;// 画图的实体对象
    public List<Double> U4;// 画图的实体对象
    public List<Double> ZHUGAO;// 画图的实体对象
    public List<Double> ZHONGGAO;// 画图的实体对象
    public List<Double> DUANGAO;// 画图的实体对象
    public List<Double> CHANGGAO;// 画图的实体对象
    public List<Double> ZHUDI;// 画图的实体对象
    public List<Double> ZHONGDI;// 画图的实体对象
    public List<Double> DUANDI;// 画图的实体对象
    public List<Double> CHANGDI;// 画图的实体对象
    public List<Double> ZHONGGUI1;// 画图的实体对象
    public List<Double> ZHONGGUI2;// 画图的实体对象
    public List<Double> ZHONGGUI3;// 画图的实体对象
    public List<Double> QSX;// 画图的实体对象
    public List<Double> DDZC;// 画图的实体对象
    public List<Double> CSZ;// 画图的实体对象
    public List<Double> CZS;// 画图的实体对象
    public List<Double> SANHU;// 画图的实体对象
    /**
     * The TTT, BARC, PD, REFH and REFL series are read only as conditions for the up and down text
     * markers in drawCanvas. The flag-style ones are compared with 1 or 0, REFH values with the
     * bar's high, and REFL values with the bar's low.
     */
    public List<Double> TTT23;
    public List<Double> BARC23;
    public List<Double> REFH23;
    public List<Double> TTT5;
    public List<Double> PD5;
    public List<Double> BARC5;
    public List<Double> REFH5;
    public List<Double> TTT11;
    public List<Double> BARC11;
    public List<Double> REFH11;
    public List<Double> TTT47;
    public List<Double> BARC47;
    public List<Double> REFH47;
    public List<Double> TTT231;
    public List<Double> BARC231;
    public List<Double> REFL23;
    public List<Double> TTT51;
    public List<Double> BARC51;
    public List<Double> REFL5;
    public List<Double> TTT111;
    public List<Double> BARC111;
    public List<Double> REFL11;
    public List<Double> TTT471;
    public List<Double> BARC471;
    public List<Double> REFL47;
    /**
     * UT gates every up-marker pass and DT gates every down-marker pass. A marker is drawn only
     * where this entry equals 1.
     */
    public List<Double> UT;
    public List<Double> DT;
    public List<Double> CHANGG;
    public List<Double> CHANG1;
    public List<Double> CHANG2;
    public List<Double> DUANG;
    public List<Double> DUANG1;
    /**
     * Holds the indicator object from the last calcMaxMin call. drawSection reads its name from
     * here, so it is null until calcMaxMin has run.
     */
    StockProfitSXDD mStockProfitSXDD;

    public StockProfitSXDDDrawer(Object obj) {
        super(obj);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        // The cast throws ClassCastException if data holds any other type. Every field below
        // depends on this cast succeeding.
        mStockProfitSXDD = (StockProfitSXDD) data;
        HHD = subList(mStockProfitSXDD.HHD);
        S1 = subList(mStockProfitSXDD.S1);
        S2 = subList(mStockProfitSXDD.S2);
        S3 = subList(mStockProfitSXDD.S3);
        S4 = subList(mStockProfitSXDD.S4);
        U1 = subList(mStockProfitSXDD.U1);
        U2 = subList(mStockProfitSXDD.U2);
        U3 = subList(mStockProfitSXDD.U3);
        U4 = subList(mStockProfitSXDD.U4);
        DUANGAO = subList(mStockProfitSXDD.DUANGAO);
        DUANDI = subList(mStockProfitSXDD.DUANDI);
        ZHONGGAO = subList(mStockProfitSXDD.ZHONGGAO);
        ZHONGDI = subList(mStockProfitSXDD.ZHONGDI);
        CHANGGAO = subList(mStockProfitSXDD.CHANGGAO);
        CHANGDI = subList(mStockProfitSXDD.CHANGDI);
        ZHUGAO = subList(mStockProfitSXDD.ZHUGAO);
        ZHUDI = subList(mStockProfitSXDD.ZHUDI);
        ZHONGGUI1 = subList(mStockProfitSXDD.ZHONGGUI1);
        ZHONGGUI2 = subList(mStockProfitSXDD.ZHONGGUI2);
        ZHONGGUI3 = subList(mStockProfitSXDD.ZHONGGUI3);
        QSX = subList(mStockProfitSXDD.QSX);
        DDZC = subList(mStockProfitSXDD.DDZC);
        CSZ = subList(mStockProfitSXDD.CSZ);
        CZS = subList(mStockProfitSXDD.CZS);
        SANHU = subList(mStockProfitSXDD.SANHU);
        TTT23 = subList(mStockProfitSXDD.TTT23);
        BARC23 = subList(mStockProfitSXDD.BARC23);
        REFH23 = subList(mStockProfitSXDD.REFH23);
        TTT5 = subList(mStockProfitSXDD.TTT5);
        PD5 = subList(mStockProfitSXDD.PD5);
        BARC5 = subList(mStockProfitSXDD.BARC5);
        REFH5 = subList(mStockProfitSXDD.REFH5);
        TTT11 = subList(mStockProfitSXDD.TTT11);
        BARC11 = subList(mStockProfitSXDD.BARC11);
        REFH11 = subList(mStockProfitSXDD.REFH11);
        TTT47 = subList(mStockProfitSXDD.TTT47);
        BARC47 = subList(mStockProfitSXDD.BARC47);
        REFH47 = subList(mStockProfitSXDD.REFH47);
        TTT231 = subList(mStockProfitSXDD.TTT231);
        BARC231 = subList(mStockProfitSXDD.BARC231);
        REFL23 = subList(mStockProfitSXDD.REFL23);
        TTT51 = subList(mStockProfitSXDD.TTT51);
        BARC51 = subList(mStockProfitSXDD.BARC51);
        REFL5 = subList(mStockProfitSXDD.REFL5);
        TTT111 = subList(mStockProfitSXDD.TTT111);
        BARC111 = subList(mStockProfitSXDD.BARC111);
        REFL11 = subList(mStockProfitSXDD.REFL11);
        TTT471 = subList(mStockProfitSXDD.TTT471);
        BARC471 = subList(mStockProfitSXDD.BARC471);
        REFL47 = subList(mStockProfitSXDD.REFL47);
        UT = subList(mStockProfitSXDD.UT);
        DT = subList(mStockProfitSXDD.DT);
        CHANGG = subList(mStockProfitSXDD.CHANGG);
        CHANG1 = subList(mStockProfitSXDD.CHANG1);
        CHANG2 = subList(mStockProfitSXDD.CHANG2);
        DUANG = subList(mStockProfitSXDD.DUANG);
        DUANG1 = subList(mStockProfitSXDD.DUANG1);
    }

    // 可以在这里画自定义的内容，比如业务图形内容：趋势线、分时线等等
    @Override
    protected void drawCanvas(Canvas canvas) {
        // The base drawing is done first. Canvas paints later draws on top, so every overlay below
        // appears above the base chart.
        super.drawCanvas(canvas);
        // A single Paint is shared by every phase. Each phase either resets it or changes only the
        // settings it needs, so leftover settings such as stroke width or dash carry forward until
        // the next reset.
        Paint p = new Paint();
        p.reset();
        p.setTextSize(stockCanvas.getStockInfoSize());
        // Index i walks sections, klineValues and every series in step. Each series must therefore
        // hold at least sections.size() entries, or get(i) throws.
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double low = klineValues.get(i).getLow();
            // These are boxed Doubles, so the later comparisons with 1 unbox them. A null entry
            // throws NullPointerException, and NaN compares false, so NaN draws no tag.
            Double s1 = S1.get(i);
            Double s2 = S2.get(i);
            Double s3 = S3.get(i);
            Double s4 = S4.get(i);
            Double u1 = U1.get(i);
            Double u2 = U2.get(i);
            Double u3 = U3.get(i);
            Double u4 = U4.get(i);
            // 画信号
            if (s1 == 1) {
                p.setColor(Color.parseColor("#ff0080"));
                // The tag text for this branch is "前1高". It is drawn at the section's left edge
                // with its baseline half a text height above the HHD point. For example, if HHD
                // maps to y=200 and the text height is 20, the baseline is at 190. When several of
                // S1 to S4 are 1 on the same bar, their tags are drawn at the same spot over each
                // other.
                canvas.drawText("前" + 1 + "高", section.l, stockCanvas.getYaxis(HHD.get(i)) - getTextHeight(p) / 2, p);
            }
            if (s2 == 1) {
                p.setColor(Color.parseColor("#ff0080"));
                canvas.drawText("前" + 2 + "高", section.l, stockCanvas.getYaxis(HHD.get(i)) - getTextHeight(p) / 2, p);
            }
            if (s3 == 1) {
                p.setColor(Color.parseColor("#ff0080"));
                canvas.drawText("前" + 3 + "高", section.l, stockCanvas.getYaxis(HHD.get(i)) - getTextHeight(p) / 2, p);
            }
            if (s4 == 1) {
                p.setColor(Color.parseColor("#ff0080"));
                canvas.drawText("前" + 4 + "高", section.l, stockCanvas.getYaxis(HHD.get(i)) - getTextHeight(p) / 2, p);
            }

            // The low-side tags mirror the high-side ones, but they are anchored to the bar's low
            // instead of HHD.
            if (u1 == 1) {
                p.setColor(Color.parseColor("#008080"));
                canvas.drawText("前" + 1 + "低", section.l, stockCanvas.getYaxis(low) - getTextHeight(p) / 2, p);
            }
            if (u2 == 1) {
                p.setColor(Color.parseColor("#008080"));
                canvas.drawText("前" + 2 + "低", section.l, stockCanvas.getYaxis(low) - getTextHeight(p) / 2, p);
            }
            if (u3 == 1) {
                p.setColor(Color.parseColor("#008080"));
                canvas.drawText("前" + 3 + "低", section.l, stockCanvas.getYaxis(low) - getTextHeight(p) / 2, p);
            }
            if (u4 == 1) {
                p.setColor(Color.parseColor("#008080"));
                canvas.drawText("前" + 4 + "低", section.l, stockCanvas.getYaxis(low) - getTextHeight(p) / 2, p);
            }
        }
        // 画DuanGaoQuShi

        p.reset();
        // Polylines are drawn from here on, so the paint switches to stroke style with width 3.
        // The text size set earlier is cleared by the reset above.
        p.setStyle(Style.STROKE);
        p.setStrokeWidth(3);
        p.setColor(Color.BLACK);

        // One Path is reused for every series. It must be reset before each new series, or the
        // earlier series' points would be stroked again in the new color.
        Path path = new Path();
        // lineToFlag is true while a line segment is open. The first valid point after a start or
        // a gap uses moveTo, and later points use lineTo.
        boolean lineToFlag = false;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double value = DUANGAO.get(i);
            // A NaN value ends the current segment. For example, the values [NaN, 10, 11, NaN, 12]
            // give moveTo at index 1, lineTo at 2, a break at 3 and a new moveTo at 4. Points
            // across a NaN are never joined. A null entry throws when it is unboxed here.
            if (Double.isNaN(value)) {
                lineToFlag = false;
            } else {
                if (lineToFlag) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(value));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(value));
                    lineToFlag = true;
                }
            }
        }
        // The finished path for the series is stroked in one call, using whatever color and width
        // the paint holds at this moment.
        canvas.drawPath(path, p);
        // 画DuanDiQuShi
        p.setColor(Color.BLACK);
        // DUANDI reuses the black color and the width of 3 from the previous series. Only the path
        // and the segment flag are cleared.
        path.reset();
        lineToFlag = false;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double value = DUANDI.get(i);
            if (Double.isNaN(value)) {
                lineToFlag = false;
            } else {
                if (lineToFlag) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(value));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(value));
                    lineToFlag = true;
                }
            }
        }
        canvas.drawPath(path, p);
        // 画ZhongGaoQuShi
        p.setColor(Color.BLUE);
        // ZHONGGAO is drawn in the platform's blue, and the ZHONGDI line after it uses a separate
        // parsed color. The width of 3 still applies to both.
        path.reset();
        lineToFlag = false;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double value = ZHONGGAO.get(i);
            if (Double.isNaN(value)) {
                lineToFlag = false;
            } else {
                if (lineToFlag) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(value));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(value));
                    lineToFlag = true;
                }
            }
        }
        canvas.drawPath(path, p);
        // 画ZhongDiQuShi
        p.setColor(Color.parseColor("#0000F7"));
        path.reset();
        lineToFlag = false;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double value = ZHONGDI.get(i);
            if (Double.isNaN(value)) {
                lineToFlag = false;
            } else {
                if (lineToFlag) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(value));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(value));
                    lineToFlag = true;
                }
            }
        }
        canvas.drawPath(path, p);

        // 画changGaoQuShi
        p.setColor(Color.parseColor("#F73093"));
        // The CHANGGAO and CHANGDI lines share one color string, so their pair is told apart only
        // by shape, just as the ZHUGAO and ZHUDI pair below is.
        path.reset();
        lineToFlag = false;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double value = CHANGGAO.get(i);
            if (Double.isNaN(value)) {
                lineToFlag = false;
            } else {
                if (lineToFlag) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(value));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(value));
                    lineToFlag = true;
                }
            }
        }
        canvas.drawPath(path, p);
        // 画ChangDiQuShi
        p.setColor(Color.parseColor("#F73093"));
        path.reset();
        lineToFlag = false;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double value = CHANGDI.get(i);
            if (Double.isNaN(value)) {
                lineToFlag = false;
            } else {
                if (lineToFlag) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(value));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(value));
                    lineToFlag = true;
                }
            }
        }
        canvas.drawPath(path, p);
        // 画ZhuGaoQuShi
        p.setColor(Color.parseColor("#6C2E9B"));
        // ZHUGAO is the last series drawn with width 3, because the paint is reset before the text
        // markers.
        path.reset();
        lineToFlag = false;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double value = ZHUGAO.get(i);
            if (Double.isNaN(value)) {
                lineToFlag = false;
            } else {
                if (lineToFlag) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(value));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(value));
                    lineToFlag = true;
                }
            }
        }
        canvas.drawPath(path, p);
        // 画ZhuDiQuShi
        p.setColor(Color.parseColor("#6C2E9B"));
        path.reset();
        lineToFlag = false;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double value = ZHUDI.get(i);
            if (Double.isNaN(value)) {
                lineToFlag = false;
            } else {
                if (lineToFlag) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(value));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(value));
                    lineToFlag = true;
                }
            }
        }
        canvas.drawPath(path, p);

        // The reset puts the paint back to fill style, so the text markers are not outlined. The
        // text size has to be set again because the reset cleared it.
        p.reset();
        p.setTextSize(stockCanvas.getStockInfoSize());
        p.setColor(Color.parseColor("#F73093"));
        // There are four up-marker passes, one per series group, each with its own color. A bar
        // that passes more than one group gets overlapping "上" glyphs, and the color from the
        // later pass is drawn on top.
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double high = klineValues.get(i).getHigh();
            Double low = klineValues.get(i).getLow();
            // The condition needs UT, TTT23 and BARC23 all equal to 1 and REFH23 at or below the
            // bar's high. For example, with REFH23=12.5 and high=12.8, "上" is drawn with its
            // baseline at the low's y.
            if (UT.get(i) == 1 && TTT23.get(i) == 1 && BARC23.get(i) == 1 && REFH23.get(i) <= high) {
                canvas.drawText("上", section.l, stockCanvas.getYaxis(low), p);
            }
        }
        p.setColor(Color.BLACK);
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double high = klineValues.get(i).getHigh();
            Double low = klineValues.get(i).getLow();
            // This group has an extra condition: PD5 must be 0. The same PD5 series is also
            // checked by the matching down-marker pass.
            if (UT.get(i) == 1 && TTT5.get(i) == 1 && PD5.get(i) == 0 && BARC5.get(i) == 1 && REFH5.get(i) <= high) {
                canvas.drawText("上", section.l, stockCanvas.getYaxis(low), p);
            }
        }

        p.setColor(Color.parseColor("#0000F7"));
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double high = klineValues.get(i).getHigh();
            Double low = klineValues.get(i).getLow();
            // This pass uses the same pattern as the first one, applied to the group 11 series.
            if (UT.get(i) == 1 && TTT11.get(i) == 1 && BARC11.get(i) == 1 && REFH11.get(i) <= high) {
                canvas.drawText("上", section.l, stockCanvas.getYaxis(low), p);
            }
        }

        p.setColor(Color.parseColor("#6C2E9B"));
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double high = klineValues.get(i).getHigh();
            Double low = klineValues.get(i).getLow();
            // This pass uses the same pattern again, applied to the group 47 series.
            if (UT.get(i) == 1 && TTT47.get(i) == 1 && BARC47.get(i) == 1 && REFH47.get(i) <= high) {
                canvas.drawText("上", section.l, stockCanvas.getYaxis(low), p);
            }
        }

        // 画DT
        p.setColor(Color.parseColor("#F73093"));
        // There are four down-marker passes. Each draws "下" with its baseline at the HHD point,
        // and each needs DT equal to 1 and its REFL value at or above the bar's low. For example,
        // with REFL23=11.9 and low=11.7, the marker is drawn.
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double high = klineValues.get(i).getHigh();
            Double low = klineValues.get(i).getLow();
            if (DT.get(i) == 1 && BARC231.get(i) == 1 && REFL23.get(i) >= low) {
                canvas.drawText("下", section.l, stockCanvas.getYaxis(HHD.get(i)), p);
            }
        }
        p.setColor(Color.BLACK);
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double high = klineValues.get(i).getHigh();
            Double low = klineValues.get(i).getLow();
            // This pass requires TTT51 equal to 1 and PD5 equal to 0, in addition to the DT, BARC
            // and REFL conditions.
            if (DT.get(i) == 1 && TTT51.get(i) == 1 && PD5.get(i) == 0 && BARC51.get(i) == 1 && REFL5.get(i) >= low) {
                canvas.drawText("下", section.l, stockCanvas.getYaxis(HHD.get(i)), p);
            }
        }

        p.setColor(Color.parseColor("#0000F7"));
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double high = klineValues.get(i).getHigh();
            Double low = klineValues.get(i).getLow();
            // This pass uses the same rule, applied to TTT111, BARC111 and REFL11.
            if (DT.get(i) == 1 && TTT111.get(i) == 1 && BARC111.get(i) == 1 && REFL11.get(i) >= low) {
                canvas.drawText("下", section.l, stockCanvas.getYaxis(HHD.get(i)), p);
            }
        }

        p.setColor(Color.parseColor("#6C2E9B"));
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double low = klineValues.get(i).getLow();
            // This last pass checks only DT, BARC471 and the REFL47 bound against the low.
            if (DT.get(i) == 1 && BARC471.get(i) == 1 && REFL47.get(i) >= low) {
                canvas.drawText("下", section.l, stockCanvas.getYaxis(HHD.get(i)), p);
            }
        }


        // A second group of lines follows, with the paint switched back to stroke style and a
        // thinner width of 2.
        p.reset();
        p.setStyle(Style.STROKE);
        p.setStrokeWidth(2);
        // 画QuShiXian
        p.setColor(Color.parseColor("#339900"));
        // QSX is the same series whose value drawSection puts in the title, so the line and the
        // title show the same data.
        path.reset();
        lineToFlag = false;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double value = QSX.get(i);
            if (Double.isNaN(value)) {
                lineToFlag = false;
            } else {
                if (lineToFlag) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(value));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(value));
                    lineToFlag = true;
                }
            }
        }
        canvas.drawPath(path, p);
        // 画ZHONGGUI1
        path.reset();
        // The path is reset before the color is set. The order of the two does not matter, because
        // neither affects the other until drawPath.
        p.setColor(Color.parseColor("#BB55FF"));
        lineToFlag = false;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double value = ZHONGGUI1.get(i);
            if (Double.isNaN(value)) {
                lineToFlag = false;
            } else {
                if (lineToFlag) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(value));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(value));
                    lineToFlag = true;
                }
            }
        }
        canvas.drawPath(path, p);
        // This reset also drops the width of 2, so the dashed lines use the paint's default stroke
        // width.
        p.reset();
        p.setStyle(Style.STROKE);
        // The intervals {2,2,2,2} give 2 px on and 2 px off, repeated, and the phase 0 starts the
        // pattern with a dash.
        p.setPathEffect(new DashPathEffect(new float[]{2, 2, 2, 2}, 0));
        p.setColor(Color.MAGENTA);
        // 画ZHONGGUIXIAN2
        path.reset();
        lineToFlag = false;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double value = ZHONGGUI2.get(i);
            if (Double.isNaN(value)) {
                lineToFlag = false;
            } else {
                if (lineToFlag) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(value));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(value));
                    lineToFlag = true;
                }
            }

        }
        canvas.drawPath(path, p);

        // 画ZHONGGUIXIAN3

        path.reset();
        // The dash effect set above still applies here, because the paint is not reset between
        // ZHONGGUI2 and ZHONGGUI3.
        p.setColor(Color.CYAN);
        lineToFlag = false;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double value = ZHONGGUI3.get(i);
            if (Double.isNaN(value)) {
                lineToFlag = false;
            } else {
                if (lineToFlag) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(value));
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(value));
                    lineToFlag = true;
                }
            }
        }
        canvas.drawPath(path, p);

        // The reset clears the dash effect and the stroke style before bitmaps and text are drawn.
        p.reset();
        p.setTextSize(stockCanvas.getStockInfoSize());
        Bitmap bmp;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double low = klineValues.get(i).getLow();
            Double high = klineValues.get(i).getHigh();
            Double csz = CSZ.get(i);
            Double czs = CZS.get(i);
            Double sanhu = SANHU.get(i);
            // A red up arrow is drawn where CSZ is 1 and SANHU is below 30. A SANHU value of
            // exactly 30, or NaN, gives no arrow.
            if (csz == 1 && sanhu < 30) {
                bmp = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.img_arrow_up_red);
                // The bitmap's left edge is moved back by half its width, using integer division.
                // For example, with mid=100 and a width of 24, the left edge is at 88. Its top
                // edge sits at the y of low minus 0.05 in price units.
                canvas.drawBitmap(bmp, section.mid - bmp.getWidth() / 2, stockCanvas.getYaxis(low - 0.05f), p);
                p.setColor(Color.RED);
            }
            // A green down arrow is drawn where CZS is 1 and SANHU is above 85. It is positioned
            // from high plus 0.05 in price units.
            if (czs == 1&&sanhu>85) {
                bmp = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.img_arrow_down_green);
                canvas.drawBitmap(bmp, section.mid - bmp.getWidth() / 2, stockCanvas.getYaxis(high + 0.05f), p);
                p.setColor(Color.parseColor("#008080"));
            }
        }

        // 画高低点价格
        p.reset();
        // Price labels are drawn with the default fill paint and the info text size.
        p.setTextSize(stockCanvas.getStockInfoSize());
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            Double high = klineValues.get(i).getHigh();
            Double low = klineValues.get(i).getLow();
            Double s1 = S1.get(i);
            Double s2 = S2.get(i);
            Double s3 = S3.get(i);
            Double u1 = U1.get(i);
            Double u2 = U2.get(i);
            Double u3 = U3.get(i);
            Double u4 = U4.get(i);
            // 画信号
            if (s2 == 1) {
                p.setColor(Color.parseColor("#ff0080"));
                // The label is Double's default string form, so 12.8 prints as "12.8" and 13.0
                // prints as "13.0". It is drawn at the section's middle, with its baseline half a
                // text height below the high's y. If several flags are 1 on the same bar, the same
                // text is drawn repeatedly at the same spot.
                canvas.drawText(high + "", section.mid, stockCanvas.getYaxis(high) + getTextHeight(p) / 2, p);
            }
            if (s1 == 1) {
                p.setColor(Color.parseColor("#ff0080"));
                canvas.drawText(high + "", section.mid, stockCanvas.getYaxis(high) + getTextHeight(p) / 2, p);
            }
            if (s3 == 1) {
                p.setColor(Color.parseColor("#ff0080"));
                canvas.drawText(high + "", section.mid, stockCanvas.getYaxis(high) + getTextHeight(p) / 2, p);
            }
            if (u1 == 1) {
                p.setColor(Color.parseColor("#008080"));
                // The low labels use the same placement, based on the bar's low. U1 to U4 each
                // draw here.
                canvas.drawText(low + "", section.mid, stockCanvas.getYaxis(low) + getTextHeight(p) / 2, p);
            }
            if (u2 == 1) {
                p.setColor(Color.parseColor("#008080"));
                canvas.drawText(low + "", section.mid, stockCanvas.getYaxis(low) + getTextHeight(p) / 2, p);
            }
            if (u3 == 1) {
                p.setColor(Color.parseColor("#008080"));
                canvas.drawText(low + "", section.mid, stockCanvas.getYaxis(low) + getTextHeight(p) / 2, p);
            }
            if (u4 == 1) {
                p.setColor(Color.parseColor("#008080"));
                canvas.drawText(low + "", section.mid, stockCanvas.getYaxis(low) + getTextHeight(p) / 2, p);
            }

        }


    }

    // 画区域，在SectionLayout把每一个Section分块了，在这里处理每一个区域，比如处理区域K线的分钟线分时线
    @Override
    protected void drawSection(Canvas canvas, Section section) {
        // The title list is filled after the base section drawing. The index used below comes from
        // getDisplaySectionIndex, not from the order of sections.
        super.drawSection(canvas, section);
        // 区域中显示的数据，index必须是display_index
        int i = getDisplaySectionIndex(section);
        Title t = new Title();
        // The title text is the indicator's name, then " 趋势线:", then the QSX value at that index
        // as formatted by NumberUtil. This throws if calcMaxMin has not set mStockProfitSXDD, or
        // if QSX is shorter than the index.
        t.text = mStockProfitSXDD.getName() + " 趋势线:" + NumberUtil.formatGnNoUnit(QSX.get(i));
        t.color = BaseConfig.TITLE_COLOR;
        // The title is appended to the inherited titles list, and then the whole list is handed to
        // drawTitle.
        titles.add(t);
        stockCanvas.drawTitle(canvas, titles);
    }

    /**
     * Builds a Title with the given text and the same title color that drawSection uses. It does
     * not touch the titles list.
     */
    public Title createTitle(String name) {
        Title t = new Title();
        t.text = name;
        t.color = BaseConfig.TITLE_COLOR;
        return t;
    }
}
