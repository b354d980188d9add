/*
 * A clickable text span that opens its URL in NewWebviewActivity when tapped. It passes the status
 * bar color, the toolbar text color and a zoom option to that screen as intent extras.
 */
package com.dradetro.hwloginlib.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.hwloginlib.R;

public class RegistrationAndPrivacyAgreement extends ClickableSpan {
    private Context mContext;
    private String mUrl;

    public RegistrationAndPrivacyAgreement(Context mContext, String mUrl) {
        this.mContext = mContext;
        this.mUrl = mUrl;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the link color and other draw state from the superclass but drops the underline,
        // so the span reads as plain colored text.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        Intent registeredAgreementIntent = new Intent(mContext, NewWebviewActivity.class);
        registeredAgreementIntent.putExtra("url", mUrl);
        //设置状态栏颜色
        registeredAgreementIntent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
        //设置启动标题文字颜色（根据数字参数）
        registeredAgreementIntent.putExtra("toolbar_text_color", 3);
        registeredAgreementIntent.putExtra("support_zoom", true);
        mContext.startActivity(registeredAgreementIntent);
    }

}
