/*
 * Draws the ShenGuiChuMo indicator panel. calcMaxMin pulls the series out of the data object,
 * decodes the two turtle icons and fixes the vertical range, and drawCanvas then paints everything
 * in layers over the sections from the base drawer. From bottom to top the layers are: bands
 * between chuxian, meixian and guanxian; RMIM bars; weilaiguigu blocks; dots on levels 10, 80 and
 * 90; icons and S marks; the dashed level 20; the three lines; and last the guisancai blocks.
 * drawSection fills the title row with the values at one section. Every field here is set only in
 * calcMaxMin, so it must run before either draw method.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.ShenGuiChuMo;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 158)
public class ShenGuiChuMoDrawer extends StockBaseDrawer {
	/**
	 * Data object, cast in calcMaxMin; drawSection reads the indicator name from it.
	 */
	ShenGuiChuMo mShenGuiChuMo;
	// 画线数据源
	List<Double> chuxian;
	List<Double> meixian;
	List<Double> guanxian;

	// 画柱子数据源
	List<Double> RMIM;
	
	/**
	 * Taken from a13; a value of exactly 1.0 at a section draws wugui2Bitmap there, and any other
	 * value draws nothing.
	 */
	List<Double> wugui2Flag;
	/**
	 * Taken from a14, with the same exact 1.0 test, and draws wugui1Bitmap.
	 */
	List<Double> wugui1Flag;
	Bitmap wugui2Bitmap;
	Bitmap wugui1Bitmap;
	// S标志
	List<Double> sMarkFlag;
	/**
	 * A value of exactly 1.0 draws a grey block between levels 20 and 40 and shows 1.0 in the
	 * title; any other value shows --.
	 */
	List<Double> weilaiguigu;
	/**
	 * A value of exactly 1.0 draws the white, red, yellow and blue stack between levels 10 and 42.
	 */
	List<Double> guisancai;


	public ShenGuiChuMoDrawer(Object data) {
		super(data);
	}

	
	// 计算最大值最小值
	@Override
	public void calcMaxMin() {
		// The base work runs first, then the cast; data that is not a ShenGuiChuMo throws
		// ClassCastException here.
		super.calcMaxMin();
		mShenGuiChuMo = (ShenGuiChuMo) data;
		//以下是画线数据源
		chuxian = subList(mShenGuiChuMo.chuxian);
		meixian = subList(mShenGuiChuMo.meixian);
		guanxian = subList(mShenGuiChuMo.guanxian);
		
		// 以下是画柱子数据源
		RMIM = subList(mShenGuiChuMo.RMIM);
		
		//以下是乌龟图标和S标志
		wugui2Flag = subList(mShenGuiChuMo.a13);
		// a13 and a14 feed the two icon flags, and aaa feeds the S flag.
		wugui1Flag = subList(mShenGuiChuMo.a14);
		sMarkFlag = subList(mShenGuiChuMo.aaa);
		
		weilaiguigu = subList(mShenGuiChuMo.weilaiguigu);
		guisancai = subList(mShenGuiChuMo.guisancai);
		// Both icons are decoded again on every calcMaxMin call and replace the previous bitmaps.
		wugui2Bitmap = BitmapFactory.decodeResource(stockCanvas.getResources(),
				R.drawable.wugui2);
		wugui1Bitmap = BitmapFactory.decodeResource(stockCanvas.getResources(),
				R.drawable.wugui1);
		
		// 按出线计算最大最小值，至少覆盖10到90
		MaxMin mm = calcMaxMin(chuxian);
		// The range comes from chuxian alone, widened to cover 10..90 so the fixed levels drawn
		// later stay in range. For example, chuxian spanning 25..70 gives min 10 and max 90, while
		// 5..95 keeps 5..95. meixian, guanxian and RMIM do not affect the range.
		max = Math.max(mm.max, 90D);
		min = Math.min(mm.min, 10D);
	}

	
	@Override
	protected void drawCanvas(Canvas canvas) {
		super.drawCanvas(canvas);
		// One Paint is reused across all layers; each block sets the colour and style it needs and
		// inherits whatever the earlier blocks left set.
		Paint paint = new Paint();
		paint.setAntiAlias(true); //开启抗锯齿


		// size is the section count; RMIM, weilaiguigu, guisancai and the three flag lists are
		// read at every index below it, so each must be at least that long or get throws.
		int size = sections.size();
		//第一个循环 --底层大色块 一共2个
		for (int i = 0; i < size; i++) {
			// First loop: for each pair of neighbouring sections, fills the quadrilateral between
			// chuxian and meixian, then the one between meixian and guanxian, with corners at each
			// section.mid.
			StockCanvasLayout.Section section = sections.get(i);

			/**
			 * 画出出线和没线之间的封闭区域: 后一点出线在上填充蓝色，否则填充绿色
			 */
			if (i < (chuxian.size()-1)) { 
				// Only pairs that have an i+1 point are filled, so the last section starts none.
				// The colour follows the order at the next point: blue when chuxian is above
				// meixian there, green when below, and a tie at i+1 takes the colour the order at
				// i implies. E.g. chuxian 30 then 60 against meixian 50 then 40 gives blue.
				if (chuxian.get(i) > meixian.get(i)) 	{
						// The lines cross between i and i+1 here, so the four-point path is a
						// bow-tie and both of its lobes fill with the same green.
						if (chuxian.get(i+1) < meixian.get(i+1)) {	
							paint.setColor(Color.rgb(0, 190, 0));
							paint.setStyle(Paint.Style.FILL_AND_STROKE);
							Path mPath = new Path();
							mPath.moveTo(section.mid,stockCanvas.getYaxis(meixian.get(i)));
							mPath.lineTo(section.mid,stockCanvas.getYaxis(chuxian.get(i)));
							mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(chuxian.get(i+1)));
							mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(meixian.get(i+1)));
							canvas.drawPath(mPath, paint);
						}
						else{
							 //出线在上，蓝色填充
							 paint.setColor(Color.rgb(0, 0, 255));
							 paint.setStyle(Paint.Style.FILL_AND_STROKE);
							 Path mPath = new Path();
							 // The vertex order differs from the green case but traces the same
							 // quadrilateral.
							 mPath.moveTo(section.mid,stockCanvas.getYaxis(chuxian.get(i)));
							 mPath.lineTo(section.mid,stockCanvas.getYaxis(meixian.get(i)));
							 mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(meixian.get(i+1)));
							 mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(chuxian.get(i+1)));
							 canvas.drawPath(mPath, paint);
						}
				}
				else{
					//如果前置数据点出线不高于没线,判断后置数据点  
					if (chuxian.get(i+1) > meixian.get(i+1)) {
						//出线在上封闭填充蓝色
						 paint.setColor(Color.rgb(0, 0, 255));
						 paint.setStyle(Paint.Style.FILL_AND_STROKE);
						 Path mPath = new Path();
						 mPath.moveTo(section.mid,stockCanvas.getYaxis(chuxian.get(i)));
						 mPath.lineTo(section.mid,stockCanvas.getYaxis(meixian.get(i)));
						 mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(meixian.get(i+1)));
						 mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(chuxian.get(i+1)));						
						 canvas.drawPath(mPath, paint);
					}
					else{
						paint.setColor(Color.rgb(0, 190, 0));
						paint.setStyle(Paint.Style.FILL_AND_STROKE);
						Path mPath = new Path();
						mPath.moveTo(section.mid,stockCanvas.getYaxis(meixian.get(i)));
						mPath.lineTo(section.mid,stockCanvas.getYaxis(chuxian.get(i)));
						mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(chuxian.get(i+1)));
						mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(meixian.get(i+1)));
						canvas.drawPath(mPath, paint);
					}
				}
			}
			
			/**
			 * 画出没线和观线之间的封闭区域
			 */
			if (i < (meixian.size()-1)) { 
				// Same scheme for meixian against guanxian: purple when meixian is above guanxian
				// at the next point, black when below. Pairs where the lines cross fill as a
				// single-colour bow-tie.
				if (meixian.get(i) > guanxian.get(i)) 	{
						if (meixian.get(i+1) < guanxian.get(i+1)) {	
							paint.setColor(Color.BLACK);
							paint.setStyle(Paint.Style.FILL_AND_STROKE);
							Path mPath = new Path();
							mPath.moveTo(section.mid,stockCanvas.getYaxis(guanxian.get(i)));
							mPath.lineTo(section.mid,stockCanvas.getYaxis(meixian.get(i)));
							mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(meixian.get(i+1)));
							mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(guanxian.get(i+1)));
							canvas.drawPath(mPath, paint);
						}
						else{
							 //没线在上封闭，紫色填充
							 paint.setColor(Color.rgb(120, 0, 120));
							 paint.setStyle(Paint.Style.FILL_AND_STROKE);
							 Path mPath = new Path();
							 mPath.moveTo(section.mid,stockCanvas.getYaxis(meixian.get(i)));
							 mPath.lineTo(section.mid,stockCanvas.getYaxis(guanxian.get(i)));
							 mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(guanxian.get(i+1)));
							 mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(meixian.get(i+1)));
							 canvas.drawPath(mPath, paint);
						}
				}
				else{
					//如果前置数据点没线不高于观线,判断后置数据点  
					if (meixian.get(i+1) > guanxian.get(i+1)) {
						//没线在上封闭填充紫色
						 paint.setColor(Color.rgb(120, 0, 120));
						 paint.setStyle(Paint.Style.FILL_AND_STROKE);
						 Path mPath = new Path();
						 mPath.moveTo(section.mid,stockCanvas.getYaxis(meixian.get(i)));
						 mPath.lineTo(section.mid,stockCanvas.getYaxis(guanxian.get(i)));
						 mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(guanxian.get(i+1)));
						 mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(meixian.get(i+1)));						
						 canvas.drawPath(mPath, paint);
					}
					else{
						paint.setColor(Color.BLACK);
						paint.setStyle(Paint.Style.FILL_AND_STROKE);
						Path mPath = new Path();
						mPath.moveTo(section.mid,stockCanvas.getYaxis(guanxian.get(i)));
						mPath.lineTo(section.mid,stockCanvas.getYaxis(meixian.get(i)));
						mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(meixian.get(i+1)));
						mPath.lineTo(sections.get(i+1).mid,stockCanvas.getYaxis(guanxian.get(i+1)));
						canvas.drawPath(mPath, paint);
					}
				}
			}
			}//第一个循环

		//第二个循环 --画柱子  RMIM
		for (int i = 0; i < size; i++) {
			// Second loop draws RMIM as bars from the 50 level across the full section width l..r:
			// red up to the value when it is at least 50, blue down to the value when below 50.
			StockCanvasLayout.Section section = sections.get(i);

			paint.setStyle(Paint.Style.FILL);
			if (RMIM.get(i) >= 50) {
				paint.setColor(Color.rgb(255, 0, 0)); //亮红
				double high = RMIM.get(i);
				double low = 50;
				canvas.drawRect(section.l, stockCanvas.getYaxis(high),
						section.r, stockCanvas.getYaxis(low), paint);
			}
			if (RMIM.get(i) < 50) {
				paint.setColor(Color.rgb(0, 0, 255)); //蓝色
				double high = 50;
				double low = RMIM.get(i);
				canvas.drawRect(section.l, stockCanvas.getYaxis(high),
						section.r, stockCanvas.getYaxis(low), paint);
			}
			//在柱子上面画一个更细的柱子
			if (RMIM.get(i) > 80) {
				// Values above 80 get an overlay from 80 up to the value, inset by 10% of the
				// section width on each side. E.g. RMIM 85 on a 10px section gives a red bar
				// 50..85 with an 8px green bar 80..85 on top.
				paint.setColor(Color.rgb(0, 255, 0)); //亮绿
				double high = RMIM.get(i);
				double low = 80;
				
				canvas.drawRect((float) (section.l + (section.r - section.l)
								* 0.1), stockCanvas.getYaxis(high),
								(float) (section.r - (section.r - section.l)
										* 0.1), stockCanvas.getYaxis(low), paint);
				
			}
			// Below 20 the same narrow overlay runs white from the value up to 20; values from 20
			// to 80 get no overlay.
			if (RMIM.get(i) < 20) {
				paint.setColor(Color.rgb(255, 255, 255)); //亮白
				double high = 20;
				double low = RMIM.get(i);
				canvas.drawRect((float) (section.l + (section.r - section.l)
						* 0.1), stockCanvas.getYaxis(high),
						(float) (section.r - (section.r - section.l)
								* 0.1), stockCanvas.getYaxis(low), paint);
			}		
		}//第二个循环 --画柱子，结束
	
	
		//第三个循环 --未来龟谷
		for (int i = 0; i < size; i++) {
			StockCanvasLayout.Section section = sections.get(i);
	
			//如果未来龟谷等于1，画深灰色矩形 --[20-40]
			if (weilaiguigu.get(i) == 1.0) {
				// The block is centred on section.mid and is 20% of the section width wide.
				paint.setColor((Color.rgb(97, 100, 100))); //灰色
				canvas.drawRect((float) (section.mid - (section.r - section.l)
						* 0.1), stockCanvas.getYaxis(40), (float) (section.mid
						+ (section.r - section.l) * 0.1), stockCanvas
						.getYaxis(20), paint);
			}
		}//第三个循环 --未来龟谷 结束
		
		//第四循环 --在深海 高压 重压线上画点
		for (int i = 0; i < size; i++) {
			// Marks levels 10, 80 and 90 with radius-2 dots at every section; the paint still has
			// the FILL style from the bar loop, so the dots are solid.
			StockCanvasLayout.Section section = sections.get(i);
			//紫色 在深海线上画半径2的圆
			 paint.setColor((Color.rgb(128, 0, 128)));
			 canvas.drawCircle(section.mid, stockCanvas.getYaxis(10), 2, paint);
			 //灰色 高压线
			 paint.setColor( Color.GRAY);
			 canvas.drawCircle(section.mid, stockCanvas.getYaxis(80), 2, paint);
			 paint.setColor((Color.rgb(28, 28, 28)));
			 canvas.drawCircle(section.mid, stockCanvas.getYaxis(90), 2, paint);
		}//第四个循环 结束	
		
		//第五个循环 --乌龟图标和S标志
		for (int i = 0; i < size; i++) {
			StockCanvasLayout.Section section = sections.get(i);
	
			/**
			 * 	18下方画wugui2图标
			 */						
			if (wugui2Flag.get(i) == 1.0){
				// Each icon is centred on section.mid (half-width by integer division) with its
				// bottom edge on the y of level 18, or of level 13 for wugui1.
				canvas.drawBitmap(wugui2Bitmap, section.mid - wugui2Bitmap.getWidth() / 2, stockCanvas.getYaxis(18) - wugui2Bitmap.getHeight(), paint);
			}
			/**
			 * 	13下方画wugui1图标
			 */
			if(wugui1Flag.get(i) == 1.0){
				canvas.drawBitmap(wugui1Bitmap, section.mid - wugui1Bitmap.getWidth() / 2, stockCanvas.getYaxis(13) - wugui1Bitmap.getHeight(), paint);
			}
			/**
			 * 在没线位置画S
			 */
			if(sMarkFlag.get(i) == 1.0){
				  // drawText treats y as the baseline and, with the default left alignment, x as
				  // the left edge, so the S starts at section.mid with its baseline on meixian.
				  paint.setColor(Color.rgb(2, 2, 2));	 //黑色
				  paint.setTextSize(stockCanvas.getStockInfoSize());
				  canvas.drawText("S", section.mid, stockCanvas.getYaxis(meixian.get(i)), paint);

			}
		}//第五个循环 结束
		
		
		//浅海线（虚线）
		paint.reset();
		// reset clears the colour, text size and fill style left by the loops before the dashed
		// pen is built.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3.0F); //设置画笔宽度
		float[] f = { (float) 5, (float) 5, (float) 5, (float) 5 };
		// Dashes are 5px on and 5px off, starting 1px into the pattern.
		paint.setPathEffect(new DashPathEffect(f, 1));
		paint.setColor((Color.rgb(255, 0, 128)));  //粉色
		drawHorizontalLine(canvas, 20.0, paint); //画横线（粉红色的）
		

		//画线
		paint.reset();
		// Reset again so the dash effect does not carry over to the three lines, which are drawn
		// above the bands and bars.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3.0F); //设置画笔宽度
		
		paint.setColor(Color.rgb(255, 0, 1));  //红色
		drawLine(canvas, chuxian, paint);     //画chuxian（红色的）
		
		paint.setColor((Color.rgb(255, 255, 0)));  //黄色
		drawLine(canvas, meixian, paint);    //画meixian（黄色的）
		
		paint.setColor((Color.rgb(0, 0, 200))); //加深蓝色
		drawLine(canvas, guanxian, paint); 	//画guanxian（暗蓝色的）
		
		//第六个循环 --绘制GUISANCAI
		for (int i = 0; i < size; i++) {
			// Last loop, drawn over the lines. Where guisancai is 1.0 it draws a white base 40% of
			// the section wide from 10 to 42, with 20%-wide red (34..40), yellow (22..32) and blue
			// (10..20) blocks on it. The paint keeps the 3px stroke width from the line setup, so
			// with FILL_AND_STROKE each block grows by 1.5px on every side.
			StockCanvasLayout.Section section = sections.get(i);		
			if (guisancai.get(i) == 1.0){
				//白色宽底上画红、黄、蓝三块
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				//第一个指标
				paint.setColor(Color.WHITE);
				canvas.drawRect((float) (section.mid - (section.r - section.l)
						* 0.2), stockCanvas.getYaxis(42), (float) (section.mid
						+ (section.r - section.l) * 0.2), stockCanvas
						.getYaxis(10), paint);
				//白色那条
				
				//第二个指标
				paint.setColor(Color.RED);   //红色
				canvas.drawRect((float) (section.mid - (section.r - section.l)
						* 0.1), stockCanvas.getYaxis(40), (float) (section.mid
						+ (section.r - section.l) * 0.1), stockCanvas
						.getYaxis(34), paint);
				//红色那块
				
				//第三个指标
				paint.setColor(Color.YELLOW);   //黄色
				canvas.drawRect((float) (section.mid - (section.r - section.l)
						* 0.1), stockCanvas.getYaxis(32), (float) (section.mid
						+ (section.r - section.l) * 0.1), stockCanvas
						.getYaxis(22), paint);
				//黄色那条				
				
				//第四个指标
				paint.setColor(Color.BLUE);   //蓝色
				canvas.drawRect((float) (section.mid - (section.r - section.l)
						* 0.1), stockCanvas.getYaxis(20), (float) (section.mid
						+ (section.r - section.l) * 0.1), stockCanvas
						.getYaxis(10), paint);
				//蓝色那条				
			}
		}//第六个循环 --绘制GUISANCAI 结束
		
	}


	
	// 画这一段的标题
	@Override
	protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
		// Appends the name, the three line values at this section, the weilaiguigu state and the
		// fixed levels to titles, then draws them together.
		super.drawSection(canvas, section);
		Title title = new Title();
		title.text = mShenGuiChuMo.getName();
		title.color = BaseConfig.TITLE_COLOR;
		titles.add(title);
		
		// The index of the section on display picks the entry from each series.
		int i = getDisplaySectionIndex(section);
		
		Title mTitle1 = new Title();
		mTitle1.text = " 出线: "
				+ NumberUtil.format(stockCanvas.getContext(), chuxian.get(i)
						.doubleValue());
		mTitle1.color = BaseConfig.TITLE_COLOR;
		titles.add(mTitle1);

		Title mTitle2 = new Title();
		mTitle2.text = " 没线: "
				+ NumberUtil.format(stockCanvas.getContext(), meixian.get(i)
						.doubleValue());
		mTitle2.color = BaseConfig.TITLE_COLOR;
		titles.add(mTitle2);
		
		Title mTitle3 = new Title();
		mTitle3.text = " 观线: "
				+ NumberUtil.format(stockCanvas.getContext(), guanxian.get(i)
						.doubleValue());
		mTitle3.color = BaseConfig.TITLE_COLOR;
		titles.add(mTitle3);
		
		Title mTitle4 = new Title();
		mTitle4.text = " 未来龟谷: "
				+ (weilaiguigu.get(i) == 1.0 ? "1.0" : "--");
		mTitle4.color = BaseConfig.TITLE_COLOR;
		titles.add(mTitle4);
		
		Title mTitle5 = new Title();
		// These level numbers are fixed text and match the 10, 20, 80 and 90 levels drawn in
		// drawCanvas only by hand, so change both together.
		mTitle5.text = " 深海线: "	+ "10.00" + "  浅海线: " + "20.00" + "  高压线: " + "80.00" + "  重压线: " + "90.00" + " ";
		mTitle5.color = BaseConfig.TITLE_COLOR;
		titles.add(mTitle5);
		
		stockCanvas.drawTitle(canvas, titles);
	}
}
