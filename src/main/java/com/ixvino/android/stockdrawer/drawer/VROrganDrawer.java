/*
 * Plots the VR line and its moving average, then covers the locked tail of the visible sections
 * with a filled block. calcMaxMin runs first. It sets lockSize when the data is locked and has
 * kline data, takes visible sublists of both series, and sets the range from their max and min.
 * drawSection titles the chart with the data's name and shows both values at the selected section,
 * zeroed inside the locked tail.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.VROrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.VROrganConfig;

import java.util.List;

/**
 * vr机构看盘绘制
 *
 * */
@Drawer(id = 91)
public class VROrganDrawer extends StockBaseDrawer{

    /**
     * The number of trailing sections treated as locked. It stays 0 while the data is unlocked or
     * has no kline data.
     */
    private int lockSize;
    private VROrgan vr;
    private List<Double> vrs;
    private List<Double> vrMa;

    public VROrganDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        vr = ((VROrgan) data);
        if (vr.isLocked() && vr.getKlineData() != null) {
            lockSize = super.getLockSize(vr.getKlineData().getCycle());
        }
        vrs = subList(vr.VR);
        vrMa = subList(vr.MAVR);
        MaxMin maxMin = super.calcMaxMin(vrs, vrMa);
        this.max = maxMin.max;
        this.min = maxMin.min;
        super.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);

        paint.setColor(VROrganConfig.COLOR_VR);
        super.drawLine(canvas, vrs, paint);

        paint.setColor(VROrganConfig.COLOR_VRMA);
        super.drawLine(canvas, vrMa, paint);
        // 锁定区域的遮盖块
        float l=0;
        float right=0;
        // This loop walks vrs.size() sections and takes the right edge from section vrs.size()-1,
        // so vrs must not be longer than sections. The first locked section, at
        // lastSectionIndex+1-lockSize, sets l to its left edge. Earlier sections set l to the
        // right edge, which leaves zero width.
        for(int i=0;i<vrs.size();i++){
            StockCanvasLayout.Section section=sections.get(i);
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);

            if(lockSize!=0&&section.index==stockCanvas.mLayout.getLastSectionIndex()+1-lockSize){
                l=section.l;
            }else if(section.index<=stockCanvas.mLayout.getLastSectionIndex()-lockSize){
                l=sections.get(vrs.size()-1).r;
            }
            right=sections.get(vrs.size()-1).r;
        }
        // The fill spans from the y position of max to that of min.
        canvas.drawRect(l,stockCanvas.getYaxis(max),right,stockCanvas.getYaxis(min),paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = vr.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        int index = super.getDisplaySectionIndex(section);
        double vrValue = vrs.get(index);
        double vrTemp = vrMa.get(index);
        // A null section is judged by the last visible section's index. For example, last index 99
        // and lockSize 5 show 0 for indexes 95 to 99.
        if(section==null){
            if(lockSize!=0&&sections.get(sections.size()-1).index>stockCanvas.mLayout.getLastSectionIndex()-lockSize){
                vrValue = vrTemp =0;
            }
        }else{
            if(lockSize!=0&&section.index>stockCanvas.mLayout.getLastSectionIndex()-lockSize){
                vrValue = vrTemp =0;
            }
        }
        title = new Title();
        title.text = "VR:" + NumberUtil.format(stockCanvas.getContext(), vrValue);
        title.color = VROrganConfig.COLOR_VR;
        stockCanvas.drawTitle(canvas, title);

        title = new Title();
        title.text = "MAVR:" + NumberUtil.format(stockCanvas.getContext(), vrTemp);
        title.color = VROrganConfig.COLOR_VRMA;
        stockCanvas.drawTitle(canvas, title);
    }
}
