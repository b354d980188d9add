/*
 * Draws a centred bar chart for the StockProfitQCLN indicator, with layered coloured bars and
 * bitmap markers for each visible section. calcMaxMin must run first: it fills every series field
 * with the visible slice and sets a range that is symmetric about zero. drawCanvas then measures
 * every bar from a baseline half way down the content area, which is where that symmetric range
 * puts zero. drawSection adds a title row built from the indicator name and fixed labels.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitQCLN;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 150)
public class StockProfitQCLNDrawer extends StockBaseDrawer {

	/**
	 * Set from data in calcMaxMin; drawSection reads it only for the name.
	 */
	StockProfitQCLN mStockProfitQCLN;
	/**
	 * Each series field is read with the same index as klineValues and sections, so each slice
	 * must be at least as long as sections.
	 */
	List<Double> SAT;
	List<Double> FS;
	List<Double> MMC;
	List<Double> MAV5;
	List<Double> MAC30;
	List<Double> GUILI;
	List<Double> REFV1;
	List<Double> VAR6;
	List<Double> VAR7;
	List<Double> VAR8;
	List<Double> VAR9;
	List<Double> ISLASTBAR;

	public StockProfitQCLNDrawer(Object o) {
		super(o);
	}

	@Override
	public void calcMaxMin() {
		super.calcMaxMin();
		mStockProfitQCLN = (StockProfitQCLN) data;
		SAT = subList(mStockProfitQCLN.SAT);
		FS = subList(mStockProfitQCLN.FS);
		MMC = subList(mStockProfitQCLN.MMC);
		MAV5 = subList(mStockProfitQCLN.MAV5);
		MAC30 = subList(mStockProfitQCLN.MAC30);
		GUILI = subList(mStockProfitQCLN.GUILI);
		REFV1 = subList(mStockProfitQCLN.REFV1);
		VAR6 = subList(mStockProfitQCLN.VAR6);
		VAR7 = subList(mStockProfitQCLN.VAR7);
		VAR8 = subList(mStockProfitQCLN.VAR8);
		VAR9 = subList(mStockProfitQCLN.VAR9);
		ISLASTBAR = subList(mStockProfitQCLN.ISLASTBAR);
		// Widens the range inherited from super.calcMaxMin: max grows to the largest volume and
		// min falls to the smallest MMC.
		for(int i=0;i<klineValues.size();i++){
			//最大值取成交量，最小值取MMC
			Double VOL = klineValues.get(i).getVol();
			Double MMC_i = MMC.get(i);
			if(VOL > max){
				max = VOL;
			}
			if(MMC_i < min){
				min = MMC_i;
			}
		}
		//使上下范围对称
		if(max < Math.abs(min)){
			max = -min;
		}else{
			min = -max;
		}
	}

	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		Paint paint = new Paint();
		// The baseline used below is the title height plus two quarters, which is the middle of
		// the content area.
		float section_height = stockCanvas.getContentHeight()/4.f;
		paint.reset();
		// Pixels per unit; with the symmetric range, a value equal to max reaches exactly half the
		// content height above the baseline.
		Double yrate = stockCanvas.getContentHeight()/(max-min);
		// yb is declared outside the loop and keeps its last assigned value, which the bitmap
		// markers and the second loop read.
		float yt=0;
		float yb=0;
		float xl=0;
		float xm=0;
		float xw3=0;
		float xw2=0;
		float xw4=0;
		for (int i=0; i<sections.size(); i++) {
			Double FS_i = FS.get(i);
			Double SAT_i = SAT.get(i);
			Double MMC_i = MMC.get(i);
			KlineValue klineValue_i = klineValues.get(i);
			StockCanvasLayout.Section section_i = sections.get(i);
			//收盘
			Double C = klineValue_i.getClose();
			//开市
			Double O = klineValue_i.getOpen();
			Double MAV5_i = MAV5.get(i);
			//成交量
			Double VOL_i = klineValue_i.getVol();
			Double MAC30_i = MAC30.get(i);
            Double GUILI_i = GUILI.get(i);
            Double VAR6_i = VAR6.get(i);
            Double VAR7_i = VAR7.get(i);
            Double VAR8_i = VAR8.get(i);
            Double VAR9_i = VAR9.get(i);
            Double ISLASTBAR_i = ISLASTBAR.get(i);
			
			xl = section_i.l;
			xm = section_i.mid;
			// Each inner rectangle is inset on both sides by a fraction of the half-width (mid -
			// l); a half-width of 9 gives insets of 3, 6 and 7.5 px, which produces the nested
			// shading.
			xw2 = 1*(xm-xl)/3;
			xw3 = 2*(xm-xl)/3;
			xw4 = (float) ((xm-xl)*2.5/3);
			
            // Only a negative MMC draws here; yb = yt - MMC*yrate then lies below the baseline, so
            // the bar hangs downward.
            if(MMC_i < 0){
            	float ll = section_i.l;
            	float rr = section_i.r;
                yt = stockCanvas.getTitleHeight()+section_height*2;
            	yb = (float) (yt-MMC_i*yrate);
            	paint.setColor(Color.parseColor("#339933"));
            	canvas.drawRect(ll, yt, rr, yb, paint);
            	paint.setColor(Color.parseColor("#33AA33"));
            	canvas.drawRect(ll+xw2, yt, rr-xw2, yb, paint);
            	paint.setColor(Color.parseColor("#33DD33"));
            	canvas.drawRect(ll+xw3, yt, rr-xw3, yb, paint);
            	paint.setColor(Color.parseColor("#33FF33"));
            	canvas.drawRect(ll+xw4, yt, rr-xw4, yb, paint);
            }
            if(C>MAC30_i){
            	float ll = section_i.l;
            	float rr = section_i.r;
                yb = stockCanvas.getTitleHeight()+section_height*2;
            	yt = (float) (yb-VOL_i*yrate);
            	paint.setColor(Color.parseColor("#880000"));
            	canvas.drawRect(ll, yt, rr, yb, paint);
            	paint.setColor(Color.parseColor("#AA0000"));
            	canvas.drawRect(ll+xw2, yt, rr-xw2, yb, paint);
            	paint.setColor(Color.parseColor("#DD0000"));
            	canvas.drawRect(ll+xw3, yt, rr-xw3, yb, paint);
            	paint.setColor(Color.parseColor("#FF0000"));
            	canvas.drawRect(ll+xw4, yt, rr-xw4, yb, paint);
            }
            if(C<MAC30_i){
            	float ll = section_i.l;
            	float rr = section_i.r;
                yb = stockCanvas.getTitleHeight()+section_height*2;
            	yt = (float) (yb-VOL_i*yrate);
            	paint.setColor(Color.parseColor("#008800"));
            	canvas.drawRect(ll, yt, rr, yb, paint);
            	paint.setColor(Color.parseColor("#00AA00"));
            	canvas.drawRect(ll+xw2, yt, rr-xw2, yb, paint);
            	paint.setColor(Color.parseColor("#00DD00"));
            	canvas.drawRect(ll+xw3, yt, rr-xw3, yb, paint);
            	paint.setColor(Color.parseColor("#00FF00"));
            	canvas.drawRect(ll+xw4, yt, rr-xw4, yb, paint);
            }
            // A positive GUILI draws one solid bar, 1 px wider on each side, over the volume bar
            // drawn before it.
            if(GUILI_i>0){
            	float ll = section_i.l;
            	float rr = section_i.r;
                yb = stockCanvas.getTitleHeight()+section_height*2;
                yt = (float) (yb-GUILI_i*yrate);
            	paint.setColor(Color.parseColor("#FF3399"));
            	canvas.drawRect(ll-1, yt, rr+1, yb, paint);
            }
            // VAR6 wins when it is greater than or equal to both VAR7 and VAR8, so ties with VAR6
            // go to this branch. It is shaded by close against open, and a close equal to the open
            // draws nothing.
            if(VAR6_i>=VAR7_i && 
            		VAR6_i>=VAR8_i){
            	if(C>O){
                	float ll = section_i.l;
                	float rr = section_i.r;
                    yb = stockCanvas.getTitleHeight()+section_height*2;
                	yt = (float) (yb-VAR6_i*yrate);
                	paint.setColor(Color.parseColor("#880088"));
                	canvas.drawRect(ll, yt, rr, yb, paint);
                	paint.setColor(Color.parseColor("#AA00AA"));
                	canvas.drawRect(ll+xw2, yt, rr-xw2, yb, paint);
                	paint.setColor(Color.parseColor("#DD00DD"));
                	canvas.drawRect(ll+xw3, yt, rr-xw3, yb, paint);
                	paint.setColor(Color.parseColor("#FF00FF"));
                	canvas.drawRect(ll+xw4, yt, rr-xw4, yb, paint);
            	}
            	if(C<O){
                	float ll = section_i.l;
                	float rr = section_i.r;
                    yb = stockCanvas.getTitleHeight()+section_height*2;
                	yt = (float) (yb-VAR6_i*yrate);
                	paint.setColor(Color.parseColor("#000088"));
                	canvas.drawRect(ll, yt, rr, yb, paint);
                	paint.setColor(Color.parseColor("#0000BB"));
                	canvas.drawRect(ll+xw2, yt, rr-xw2, yb, paint);
                	paint.setColor(Color.parseColor("#0000DD"));
                	canvas.drawRect(ll+xw3, yt, rr-xw3, yb, paint);
                	paint.setColor(Color.parseColor("#0000FF"));
                	canvas.drawRect(ll+xw4, yt, rr-xw4, yb, paint);
            	}

            }
            // VAR8 draws only when it is strictly the largest.
            if(VAR8_i>VAR6_i &&
            		VAR8_i>VAR7_i){
            	float ll = section_i.l;
            	float rr = section_i.r;
                yb = stockCanvas.getTitleHeight()+section_height*2;
            	yt = (float) (yb-VAR8_i*yrate);
            	paint.setColor(Color.parseColor("#999999"));
            	canvas.drawRect(ll, yt, rr, yb, paint);
            	paint.setColor(Color.parseColor("#AAAAAA"));
            	canvas.drawRect(ll+xw2, yt, rr-xw2, yb, paint);
            	paint.setColor(Color.parseColor("#DDDDDD"));
            	canvas.drawRect(ll+xw3, yt, rr-xw3, yb, paint);
            	paint.setColor(Color.parseColor("#FFFFFF"));
            	canvas.drawRect(ll+xw4, yt, rr-xw4, yb, paint);
            }
            // VAR7 draws only when it is strictly the largest, so VAR7 == VAR8 > VAR6 draws none
            // of the three VAR bars.
            if(VAR7_i>VAR6_i &&
            		VAR7_i>VAR8_i){
            	float ll = section_i.l;
            	float rr = section_i.r;
                yb = stockCanvas.getTitleHeight()+section_height*2;
            	yt = (float) (yb-VAR7_i*yrate);
            	paint.setColor(Color.parseColor("#888800"));
            	canvas.drawRect(ll, yt, rr, yb, paint);
            	paint.setColor(Color.parseColor("#AAAA00"));
            	canvas.drawRect(ll+xw2, yt, rr-xw2, yb, paint);
            	paint.setColor(Color.parseColor("#DDDD00"));
            	canvas.drawRect(ll+xw3, yt, rr-xw3, yb, paint);
            	paint.setColor(Color.parseColor("#FFFF00"));
            	canvas.drawRect(ll+xw4, yt, rr-xw4, yb, paint);

            }
            //沿用上一次设置的画笔颜色
            if(VAR9_i>2 && VOL_i<MAV5_i/2){
            	float ll = section_i.l;
            	float rr = section_i.r;
                yb = stockCanvas.getTitleHeight()+section_height*2;
                // Drawn when VAR9 > 2 and volume is under half of MAV5, for example MAV5 1000 and
                // volume 400; the bar is as tall as the volume.
                yt = (float) (yb-VOL_i*yrate);
            	canvas.drawRect(ll, yt, rr, yb, paint);
            }
            // The Double is unboxed for a numeric compare with 1. The bitmap is centred on mid and
            // placed at 1.1 times the volume height above the baseline.
            if(FS_i==1){
                Bitmap bitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.img_smail);
                canvas.drawBitmap(bitmap, section_i.mid-bitmap.getWidth()/2, (float) (yb-VOL_i*1.1*yrate), paint);
            }
            // Requires SAT exactly 100 and ISLASTBAR exactly 1. The marker sits at 1.03 times the
            // volume height, a little lower than the FS marker.
            if(SAT_i==100 && ISLASTBAR_i==1){
                Bitmap bitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.finger_up);
                canvas.drawBitmap(bitmap, section_i.mid-bitmap.getWidth()/2, (float) (yb-VOL_i*1.03*yrate), paint);
            }
		}
		// A second pass runs after every bar has been drawn, so these markers paint on top. Their
		// height uses yb as the first loop left it.
		for (int i=0; i<sections.size(); i++) {
			KlineValue klineValue_i = klineValues.get(i);
			StockCanvasLayout.Section section_i = sections.get(i);
			//成交量
			Double VOL_i = klineValue_i.getVol();
			Double REFV1_i = REFV1.get(i);
            // Both checks can fire together: with REFV1 100, volume 350 draws finger_up at 1.01
            // and apple_blue at 0.5 times the volume height, while volume 250 draws only
            // apple_blue.
            if(VOL_i>=3*REFV1_i){
                Bitmap bitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.finger_up);
                canvas.drawBitmap(bitmap, section_i.mid-bitmap.getWidth()/2, (float) (yb-VOL_i*1.01*yrate), paint);
            }
            if(VOL_i>=2*REFV1_i){
                Bitmap bitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.apple_blue);
                canvas.drawBitmap(bitmap, section_i.mid-bitmap.getWidth()/2, (float) (yb-VOL_i*0.5*yrate), paint);
            }
		}
	}

	@Override
	protected void drawSection(Canvas canvas,StockCanvasLayout.Section section) {
		super.drawSection(canvas,section);
		// The label values are the constant ":1.00" and are not read from any series.
		String content = mStockProfitQCLN.getName();
		Title title = new Title();
		title.text = content+
				" 震荡洗盘"+
				":1.00"+
				" 高抛低吸"+
				":1.00"+
				" 紧追不舍"+
				":1.00"+
				" 兰调绿跌"+
				":1.00";
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		
		// The titles list receives the items added here in addition to whatever super.drawSection
		// put in it.
		stockCanvas.drawTitle(canvas,titles);
	}

}
