/*
 * Renders a banker-battle indicator panel from a BankerBattleChart data object on a fixed 0 to 100
 * vertical scale. calcMaxMin casts the data, runs each of its series through subList into the
 * public list fields and pins max and min. drawCanvas then paints, in order, horizontal colour
 * bands, the ZLKP line, a status label, tiered columns, up and down arrows, optional crossing
 * markers and level digits. drawSection adds the indicator name and the current ZLKP value as
 * titles, then writes advice text chosen by the QK and DP flag series at the displayed bar. Both
 * drawing methods read fields that calcMaxMin fills, so calcMaxMin must run before them.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.BankerBattleChart;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.BankerBattleChartConfig;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Panel drawer tagged with the Drawer annotation under id 61; all of its state is the series lists
 * below plus the cast data object.
 */
@Drawer(id = 61)
public class BankerBattleChartDrawer extends StockBaseDrawer {

    /**
     * Main series: drives the white line, the tiered columns, the right-hand status label and the
     * value shown in the title; each index lines up with the same index of sections.
     */
    public List<Double> ZLKP = new ArrayList<Double>();
    /**
     * Reference series compared with ZLKP index by index; it decides whether an up or a down arrow
     * is drawn at each bar.
     */
    public List<Double> REFZLKP = new ArrayList<Double>();
    /**
     * Flag series: an entry equal to 1 puts a gold-finger marker on the level 10 line; CROSSZLKP50
     * does the same on the level 40 line.
     */
    public List<Double> CROSSZLKP10 = new ArrayList<Double>();
    public List<Double> CROSSZLKP50 = new ArrayList<Double>();
    /**
     * QK1 to QK16 are per-bar flags read only at the displayed index in drawSection; each flag
     * equal to 1 writes one advice sentence on the first text row.
     */
    public List<Double> QK1 = new ArrayList<Double>();
    public List<Double> QK2 = new ArrayList<Double>();
    public List<Double> QK3 = new ArrayList<Double>();
    public List<Double> QK4 = new ArrayList<Double>();
    public List<Double> QK5 = new ArrayList<Double>();
    public List<Double> QK6 = new ArrayList<Double>();
    public List<Double> QK7 = new ArrayList<Double>();
    public List<Double> QK8 = new ArrayList<Double>();
    public List<Double> QK9 = new ArrayList<Double>();
    public List<Double> QK10 = new ArrayList<Double>();
    public List<Double> QK11 = new ArrayList<Double>();
    public List<Double> QK12 = new ArrayList<Double>();
    public List<Double> QK13 = new ArrayList<Double>();
    public List<Double> QK14 = new ArrayList<Double>();
    public List<Double> QK15 = new ArrayList<Double>();
    public List<Double> QK16 = new ArrayList<Double>();
    /**
     * DP1 to DP8 are per-bar flags like the QK series, but their sentences go on the second text
     * row.
     */
    public List<Double> DP1 = new ArrayList<Double>();
    public List<Double> DP2 = new ArrayList<Double>();
    public List<Double> DP3 = new ArrayList<Double>();
    public List<Double> DP4 = new ArrayList<Double>();
    public List<Double> DP5 = new ArrayList<Double>();
    public List<Double> DP6 = new ArrayList<Double>();
    public List<Double> DP7 = new ArrayList<Double>();
    public List<Double> DP8 = new ArrayList<Double>();

    /**
     * Set only in calcMaxMin. drawSection calls getName on it, so a drawSection call before any
     * calcMaxMin would dereference null.
     */
    BankerBattleChart mBankerBattleChart;

    /**
     * The data object is only stored here. The cast in calcMaxMin throws ClassCastException if it
     * is not a BankerBattleChart.
     */
    public BankerBattleChartDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        // The superclass runs first so its own set-up happens before the fields below are
        // overwritten.
        super.calcMaxMin();
        mBankerBattleChart = (BankerBattleChart) data;

        // Every series goes through the same subList call, so they all get the same treatment and
        // their indexes stay aligned with each other.
        ZLKP = subList(mBankerBattleChart.ZLKP);
        REFZLKP = subList(mBankerBattleChart.REFZLKP);

