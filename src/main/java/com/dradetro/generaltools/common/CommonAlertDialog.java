/*
 * Shows an alert built from a title, a message and at most two buttons. The Builder writes their
 * texts and listeners straight into the dialog's fields before the dialog is shown. onCreate reads
 * those fields only once, when the dialog is first created, and wires each button through
 * bindButton. Setting a field after that point changes nothing on screen.
 */
package com.dradetro.generaltools.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradetro.generaltools.R;

/**
 * The app's alert: a title, a message and up to two buttons, built with {@link Builder}. A button
 * without a text is hidden; a tap calls its listener with BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
public class CommonAlertDialog extends Dialog {

    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;

    public CommonAlertDialog(@NonNull Context context) {
        super(context, R.style.CommonAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_alert);
        TextView title = findViewById(R.id.common_alert_title);
        TextView message = findViewById(R.id.common_alert_message);
        TextView positive = findViewById(R.id.common_alert_positive);
        TextView negative = findViewById(R.id.common_alert_negative);
        title.setText(mTitle);
        // An empty or null title hides its view, while the message view stays visible even when
        // empty.
        title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        message.setText(mMessage);
        bindButton(positive, mPositiveText, mPositiveListener, BUTTON_POSITIVE);
        bindButton(negative, mNegativeText, mNegativeListener, BUTTON_NEGATIVE);
    }

    /**
     * An empty text hides the button and leaves its listener unused. With a text, a tap passes
     * this dialog and which to the listener, and the dialog stays open unless the listener closes
     * it. Without a listener, a tap only dismisses the dialog.
     */
    private void bindButton(TextView button, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(CommonAlertDialog.this, which);
            } else {
                dismiss();
            }
        });
    }

    /**
     * The Builder creates its dialog at once, so every setter writes into that one instance.
     * create returns that same instance, so calling it twice gives the same dialog.
     */
    public static class Builder {
        private final Context mContext;
        private final CommonAlertDialog mDialog;

        public Builder(Context context) {
            mContext = context;
            mDialog = new CommonAlertDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            mDialog.mTitle = title;
            return this;
        }

        /**
         * The id overloads load the text with getText, which keeps any styling defined in the
         * resource.
         */
        public Builder setTitle(int titleId) {
            return setTitle(mContext.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            mDialog.mMessage = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(mContext.getText(messageId));
        }

        /**
         * Calling a button setter again replaces both that button's text and its listener.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mDialog.mPositiveText = text;
            mDialog.mPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mDialog.mNegativeText = text;
            mDialog.mNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getText(textId), listener);
        }

        public CommonAlertDialog create() {
            return mDialog;
        }
    }
}
