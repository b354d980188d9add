/*
 * A LinearLayout that intercepts every touch event, so none reaches its children and the whole
 * gesture goes to this layout's own touch handling.
 */
package hc.com.robot.ui.robotiron.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 对LinearLayout的事件拦截处理
 */
public class LinearLayoutIntercept extends LinearLayout{

    public LinearLayoutIntercept(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutIntercept(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;/*始终由本布局拦截touch事件，而不是由子布局来决定此次事件是否要处理*/
    }

}
