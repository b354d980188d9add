/*
 * Draws an indicator panel that stacks several per-section bar series and three lines on one
 * shared scale. calcMaxMin must run first: it casts the data to AIAgencyFund, fills the series
 * lists and sets max and min from eight value series. drawCanvas then paints, in order:
 * full-height marker columns for the cross signal, narrow MACD columns from zero, two comparison
 * bars, a gray zero line and three 3 px lines. Each item drawn later covers the ones before it.
 * drawSection writes the name and the three line values for the section index from
 * getDisplaySectionIndex.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.AIAgencyFund;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;


@Drawer(id = 176)
public class AIAgencyFundDrawer extends StockBaseDrawer{

    AIAgencyFund mAIAgencyFund;

    /**
     * The signal series mark a condition with a value of 1; the other series hold chart values
     * plotted through stockCanvas.getYaxis.
     */
    List<Double> crossSignal = new ArrayList();
    List<Double> macdPositiveSignal = new ArrayList();
    List<Double> macdPositiveCrossSignal = new ArrayList();
    List<Double> macdNegativeSignal = new ArrayList();
    List<Double> macdNegativeCrossSignal = new ArrayList();
    List<Double> macdBase = new ArrayList();
    List<Double> firstLine = new ArrayList();
    List<Double> secondLine = new ArrayList();

    List<Double> xmxLine = new ArrayList();
    List<Double> jxxLine = new ArrayList();
    List<Double> ywxLine = new ArrayList();

    List<Double> macdValues = new ArrayList();
    List<Double> maValues = new ArrayList();

    public AIAgencyFundDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        mAIAgencyFund = (AIAgencyFund) data;
        crossSignal = subList(mAIAgencyFund.D1);
        macdPositiveSignal = subList(mAIAgencyFund.dd1);
        macdPositiveCrossSignal = subList(mAIAgencyFund.dd2);
        macdNegativeSignal = subList(mAIAgencyFund.dd3);
        macdNegativeCrossSignal = subList(mAIAgencyFund.dd4);
        macdBase = subList(mAIAgencyFund.MACD2);
        firstLine = subList(mAIAgencyFund.VAR1);
        secondLine = subList(mAIAgencyFund.VAR2);

        xmxLine = subList(mAIAgencyFund.xmx);
        jxxLine = subList(mAIAgencyFund.jxx);
        ywxLine = subList(mAIAgencyFund.ywx);

        macdValues = subList(mAIAgencyFund.MACDD);
        maValues = subList(mAIAgencyFund.MARDD);

        // Only these eight value series set the range. The five signal series are only compared
        // with 1, so they never widen it.
        MaxMin maxMin = calcMaxMin(macdBase, firstLine, secondLine, maValues, macdValues,
                xmxLine, ywxLine, jxxLine);
        this.max = maxMin.max;
        this.min = maxMin.min;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Each index reads sections and every series at the same position, so all of them need at
        // least as many entries as the list that drives the loop.
        for(int i = 0 ; i < crossSignal.size() ; i ++){
            StockCanvasLayout.Section section = sections.get(i);
            if(crossSignal.get(i) == 1){
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(BaseConfig.ZERO_COLOR);
                // Text size is set before getTextHeight is called, so yTo (the column top, just
                // below the title and the label) depends on the font size.
                paint.setTextSize(stockCanvas.getStockInfoSize());
                float yTo = stockCanvas.getTitleHeight() + getTextHeight(paint);
                // The column runs from yTo down to the zero level across the full section width. A
                // dark inner column then covers 60% of that width.
                canvas.drawRect(section.l, yTo, section.r, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.rgb(49, 94, 94));
                // For a section from l = 100 to r = 110, mid is 105, so the inner column runs from
                // 102 to 108.
                canvas.drawRect((float)(section.mid - (section.r - section.l) * 0.3), yTo
                        , (float)(section.mid + (section.r - section.l) * 0.3), stockCanvas.getYaxis(0), paint);

                paint.setColor(BaseConfig.TITLE_COLOR);
                paint.setStyle(Paint.Style.FILL);
                // The label's baseline sits at yTo, so the text rests on top of the column.
                canvas.drawText(stockCanvas.getResources().getString(R.string.ai_fund_mini_volcano),
                        section.mid - getTextWidth(stockCanvas.getResources().getString(R.string.ai_fund_mini_volcano), paint) / 2f,
                        stockCanvas.getTitleHeight() + getTextHeight(paint), paint);
            }
        }

        for(int i = 0 ; i < macdPositiveSignal.size() ; i ++){
            StockCanvasLayout.Section section = sections.get(i);
            // These columns are 40% of the section width (103 to 107 in the example above) and
            // span between macdBase and zero. The positive flags draw a zero-colour fill or a cyan
            // outline; the negative flags draw a cyan fill or a zero-colour outline.
            if(macdPositiveSignal.get(i) == 1){
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(BaseConfig.ZERO_COLOR);
                canvas.drawRect((float)(section.mid - (section.r - section.l) * 0.2),
                        stockCanvas.getYaxis(macdBase.get(i)),
                        (float)(section.mid + (section.r - section.l) * 0.2) , stockCanvas.getYaxis(0), paint);
            }
            if(macdPositiveCrossSignal.get(i) == 1){
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.rgb(0, 255, 255));
                canvas.drawRect((float)(section.mid - (section.r - section.l) * 0.2),
                        stockCanvas.getYaxis(macdBase.get(i)),
                        (float)(section.mid + (section.r - section.l) * 0.2) , stockCanvas.getYaxis(0), paint);
            }
            if(macdNegativeSignal.get(i) == 1){
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(Color.rgb(0, 255, 255));
                canvas.drawRect((float)(section.mid - (section.r - section.l) * 0.2),
                        stockCanvas.getYaxis(0),
                        (float)(section.mid + (section.r - section.l) * 0.2) , stockCanvas.getYaxis(macdBase.get(i)), paint);
            }
            if(macdNegativeCrossSignal.get(i) == 1){
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(BaseConfig.ZERO_COLOR);
                canvas.drawRect((float)(section.mid - (section.r - section.l) * 0.2),
                        stockCanvas.getYaxis(0),
                        (float)(section.mid + (section.r - section.l) * 0.2) , stockCanvas.getYaxis(macdBase.get(i)), paint);
            }

            // A 60% body spans the two lines: red when firstLine is higher, green when it is
            // lower, and nothing when they are equal.
            if(firstLine.get(i) > secondLine.get(i)){
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(BaseConfig.RED_COLOR);
                canvas.drawRect((float)(section.mid - (section.r - section.l) * 0.3),
                        stockCanvas.getYaxis(firstLine.get(i)),
                        (float)(section.mid + (section.r - section.l) * 0.3) , stockCanvas.getYaxis(secondLine.get(i)), paint);
            }
            if(firstLine.get(i) < secondLine.get(i)){
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(BaseConfig.GREEN_COLOR);
                canvas.drawRect((float)(section.mid - (section.r - section.l) * 0.3),
                        stockCanvas.getYaxis(secondLine.get(i)),
                        (float)(section.mid + (section.r - section.l) * 0.3) , stockCanvas.getYaxis(firstLine.get(i)), paint);
            }

            // A narrower 40% bar between macdValues and maValues is drawn over that body. It is
            // magenta when macdValues is higher, blue when maValues is higher, and absent when
            // they are equal.
            if(macdValues.get(i) > maValues.get(i)){
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(Color.rgb(255, 0, 255));
                canvas.drawRect((float)(section.mid - (section.r - section.l) * 0.2),
                        stockCanvas.getYaxis(macdValues.get(i)),
                        (float)(section.mid + (section.r - section.l) * 0.2) , stockCanvas.getYaxis(maValues.get(i)), paint);
            }
            if(maValues.get(i) > macdValues.get(i)){
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(Color.rgb(0, 128, 255));
                canvas.drawRect((float)(section.mid - (section.r - section.l) * 0.2),
                        stockCanvas.getYaxis(maValues.get(i)),
                        (float)(section.mid + (section.r - section.l) * 0.2) , stockCanvas.getYaxis(macdValues.get(i)), paint);
            }
        }

        // The lines come after all the bars so they stay visible on top of them.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        drawHorizontalLine(canvas, 0, paint);

        // These colours match the legend in drawSection: title colour for xmxLine, zero colour for
        // jxxLine and green for ywxLine.
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(BaseConfig.TITLE_COLOR);
        drawLine(canvas, xmxLine, paint);

        paint.setColor(BaseConfig.ZERO_COLOR);
        drawLine(canvas, jxxLine, paint);
        paint.setColor(BaseConfig.GREEN_COLOR);
        drawLine(canvas, ywxLine, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title mName = new Title();
        mName.text = mAIAgencyFund.getName();
        mName.color = BaseConfig.TITLE_COLOR;
        titles.add(mName);

        // x picks the position in the line series that the legend reports, so it must be a valid
        // index into all three.
        int x = getDisplaySectionIndex(section);

        Title titleA = new Title();
        // Each value is formatted with NumberUtil.format using the view's context.
        titleA.text = stockCanvas.getResources().getString(R.string.ai_advancing_fund_line)
                + ": " + NumberUtil.format(stockCanvas.getContext(), xmxLine.get(x));
        titleA.color = BaseConfig.TITLE_COLOR;
        titles.add(titleA);

        Title titleB = new Title();
        titleB.text = stockCanvas.getResources().getString(R.string.ai_mid_fund_line)
                + ": " + NumberUtil.format(stockCanvas.getContext(), jxxLine.get(x));
        titleB.color = BaseConfig.ZERO_COLOR;
        titles.add(titleB);

        Title titleC = new Title();
        titleC.text = stockCanvas.getResources().getString(R.string.ai_vanguard_fund_line)
                + ": " + NumberUtil.format(stockCanvas.getContext(), ywxLine.get(x));
        titleC.color = BaseConfig.GREEN_COLOR;
        titles.add(titleC);

        stockCanvas.drawTitle(canvas, titles);
    }
}
