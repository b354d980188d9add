/*
 * Shows a confirmation dialog asking the user to accept the registration agreement and privacy
 * policy, and formats the instruction text so those two terms are coloured and tappable.
 * showPrivacyTipsDialog is the entry point. It refuses to show over a finishing activity or over a
 * dialog that is already showing; otherwise it stores the new instance in the static dialog field,
 * shows it and then sizes its window. onCreate inflates the layout and wires the buttons, which
 * dismiss through that static field, with confirm calling the listener first. initInstruction
 * applies the same link formatting to any TextView outside the dialog, using a different format
 * string.
 */
package com.dradetro.hwloginlib.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwloginlib.R;
import com.dradetro.hwloginlib.network.HlLoginServerUrl;
import com.dradetro.hwloginlib.util.RegistrationAndPrivacyAgreement;
import com.dradetro.skinapi.utils.SkinResources;

public class PrivacyTipsDialog extends AlertDialog {
    /**
     * Most recently created instance, shared by the static show method and the button handlers.
     * The show method checks it to avoid stacking a second dialog, and the buttons dismiss it.
     */
    private static PrivacyTipsDialog dialog;
    /**
     * Only the confirm button calls this; cancel or any other dismissal closes the dialog without
     * notifying it.
     */
    private PrivacyAgreeListener listener;
    private TextView tipsContent;
    /**
     * Context used to resolve strings and build the link spans; in showPrivacyTipsDialog it is the
     * activity passed in.
     */
    Context mContext;

    /**
     * Implemented by the caller to continue its flow once the user accepts; it is invoked before
     * the dialog closes.
     */
    public interface PrivacyAgreeListener {
        void agreePrivacyTips();
    }

    public PrivacyTipsDialog(Context context, PrivacyAgreeListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there reads from
        // it.
        setContentView(R.layout.agree_privacy_tips_dialog_hw);

        initView();
    }

    private void initView() {

        //隐私提示 取消按钮
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses through the static field, which refers to this instance when the
                // dialog was opened via showPrivacyTipsDialog.
                dialog.dismiss();
            }
        });

        //隐私提示 确认按钮
        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismissal, so while it runs the dialog is still
                // showing.
                listener.agreePrivacyTips();
                dialog.dismiss();
            }
        });
        tipsContent = findViewById(R.id.tips_content);
        // Relies on tipsContent having been assigned just above.
        markPrivacyLink();
    }

    private void markPrivacyLink() {

        // Both terms are loaded on their own and then substituted into the format string, so the
        // same text can be found again below to place spans on it.
        String registerAgreement = mContext.getResources().getString(R.string.hwloginlib_register_agreement);
        String privacyPolicy = mContext.getResources().getString(R.string.hwloginlib_privacy_policy);
        String instructText = mContext.getResources().getString(R.string.hwloginlib_agree_register_instruct, registerAgreement, privacyPolicy);
        SpannableString spannable = new SpannableString(instructText);
        // Colour span for the agreement term; the colour is fetched from SkinResources on every
        // draw, so a skin change takes effect when the text redraws.
        UnderlineSpan registerAgreementSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
            }
        };
        UnderlineSpan privacyPolicySpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
            }
        };

        // indexOf finds the term's first occurrence in the formatted text, and the span covers
        // begin up to begin plus length. For example, a 4-character term at offset 6 gets spans
        // over 6 to 10. The format string must contain the term for the range to be valid.
        int registerAgreementIndexBegin = instructText.indexOf(registerAgreement);
        int registerAgreementIndexEnd = registerAgreementIndexBegin + registerAgreement.length();
        // Two spans share each range: one built with the agreement address, and the colour span on
        // the next line.
        spannable.setSpan(new com.dradetro.hwloginlib.util.RegistrationAndPrivacyAgreement(mContext, HlLoginServerUrl.REGISTER_RULE), registerAgreementIndexBegin, registerAgreementIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(registerAgreementSpan, registerAgreementIndexBegin, registerAgreementIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same placement for the privacy term, whose first span is built with PRIVACY_RULE.
        int privacyPolicyIndexBegin = instructText.indexOf(privacyPolicy);
        int privacyPolicyIndexEnd = privacyPolicyIndexBegin + privacyPolicy.length();
        spannable.setSpan(new com.dradetro.hwloginlib.util.RegistrationAndPrivacyAgreement(mContext, HlLoginServerUrl.PRIVACY_RULE), privacyPolicyIndexBegin, privacyPolicyIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacyPolicySpan, privacyPolicyIndexBegin, privacyPolicyIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipsContent.setText(spannable);
        // LinkMovementMethod routes taps on the text to any clickable spans in it; without it,
        // taps are not dispatched to spans.
        tipsContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the tapped term from showing a coloured background.
        tipsContent.setHighlightColor(0);
    }


    public static boolean showPrivacyTipsDialog(Activity activity, PrivacyAgreeListener listener) {
        // Showing a dialog over a finishing or destroyed activity fails, so the method returns
        // false instead.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        // Only one dialog at a time: while the previous one is showing, the call returns false and
        // the listener given here is never used.
        if (dialog != null && dialog.isShowing()) {
            return false;
        }

        dialog = new PrivacyTipsDialog(activity, listener);
        dialog.show();
        // Window changes are made after show(), once the dialog's window is set up; the
        // transparent background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = SizeUtils.px2dp(activity, 260f);
        params.gravity = Gravity.CENTER;
        // The changed width and centre gravity apply only once the attributes are set back on the
        // window.
        dialog.getWindow().setAttributes(params);
        // Passing the flag as its own mask changes only that flag and leaves the other window
        // flags as they are.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // True means a new dialog was created and shown.
        return true;
    }


    /**
     * Gives a caller's TextView the same coloured, tappable terms, using
     * hwloginlib_register_instruct instead of the dialog's hwloginlib_agree_register_instruct. The
     * caller's context is used for the strings and the link spans.
     */
    public static void initInstruction(Context context,TextView tips) {
        String registerAgreement = context.getResources().getString(R.string.hwloginlib_register_agreement);
        String privacyPolicy = context.getResources().getString(R.string.hwloginlib_privacy_policy);

        String instructText = context.getResources().getString(R.string.hwloginlib_register_instruct, registerAgreement,
                privacyPolicy);

        SpannableString spannable = new SpannableString(instructText);
        UnderlineSpan registerAgreementSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
            }
        };
        UnderlineSpan privacyPolicySpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
            }
        };

        // Same range arithmetic as in markPrivacyLink: each span covers the first occurrence of
        // its term.
        int registerAgreementIndexBegin = instructText.indexOf(registerAgreement);
        int registerAgreementIndexEnd = registerAgreementIndexBegin + registerAgreement.length();
        spannable.setSpan(new RegistrationAndPrivacyAgreement(context, HlLoginServerUrl.REGISTER_RULE), registerAgreementIndexBegin, registerAgreementIndexEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(registerAgreementSpan, registerAgreementIndexBegin, registerAgreementIndexEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        int privacyPolicyIndexBegin = instructText.indexOf(privacyPolicy);
        int privacyPolicyIndexEnd = privacyPolicyIndexBegin + privacyPolicy.length();
        spannable.setSpan(new RegistrationAndPrivacyAgreement(context, HlLoginServerUrl.PRIVACY_RULE), privacyPolicyIndexBegin, privacyPolicyIndexEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacyPolicySpan, privacyPolicyIndexBegin, privacyPolicyIndexEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        tips.setText(spannable);
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        tips.setHighlightColor(0);
    }
}