        CROSSZLKP10 = subList(mBankerBattleChart.CROSSZLKP10);
        CROSSZLKP50 = subList(mBankerBattleChart.CROSSZLKP50);
        QK1 = subList(mBankerBattleChart.QK1);
        QK2 = subList(mBankerBattleChart.QK2);
        QK3 = subList(mBankerBattleChart.QK3);
        QK4 = subList(mBankerBattleChart.QK4);
        QK5 = subList(mBankerBattleChart.QK5);
        QK6 = subList(mBankerBattleChart.QK6);
        QK7 = subList(mBankerBattleChart.QK7);
        QK8 = subList(mBankerBattleChart.QK8);
        QK9 = subList(mBankerBattleChart.QK9);
        QK10 = subList(mBankerBattleChart.QK10);
        QK11 = subList(mBankerBattleChart.QK11);
        QK12 = subList(mBankerBattleChart.QK12);
        QK13 = subList(mBankerBattleChart.QK13);
        QK14 = subList(mBankerBattleChart.QK14);
        QK15 = subList(mBankerBattleChart.QK15);
        QK16 = subList(mBankerBattleChart.QK16);
        DP1 = subList(mBankerBattleChart.DP1);
        DP2 = subList(mBankerBattleChart.DP2);
        DP3 = subList(mBankerBattleChart.DP3);
        DP4 = subList(mBankerBattleChart.DP4);
        DP5 = subList(mBankerBattleChart.DP5);
        DP6 = subList(mBankerBattleChart.DP6);
        DP7 = subList(mBankerBattleChart.DP7);
        DP8 = subList(mBankerBattleChart.DP8);

