/*
 * Adds nothing to AppCompatEditText; the three constructors forward unchanged, so its look comes
 * wholly from the attributes and style given where it is used.
 */
package com.dradetro.generaltools.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search box's text field: an EditText styled like the surrounding text views.
 */
public class TextViewEditText extends AppCompatEditText {

    public TextViewEditText(Context context) {
        super(context);
    }

    public TextViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
