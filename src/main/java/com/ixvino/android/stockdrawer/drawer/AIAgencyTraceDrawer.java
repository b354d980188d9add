/*
 * Draws a multi-signal indicator panel whose values sit on a fixed scale that runs from 0 up to
 * around 100. calcMaxMin casts the bound data to AIAgencyTrace, copies each of its series into a
 * field through subList, and sets the vertical range. drawCanvas reads those fields by bar index
 * to paint bands, lines, icons and labels. drawSection builds the legend from the same fields at
 * the section picked by getDisplaySectionIndex. All of the series are read at the same index as
 * sections, so every series must be at least as long as the loop bound that reads it.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.AIAgencyTrace;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc  主力痕迹
 */
@Drawer(id = 174)
public class AIAgencyTraceDrawer extends StockBaseDrawer {

    /**
     * Set in calcMaxMin. drawSection reads its name, so calcMaxMin must run before drawSection.
     */
    AIAgencyTrace mAIAgencyTrace;
    List<Double> hun = new ArrayList<>();
    List<Double> hexieyihao = new ArrayList<>();
    List<Double> X1 = new ArrayList<>();
    List<Double> gjqs = new ArrayList<>();
    List<Double> dibucross = new ArrayList<>();
    List<Double> dingbucross = new ArrayList<>();
    List<Double> qiankunxian = new ArrayList<>();