        // Overwrites whatever range super.calcMaxMin computed. The band edges drawn below (0 to
        // 90) therefore always sit inside a fixed 0 to 100 scale, whatever the data.
        max = 100;
        min = 0;
        // Turned on here so the side text is enabled whenever this drawer has computed its range.
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        // Stops before any Paint is built when there is no kline data at all.
        if (klineValues == null) return;
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true); //消除锯齿
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);

        // An empty kline list also ends drawing here, so the background and bands are only painted
        // when there is at least one bar.
        if (klineValues == null || klineValues.size() == 0) {
            return;
        }

        // Thresholds shared by the status label checks, the column tiers and the marker anchors;
        // they are Double so they compare directly with the list entries.
        Double value0 = 0d;
        Double value10 = 10d;
        Double value20 = 20d;
        Double value30 = 30d;
        Double value40 = 40d;
        Double value50 = 50d;
        Double value60 = 60d;
        Double value70 = 70d;
        Double value80 = 80d;
        Double value90 = 90d;

        // reset restores the default FILL style, so the rectangles that follow are solid fills
        // rather than the stroke set above. The first rectangle paints the whole area from below
        // the title to the bottom.
        mPaint.reset();
        mPaint.setColor(Color.rgb(0x2d, 0x2d, 0x2d));
        canvas.drawRect(0, stockCanvas.getTitleHeight(), stockCanvas.getWidth(), stockCanvas.getBottom(), mPaint);

        // Eight bands are painted top to bottom: 90 to 80, then each 10-point slice down to 20,
        // and a final 20 to 0 band in the background colour. Values above 90 keep the plain
        // background.
        mPaint.setColor(Color.rgb(0x00, 0x50, 0x00));
        canvas.drawRect(0, stockCanvas.getYaxis(90d), stockCanvas.getWidth(), stockCanvas.getYaxis(80d), mPaint);

        mPaint.setColor(Color.rgb(0xB4, 0x00, 0x00));
        canvas.drawRect(0, stockCanvas.getYaxis(80d), stockCanvas.getWidth(), stockCanvas.getYaxis(70d), mPaint);

        mPaint.setColor(Color.rgb(0x28, 0x00, 0x3c));
        canvas.drawRect(0, stockCanvas.getYaxis(70d), stockCanvas.getWidth(), stockCanvas.getYaxis(60d), mPaint);

        mPaint.setColor(Color.rgb(0xff, 0x58, 0x09));
        canvas.drawRect(0, stockCanvas.getYaxis(60d), stockCanvas.getWidth(), stockCanvas.getYaxis(50d), mPaint);

        mPaint.setColor(Color.rgb(0x82, 0x00, 0x82));
        canvas.drawRect(0, stockCanvas.getYaxis(50d), stockCanvas.getWidth(), stockCanvas.getYaxis(40d), mPaint);

        mPaint.setColor(Color.rgb(0x00, 0x00, 0xeb));
        canvas.drawRect(0, stockCanvas.getYaxis(40d), stockCanvas.getWidth(), stockCanvas.getYaxis(30d), mPaint);

        mPaint.setColor(Color.rgb(0x00, 0xd2, 0xd2));
        canvas.drawRect(0, stockCanvas.getYaxis(30d), stockCanvas.getWidth(), stockCanvas.getYaxis(20d), mPaint);

        mPaint.setColor(Color.rgb(0x2d, 0x2d, 0x2d));
        canvas.drawRect(0, stockCanvas.getYaxis(20d), stockCanvas.getWidth(), stockCanvas.getYaxis(0), mPaint);

        // for these cycles only a usage hint is shown instead of the chart
        if (getCycle() == 1
                || getCycle() == 2
                || getCycle() == 3
                || getCycle() == 4
                || getCycle() == 5
                || getCycle() == 11) {
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(stockCanvas.getResources().getDimensionPixelSize(R.dimen.stock_canvas_textSize));
            canvas.drawText("主力八阵图指标建议在日线、周线、月线周期使用.", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
            return;
        }

        // One continuous path: the first point uses moveTo and every later point uses lineTo, with
        // x at the section midpoint. sections must hold at least as many entries as ZLKP, because
        // both lists are read with the same index.
        Path mPath = new Path();
        boolean bActive = false;
        for (int index = 0; index < ZLKP.size(); index++) {
            Double value = ZLKP.get(index);
            StockCanvasLayout.Section section = sections.get(index);
            if (bActive) {
                mPath.lineTo(section.mid, stockCanvas.getYaxis(value));
            } else {
                mPath.moveTo(section.mid, stockCanvas.getYaxis(value));
                bActive = true;
            }
        }
        // Style and width are set again just before drawing, so the path is a 2 px white stroke.
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        canvas.drawPath(mPath, mPaint);

        // The status label is drawn only when the last visible section has the same index as the
        // layout's last section index.
        boolean bLastSection = false;
        if (sections.get(sections.size() - 1) != null
                && sections.get(sections.size() - 1).index == stockCanvas.mLayout.getLastSectionIndex()) {
            bLastSection = true;
        }

        // reset clears the stroke settings before the text size is set for the label.
        mPaint.reset();
        mPaint.setTextSize(stockCanvas.getResources().getDimensionPixelSize(R.dimen.stock_canvas_textSize));

        // Uses the last ZLKP entry. An empty list leaves 0, which falls in the lowest band.
        Double newValue = 0D;
        if (ZLKP.size() > 0) {
            newValue = ZLKP.get(ZLKP.size() - 1);
        }
        mPaint.setColor(Color.WHITE);
        // Exactly one band from 0 to 90 can match, because each test is half-open (lower bound
        // included, upper excluded). Example: a latest value of 65 fails every test except 60 <=
        // 65 < 70 and prints the sixth label. Values of 90 or more, or below 0, print nothing. The
        // label is right-aligned using the width of the text plus two spaces, which leaves a small
        // gap at the right edge.
        if (newValue < value20 && newValue >= value0 && bLastSection) {
            canvas.drawText("散户盘", stockCanvas.getWidth() - getTextWidth("散户盘  ", mPaint), stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }

        if (newValue < value30 && newValue >= value20 && bLastSection) {
            canvas.drawText("无庄控盘", stockCanvas.getWidth() - getTextWidth("无庄控盘  ", mPaint), stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }

        if (newValue < value40 && newValue >= value30 && bLastSection) {
            canvas.drawText("不控盘", stockCanvas.getWidth() - getTextWidth("不控盘  ", mPaint), stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }

        if (newValue < value50 && newValue >= value40 && bLastSection) {
            canvas.drawText("弱控盘", stockCanvas.getWidth() - getTextWidth("弱控盘  ", mPaint), stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }

        if (newValue < value60 && newValue >= value50 && bLastSection) {
            canvas.drawText("控盘", stockCanvas.getWidth() - getTextWidth("控盘  ", mPaint), stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }

        if (newValue < value70 && newValue >= value60 && bLastSection) {
            canvas.drawText("高控盘", stockCanvas.getWidth() - getTextWidth("高控盘  ", mPaint), stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }

        if (newValue < value80 && newValue >= value70 && bLastSection) {
            canvas.drawText("绝对控盘", stockCanvas.getWidth() - getTextWidth("绝对控盘  ", mPaint), stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }

        if (newValue < value90 && newValue >= value80 && bLastSection) {
            canvas.drawText("高度危险", stockCanvas.getWidth() - getTextWidth("高度危险  ", mPaint), stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }

        // First of six column passes, all in FILL style. This one paints from the value down to
        // the bottom, and only for values above 0; NaN also fails the test and gets no column.
        mPaint.setStyle(Paint.Style.FILL);
        for (int index = 0; index < ZLKP.size(); index++) {
            Double value = ZLKP.get(index);
            StockCanvasLayout.Section section = sections.get(index);
            // insetStep is one twelfth of the section. Each of the six
            // rectangles below is inset by one more step on both sides. For a 24 px section the
            // step is 2 px, and the sixth rectangle spans l+10 to r-10, which is 4 px wide, so the
            // fill brightens toward the middle.
            float insetStep = (section.r - section.l) / 12.0f;
            if (value > 0) {
                mPaint.setColor(Color.parseColor("#bbbbbb"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(value), section.r, stockCanvas.getBottom(), mPaint);

                mPaint.setColor(Color.parseColor("#cccccc"));
                canvas.drawRect(section.l + insetStep, stockCanvas.getYaxis(value), section.r - insetStep, stockCanvas.getBottom(), mPaint);

                mPaint.setColor(Color.parseColor("#dddddd"));
                canvas.drawRect(section.l + insetStep * 2, stockCanvas.getYaxis(value), section.r - insetStep * 2, stockCanvas.getBottom(), mPaint);

                mPaint.setColor(Color.parseColor("#eeeeee"));
                canvas.drawRect(section.l + insetStep * 3, stockCanvas.getYaxis(value), section.r - insetStep * 3, stockCanvas.getBottom(), mPaint);

                mPaint.setColor(Color.parseColor("#ffffff"));
                canvas.drawRect(section.l + insetStep * 4, stockCanvas.getYaxis(value), section.r - insetStep * 4, stockCanvas.getBottom(), mPaint);

                mPaint.setColor(Color.WHITE);
                canvas.drawRect(section.l + insetStep * 5, stockCanvas.getYaxis(value), section.r - insetStep * 5, stockCanvas.getBottom(), mPaint);
            }
        }

        // Second pass repaints the part of the column above level 20 in blue, over the white
        // already drawn. Each later pass overpaints the part above a higher threshold, so the pass
        // order must stay ascending or lower tiers would hide higher ones. Example: a value of 55
        // ends up white below 20, blue from 20 to 40, orange from 40 to 50 and purple from 50 to
        // 55; the red and green passes skip it.
        mPaint.setStyle(Paint.Style.FILL);
        for (int index = 0; index < ZLKP.size(); index++) {
            Double value = ZLKP.get(index);
            StockCanvasLayout.Section section = sections.get(index);
            float insetStep = (section.r - section.l) / 12.0f;
            if (value > 0 && value > value20) {
                mPaint.setColor(Color.parseColor("#0077ff"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(value), section.r, stockCanvas.getYaxis(value20), mPaint);

                mPaint.setColor(Color.parseColor("#0088ff"));
                canvas.drawRect(section.l + insetStep, stockCanvas.getYaxis(value), section.r - insetStep, stockCanvas.getYaxis(value20), mPaint);

                mPaint.setColor(Color.parseColor("#0099ff"));
                canvas.drawRect(section.l + insetStep * 2, stockCanvas.getYaxis(value), section.r - insetStep * 2, stockCanvas.getYaxis(value20), mPaint);

                mPaint.setColor(Color.parseColor("#00aaff"));
                canvas.drawRect(section.l + insetStep * 3, stockCanvas.getYaxis(value), section.r - insetStep * 3, stockCanvas.getYaxis(value20), mPaint);

                mPaint.setColor(Color.parseColor("#00bbff"));
                canvas.drawRect(section.l + insetStep * 4, stockCanvas.getYaxis(value), section.r - insetStep * 4, stockCanvas.getYaxis(value20), mPaint);

                mPaint.setColor(Color.parseColor("#00ccff"));
                canvas.drawRect(section.l + insetStep * 5, stockCanvas.getYaxis(value), section.r - insetStep * 5, stockCanvas.getYaxis(value20), mPaint);
            }
        }

        // Orange tier: covers the column from level 40 up to the value.
        mPaint.setStyle(Paint.Style.FILL);
        for (int index = 0; index < ZLKP.size(); index++) {
            Double value = ZLKP.get(index);
            StockCanvasLayout.Section section = sections.get(index);
            float insetStep = (section.r - section.l) / 12.0f;
            if (value > 0 && value > value40) {
                mPaint.setColor(Color.parseColor("#ffa600"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(value), section.r, stockCanvas.getYaxis(value40), mPaint);

                mPaint.setColor(Color.parseColor("#ffb500"));
                canvas.drawRect(section.l + insetStep, stockCanvas.getYaxis(value), section.r - insetStep, stockCanvas.getYaxis(value40), mPaint);

                mPaint.setColor(Color.parseColor("#ffc400"));
                canvas.drawRect(section.l + insetStep * 2, stockCanvas.getYaxis(value), section.r - insetStep * 2, stockCanvas.getYaxis(value40), mPaint);

                mPaint.setColor(Color.parseColor("#ffd300"));
                canvas.drawRect(section.l + insetStep * 3, stockCanvas.getYaxis(value), section.r - insetStep * 3, stockCanvas.getYaxis(value40), mPaint);

                mPaint.setColor(Color.parseColor("#ffe200"));
                canvas.drawRect(section.l + insetStep * 4, stockCanvas.getYaxis(value), section.r - insetStep * 4, stockCanvas.getYaxis(value40), mPaint);

                mPaint.setColor(Color.parseColor("#ffff00"));
                canvas.drawRect(section.l + insetStep * 5, stockCanvas.getYaxis(value), section.r - insetStep * 5, stockCanvas.getYaxis(value40), mPaint);
            }
        }

        // Purple tier: covers the column from level 50 up to the value.
        mPaint.setStyle(Paint.Style.FILL);
        for (int index = 0; index < ZLKP.size(); index++) {
            Double value = ZLKP.get(index);
            StockCanvasLayout.Section section = sections.get(index);
            float insetStep = (section.r - section.l) / 12.0f;
            if (value > 0 && value > value50) {
                mPaint.setColor(Color.parseColor("#aa00ff"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(value), section.r, stockCanvas.getYaxis(value50), mPaint);

                mPaint.setColor(Color.parseColor("#bb00ff"));
                canvas.drawRect(section.l + insetStep, stockCanvas.getYaxis(value), section.r - insetStep, stockCanvas.getYaxis(value50), mPaint);

                mPaint.setColor(Color.parseColor("#cc00ff"));
                canvas.drawRect(section.l + insetStep * 2, stockCanvas.getYaxis(value), section.r - insetStep * 2, stockCanvas.getYaxis(value50), mPaint);

                mPaint.setColor(Color.parseColor("#dd00ff"));
                canvas.drawRect(section.l + insetStep * 3, stockCanvas.getYaxis(value), section.r - insetStep * 3, stockCanvas.getYaxis(value50), mPaint);

                mPaint.setColor(Color.parseColor("#ff00ff"));
                canvas.drawRect(section.l + insetStep * 4, stockCanvas.getYaxis(value), section.r - insetStep * 4, stockCanvas.getYaxis(value50), mPaint);

                mPaint.setColor(Color.MAGENTA);
                canvas.drawRect(section.l + insetStep * 5, stockCanvas.getYaxis(value), section.r - insetStep * 5, stockCanvas.getYaxis(value50), mPaint);
            }
        }

        // Red tier: covers the column from level 60 up to the value.
        mPaint.setStyle(Paint.Style.FILL);
        for (int index = 0; index < ZLKP.size(); index++) {
            Double value = ZLKP.get(index);
            StockCanvasLayout.Section section = sections.get(index);
            float insetStep = (section.r - section.l) / 12.0f;
            if (value > 0 && value > value60) {
                mPaint.setColor(Color.parseColor("#bb0000"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(value), section.r, stockCanvas.getYaxis(value60), mPaint);

                mPaint.setColor(Color.parseColor("#cc0000"));
                canvas.drawRect(section.l + insetStep, stockCanvas.getYaxis(value), section.r - insetStep, stockCanvas.getYaxis(value60), mPaint);

                mPaint.setColor(Color.parseColor("#cc0000"));
                canvas.drawRect(section.l + insetStep * 2, stockCanvas.getYaxis(value), section.r - insetStep * 2, stockCanvas.getYaxis(value60), mPaint);

                mPaint.setColor(Color.parseColor("#dd0000"));
                canvas.drawRect(section.l + insetStep * 3, stockCanvas.getYaxis(value), section.r - insetStep * 3, stockCanvas.getYaxis(value60), mPaint);

                mPaint.setColor(Color.parseColor("#ee0000"));
                canvas.drawRect(section.l + insetStep * 4, stockCanvas.getYaxis(value), section.r - insetStep * 4, stockCanvas.getYaxis(value60), mPaint);

                mPaint.setColor(Color.parseColor("#ff0000"));
                canvas.drawRect(section.l + insetStep * 5, stockCanvas.getYaxis(value), section.r - insetStep * 5, stockCanvas.getYaxis(value60), mPaint);
            }
        }

        // Green tier: covers the column from level 80 up to the value. There is no tier that
        // starts at 70, so the red tier runs from 60 up to 80.
        mPaint.setStyle(Paint.Style.FILL);
        for (int index = 0; index < ZLKP.size(); index++) {
            Double value = ZLKP.get(index);
            StockCanvasLayout.Section section = sections.get(index);
            float insetStep = (section.r - section.l) / 12.0f;
            if (value > 0 && value > value80) {
                mPaint.setColor(Color.parseColor("#009900"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(value), section.r, stockCanvas.getYaxis(value80), mPaint);

                mPaint.setColor(Color.parseColor("#00bb00"));
                canvas.drawRect(section.l + insetStep, stockCanvas.getYaxis(value), section.r - insetStep, stockCanvas.getYaxis(value80), mPaint);

                mPaint.setColor(Color.parseColor("#00cc00"));
                canvas.drawRect(section.l + insetStep * 2, stockCanvas.getYaxis(value), section.r - insetStep * 2, stockCanvas.getYaxis(value80), mPaint);

                mPaint.setColor(Color.parseColor("#00dd00"));
                canvas.drawRect(section.l + insetStep * 3, stockCanvas.getYaxis(value), section.r - insetStep * 3, stockCanvas.getYaxis(value80), mPaint);

                mPaint.setColor(Color.parseColor("#00ee00"));
                canvas.drawRect(section.l + insetStep * 4, stockCanvas.getYaxis(value), section.r - insetStep * 4, stockCanvas.getYaxis(value80), mPaint);

                mPaint.setColor(Color.parseColor("#00ff00"));
                canvas.drawRect(section.l + insetStep * 5, stockCanvas.getYaxis(value), section.r - insetStep * 5, stockCanvas.getYaxis(value80), mPaint);
            }
        }

        // The three icons are decoded from resources on every drawCanvas call, and each is centred
        // horizontally on a section midpoint.
        Bitmap bitmapPeak = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_red_triangle);//拿到你需要绘制的图片
        Bitmap bitmapbottom = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_green_triangle);//拿到你需要绘制的图片
        Bitmap bitmapGoldFinger = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_goldfinger);//拿到你需要绘制的图片

        // The loop runs over REFZLKP but also reads ZLKP at the same index, so ZLKP must be at
        // least as long. A rise draws the red-triangle icon and a fall draws the green one, both
        // with their bottom edge on level 2; equal values draw nothing. newValue is reused here,
        // so after this loop it no longer holds the latest value.
        for (int index = 0; index < REFZLKP.size(); index++) {
            newValue = ZLKP.get(index);
            Double preValue = REFZLKP.get(index);
            StockCanvasLayout.Section section = sections.get(index);
            if (newValue > preValue) {
                canvas.drawBitmap(bitmapPeak, section.mid - bitmapPeak.getWidth() / 2, stockCanvas.getYaxis(2.0d) - bitmapPeak.getHeight(), mPaint);
            } else if (newValue < preValue) {
                canvas.drawBitmap(bitmapbottom, section.mid - bitmapbottom.getWidth() / 2, stockCanvas.getYaxis(2.0d) - bitmapbottom.getHeight(), mPaint);
            }
        }

        // Markers are drawn only when the config switch equals BaseConfig.DISPLAY. The comparison
        // with 1 unboxes the Double, so only entries exactly equal to 1.0 place an icon, with its
        // bottom edge on level 10.
        if (BankerBattleChartConfig.DISPLAY_GOLD_FINGER == BaseConfig.DISPLAY) {
            for (int index = 0; index < CROSSZLKP10.size(); index++) {
                if (CROSSZLKP10.get(index) == 1) {
                    canvas.drawBitmap(bitmapGoldFinger, sections.get(index).mid - bitmapGoldFinger.getWidth() / 2, stockCanvas.getYaxis(value10) - bitmapGoldFinger.getHeight(), mPaint);
                }
            }
        }

        // Same switch and test for CROSSZLKP50, but these markers sit with their bottom edge on
        // level 40.
        if (BankerBattleChartConfig.DISPLAY_GOLD_FINGER == BaseConfig.DISPLAY) {
            for (int index = 0; index < CROSSZLKP50.size(); index++) {
                if (CROSSZLKP50.get(index) == 1) {
                    canvas.drawBitmap(bitmapGoldFinger, sections.get(index).mid - bitmapGoldFinger.getWidth() / 2, stockCanvas.getYaxis(value40) - bitmapGoldFinger.getHeight(), mPaint);
                }
            }
        }

        // Yellow digits 1 to 9 are right-aligned at the panel edge, with their baseline on each
        // level line from 10 to 90.
        mPaint.setColor(Color.YELLOW);
        mPaint.setStrokeWidth(4);
        mPaint.setTextSize(stockCanvas.getResources().getDimensionPixelSize(R.dimen.canvas_side_text_size));
        canvas.drawText("1", stockCanvas.getWidth() - getTextWidth("1", mPaint), stockCanvas.getYaxis(10d), mPaint);
        canvas.drawText("2", stockCanvas.getWidth() - getTextWidth("2", mPaint), stockCanvas.getYaxis(20d), mPaint);
        canvas.drawText("3", stockCanvas.getWidth() - getTextWidth("3", mPaint), stockCanvas.getYaxis(30d), mPaint);
        canvas.drawText("4", stockCanvas.getWidth() - getTextWidth("4", mPaint), stockCanvas.getYaxis(40d), mPaint);
        canvas.drawText("5", stockCanvas.getWidth() - getTextWidth("5", mPaint), stockCanvas.getYaxis(50d), mPaint);
        canvas.drawText("6", stockCanvas.getWidth() - getTextWidth("6", mPaint), stockCanvas.getYaxis(60d), mPaint);
        canvas.drawText("7", stockCanvas.getWidth() - getTextWidth("7", mPaint), stockCanvas.getYaxis(70d), mPaint);
        canvas.drawText("8", stockCanvas.getWidth() - getTextWidth("8", mPaint), stockCanvas.getYaxis(80d), mPaint);
        canvas.drawText("9", stockCanvas.getWidth() - getTextWidth("9", mPaint), stockCanvas.getYaxis(90d), mPaint);
    }

    /**
     * Builds the title row and the per-bar advice text for the section being displayed. Two titles
     * are appended to titles: the indicator name, then the ZLKP reading.
     */
    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title titleRec = new Title();
        titleRec.text = mBankerBattleChart.getName();
        titleRec.color = BaseConfig.TITLE_COLOR;
        titles.add(titleRec);

        // Two decimals with half-up rounding; for example 12.3 is shown as "12.30".
        DecimalFormat fnum = new DecimalFormat("0.00");
        fnum.setRoundingMode(RoundingMode.HALF_UP);
        // An index of -1 counts as no displayable bar; the check below returns early in that case.
        int displayIndex = getDisplaySectionIndex(section);

        String text = "";
        // This early return comes after the name title is added but before drawTitle, so in this
        // case the name is queued but not drawn by this method.
        if (ZLKP == null || ZLKP.size() == 0 || displayIndex == -1) {
            return;
        }
        text += "主力控盘:";
        // A NaN reading is shown as "--" instead of a formatted number.
        text += Double.isNaN(ZLKP.get(displayIndex)) ? "--" : fnum.format(ZLKP.get(displayIndex));
        text += "  九重天";

        Title titleZLKP = new Title();
        titleZLKP.text = text;
        titleZLKP.color = BaseConfig.TITLE_COLOR;
        titles.add(titleZLKP);
        // Draws every queued title, so the name and the reading appear together.
        stockCanvas.drawTitle(canvas, titles);

        // A new Paint whose text size matches drawCanvas, so the advice rows line up with the hint
        // text there.
        Paint mPaint = new Paint();
        mPaint.setTextSize(stockCanvas.getResources().getDimensionPixelSize(R.dimen.stock_canvas_textSize));
        mPaint.setColor(Color.WHITE);

        // for these cycles only a usage hint is shown instead of the descriptions
        if (getCycle() == 1
                || getCycle() == 2
                || getCycle() == 3
                || getCycle() == 4
                || getCycle() == 5
                || getCycle() == 11) {
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(stockCanvas.getResources().getDimensionPixelSize(R.dimen.stock_canvas_textSize));
            canvas.drawText("主力八阵图指标建议在日线、周线、月线周期使用.", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
            return;
        }

        // Every QK sentence is drawn at the same position, one text height below the title. If
        // more than one flag is 1 at this index, the sentences overlap. Each QK list must have an
        // entry at displayIndex.
        if (QK1.get(displayIndex) == 1) {
            canvas.drawText("中线走好，量能放大", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK2.get(displayIndex) == 1) {
            canvas.drawText("游资参与，短线机会", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK3.get(displayIndex) == 1) {
            canvas.drawText("短期底部，动能还不足", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK4.get(displayIndex) == 1) {
            canvas.drawText("量能良好，等待突破，快进快出", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK5.get(displayIndex) == 1) {
            canvas.drawText("形态变坏，走势尚可，重仓减大半，清仓者观望", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK6.get(displayIndex) == 1) {
            canvas.drawText("同势股，明显缩量走势，考虑大盘风险，减持或清仓", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK7.get(displayIndex) == 1) {
            canvas.drawText("放量下跌，走势明显偏弱，离场观望", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK8.get(displayIndex) == 1) {
            canvas.drawText("缩量下跌，走势偏弱，离场观望", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK9.get(displayIndex) == 1) {
            canvas.drawText("形态良好，强势明显，量能充足，可以继续持有", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK10.get(displayIndex) == 1) {
            canvas.drawText("上行趋势不变，强势依然，但量能开始转弱，注意风险", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK11.get(displayIndex) == 1) {
            canvas.drawText("仍然具备上涨潜力，但股性偏弱，可考虑减仓", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK12.get(displayIndex) == 1) {
            canvas.drawText("走势趋弱，量能不足，减持大部分筹码", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK13.get(displayIndex) == 1) {
            canvas.drawText("形态不佳，注意成交量的变化，但目前不适合参与", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK14.get(displayIndex) == 1) {
            canvas.drawText("趋势不明，股价偏弱，注意量能变化，目前不宜参与", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK15.get(displayIndex) == 1) {
            canvas.drawText("有走强迹象，但量能不足，趋势不明，不适合操作", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }
        if (QK16.get(displayIndex) == 1) {
            canvas.drawText("该股走势太弱，没有参与价值", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint), mPaint);
        }

        // DP sentences use a second row: two text heights below the title plus a 5 px gap. They
        // overlap each other in the same way when several flags are set.
        if (DP1.get(displayIndex) == 1) {
            canvas.drawText("成交量还可以，还要等待价格突破，谨慎买入", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint) * 2 + 5, mPaint);
        }
        if (DP2.get(displayIndex) == 1) {
            canvas.drawText("适量买入，成交量放大就可以加仓", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint) * 2 + 5, mPaint);
        }
        if (DP3.get(displayIndex) == 1) {
            canvas.drawText("要减仓了，市场有风险", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint) * 2 + 5, mPaint);
        }
        if (DP4.get(displayIndex) == 1) {
            canvas.drawText("无量下跌，注意风险，短线清仓观望", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint) * 2 + 5, mPaint);
        }
        if (DP5.get(displayIndex) == 1) {
            canvas.drawText("价涨量增，可以继续持有强势股", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint) * 2 + 5, mPaint);
        }
        if (DP6.get(displayIndex) == 1) {
            canvas.drawText("形态良好，但量能稍显不足，随时准备减仓", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint) * 2 + 5, mPaint);
        }
        if (DP7.get(displayIndex) == 1) {
            canvas.drawText("趋势不明，注意成交量变化，目前不适宜进场", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint) * 2 + 5, mPaint);
        }
        if (DP8.get(displayIndex) == 1) {
            canvas.drawText("趋势向下，量能萎缩，不适合进场", 0, stockCanvas.getTitleHeight() + getTextHeight(mPaint) * 2 + 5, mPaint);
        }
    }

}
