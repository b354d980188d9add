/*
 * Hides the soft keyboard through the input method service, using the window token of the given
 * field, and does nothing if the service is unavailable.
 */
package com.dradetro.hwrobot.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Closes the soft keyboard of an input.
 */
public class KeyBoardUtil {

    public static void closeKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
