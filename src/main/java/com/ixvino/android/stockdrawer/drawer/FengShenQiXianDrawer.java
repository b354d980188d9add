/*
 * Draws an indicator panel of up to seven line series taken from a FengShenQiXian result.
 * calcMaxMin must run first: it casts the shared data object, copies each series whose
 * FengShenQiXianConfig flag equals BaseConfig.DISPLAY into a field, and sets max and min from
 * those fields. drawCanvas then strokes the same enabled series in their configured colours.
 * drawSection builds the title row from the indicator name and each enabled series' value at the
 * selected section. All three methods test the same flag for a series, so a list that is drawn is
 * also the one that was ranged and titled.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dradetro.baseindicator.FengShenQiXian;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.FengShenQiXianConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 170)
public class FengShenQiXianDrawer extends StockBaseDrawer {

    /**
     * Assigned from the drawer's data in calcMaxMin; drawSection reads its name, so it is null
     * until calcMaxMin has run.
     */
    FengShenQiXian mFengShenQiXian;

    /**
     * Each list starts empty and is replaced only when its flag is on, so a hidden series stays
     * empty, or keeps the list from an earlier calcMaxMin call, and is still passed to the range
     * calculation.
     */
    List<Double> wugouxian = new ArrayList<>();
    List<Double> xiangmoxian = new ArrayList<>();
    List<Double> xiaotianxian = new ArrayList<>();
    List<Double> huntianling = new ArrayList<>();
    List<Double> baotaxian = new ArrayList<>();
    List<Double> huangjinxian = new ArrayList<>();
    List<Double> dunlongxian = new ArrayList<>();


    public FengShenQiXianDrawer(Object data) {
        super(data);
        this.priority = 212;
    }

    @Override
    public void calcMaxMin() {
        // Any max and min left by the base call are replaced below, so this panel's range comes
        // from its own series.
        super.calcMaxMin();
        mFengShenQiXian = (FengShenQiXian) data;

        if (FengShenQiXianConfig.DISPLAY_LINE_WUGOUXIAN == BaseConfig.DISPLAY) {
            wugouxian = subList(mFengShenQiXian.wugouxian);
        }

        if (FengShenQiXianConfig.DISPLAY_LINE_XIANGMOXIAN == BaseConfig.DISPLAY) {
            xiangmoxian = subList(mFengShenQiXian.xiangmoxian);
        }

        if (FengShenQiXianConfig.DISPLAY_LINE_XIAOTIANXIAN == BaseConfig.DISPLAY) {
            xiaotianxian = subList(mFengShenQiXian.xiaotianxian);
        }

        if (FengShenQiXianConfig.DISPLAY_LINE_BAOTAXIAN == BaseConfig.DISPLAY) {
            baotaxian = subList(mFengShenQiXian.baotaxian);
        }

        if (FengShenQiXianConfig.DISPLAY_LINE_HUITIANLING == BaseConfig.DISPLAY) {
            huntianling = subList(mFengShenQiXian.huntianling);
        }

        if (FengShenQiXianConfig.DISPLAY_LINE_HUANGJINXIAN == BaseConfig.DISPLAY) {
            huangjinxian = subList(mFengShenQiXian.huangjinxian);
        }

        if (FengShenQiXianConfig.DISPLAY_LINE_DUNLONGXIAN == BaseConfig.DISPLAY) {
            dunlongxian = subList(mFengShenQiXian.dunlongxian);
        }

        // All seven lists are passed whatever their flags, so a hidden series adds only what its
        // list still holds, which is nothing unless an earlier call filled it.
        MaxMin mm = calcMaxMin(wugouxian, xiangmoxian, xiaotianxian, baotaxian, huntianling, huangjinxian, dunlongxian);

        max = mm.max;
        min = mm.min;


        this.setDisplaySideText(true);/*设置是否坐标显示文字*/
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        // One stroke paint of width 3 is reused for every series; only its colour changes, so each
        // series is an anti-aliased line.
        Paint p = new Paint();

        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);
        p.setStrokeWidth(3);

        // Series are painted in this order, so a later series covers an earlier one where they
        // cross.
        if (FengShenQiXianConfig.DISPLAY_LINE_WUGOUXIAN == BaseConfig.DISPLAY) {
            p.setColor(FengShenQiXianConfig.WUGOUXIAN);
            drawLine(canvas, wugouxian, p);
        }
        if (FengShenQiXianConfig.DISPLAY_LINE_XIANGMOXIAN == BaseConfig.DISPLAY) {
            p.setColor(FengShenQiXianConfig.XIANGMOXIAN);
            drawLine(canvas, xiangmoxian, p);
        }
        if (FengShenQiXianConfig.DISPLAY_LINE_XIAOTIANXIAN == BaseConfig.DISPLAY) {
            p.setColor(FengShenQiXianConfig.XIAOTIANXIAN);
            drawLine(canvas, xiaotianxian, p);
        }

        if (FengShenQiXianConfig.DISPLAY_LINE_BAOTAXIAN == BaseConfig.DISPLAY) {
            p.setColor(FengShenQiXianConfig.BAOTAXIAN);
            drawLine(canvas, baotaxian, p);
        }

        if (FengShenQiXianConfig.DISPLAY_LINE_HUITIANLING == BaseConfig.DISPLAY) {
            p.setColor(FengShenQiXianConfig.HUITIANLING);
            drawLine(canvas, huntianling, p);
        }

        if (FengShenQiXianConfig.DISPLAY_LINE_HUANGJINXIAN == BaseConfig.DISPLAY) {
            p.setColor(FengShenQiXianConfig.HUANGJINXIAN);
            drawLine(canvas, huangjinxian, p);
        }

        if (FengShenQiXianConfig.DISPLAY_LINE_DUNLONGXIAN == BaseConfig.DISPLAY) {
            p.setColor(FengShenQiXianConfig.DUNLONGXIAN);
            drawLine(canvas, dunlongxian, p);
        }
    }


    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        // The name entry comes first, then one entry per enabled series in the order added below;
        // the whole list goes to drawTitle once at the end.
        Title title0 = new Title();
        title0.text = mFengShenQiXian.getName();
        title0.color = BaseConfig.TITLE_COLOR;
        titles.add(title0);

        // One index reads every enabled series, so each enabled list must have an entry at that
        // index or get throws.
        int displaySectionIndex = getDisplaySectionIndex(section);
        if (FengShenQiXianConfig.DISPLAY_LINE_WUGOUXIAN == BaseConfig.DISPLAY) {//吴钩线
            Title title5 = new Title();
            // Each entry is the label plus the value formatted by NumberUtil.format with the
            // canvas context, coloured like the series' line so the title matches the stroke.
            title5.text = " 吴钩线:" + NumberUtil.format(stockCanvas.getContext(), wugouxian.get(displaySectionIndex));

            title5.color = FengShenQiXianConfig.WUGOUXIAN;
            titles.add(title5);
        }


        if (FengShenQiXianConfig.DISPLAY_LINE_XIANGMOXIAN == BaseConfig.DISPLAY) {//降魔线
            Title title6 = new Title();
            title6.text = " 降魔线:" + NumberUtil.format(stockCanvas.getContext(), xiangmoxian.get(displaySectionIndex));

            title6.color = FengShenQiXianConfig.XIANGMOXIAN;
            titles.add(title6);
        }


        if (FengShenQiXianConfig.DISPLAY_LINE_XIAOTIANXIAN == BaseConfig.DISPLAY) {//哮天线
            Title title7 = new Title();
            title7.text = " 哮天线:" + NumberUtil.format(stockCanvas.getContext(), xiaotianxian.get(displaySectionIndex));

            title7.color = FengShenQiXianConfig.XIAOTIANXIAN;
            titles.add(title7);
        }

        //混天绫
        if (FengShenQiXianConfig.DISPLAY_LINE_HUITIANLING == BaseConfig.DISPLAY) {
            // In the title row this entry comes before the baotaxian entry, although drawCanvas
            // strokes baotaxian first; the two orders are independent.
            Title title8 = new Title();
            title8.text = " 混天绫:" + NumberUtil.format(stockCanvas.getContext(), huntianling.get(displaySectionIndex));

            title8.color = FengShenQiXianConfig.HUITIANLING;
            titles.add(title8);
        }


        //宝塔线
        if (FengShenQiXianConfig.DISPLAY_LINE_BAOTAXIAN == BaseConfig.DISPLAY) {
            Title title9 = new Title();
            title9.text = " 宝塔线:" + NumberUtil.format(stockCanvas.getContext(), baotaxian.get(displaySectionIndex));

            title9.color = FengShenQiXianConfig.BAOTAXIAN;
            titles.add(title9);
        }


        if (FengShenQiXianConfig.DISPLAY_LINE_HUANGJINXIAN == BaseConfig.DISPLAY) {
            Title title10 = new Title();
            title10.text = " 黄金线:" + NumberUtil.format(stockCanvas.getContext(), huangjinxian.get(displaySectionIndex));

            title10.color = FengShenQiXianConfig.HUANGJINXIAN;
            titles.add(title10);
        }

        if (FengShenQiXianConfig.DISPLAY_LINE_DUNLONGXIAN == BaseConfig.DISPLAY) {
            Title title11 = new Title();
            title11.text = " 遁龙线:" + NumberUtil.format(stockCanvas.getContext(), dunlongxian.get(displaySectionIndex));

            title11.color = FengShenQiXianConfig.DUNLONGXIAN;
            titles.add(title11);
        }

        // Drawn once, after every enabled entry has been appended.
        stockCanvas.drawTitle(canvas, titles);
    }

}
