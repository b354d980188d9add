/*
 * Converts drawing lines between the canvas model (BaseDrawLine and its subclasses) and the
 * storable DrawLineData, and loads or saves the SaveConfig of one chart through DrawLineDB.
 * Conversion to storage adds the line's move count to all three indices; conversion back copies
 * the indices as stored. getDrawLineData never returns null: when nothing is saved it returns a
 * new, unsaved SaveConfig with an empty list, ready to receive lines and be passed to
 * saveDrawLineData. The two conversions are static, and the instance methods delegate to the
 * DrawLineDB singleton, which must already be initialized.
 */
package com.dradetro.hwquoteinterface.stock.drawline;

import com.ixvino.android.stockcanvas.model.BaseDrawLine;
import com.ixvino.android.stockcanvas.model.GoldenDrawLineSectionLine;
import com.ixvino.android.stockcanvas.model.PassageLineDrawLine;
import com.ixvino.android.stockcanvas.model.PercentageDrawLine;
import com.ixvino.android.stockcanvas.model.RectangleLineDrawLine;
import com.ixvino.android.stockcanvas.model.StraightLineDrawLine;
import com.ixvino.android.stockcanvas.view.StockCanvas;

import java.util.ArrayList;

/**
 *画线信息的 读取和存储
 *
 */
public class DrawLineDataService {

    private static DrawLineDataService mDrawLineDataService;

    /**
     * Same lazy, double-checked creation as DrawLineDB; the class holds no state of its own.
     */
    public static DrawLineDataService getInstance() {
        if (mDrawLineDataService == null) {
            synchronized (DrawLineDataService.class) {
                if (mDrawLineDataService == null) {
                    mDrawLineDataService = new DrawLineDataService();
                }
            }
        }
        return mDrawLineDataService;
    }

    /**
     * baseDrawLine 转换成DrawLineData
     */
    public static DrawLineData convertToDrawLineData(BaseDrawLine baseDrawLine) {
        DrawLineData lineData = new DrawLineData();
        // The id comes from the new object's hash code, an int widened to long, so it is not
        // derived from the line's contents.
        lineData.setId(lineData.hashCode());
        lineData.setDrawLineColor(baseDrawLine.getDrawLineColor());
        lineData.setDrawLineType(baseDrawLine.getDrawLineType());
        lineData.setDrawLineStyle(baseDrawLine.getDrawLineStyle());
        lineData.setDrawLineHide(baseDrawLine.getDrawLineHide());
        lineData.setDrawLineWidth(baseDrawLine.getDrawLineWidth());

        //这里 画线个数需要考虑有部分画线不在屏幕上,所以在这添加 左右移动的个数
        //比如 在堆栈和File中 左移动了3个点， 那在画的 时候需要加上left 移动个数
        lineData.setStartIndex(baseDrawLine.getStartIndex() + baseDrawLine.getNeedMove());
        // All three indices get the same shift, e.g. start 10, end 20, other 15 with needMove 3
        // are stored as 13, 23 and 18.
        lineData.setEndIndex(baseDrawLine.getEndIndex() + baseDrawLine.getNeedMove());
        lineData.setOtherIndex(baseDrawLine.getOtherIndex() + baseDrawLine.getNeedMove());
        lineData.setStartPrice(baseDrawLine.getStartPrice());
        lineData.setEndPrice(baseDrawLine.getEndPrice());
        lineData.setOtherPrice(baseDrawLine.getOtherPrice());
        return lineData;

    }

    /**
     * 从持久化保存的画线数据中 转成 可以绘制的画线 drawLine
     */
    public static BaseDrawLine convertToBaseDrawLine(DrawLineData lineData, StockCanvas stockCanvas) {
        BaseDrawLine baseDrawLine;
        // The stored type code alone chooses the subclass, which is built on the given canvas
        // before the common fields are copied in.
        switch (lineData.getDrawLineType()) {//画线类型
            case 1:  //直线
                baseDrawLine = new StraightLineDrawLine(stockCanvas);// 画线数据
                break;
            case 2:   //通道
                baseDrawLine = new PassageLineDrawLine(stockCanvas);// 画线数据
                break;
            case 3:  //矩形
                baseDrawLine = new RectangleLineDrawLine(stockCanvas);// 画线数据
                break;
            case 4:    //黄金分割
                baseDrawLine = new GoldenDrawLineSectionLine(stockCanvas);// 画线数据
                break;
            case 5:    //百分比
                baseDrawLine = new PercentageDrawLine(stockCanvas);
                break;
            default:
                // Unknown codes, including 0, return null, so callers rebuilding a list must skip
                // null entries.
                return null;
        }
        baseDrawLine.setDrawLineColor(lineData.getDrawLineColor());
        baseDrawLine.setDrawLineType(lineData.getDrawLineType());
        baseDrawLine.setDrawLineStyle(lineData.getDrawLineStyle());
        baseDrawLine.setDrawLineHide(lineData.getDrawLineHide());
        baseDrawLine.setDrawLineWidth(lineData.getDrawLineWidth());
        // Indices are set as stored, with no move count subtracted, so the shift added on saving
        // is carried into the rebuilt line.
        baseDrawLine.setStartIndex(lineData.getStartIndex());
        baseDrawLine.setEndIndex(lineData.getEndIndex());
        baseDrawLine.setOtherIndex(lineData.getOtherIndex());
        //这里是价格，需要设置。
        baseDrawLine.setStartPrice(lineData.getStartPrice());
        baseDrawLine.setEndPrice(lineData.getEndPrice());
        baseDrawLine.setOtherPrice(lineData.getOtherPrice());

        return baseDrawLine;
    }

    /**
     * 读取画线信息
     */
    public SaveConfig getDrawLineData(String code, short type, int cycle, int mPriceIndex) {
        // The last argument is used as the style key and must match the style the chart was saved
        // under.
        SaveConfig saveConfig = DrawLineDB.getInstance().getDrawLineConfig(code, type, cycle, mPriceIndex);
        if (saveConfig == null) {
            // The new object is not written here and has no id; the id is set only when
            // saveDrawLine stores it.
            saveConfig = new SaveConfig();
            saveConfig.setCode(code);
            saveConfig.setCycle(cycle);
            saveConfig.setStyle(mPriceIndex);
            saveConfig.setType(type);
            // Starting with an empty list means getLineInfoList on the result is never null.
            saveConfig.setLineInfoList(new ArrayList<DrawLineData>());
        }
        return saveConfig;
    }

    /**
     * 保存画线信息
     */
    public void saveDrawLineData(SaveConfig saveConfig) {
        // Synchronous: the write transaction runs on the calling thread.
        DrawLineDB.getInstance().saveDrawLine(saveConfig);
    }

}
