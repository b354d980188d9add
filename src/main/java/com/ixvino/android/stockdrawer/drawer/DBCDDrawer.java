/*
 * Draws the DBCD line and its MM companion line in one sub-chart, then labels both for the
 * selected section. calcMaxMin casts data to DBCD, keeps both series and sets max and min from the
 * two together. drawCanvas and drawSection read those fields, so calcMaxMin must run before either
 * of them.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.DBCD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.DBCDConfig;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 异同离差乖离率DBCD
 */
@Drawer(id = 14)
public class DBCDDrawer extends StockBaseDrawer {

    public DBCDDrawer(Object data) {
        super(data);
    }

    private List<Double> dbcds;
    private List<Double> mms;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        DBCD dbcdData = ((DBCD) data);
        dbcds = subList(dbcdData.DBCD);
        // MM is kept alongside DBCD and passed into the same range calculation, so both lines
        // share one scale.
        mms = subList(dbcdData.MM);

        MaxMin maxmin = calcMaxMin(dbcds,
                mms);
        max = maxmin.max;
        min = maxmin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(final Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);

        // DBCD
        mPaint.setColor(DBCDConfig.COLOR_DBCD);
        drawLine(canvas, dbcds, mPaint);

        // MM
        mPaint.setColor(DBCDConfig.COLOR_MM);
        drawLine(canvas, mms, mPaint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        // Unlike the other drawers here, these labels use a fixed three-decimal pattern. For
        // example, 12.34567 prints as 12.346, and 2 prints as 2.000.
        DecimalFormat df = new DecimalFormat("0.000");

        Title title = new Title();
        // The periods in this header are fixed text and are not taken from the data.
        title.text = "DBCD(5,16,76)";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // Both lists are read at this same index, so each must hold an entry for it.
        int si = getDisplaySectionIndex(section);
        // DBCD
        title = new Title();
        title.text = " DBCD:" + df.format(dbcds.get(si));
        title.color = DBCDConfig.COLOR_DBCD;
        stockCanvas.drawTitle(canvas, title);

        // MM
        title = new Title();
        title.text = " MM:" + df.format(mms.get(si));
        title.color = DBCDConfig.COLOR_MM;
        stockCanvas.drawTitle(canvas, title);
    }
}