    List<Double> CDT = new ArrayList<>();
    List<Double> taoding = new ArrayList<>();
    List<Double> VARX = new ArrayList<>();
    List<Double> hjq = new ArrayList<>();
    List<Double> baopinang = new ArrayList<>();
    List<Double> as = new ArrayList<>();
    List<Double> CROSSDQDB = new ArrayList<>();
    List<Double> HD = new ArrayList<>();
    List<Double> LD = new ArrayList<>();
    List<Double> VAR8 = new ArrayList<>();
    List<Double> XL3 = new ArrayList<>();
    List<Double> XA = new ArrayList<>();
    public AIAgencyTraceDrawer(Object owner) {
        super(owner);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mAIAgencyTrace = (AIAgencyTrace) data;
        // Each series field is replaced on every calcMaxMin call. Until the first call, each field
        // holds an empty list.
        hun = subList(mAIAgencyTrace.hun);//白箭头
        hexieyihao = subList(mAIAgencyTrace.hexieyihao);
        X1= subList(mAIAgencyTrace.X1);  //红箭头
        gjqs = subList(mAIAgencyTrace.gjqs);  //龙头
        dibucross = subList(mAIAgencyTrace.dibucross);
        dingbucross = subList(mAIAgencyTrace.dingbucross);  //天龙
        qiankunxian = subList(mAIAgencyTrace.qiankunxian);  //强趋



        CDT = subList(mAIAgencyTrace.CDT);  //笑脸
        taoding = subList(mAIAgencyTrace.taoding);
        VARX = subList(mAIAgencyTrace.VARX);

        hjq  = subList(mAIAgencyTrace.hjq);

        baopinang = subList(mAIAgencyTrace.baopinang);

        as = subList(mAIAgencyTrace.as);

        CROSSDQDB = subList(mAIAgencyTrace.CROSSDQDB);

        HD = subList(mAIAgencyTrace.HD);
        LD = subList(mAIAgencyTrace.LD);
        VAR8 = subList(mAIAgencyTrace.VAR8);
        XL3 = subList(mAIAgencyTrace.XL3);
        XA = subList(mAIAgencyTrace.XA);  //大战

        // The base range comes from the four series that are drawn as lines or outlines. min is
        // pinned to 0 because the bands in drawCanvas start at 0.
        max = calcMaxMin(qiankunxian, hjq, gjqs,VAR8).max;
        min = 0;

        // The loop runs over XA's size but also reads dingbucross at the same index, so
        // dingbucross must be at least as long as XA.
        for (int i = 0; i < XA.size(); i++) {
            // A dingbucross flag raises max to at least 103. That keeps the label that drawCanvas
            // puts at getYaxis(103) inside the plotted range.
            if (dingbucross.get(i) == 1) {
                max = Math.max(max, 103);
            }

            // An XA flag lowers min to -7. This matches the bottom of the red bar that drawCanvas
            // draws down to getYaxis(-7) for that bar.
            if (XA.get(i)==1) {
                min = Math.min(min, -7);
            }
        }
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        // One Paint is shared by every pass below. Its style, color, stroke width and text size
        // carry over from one pass to the next, so changing any of them moves the look of the
        // later passes.
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setStyle(Paint.Style.STROKE);

        for (int i = 0; i < X1.size(); i++) {
            // The flag is compared with the exact value 1. The block block reads hun and sections
            // at the same index, so both must be at least as long as X1.
            if (X1.get(i) == 1) {
                StockCanvasLayout.Section section = sections.get(i);

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(BaseConfig.RED_COLOR);
                // The bar is 40% of the section width, centred on mid, and spans from hun+3 down
                // to hun-7. For example, with l=100, r=110 and mid=105, it covers x 103 to 107.
                canvas.drawRect((float) (section.mid - 0.2 * (section.r - section.l)), stockCanvas.getYaxis(hun.get(i)+3), (float) (section.mid + 0.2 * (section.r - section.l)), stockCanvas.getYaxis(hun.get(i)-7), paint);

                paint.setTextSize(stockCanvas.getStockInfoSize());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(BaseConfig.TITLE_COLOR);
                // The label baseline sits at hun-8, just below the bar's lower edge at hun-7.
                canvas.drawText(stockCanvas.getResources().getString(R.string.ai_lift), section.mid - getTextWidth(stockCanvas.getResources().getString(R.string.ai_lift), paint) / 2, stockCanvas.getYaxis(hun.get(i)-8), paint);
            }
        }

        //警戒区域，出货区域
        for (int i = 0; i < gjqs.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            // At most one of these two bands can fire per bar, since a value can't be both ≤10 and
            // ≥85. The lower band fills 0–20 and the upper band fills 80–100.
            if(gjqs.get(i)<=10)
            {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(BaseConfig.ZERO_COLOR);

                canvas.drawRect((float) (section.mid - 0.2 * (section.r - section.l)), stockCanvas.getYaxis(20), (float) (section.mid + 0.2 * (section.r - section.l)), stockCanvas.getYaxis(0), paint);
            }

            if(gjqs.get(i)>=85)
            {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(160, 160, 160));
                canvas.drawRect((float) (section.mid - 0.2 * (section.r - section.l)), stockCanvas.getYaxis(100), (float) (section.mid + 0.2 * (section.r - section.l)), stockCanvas.getYaxis(80), paint);
            }

            // dingbucross is read over gjqs's size here, so it must be at least as long as gjqs.
            // This band is wider than the others (60% of the section) and covers 90–100.
            if (dingbucross.get(i) == 1) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(94, 94, 255));
                canvas.drawRect((float) (section.mid - 0.3 * (section.r - section.l)), stockCanvas.getYaxis(100), (float) (section.mid + 0.3 * (section.r - section.l)), stockCanvas.getYaxis(90), paint);

