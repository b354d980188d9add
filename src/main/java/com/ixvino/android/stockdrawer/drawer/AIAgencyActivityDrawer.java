/*
 * Draws an indicator panel of per-bar strength columns against fixed levels 1.56, 3 and 6,
 * coloured by a direction series and marked with entry signals. calcMaxMin must run before
 * drawing: it casts the data to AIAgencyActivity, fills the four series lists and fixes the
 * vertical range. drawCanvas reads that range through stockCanvas.getYaxis to draw the reference
 * lines, one column per section and the "AI" markers. drawSection draws the indicator name and a
 * legend whose colours match the three reference lines.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.AIAgencyActivity;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 177)
public class AIAgencyActivityDrawer extends StockBaseDrawer {

    AIAgencyActivity mAIAgencyActivity;

    /**
     * These are parallel series: VAR8 gives direction, VAR18 strength, and TJ1 and TJ2 the two
     * entry flags, where 1 means signalled.
     */
    List<Double> directionValues = new ArrayList();
    List<Double> strengthValues = new ArrayList();
    List<Double> entrySignal = new ArrayList();
    List<Double> secondEntrySignal = new ArrayList();

    public AIAgencyActivityDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        mAIAgencyActivity = (AIAgencyActivity) data;

        directionValues = subList(mAIAgencyActivity.VAR8);
        strengthValues = subList(mAIAgencyActivity.VAR18);

        entrySignal = subList(mAIAgencyActivity.TJ1);
        secondEntrySignal = subList(mAIAgencyActivity.TJ2);

        // Only strength sets the scale. max is raised to at least 6 and min is pinned at 0, so all
        // three reference lines stay on the panel; a top strength of 4.2 still gives a 0 to 6
        // range.
        MaxMin maxMin = calcMaxMin(strengthValues);
        this.max = maxMin.max;
        this.max = Math.max(this.max, 6);

        this.min = 0;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(BaseConfig.ZERO_COLOR);
        drawHorizontalLine(canvas, 1.56, paint);
        paint.setColor(BaseConfig.RED_COLOR);
        drawHorizontalLine(canvas, 3, paint);

        paint.setColor(Color.MAGENTA);
        // The 6 level is dashed at 10 px on and 10 px off, starting 10 px into the pattern.
        paint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 10));
        drawHorizontalLine(canvas, 6, paint);

        // reset drops the dash effect so the columns below are drawn solid.
        paint.reset();
        paint.setStrokeWidth(2);
        // Each index i reads the same position in sections and in every series list, so they all
        // need at least as many entries as strengthValues.
        for(int i = 0 ; i < strengthValues.size() ; i ++){
            StockCanvasLayout.Section section = sections.get(i);
            // At 3 or above, the column is filled magenta above the 3 level and red from 3 down to
            // 0.
            if(strengthValues.get(i) >= 3){
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.MAGENTA);
                canvas.drawRect(section.l, stockCanvas.getYaxis(strengthValues.get(i)), section.r, stockCanvas.getYaxis(3.0), paint);
                paint.setColor(BaseConfig.RED_COLOR);
                canvas.drawRect(section.l, stockCanvas.getYaxis(3.0), section.r, stockCanvas.getYaxis(0), paint);
            }
            // Between 1.56 and 3, the column is only outlined: red when direction is zero or
            // positive, green otherwise.
            if(strengthValues.get(i) >= 1.56 && strengthValues.get(i) < 3){
                paint.setStyle(Paint.Style.STROKE);
                if(directionValues.get(i) >= 0){
                    paint.setColor(BaseConfig.RED_COLOR);
                    canvas.drawRect(section.l, stockCanvas.getYaxis(strengthValues.get(i)), section.r, stockCanvas.getYaxis(0), paint);
                }else{
                    paint.setColor(BaseConfig.GREEN_COLOR);
                    canvas.drawRect(section.l, stockCanvas.getYaxis(strengthValues.get(i)), section.r, stockCanvas.getYaxis(0), paint);
                }
            }

            if(strengthValues.get(i) < 1.56){
                float topY = stockCanvas.getYaxis(strengthValues.get(i));
                float bottomY = stockCanvas.getYaxis(0);
                // A strength near 0 maps to almost the same y as the base, so moving the top up 1
                // px keeps a visible sliver.
                if(Math.abs(topY - bottomY) < 1){
                    topY -= 1;
                }
                if(directionValues.get(i) >= 0){
                    paint.setColor(BaseConfig.TITLE_COLOR);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(section.l, topY, section.r, bottomY, paint);
                }else{
                    paint.setColor(BaseConfig.GREEN_COLOR);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(section.l, topY, section.r, bottomY, paint);
                }
            }
        }

        for(int i = 0 ; i < strengthValues.size() ; i ++){
            StockCanvasLayout.Section section = sections.get(i);
            // The label's baseline sits at the column top, centred on the section. When both flags
            // are set, the red label is drawn over the green one.
            if(entrySignal.get(i) == 1){
                paint.setColor(BaseConfig.GREEN_COLOR);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(stockCanvas.getStockInfoSize());
                canvas.drawText("AI", section.mid - getTextWidth("AI", paint) / 2f, stockCanvas.getYaxis(strengthValues.get(i)), paint);
            }
            if(secondEntrySignal.get(i) == 1){
                paint.setColor(BaseConfig.RED_COLOR);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(stockCanvas.getStockInfoSize());
                canvas.drawText("AI", section.mid - getTextWidth("AI", paint) / 2f, stockCanvas.getYaxis(strengthValues.get(i)), paint);
            }
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        // The legend lists the name first, then the 1.56, 3 and 6 lines in their drawn colours.
        Title mName = new Title();
        mName.text = mAIAgencyActivity.getName();
        mName.color = BaseConfig.TITLE_COLOR;
        titles.add(mName);

        Title ZERO_LINE = new Title();
        ZERO_LINE.text = stockCanvas.getResources().getString(R.string.ai_life_line)+ " ";
        ZERO_LINE.color = BaseConfig.ZERO_COLOR;
        titles.add(ZERO_LINE);

        Title RED_LINE = new Title();
        RED_LINE.text = stockCanvas.getResources().getString(R.string.ai_strong_line)+ " ";
        RED_LINE.color = BaseConfig.RED_COLOR;
        titles.add(RED_LINE);

        Title MAGENTA_LINE = new Title();
        MAGENTA_LINE.text = stockCanvas.getResources().getString(R.string.ai_bull_line);
        MAGENTA_LINE.color = Color.MAGENTA;
        titles.add(MAGENTA_LINE);

        stockCanvas.drawTitle(canvas, titles);
    }
}
