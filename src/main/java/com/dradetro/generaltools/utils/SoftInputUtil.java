/*
 * Keyboard helpers working from an activity's window or a view's window token.
 */
package com.dradetro.generaltools.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtil {

    /**
     * Whether the soft keyboard covers part of the window (more than a fifth of the screen).
     */
    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int screenHeight = decorView.getHeight();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // For example a 2000px decor view whose visible frame ends at 1200 has 800px hidden, above
        // 400, so true; before layout the height is 0 and this is false.
        return screenHeight - rect.bottom > screenHeight / 5;
    }

    public static void closeSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the service or view is missing; the view only supplies the window
        // token.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