                paint.setTextSize(stockCanvas.getStockInfoSize());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(BaseConfig.TITLE_COLOR);
                // The baseline is one text height below y(103), so the text sits just under the
                // top of the range that calcMaxMin raised.
                canvas.drawText(stockCanvas.getResources().getString(R.string.ai_out), section.mid - getTextWidth(stockCanvas.getResources().getString(R.string.ai_out), paint) / 2, stockCanvas.getYaxis(103) + stockCanvas.getTextHeight(paint), paint);

            }
        }

        //强趋
        paint.setStrokeWidth(3);
        // The stroke width of 3 also carries over to the hjq line drawn below, because nothing
        // resets it in between.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.MAGENTA);
        drawLine(canvas, qiankunxian, paint);

        //CDT
        for (int i = 0; i < qiankunxian.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            if (CDT.get(i) == 1) {
                Bitmap bmp = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_face_smile);
                canvas.drawBitmap(bmp, section.mid - bmp.getWidth() / 2, stockCanvas.getYaxis(30) - bmp.getHeight(), paint);

            }
        }

        //hjq
        paint.setColor(Color.rgb(0, 128, 255));
        drawLine(canvas, hjq, paint);

        //VAR8
        paint.setStrokeWidth(2);
        for (int i = 0; i < VAR8.size(); i++) {
            // Only values above 1 get an outline. The outline runs from 0 up to the value across
            // the full section width, drawn with the stroke width of 2 set just above.
            if (VAR8.get(i) > 1) {
                StockCanvasLayout.Section section = sections.get(i);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.rgb(1, 255, 255));
                canvas.drawRect(section.l, stockCanvas.getYaxis(VAR8.get(i)), section.r, stockCanvas.getYaxis(0), paint);
            }
        }

        for (int i = 0; i < XA.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            // XL3 is read over XA's size. A hit fills the full-width 0–10 band and puts the label
            // baseline at y(20).
            if (XL3.get(i) == 1) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(204, 0, 255));
                canvas.drawRect(section.l, stockCanvas.getYaxis(10), section.r, stockCanvas.getYaxis(0), paint);

                paint.setColor(BaseConfig.TITLE_COLOR);
                paint.setStyle(Paint.Style.FILL);

                paint.setTextSize(stockCanvas.getStockInfoSize());
                canvas.drawText(stockCanvas.getResources().getString(R.string.ai_attack), section.mid - getTextWidth(stockCanvas.getResources().getString(R.string.ai_attack), paint) / 2, stockCanvas.getYaxis(20), paint);
            }

            if (XA.get(i) == 1) {
                paint.setColor(BaseConfig.TITLE_COLOR);
                paint.setStyle(Paint.Style.FILL);

                paint.setTextSize(stockCanvas.getStockInfoSize());
                // The legend text is placed just under the title area, not tied to any data value.
                canvas.drawText(stockCanvas.getResources().getString(R.string.ai_battle_legend), section.mid - getTextWidth(stockCanvas.getResources().getString(R.string.ai_battle_legend), paint) / 2, stockCanvas.getTitleHeight() + getTextHeight(paint), paint);

                //x8字
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(Color.rgb(168, 168, 168));

                canvas.drawRect(section.l, stockCanvas.getYaxis(40), section.r, stockCanvas.getYaxis(20), paint);
                canvas.drawRect((float) (section.mid - 0.4 * (section.r - section.l)), stockCanvas.getYaxis(50), (float) (section.mid + 0.4 * (section.r - section.l)), stockCanvas.getYaxis(47), paint);
                canvas.drawRect((float) (section.mid - 0.3 * (section.r - section.l)), stockCanvas.getYaxis(47), (float) (section.mid + 0.3 * (section.r - section.l)), stockCanvas.getYaxis(43), paint);
                canvas.drawRect((float) (section.mid - 0.2 * (section.r - section.l)), stockCanvas.getYaxis(43), (float) (section.mid + 0.2 * (section.r - section.l)), stockCanvas.getYaxis(41), paint);


                paint.setColor(BaseConfig.TITLE_COLOR);
                canvas.drawRect((float) (section.mid - 0.2 * (section.r - section.l)), stockCanvas.getYaxis(101), (float) (section.mid + 0.2 * (section.r - section.l)), stockCanvas.getYaxis(84), paint);
                canvas.drawRect((float) (section.mid - 0.3 * (section.r - section.l)), stockCanvas.getYaxis(84), (float) (section.mid + 0.3 * (section.r - section.l)), stockCanvas.getYaxis(50), paint);




                // These red and blue strips are drawn after the TITLE_COLOR body that spans 50–84,
                // so they show on top of it.
                paint.setColor(BaseConfig.RED_COLOR);
                canvas.drawRect((float) (section.mid - 0.2 * (section.r - section.l)), stockCanvas.getYaxis(74), (float) (section.mid + 0.2 * (section.r - section.l)), stockCanvas.getYaxis(70), paint);

                paint.setColor(Color.BLUE);
                canvas.drawRect((float) (section.mid - 0.3 * (section.r - section.l)), stockCanvas.getYaxis(65), (float) (section.mid + 0.3 * (section.r - section.l)), stockCanvas.getYaxis(64), paint);
                canvas.drawRect((float) (section.mid - 0.3 * (section.r - section.l)), stockCanvas.getYaxis(51), (float) (section.mid + 0.3 * (section.r - section.l)), stockCanvas.getYaxis(49), paint);


                paint.setColor(BaseConfig.TITLE_COLOR);
                canvas.drawRect((float) (section.mid - 0.3 * (section.r - section.l)), stockCanvas.getYaxis(49), (float) (section.mid + 0.3 * (section.r - section.l)), stockCanvas.getYaxis(25), paint);


                paint.setColor(BaseConfig.RED_COLOR);
                canvas.drawRect((float) (section.mid - 0.2 * (section.r - section.l)), stockCanvas.getYaxis(25), (float) (section.mid + 0.2 * (section.r - section.l)), stockCanvas.getYaxis(-7), paint);

                // This yellow strip from 15.8 to 24.8 lies inside the red bar that spans -7 to 25,
                // and covers part of it.
                paint.setColor(Color.YELLOW);
                canvas.drawRect((float) (section.mid - 0.2 * (section.r - section.l)), stockCanvas.getYaxis(24.8), (float) (section.mid + 0.2 * (section.r - section.l)), stockCanvas.getYaxis(15.8), paint);
            }
        }

        for (int i = 0; i < HD.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            // HD is read over its own size, and sections must be at least that long. The icon's
            // bottom edge sits at y(10).
            if (HD.get(i) == 1) {
                Bitmap bmp = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_aivol_bd);
                canvas.drawBitmap(bmp, section.mid - bmp.getWidth() / 2, stockCanvas.getYaxis(10) - bmp.getHeight(), paint);
            }
        }
    }


    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        // Titles are appended in the same order and colors as the drawn layers, so the legend
        // matches the chart.
        Title t = new Title();
        t.text = mAIAgencyTrace.getName();
        t.color = BaseConfig.TITLE_COLOR;
        titles.add(t);

        // This index is used to read gjqs, qiankunxian, hjq and VAR8, so it must fall within each
        // of those lists.
        int index = getDisplaySectionIndex(section);
        t = new Title();
        t.text = stockCanvas.getResources().getString(R.string.ai_gold_brick);
        t.color = BaseConfig.ZERO_COLOR;
        titles.add(t);

        t = new Title();

        // The value text appears only when gjqs is at least 85, the same threshold that draws the
        // grey 80–100 band.
        t.text = stockCanvas.getResources().getString(R.string.ai_agency_reduction) + (gjqs.get(index) >= 85 ? ": 100.00" : "");
        t.color = Color.rgb(160, 160, 160);
        titles.add(t);

        t = new Title();
        t.text = stockCanvas.getResources().getString(R.string.ai_out);
        t.color = Color.rgb(94, 94, 255);
        titles.add(t);

        //强趋
        t = new Title();
        t.text = stockCanvas.getResources().getString(R.string.ai_detection_line) + ": " + NumberUtil.format(stockCanvas.getContext(),qiankunxian.get(index));
        t.color = Color.MAGENTA;
        titles.add(t);

        t = new Title();
        t.text = stockCanvas.getResources().getString(R.string.ai_detonate_line) + ": " + NumberUtil.format(stockCanvas.getContext(),hjq.get(index)) ;
        t.color = Color.rgb(0, 128, 255);
        titles.add(t);

        t = new Title();
        // As in drawCanvas, a value is shown only when VAR8 is above 1. For example, 0.5 gives
        // just the label, while 3 gives the label followed by ": " and the formatted 3.
        t.text = stockCanvas.getResources().getString(R.string.ai_agency_bottom) + (VAR8.get(index) > 1 ?  ": " + NumberUtil.format(stockCanvas.getContext(),VAR8.get(index)) : "");
        t.color = Color.rgb(1, 255, 255);
        titles.add(t);

        stockCanvas.drawTitle(canvas, titles);

    }
}
