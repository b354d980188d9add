/*
 * Turns a touch on a view into a single click, a long click, or a repeating click that speeds up
 * while the finger stays down. ACTION_DOWN marks the view pressed and posts a long-click message
 * to a main-looper handler, due in 500 ms. ACTION_UP before then cancels that message and performs
 * a normal click if the finger is still inside the view. If the long-click message fires and
 * performLongClick returns false, handleMessage starts a WHAT_CLICK loop. The loop clicks,
 * notifies the KeyPressListener and reschedules itself with a shrinking interval as long as the
 * view stays pressed.
 */
package com.dradetro.hwquoteinterface.stock.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

public class ContinuousTouchListener implements View.OnTouchListener, Handler.Callback {

    /**
     * Delay before the next repeated click. updateInterval shortens it after each repeat, and it
     * is reset on every down.
     */
    private long interval = 500;
    private static final long LONG_CLICK_MILLIS = 500;
    /**
     * Bound to the main looper with this object as callback, so messages are handled on the UI
     * thread by handleMessage.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Time of the last ACTION_DOWN, used on ACTION_UP to tell a short tap from a hold.
     */
    private long downTs;
    private static final int WHAT_CLICK = 1;
    private static final int WHAT_LONG_CLICK = 2;


    KeyPressListener keyPressListener;
    public ContinuousTouchListener(KeyPressListener keyPressListener) {
        this.keyPressListener = keyPressListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTs = System.currentTimeMillis();
                interval = 500;
                v.setPressed(true);
                // The view travels in message.obj so handleMessage can click it.
                Message message = Message.obtain();
                message.obj = v;
                message.what = WHAT_LONG_CLICK;

                handler.sendMessageDelayed(message, LONG_CLICK_MILLIS);
                break;

            case MotionEvent.ACTION_MOVE:
                // Leaving the bounds clears the pressed state, which stops the repeat loop at its
                // next isPressed check.
                if (!inView(x, y, v)){
                    v.setPressed(false);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Cancels a long click that has not fired yet. A repeat message already queued
                // still clicks once but does not reschedule, because the view is no longer
                // pressed.
                handler.removeMessages(WHAT_LONG_CLICK);
                v.setPressed(false);
                if (inView(x, y, v)){
                    long delta = System.currentTimeMillis() - downTs;
                    // A release after 500 ms gets no extra click, since the long-click path has
                    // already run.
                    if (delta < LONG_CLICK_MILLIS) {
                        v.performClick();
                    }
                }
                break;

            // ACTION_CANCEL and other actions end the press the same way as UP but never click.
            default:
                handler.removeMessages(WHAT_LONG_CLICK);
                v.setPressed(false);
        }

        // Consuming every event keeps the later MOVE and UP events coming to this listener.
        return true;
    }

    private boolean inView(float x, float y, View v) {
        return x >= 0 && x < v.getWidth() && y >= 0 && y < v.getHeight();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Repeat step: clicks, and while the view is still pressed it queues the next repeat after
        // the current interval, notifies the listener, then shortens the interval.
        if (msg.what == WHAT_CLICK){
            View v = (View) msg.obj;
            v.performClick();

            if (v.isPressed()){
                Message message = Message.obtain();
                message.what = msg.what;
                message.obj = msg.obj;

                handler.sendMessageDelayed(message, interval);

                if (null != keyPressListener){
                    keyPressListener.keyPress();
                }

                updateInterval();
            }
            
        }else if (msg.what == WHAT_LONG_CLICK){
            View v = (View) msg.obj;
            boolean performResult = v.performLongClick();
            // A consumed long click ends here; otherwise the repeat loop starts at once, with no
            // delay.
            if (!performResult){
                Message message = Message.obtain();
                message.what = WHAT_CLICK;
                message.obj = v;

                handler.sendMessage(message);
            }
        }

        return true;
    }

    /**
     * Starting at 500 the gaps are 500, 250, 125, 62, 31, 15, then 14, 13 and so on, down to a
     * floor of 3. The field is reset to 500 on each down, so every hold starts slow.
     */
    private void updateInterval() {
        if (interval > 30){
            interval = interval/2;
        }else if (interval > 3){
            interval = interval - 1;
        }
    }

    public interface KeyPressListener {
        void keyPress();
    }
}
