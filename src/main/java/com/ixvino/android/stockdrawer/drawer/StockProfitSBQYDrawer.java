/*
 * Renders one indicator pane over the candle chart from a StockProfitSBQY result. calcMaxMin
 * copies each series of that result into a list field through subList and sets the vertical range,
 * then drawCanvas and drawSection read those lists by section index. drawCanvas paints in a fixed
 * order, so later layers sit on top of earlier ones: flagged candle bodies, seven translucent
 * bands between adjacent levels, short bars on flagged levels, zone labels, start markers,
 * right-edge labels on the last bar, and finally the ZHIYING and ZHISUN polylines. drawSection
 * adds the indicator name and nine values for the touched section to the titles list and hands it
 * to stockCanvas.drawTitle. calcMaxMin must run before either draw method, since both read the
 * fields it fills.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.dradetro.baseindicator.StockProfitSBQY;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 131)
public class StockProfitSBQYDrawer extends StockBaseDrawer {
    /**
     * Cast from the constructor's data in calcMaxMin and null until that method runs; drawSection
     * reads the pane name from it.
     */
    StockProfitSBQY mStockProfitSBQY;

    /**
     * GAOGAO, YALI, JINGSHI, TUPO, QIANGSHI, HUITIAO, ZHICHENG and bottomLine are the eight levels
     * the bands are drawn between. drawCanvas reads entry i of each list for section i, so every
     * list needs at least sections.size() entries, and they must be non-null because the
     * comparisons unbox them.
     */
    List<Double> ZHICHENG;
    List<Double> HUITIAO;
    List<Double> QIANGSHI;
    List<Double> TUPO;
    List<Double> JINGSHI;
    List<Double> YALI;
    /**
     * Taken from series C1 and C2. An entry equal to 1 paints that bar's open-close body black or
     * blue; any other value, NaN included, leaves the body unpainted.
     */
    List<Double> blackBodyFlag;
    List<Double> blueBodyFlag;
    List<Double> GAOGAO;
    List<Double> bottomLine;
    /**
     * Taken from QB; an entry of 1 draws the start marker at that bar's low price.
     */
    List<Double> startFlag;
    /**
     * An entry of 1 marks the bar that gets the right-edge ZHIYING, ZHISUN and close labels.
     */
    List<Double> ISLASTBAR;
    List<Double> ZHIYING;
    List<Double> ZHISUN;
    List<Double> flagS1;
    /**
     * Taken from S2 to S6. A 1 in these lists puts a short bar on that section's ZHICHENG,
     * QIANGSHI, TUPO, JINGSHI or YALI level respectively.
     */
    List<Double> supportFlag;
    List<Double> strengthFlag;
    List<Double> breakoutFlag;
    List<Double> warningFlag;
    List<Double> pressureFlag;
    /**
     * Zones come in pairs. The Flag list says whether to label the bar, and the matching Y list
     * gives the price at which that label's baseline is placed.
     */
    List<Double> pullbackZoneFlag;
    List<Double> pullbackZoneY;
    List<Double> focusZoneFlag;
    List<Double> focusZoneY;
    List<Double> lowBuyZoneFlag;
    List<Double> lowBuyZoneY;
    List<Double> riskZoneFlag;
    List<Double> riskZoneY;
    List<Double> warnZoneFlag;
    List<Double> warnZoneY;
    List<Double> breakoutZoneFlag;
    List<Double> breakoutZoneY;
    List<Double> pullUpZoneFlag;
    List<Double> pullUpZoneY;

    /**
     * data is held by the base class and only cast to StockProfitSBQY in calcMaxMin, so an object
     * of another type fails there with ClassCastException rather than here.
     */
    public StockProfitSBQYDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        // max and min are assigned at the end of this method whatever the base call leaves in
        // them.
        super.calcMaxMin();
        mStockProfitSBQY = (StockProfitSBQY) data;
        // Every series goes through the same subList call, so all lists share one index base.
        // drawCanvas relies on entry i lining up with sections.get(i) and klineValues.get(i).
        ZHICHENG = subList(mStockProfitSBQY.ZHICHENG);
        HUITIAO = subList(mStockProfitSBQY.HUITIAO);
        QIANGSHI = subList(mStockProfitSBQY.QIANGSHI);
        TUPO = subList(mStockProfitSBQY.TUPO);
        JINGSHI = subList(mStockProfitSBQY.JINGSHI);
        YALI = subList(mStockProfitSBQY.YALI);
        blackBodyFlag = subList(mStockProfitSBQY.C1);
        blueBodyFlag = subList(mStockProfitSBQY.C2);
        GAOGAO = subList(mStockProfitSBQY.GAOGAO);
        bottomLine = subList(mStockProfitSBQY.DI);
        flagS1 = subList(mStockProfitSBQY.S1);
        supportFlag = subList(mStockProfitSBQY.S2);
        strengthFlag = subList(mStockProfitSBQY.S3);
        breakoutFlag = subList(mStockProfitSBQY.S4);
        warningFlag = subList(mStockProfitSBQY.S5);
        pressureFlag = subList(mStockProfitSBQY.S6);
        // The T series are paired here: T6 with T61, T7 with T71 and so on up to T12 with T121.
        // Each flag list sits beside the list of prices used to place its label.
        riskZoneFlag = subList(mStockProfitSBQY.T6);
        riskZoneY = subList(mStockProfitSBQY.T61);
        warnZoneFlag = subList(mStockProfitSBQY.T7);
        warnZoneY = subList(mStockProfitSBQY.T71);
        breakoutZoneFlag = subList(mStockProfitSBQY.T8);
        breakoutZoneY = subList(mStockProfitSBQY.T81);
        pullUpZoneFlag = subList(mStockProfitSBQY.T9);
        pullUpZoneY = subList(mStockProfitSBQY.T91);
        pullbackZoneFlag = subList(mStockProfitSBQY.T10);
        pullbackZoneY = subList(mStockProfitSBQY.T101);
        focusZoneFlag = subList(mStockProfitSBQY.T11);
        focusZoneY = subList(mStockProfitSBQY.T111);
        lowBuyZoneFlag = subList(mStockProfitSBQY.T12);
        lowBuyZoneY = subList(mStockProfitSBQY.T121);
        startFlag = subList(mStockProfitSBQY.QB);
        ISLASTBAR = subList(mStockProfitSBQY.ISLASTBAR);
        ZHIYING = subList(mStockProfitSBQY.ZHIYING);
        ZHISUN = subList(mStockProfitSBQY.ZHISUN);
        // The vertical range comes from GAOGAO, YALI, JINGSHI, TUPO, QIANGSHI, HUITIAO, ZHICHENG
        // and DI. ZHIYING, ZHISUN and candle prices are plotted against that range without
        // widening it.
        MaxMin maxMin = calcMaxMin(GAOGAO,
                YALI,
                JINGSHI,
                TUPO,
                QIANGSHI,
                HUITIAO,
                ZHICHENG,
                bottomLine);
        max = maxMin.max;
        min = maxMin.min;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        // One Paint serves every layer. Each layer begins with reset, so style, color, text size
        // and stroke from the previous layer don't carry over.
        Paint paint = new Paint();
        //绘制黑色实体和蓝色实体
        paint.reset();
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            KlineValue kline = klineValues.get(i);
            // These comparisons unbox the value, so a null entry throws here. A NaN entry compares
            // unequal to 1 and draws nothing.
            Double black = blackBodyFlag.get(i);
            Double rblue = blueBodyFlag.get(i);
            double mClose = kline.getClose();
            double mOpen = kline.getOpen();
            // Inset by one pixel on each side so bodies in adjacent sections don't touch.
            float left = section.l + 1;
            float right = section.r - 1;
            // The two checks are independent. When both C1 and C2 are 1 on a bar, the blue body is
            // drawn over the black one.
            if (black == 1) {
                paint.setColor(Color.BLACK);
                // The body spans from the higher to the lower of open and close. With open 10.2
                // and close 9.8 it runs from getYaxis(10.2) to getYaxis(9.8), so the second
                // argument is always the higher price's y.
                double max = mOpen > mClose ? mOpen : mClose;
                double min = mOpen < mClose ? mOpen : mClose;
                canvas.drawRect(left, stockCanvas.getYaxis(max), right, stockCanvas.getYaxis(min), paint);
            }
            if (rblue == 1) {
                paint.setColor(Color.BLUE);
                double max = mOpen > mClose ? mOpen : mClose;
                double min = mOpen < mClose ? mOpen : mClose;
                canvas.drawRect(left, stockCanvas.getYaxis(max), right, stockCanvas.getYaxis(min), paint);
            }
        }

        //绘制区间色块
        Path path = new Path();
        // path1 is used only by the final ZHISUN polyline; every band reuses path.
        Path path1 = new Path();
        paint.reset();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Shared by all seven band pairs. preX and preMinY hold the first point of the upper line,
        // and latestX and latestMinY hold its point at the last section. Each pair's first loop
        // rewrites them before its second loop reads them.
        float preX = 0;
        float preMinY = 0;
        float latestX = 0;
        float latestMinY = 0;
        boolean hasPreValue = false;
        // Band between GAOGAO and YALI, built in two passes. This pass traces GAOGAO from left to
        // right as one subpath and skips sections where GAOGAO is NaN without breaking the line.
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double GaoGao = GAOGAO.get(i);
            Double YaLi = YALI.get(i);
            if (Double.isNaN(GaoGao.doubleValue())) {
                continue;
            }
            // Only the color left by the last non-NaN section of the second pass is in effect at
            // drawPath, so one comparison at the rightmost drawn section colors the whole band.
            // For example, GAOGAO 12.0 over YALI 11.5 there gives the translucent ARGB fill, while
            // 11.0 against 11.5 gives solid black.
            if (GaoGao > YaLi)
                paint.setColor(Color.parseColor("#95bce283"));
            else
                paint.setColor(Color.BLACK);
            if (hasPreValue) {
                path.lineTo(section.mid, stockCanvas.getYaxis(GaoGao));
                // Recorded only when the last section has a value. The second pass closes to this
                // point under the same NaN test, so a value left over from an earlier band is
                // never used.
                if (i == sections.size() - 1) {
                    latestX = section.mid;
                    latestMinY = stockCanvas.getYaxis(GaoGao);
                }
            } else {
                // The first non-NaN section starts the subpath and becomes the band's left anchor.
                path.moveTo(section.mid, stockCanvas.getYaxis(GaoGao));
                preX = section.mid;
                preMinY = stockCanvas.getYaxis(GaoGao);
                hasPreValue = true;
            }
        }
        hasPreValue = false;
        // The second pass builds another subpath. It runs from the left anchor to YALI at the
        // first drawn section, follows YALI rightward, then returns to the GAOGAO point at the
        // last section. When filled, Android closes each subpath with a straight edge back to its
        // start. YALI itself is not tested for NaN.
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double GaoGao = GAOGAO.get(i);
            Double YaLi = YALI.get(i);
            if (Double.isNaN(GaoGao.doubleValue())) {
                continue;
            }
            if (GaoGao > YaLi)
                paint.setColor(Color.parseColor("#95bce283"));
            else
                paint.setColor(Color.BLACK);
            if (hasPreValue) {
                path.lineTo(section.mid, stockCanvas.getYaxis(YaLi));
                if (i == sections.size() - 1) {
                    path.lineTo(latestX, latestMinY);
                }
            } else {
                // moveTo keeps this outline a separate subpath from the GAOGAO line traced above.
                path.moveTo(preX, preMinY);
                path.lineTo(section.mid, stockCanvas.getYaxis(YaLi));
                hasPreValue = true;
            }
        }
        // Each band is drawn with a single drawPath call, using the paint's FILL_AND_STROKE style.
        canvas.drawPath(path, paint);
        // Cleared so the next band starts from an empty path. The anchor variables are not reset;
        // the next first pass overwrites them.
        path.reset();
        hasPreValue = false;
        // Same two-pass pattern for YALI over JINGSHI. Sections are skipped when YALI is NaN in
        // both passes, and JINGSHI is not tested.
        for (int i = 0; i < sections.size(); i++) {
            Double jingShi = JINGSHI.get(i);
            Double yaLi = YALI.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            if (Double.isNaN(yaLi.doubleValue())) {
                continue;
            }
            if (yaLi > jingShi)
                paint.setColor(Color.parseColor("#959ac2d8"));
            else
                paint.setColor(Color.BLACK);
            if (hasPreValue) {
                path.lineTo(section.mid, stockCanvas.getYaxis(yaLi));
                if (i == sections.size() - 1) {
                    latestX = section.mid;
                    latestMinY = stockCanvas.getYaxis(yaLi);
                }
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(yaLi));
                preX = section.mid;
                preMinY = stockCanvas.getYaxis(yaLi);
                hasPreValue = true;
            }
        }
        hasPreValue = false;
        for (int i = 0; i < sections.size(); i++) {
            Double jingShi = JINGSHI.get(i);
            Double yaLi = YALI.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            if (Double.isNaN(yaLi.doubleValue())) {
                continue;
            }
            if (yaLi > jingShi)
                paint.setColor(Color.parseColor("#959ac2d8"));
            else
                paint.setColor(Color.BLACK);
            if (hasPreValue) {
                path.lineTo(section.mid, stockCanvas.getYaxis(jingShi));
                if (i == sections.size() - 1) {
                    path.lineTo(latestX, latestMinY);
                }
            } else {
                path.moveTo(preX, preMinY);
                path.lineTo(section.mid, stockCanvas.getYaxis(jingShi));
                hasPreValue = true;
            }
        }
        canvas.drawPath(path, paint);
        path.reset();
        hasPreValue = false;
        // JINGSHI over TUPO. Both passes skip sections where TUPO is NaN, and JINGSHI traces the
        // upper line.
        for (int i = 0; i < sections.size(); i++) {
            Double jingShi = JINGSHI.get(i);
            Double tuPo = TUPO.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            if (Double.isNaN(tuPo.doubleValue())) {
                continue;
            }
            if (jingShi > tuPo)
                paint.setColor(Color.parseColor("#95dbeee3"));
            else
                paint.setColor(Color.BLACK);
            if (hasPreValue) {
                path.lineTo(section.mid, stockCanvas.getYaxis(jingShi));
                if (i == sections.size() - 1) {
                    latestX = section.mid;
                    latestMinY = stockCanvas.getYaxis(jingShi);
                }
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(jingShi));
                preX = section.mid;
                preMinY = stockCanvas.getYaxis(jingShi);
                hasPreValue = true;
            }
        }
        hasPreValue = false;
        for (int i = 0; i < sections.size(); i++) {
            Double jingShi = JINGSHI.get(i);
            Double tuPo = TUPO.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            if (Double.isNaN(tuPo.doubleValue())) {
                continue;
            }
            if (jingShi > tuPo)
                paint.setColor(Color.parseColor("#95dbeee3"));
            else
                paint.setColor(Color.BLACK);
            if (hasPreValue) {
                path.lineTo(section.mid, stockCanvas.getYaxis(tuPo));
                if (i == sections.size() - 1) {
                    path.lineTo(latestX, latestMinY);
                }
            } else {
                path.moveTo(preX, preMinY);
                path.lineTo(section.mid, stockCanvas.getYaxis(tuPo));
                hasPreValue = true;
            }
        }
        canvas.drawPath(path, paint);
        path.reset();
        hasPreValue = false;
        // TUPO over QIANGSHI, skipping sections where TUPO is NaN. These loops unbox into
        // primitive doubles when fetching, so a null entry throws at the get line.
        for (int i = 0; i < sections.size(); i++) {
            double qiangShi = QIANGSHI.get(i);
            double tuPo = TUPO.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            if (Double.isNaN(tuPo)) {
                continue;
            }
            if (tuPo > qiangShi)
                paint.setColor(Color.parseColor("#95f0db84"));
            else
                paint.setColor(Color.BLACK);
            if (hasPreValue) {
                path.lineTo(section.mid, stockCanvas.getYaxis(tuPo));
                if (i == sections.size() - 1) {
                    latestX = section.mid;
                    latestMinY = stockCanvas.getYaxis(tuPo);
                }
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(tuPo));
                preX = section.mid;
                preMinY = stockCanvas.getYaxis(tuPo);
                hasPreValue = true;
            }
        }
        hasPreValue = false;
        for (int i = 0; i < sections.size(); i++) {
            double qiangShi = QIANGSHI.get(i);
            double tuPo = TUPO.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            if (Double.isNaN(tuPo)) {
                continue;
            }
            if (tuPo > qiangShi)
                paint.setColor(Color.parseColor("#95f0db84"));
            else
                paint.setColor(Color.BLACK);
            if (hasPreValue) {
                path.lineTo(section.mid, stockCanvas.getYaxis(qiangShi));
                if (i == sections.size() - 1) {
                    path.lineTo(latestX, latestMinY);
                }
            } else {
                path.moveTo(preX, preMinY);
                path.lineTo(section.mid, stockCanvas.getYaxis(qiangShi));
                hasPreValue = true;
            }
        }
        canvas.drawPath(path, paint);
        path.reset();
        hasPreValue = false;
        // QIANGSHI over ZHICHENG, skipping sections where ZHICHENG is NaN. Bands drawn later cover
        // earlier ones where they overlap.
        for (int i = 0; i < sections.size(); i++) {
            double qiangShi = QIANGSHI.get(i);
            double zhiCheng = ZHICHENG.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            if (Double.isNaN(zhiCheng)) {
                continue;
            }
            if (qiangShi > zhiCheng)
                paint.setColor(Color.parseColor("#95e99883"));
            else
                paint.setColor(Color.BLACK);
            if (hasPreValue) {
                path.lineTo(section.mid, stockCanvas.getYaxis(qiangShi));
                if (i == sections.size() - 1) {
                    latestX = section.mid;
                    latestMinY = stockCanvas.getYaxis(qiangShi);
                }
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(qiangShi));
                preX = section.mid;
                preMinY = stockCanvas.getYaxis(qiangShi);
                hasPreValue = true;
            }
        }
        hasPreValue = false;
        for (int i = 0; i < sections.size(); i++) {
            double qiangShi = QIANGSHI.get(i);
            double zhiCheng = ZHICHENG.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            if (Double.isNaN(zhiCheng)) {
                continue;
            }
            if (qiangShi > zhiCheng)
                paint.setColor(Color.parseColor("#95e99883"));
            else
                paint.setColor(Color.BLACK);
            if (hasPreValue) {
                path.lineTo(section.mid, stockCanvas.getYaxis(zhiCheng));
                if (i == sections.size() - 1) {
                    path.lineTo(latestX, latestMinY);
                }
            } else {
                path.moveTo(preX, preMinY);
                path.lineTo(section.mid, stockCanvas.getYaxis(zhiCheng));
                hasPreValue = true;
            }
        }
        canvas.drawPath(path, paint);
        path.reset();
        hasPreValue = false;
        // HUITIAO over ZHICHENG, again skipping sections where ZHICHENG is NaN.
        for (int i = 0; i < sections.size(); i++) {
            double huiTiao = HUITIAO.get(i);
            double zhiCheng = ZHICHENG.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            if (Double.isNaN(zhiCheng)) {
                continue;
            }
            if (huiTiao > zhiCheng)
                paint.setColor(Color.parseColor("#95f36587"));
            else
                paint.setColor(Color.BLACK);
            if (hasPreValue) {
                path.lineTo(section.mid, stockCanvas.getYaxis(huiTiao));
                if (i == sections.size() - 1) {
                    latestX = section.mid;
                    latestMinY = stockCanvas.getYaxis(huiTiao);
                }
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(huiTiao));
                preX = section.mid;
                preMinY = stockCanvas.getYaxis(huiTiao);
                hasPreValue = true;
            }
        }
        hasPreValue = false;
        for (int i = 0; i < sections.size(); i++) {
            double huiTiao = HUITIAO.get(i);
            double zhiCheng = ZHICHENG.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            if (Double.isNaN(zhiCheng)) {
                continue;
            }
            if (huiTiao > zhiCheng)
                paint.setColor(Color.parseColor("#95f36587"));
            else
                paint.setColor(Color.BLACK);
            if (hasPreValue) {
                path.lineTo(section.mid, stockCanvas.getYaxis(zhiCheng));
                if (i == sections.size() - 1) {
                    path.lineTo(latestX, latestMinY);
                }
            } else {
                path.moveTo(preX, preMinY);
                path.lineTo(section.mid, stockCanvas.getYaxis(zhiCheng));
                hasPreValue = true;
            }
        }
        canvas.drawPath(path, paint);
        path.reset();
        hasPreValue = false;
        // ZHICHENG over bottomLine, the last band. It skips sections where ZHICHENG is NaN, and
        // bottomLine is not tested.
        for (int i = 0; i < sections.size(); i++) {
            double di = bottomLine.get(i);
            double zhiCheng = ZHICHENG.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            KlineValue kline = klineValues.get(i);
            if (Double.isNaN(zhiCheng)) {
                continue;
            }
            if (zhiCheng > di)
                paint.setColor(Color.parseColor("#95e7a5d6"));
            else
                paint.setColor(Color.BLACK);
            if (hasPreValue) {
                path.lineTo(section.mid, stockCanvas.getYaxis(zhiCheng));
                if (i == sections.size() - 1) {
                    latestX = section.mid;
                    latestMinY = stockCanvas.getYaxis(zhiCheng);
                }
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(zhiCheng));
                preX = section.mid;
                preMinY = stockCanvas.getYaxis(zhiCheng);
                hasPreValue = true;
            }
        }
        hasPreValue = false;
        for (int i = 0; i < sections.size(); i++) {
            double di = bottomLine.get(i);
            double zhiCheng = ZHICHENG.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            if (Double.isNaN(zhiCheng)) {
                continue;
            }
            if (zhiCheng > di)
                paint.setColor(Color.parseColor("#95e7a5d6"));
            else
                paint.setColor(Color.BLACK);
            if (hasPreValue) {
                path.lineTo(section.mid, stockCanvas.getYaxis(di));
                if (i == sections.size() - 1) {
                    path.lineTo(latestX, latestMinY);
                }
            } else {
                path.moveTo(preX, preMinY);
                path.lineTo(section.mid, stockCanvas.getYaxis(di));
                hasPreValue = true;
            }
        }
        canvas.drawPath(path, paint);

        //绘制方框
        paint.reset();
        // All the marker bars share this one dark color.
        paint.setColor(Color.parseColor("#1E1E1E"));
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double S2Flag = supportFlag.get(i);
            Double S3Flag = strengthFlag.get(i);
            Double S4Flag = breakoutFlag.get(i);
            Double S5Flag = warningFlag.get(i);
            Double S6Flag = pressureFlag.get(i);
            Double zhiCheng = ZHICHENG.get(i);
            Double qiangShi = QIANGSHI.get(i);
            Double ruPo = TUPO.get(i);
            Double jingShi = JINGSHI.get(i);
            Double yaLi = YALI.get(i);
            // Half-width bars centred on mid. With l = 100 and mid = 110 the offset is 5, giving
            // left 105 and right 115.
            float right = section.mid + (section.mid - section.l) / 2;
            float left = section.mid - (section.mid - section.l) / 2;
            // A NaN ZHICHENG skips the whole section, including the S3 to S6 markers on the other
            // levels.
            if (Double.isNaN(zhiCheng.doubleValue())) {
                continue;
            }
            if (S2Flag == 1) {
                // Each marker is one pixel tall, from the level's y to y + 1. right is passed in
                // the first position and left in the third.
                drawRealRect(right, stockCanvas.getYaxis(zhiCheng), left, stockCanvas.getYaxis(zhiCheng) + 1, canvas, paint);
            }
            if (S3Flag == 1) {
                drawRealRect(right, stockCanvas.getYaxis(qiangShi), left, stockCanvas.getYaxis(qiangShi) + 1, canvas, paint);
            }
            if (S4Flag == 1) {
                drawRealRect(right, stockCanvas.getYaxis(ruPo), left, stockCanvas.getYaxis(ruPo) + 1, canvas, paint);
            }
            if (S5Flag == 1) {
                drawRealRect(right, stockCanvas.getYaxis(jingShi), left, stockCanvas.getYaxis(jingShi) + 1, canvas, paint);
            }
            if (S6Flag == 1) {
                drawRealRect(right, stockCanvas.getYaxis(yaLi), left, stockCanvas.getYaxis(yaLi) + 1, canvas, paint);
            }
        }

        //绘制文字
        paint.reset();
        // The zone labels use bold text at the canvas's stock-info size.
        paint.setTextSize(stockCanvas.getStockInfoSize());
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double riskZone = riskZoneFlag.get(i);
            Double warnZone = warnZoneFlag.get(i);
            Double breakThroughZone = breakoutZoneFlag.get(i);
            Double pullUpZone = pullUpZoneFlag.get(i);
            Double pullBackZone = pullbackZoneFlag.get(i);
            Double focusZone = focusZoneFlag.get(i);
            Double lowBuyZone = lowBuyZoneFlag.get(i);
            Double GaoGao = GAOGAO.get(i);
            Double YaLi = YALI.get(i);
            Double JingShi = JINGSHI.get(i);
            Double TuPo = TUPO.get(i);
            Double QiangShi = QIANGSHI.get(i);
            Double ZhiCheng = ZHICHENG.get(i);
            Double HuiTiao = HUITIAO.get(i);
            Double riskZoneY = this.riskZoneY.get(i);
            Double warnZoneY = this.warnZoneY.get(i);
            Double breakThroughZoneY = this.breakoutZoneY.get(i);
            Double pullUpZoneY = this.pullUpZoneY.get(i);
            Double pullBackZoneY = this.pullbackZoneY.get(i);
            Double focusZoneY = this.focusZoneY.get(i);
            Double lowBuyZoneY = this.lowBuyZoneY.get(i);
            // Each flagged zone on a bar draws its own label at its own Y price, so one bar can
            // carry several labels.
            float left = section.l;
            // The label is placed at the zone's Y series, but the number after it comes from a
            // level series: riskZone prints GAOGAO, warnZone YALI, breakout JINGSHI, pullUp TUPO,
            // pullBack QIANGSHI, focus HUITIAO and lowBuy ZHICHENG.
            if (riskZone == 1) {
                paint.setColor(Color.parseColor("#990000"));
                float y = stockCanvas.getYaxis(riskZoneY);
                canvas.drawText("【风险区】", left, y, paint);
                // The number is offset by the label's measured width so it follows the label on
                // the same baseline. With the label 60 px wide at left 200, the number starts at
                // 260.
                canvas.drawText(NumberUtil.formatGnNoUnit(GaoGao),
                        left + getTextWidth("【风险区】", paint), y, paint);
            }
            if (warnZone == 1) {
                paint.setColor(Color.parseColor("#990000"));
                float y = stockCanvas.getYaxis(warnZoneY);
                canvas.drawText("【警示区】", left, y, paint);
                canvas.drawText(NumberUtil.formatGnNoUnit(YaLi), left + getTextWidth("【警示区】", paint), y, paint);
            }
            if (breakThroughZone == 1) {
                paint.setColor(Color.parseColor("#990000"));
                float y = stockCanvas.getYaxis(breakThroughZoneY);
                canvas.drawText("【突破区】", left, y, paint);
                canvas.drawText(NumberUtil.formatGnNoUnit(JingShi),
                        left + getTextWidth("【突破区】", paint), y, paint);
            }
            if (pullUpZone == 1) {
                // The first three zones are drawn in dark red and the remaining four in black.
                paint.setColor(Color.parseColor("#000000"));
                float y = stockCanvas.getYaxis(pullUpZoneY);
                canvas.drawText("【拉升区】", left, y, paint);
                canvas.drawText(NumberUtil.formatGnNoUnit(TuPo),
                        left + getTextWidth("【拉升区】", paint), y, paint);
            }
            if (pullBackZone == 1) {
                paint.setColor(Color.parseColor("#000000"));
                float y = stockCanvas.getYaxis(pullBackZoneY);
                canvas.drawText("【回调区】", left, y, paint);
                canvas.drawText(NumberUtil.formatGnNoUnit(QiangShi),
                        left + getTextWidth("【回调区】", paint), y, paint);
            }
            if (focusZone == 1) {
                paint.setColor(Color.parseColor("#000000"));
                float y = stockCanvas.getYaxis(focusZoneY);
                canvas.drawText("【关注区】", left, y, paint);
                canvas.drawText(NumberUtil.formatGnNoUnit(HuiTiao),
                        left + getTextWidth("【关注区】", paint), y, paint);
            }
            if (lowBuyZone == 1) {
                paint.setColor(Color.parseColor("#000000"));
                float y = stockCanvas.getYaxis(lowBuyZoneY);
                canvas.drawText("【低吸区】", left, y, paint);
                canvas.drawText(NumberUtil.formatGnNoUnit(ZhiCheng),
                        left + getTextWidth("【低吸区】", paint), y, paint);
            }
        }
        paint.reset();
        paint.setTextSize(stockCanvas.getStockInfoSize());
        // The start marker uses default-weight text at the same size, since reset cleared the bold
        // typeface.
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            KlineValue kline = klineValues.get(i);
            float left = section.mid;
            Double QB = startFlag.get(i);
            double mLow = kline.getLow();
            // The text starts at the section's mid, with its baseline at the bar's low price.
            if (QB == 1) {
                paint.setColor(Color.BLUE);
                float y = stockCanvas.getYaxis(mLow);
                canvas.drawText("起", section.mid, y, paint);
            }
        }
        paint.reset();
        paint.setTextSize(stockCanvas.getStockInfoSize());
        // Right-edge labels for the bar flagged by ISLASTBAR.
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            KlineValue kline = klineValues.get(i);
            Double mClose = kline.getClose();
            Double mZhiYing = ZHIYING.get(i);
            Double mZhiSun = ZHISUN.get(i);
            Double mLast = ISLASTBAR.get(i);
            // A NaN ZHIYING skips the bar even when ISLASTBAR is 1, which suppresses all three
            // labels. ZHISUN is not tested.
            if (Double.isNaN(mZhiYing.doubleValue())) {
                continue;
            }
            // Each label is right-aligned to the canvas width: x is the width minus the text's
            // measured width. With width 1080 and text 40 px wide, the text starts at 1040. The
            // three labels sit at the ZHIYING, ZHISUN and close prices.
            if (mLast == 1) {
                paint.setColor(Color.MAGENTA);
                float y = stockCanvas.getYaxis(mZhiYing);
                canvas.drawText("止赢", stockCanvas.getWidth() - getTextWidth("止赢", paint), y, paint);
            }
            if (mLast == 1) {
                paint.setColor(Color.BLUE);
                float y = stockCanvas.getYaxis(mZhiSun);
                canvas.drawText("止损", stockCanvas.getWidth() - getTextWidth("止损", paint), y, paint);
            }
            if (mLast == 1) {
                paint.setColor(Color.RED);
                float y = stockCanvas.getYaxis(mClose);
                // The width is measured on the same formatted string that is drawn, so the number
                // ends at the canvas edge.
                canvas.drawText(NumberUtil.formatGnNoUnit(mClose),
                        stockCanvas.getWidth() - getTextWidth("" + NumberUtil.formatGnNoUnit(mClose), paint),
                        y, paint);
            }
        }
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        path.reset();
        path1.reset();
        hasPreValue = false;
        // hasZhiSun tracks whether the ZHIYING path has started and hasPreValue whether the ZHISUN
        // path has. Both start on the first section with a non-NaN ZHIYING, and skipped sections
        // don't break either line, so each polyline joins straight across gaps.
        boolean hasZhiSun = false;
        for (int i = 0; i < sections.size(); i++) {
            float left = sections.get(i).mid;
            Double mZhiYing = ZHIYING.get(i);
            Double mZhiSun = ZHISUN.get(i);
            if (Double.isNaN(mZhiYing.doubleValue())) {
                continue;
            }
            if (hasZhiSun) {
                path.lineTo(left, stockCanvas.getYaxis(mZhiYing));
            } else {
                path.moveTo(left, stockCanvas.getYaxis(mZhiYing));
                hasZhiSun = true;
            }
            if (hasPreValue) {
                path1.lineTo(left, stockCanvas.getYaxis(mZhiSun));
            } else {
                path1.moveTo(left, stockCanvas.getYaxis(mZhiSun));
                hasPreValue = true;
            }
        }
        // Colors match the right-edge labels: magenta for ZHIYING and blue for ZHISUN.
        paint.setColor(Color.MAGENTA);
        canvas.drawPath(path, paint);
        paint.setColor(Color.BLUE);
        canvas.drawPath(path1, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        // super.drawSection runs first. This method then appends to titles without clearing it and
        // draws the whole list in one call at the end.
        super.drawSection(canvas, section);
        Title titleName = new Title();
        // mStockProfitSBQY is set in calcMaxMin, so this call needs calcMaxMin to have run
        // already.
        titleName.text = mStockProfitSBQY.getName();
        titleName.color = BaseConfig.TITLE_COLOR;
        titles.add(titleName);
        // The touched section is turned into the position used to index the lists filled in
        // calcMaxMin, so it must fall within their bounds.
        int sectionIndex = getDisplaySectionIndex(section);
        Title titleZhiCheng = new Title();
        // Each value goes through NumberUtil.format with the canvas context and 3, after its text
        // prefix. The first six titles each get their own color, while GAOGAO, ZHIYING and ZHISUN
        // use BaseConfig.TITLE_COLOR like the name.
        titleZhiCheng.text = " 支撑:" + NumberUtil.format(stockCanvas.getContext(), ZHICHENG.get(sectionIndex), 3);
        titleZhiCheng.color = Color.parseColor("#FF33CC");
        titles.add(titleZhiCheng);
        Title titleHuiTiao = new Title();
        titleHuiTiao.text = " 回调:" + NumberUtil.format(stockCanvas.getContext(), HUITIAO.get(sectionIndex), 3);
        titleHuiTiao.color = Color.parseColor("#CC0033");
        titles.add(titleHuiTiao);
        Title titleQiangShi = new Title();
        titleQiangShi.text = " 强势:" + NumberUtil.format(stockCanvas.getContext(), QIANGSHI.get(sectionIndex), 3);
        titleQiangShi.color = Color.parseColor("#FF9933");
        titles.add(titleQiangShi);
        Title titleTuPo = new Title();
        titleTuPo.text = " 突破:" + NumberUtil.format(stockCanvas.getContext(), TUPO.get(sectionIndex), 3);
        titleTuPo.color = Color.parseColor("#cc9900");
        titles.add(titleTuPo);
        Title titleJingShi = new Title();
        titleJingShi.text = " 警示:" + NumberUtil.format(stockCanvas.getContext(), JINGSHI.get(sectionIndex), 3);
        titleJingShi.color = Color.parseColor("#6699FF");
        titles.add(titleJingShi);
        Title titleYaLi = new Title();
        titleYaLi.text = " 压力:" + NumberUtil.format(stockCanvas.getContext(), YALI.get(sectionIndex), 3);
        titleYaLi.color = Color.parseColor("#336600");
        titles.add(titleYaLi);
        Title titleGaoGao = new Title();
        titleGaoGao.text = " 高高:" + NumberUtil.format(stockCanvas.getContext(), GAOGAO.get(sectionIndex), 3);
        titleGaoGao.color = BaseConfig.TITLE_COLOR;
        titles.add(titleGaoGao);
        Title titleZiYing = new Title();
        titleZiYing.text = " 止赢:" + NumberUtil.format(stockCanvas.getContext(), ZHIYING.get(sectionIndex), 3);
        titleZiYing.color = BaseConfig.TITLE_COLOR;
        titles.add(titleZiYing);
        Title titleZhiSun = new Title();
        titleZhiSun.text = " 止损:" + NumberUtil.format(stockCanvas.getContext(), ZHISUN.get(sectionIndex), 3);
        titleZhiSun.color = BaseConfig.TITLE_COLOR;
        titles.add(titleZhiSun);
        // All titles, the name first and then the nine values in the order added, are drawn
        // together.
        stockCanvas.drawTitle(canvas, titles);
    }
}
