/*
 * Writes a month label and draws a short dashed vertical tick at the bottom of each bar flagged in
 * the data's node list. calcMaxMin copies the visible part of nodeList and records the cycle and
 * the stock type. drawCanvas draws only when the cycle is 6, isMalaysiaFutures accepts the type
 * and MarketUtil.market equals MARKET_HW; otherwise it leaves the canvas untouched. Each label
 * comes from the month digits of the flagged bar's date.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.FutureMonthNode;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.util.MarketUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 70)
public class FuturesMonthNodeDrawer extends StockBaseDrawer {
    private int mCycle;
    private short type;
    /**
     * This list is reused across calls and cleared before each refill, so it holds only the flags
     * for the current visible range.
     */
    private List<Integer> nodeList = new ArrayList<>();

    public FuturesMonthNodeDrawer(Object object) {
        super(object);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        priority = 5;
        FutureMonthNode futureMonthNode = (FutureMonthNode) (data);
        nodeList.clear();
        nodeList.addAll(subList(futureMonthNode.nodeList));
        // Cycle and type are read on each recalculation and checked in drawCanvas.
        mCycle = futureMonthNode.getKlineData().getCycle();
        type = futureMonthNode.getKlineData().getStock().getType();
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        if (klineValues == null) {
            return;
        }
        Paint paint = new Paint();

        if (mCycle != 6) {
            return;
        }
        if (!isMalaysiaFutures(type)) {
            return;
        }
        if (MarketUtil.market != MarketUtil.MARKET_HW) {
            return;
        }
        Resources resources = stockCanvas.getContext().getResources();
        paint.setColor(Color.YELLOW);
        paint.setTextSize(resources.getDimensionPixelSize(R.dimen.canvas_side_text_size));
        // nodeList is indexed by section index, and only entries equal to 1 get a label and a
        // tick.
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            if (nodeList.get(i) != 1) {
                continue;
            }
            // Month label taken from the yyyyMM part of the date
            String str = "";
            // Characters five and six of the date give the month. For example, "03" parses to 3
            // and selects the mar string. A value outside 1 to 12 leaves the label empty.
            switch (Integer.parseInt(klineValues.get(i).getDate().substring(4, 6))) {
                case 1:
                    str = resources.getString(R.string.jan);
                    break;
                case 2:
                    str = resources.getString(R.string.feb);
                    break;
                case 3:
                    str = resources.getString(R.string.mar);
                    break;
                case 4:
                    str = resources.getString(R.string.apr);
                    break;
                case 5:
                    str = resources.getString(R.string.may);
                    break;
                case 6:
                    str = resources.getString(R.string.jun);
                    break;
                case 7:
                    str = resources.getString(R.string.jul);
                    break;
                case 8:
                    str = resources.getString(R.string.aug);
                    break;
                case 9:
                    str = resources.getString(R.string.sep);
                    break;
                case 10:
                    str = resources.getString(R.string.oct);
                    break;
                case 11:
                    str = resources.getString(R.string.nov);
                    break;
                case 12:
                    str = resources.getString(R.string.dec);
                    break;
                default:
                    break;
            }
            // The label is centred on the section, with its baseline 5 px above the bottom.
            canvas.drawText(str, section.mid - getTextWidth(str, paint) / 2f, stockCanvas.getHeight() - 5, paint);
            paint.setPathEffect(new DashPathEffect(new float[]{6, 3}, 1));
            // The tick is dashed 6 on and 3 off and runs 50 px tall, ending one text height above
            // the bottom so it stands over the label.
            canvas.drawLine(section.mid, stockCanvas.getHeight() - 50 - getTextHeight(paint), section.mid, stockCanvas.getHeight() - getTextHeight(paint), paint);
        }
    }

}
