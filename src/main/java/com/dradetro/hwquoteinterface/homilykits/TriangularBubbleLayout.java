/*
 * Draws a filled speech-bubble background behind the layout's children: a rounded rectangle with a
 * small triangle pointing up from its top edge, centred horizontally. onMeasure records the widest
 * child width and the summed child heights, each enlarged by the triangle's size, in mWidthMode
 * and mHeightMode. dispatchDraw then builds the shape from those values before the children draw
 * over it.
 */
package com.dradetro.hwquoteinterface.homilykits;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dradetro.hwquoteinterface.R;
import com.dradetro.skinapi.utils.SkinResources;

/*********************************************
 * 文件名：TriangularBubbleLayout.java
 * 文件说明：自定义单独类
 **********************************************/
public class TriangularBubbleLayout extends LinearLayout {
    private Context mContext;
    private Paint mPaint;
    private Path mPath;
    /**
     * Holds the widest child width plus the triangle base width, written in onMeasure and read
     * when drawing.
     */
    private int mWidthMode;
    private int mHeightMode;
    private int triangulatHeigh = 20;//三角形高
    private int triangulatWidth = 20;//三角形底宽
    private int triangulatCenter = 120;//三角形中心位置
    
    public TriangularBubbleLayout(Context context) {
    	super(context);
    	mContext=context;
    }
    

    public TriangularBubbleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
    }

    public TriangularBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取子View的数量
        int childCount = getChildCount();
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = 0;
        // Reset on every pass so repeated measures don't keep adding child heights.
        mHeightMode = 0;

        if (childCount == 0) {
            // With no children the view measures 0x0, while the drawing sizes below still become
            // 20 by 20.
            setMeasuredDimension(0, 0);
        } else {
            // 计算高度及宽度

            // 遍历所有childView根据其宽和高，计算本布局的宽高
            for (int i = 0; i < childCount; i++) {
                    
                View childView = this.getChildAt(i);
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                // 取最大宽度
                width = childWidth > width ? childWidth : width;

                // Child heights are summed into mHeightMode.
                mHeightMode += childHeight;
              
                
            }
        }
        
        // For example, a widest child of 200 gives 220. These sums are used only for drawing; the
        // measured size stays what super.onMeasure set.
        mWidthMode=triangulatWidth+width;
        mHeightMode+=triangulatHeigh;

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 所有的childView；调用onLayout布局


    }
    
    /**
     * 初始化画笔
     */
    private void init() {
    	mPaint=new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.FILL);//填充
        // The colour is read from the skin resources on every draw, so a skin change appears on
        // the next draw.
        mPaint.setColor(SkinResources.getInstance().getColor(R.color.hw_dialog_color_FF));
        mPaint.setStrokeWidth(10);
        mPath=new Path();
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
    	// The background is drawn first so the children render on top of it.
    	initDrawBg(canvas);
    	super.dispatchDraw(canvas);
    }
    
    /**
     * 画三角形与矩形，组成背景
     * @param canvas
     */
    private  void initDrawBg(Canvas canvas) {
        // A new Paint and Path are made on every draw, so segments from earlier draws don't build
        // up in the path.
        init();
        // With mWidthMode at 220 the centre is 110, giving an apex at (110,0) and base corners at
        // (90,20) and (130,20).
        triangulatCenter=Math.abs(mWidthMode)/2;
        mPath.moveTo(triangulatCenter, 0);// 点1
        
        //画等腰三角形
        mPath.lineTo(triangulatCenter-triangulatHeigh, triangulatHeigh);//点2
        mPath.lineTo(triangulatCenter+triangulatWidth, triangulatHeigh);//点3        
        mPath.close(); //点1
        canvas.drawPath(mPath, mPaint);
        // The rectangle starts at the triangle's base, y=20, reaches mWidthMode+20 on the right
        // (240 in the example), and has a corner radius of 10.
        canvas.drawRoundRect(0, triangulatHeigh, Math.abs(mWidthMode)+triangulatWidth, Math.abs(mHeightMode)+triangulatHeigh, 10, 10, mPaint);
       
        
    }
    
    

    @Override
    protected void onDraw(Canvas canvas) {    	
        super.onDraw(canvas);
    }
    
}
