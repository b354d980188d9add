/*
 * A touch listener that hands mostly horizontal drags to one StockScrollView. It records the start
 * point on ACTION_DOWN and the latest point on MOVE and UP. It then forwards the event and
 * consumes it only when the vertical drift stays under 30 px and the horizontal travel is at least
 * 10 px; otherwise it returns false.
 */
package hc.com.robot.ui.robotiron.widget;

import android.view.MotionEvent;
import android.view.View;

public class StockTouchListener implements View.OnTouchListener{

	private StockScrollView scrollView;
	public StockTouchListener(StockScrollView scrollView){
		this.scrollView=scrollView;
	}
	private int startX,startY,endX,endY;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: // 按下事件
			startX=(int) event.getX();
			startY=(int) event.getY();
			endX=startX;
			endY=startY;
			// DOWN is always forwarded, so the scroll view has its gesture start even if later
			// events are forwarded only conditionally.
			scrollView.onTouchEvent(event);
			break;

		case MotionEvent.ACTION_MOVE: // 移动事件
			  endX=(int) event.getX();
			  endY=(int) event.getY();
			break;

		case MotionEvent.ACTION_UP: // 拿起事件
			endX=(int) event.getX();
			endY=(int) event.getY();
			break;
		}
		// Example: start (100,200), move to (140,215): dy 15 < 30 and dx 40 ≥ 10, so the event is
		// forwarded and consumed. On DOWN itself dx is 0, so false is returned after the forward
		// above.
		if(Math.abs(startY-endY)<30){

			if(Math.abs(startX-endX)<10){
				return false;
			}
			scrollView.onTouchEvent(event);
			return true;
		}
		return false;
	}
	
}
