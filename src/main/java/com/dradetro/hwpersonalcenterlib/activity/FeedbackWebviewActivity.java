/*
 * Extends the base web page screen: initParams reads three extras, and initToolBar uses them to
 * show the history icon. initToolBar acts only on what initParams stored, so it relies on
 * initParams having run first. A missing extra, or no extras at all, leaves the icon hidden.
 */
package com.dradetro.hwpersonalcenterlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.hwpersonalcenterlib.R;

/**
 * The feedback page: NewWebviewActivity on "url", with the toolbar's image ("toolbar_more_img",
 * shown when "show_feedback_history_icon" is set) opening the feedback history at "more_url".
 */
public class FeedbackWebviewActivity extends NewWebviewActivity {
    /**
     * Defaults to empty, not null, so neither a missing extra nor a missing bundle leaves the
     * history page's url null.
     */
    private String moreUrl = "";
    private boolean showHistoryIcon;
    /**
     * A drawable resource id; 0 draws nothing, because setCompoundDrawablesWithIntrinsicBounds
     * treats 0 as no drawable.
     */
    private int moreImg;

    @Override
    public void initParams() {
        super.initParams();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            moreUrl = extras.getString("more_url", "");
            showHistoryIcon = extras.getBoolean("show_feedback_history_icon", false);
            moreImg = extras.getInt("toolbar_more_img", 0);
        }
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        if (showHistoryIcon) {
            // The base toolbar's text view is reused as the icon button, with the image placed at
            // its start.
            mMoreTextView.setVisibility(View.VISIBLE);
            mMoreTextView.setCompoundDrawablesWithIntrinsicBounds(moreImg, 0, 0, 0);
            mMoreTextView.setOnClickListener(v -> {
                // The history opens in a plain NewWebviewActivity, not in this class, so that page
                // shows no history icon of its own.
                Intent intent = new Intent(this, NewWebviewActivity.class);
                intent.putExtra(EXTRA_URL, moreUrl);
                intent.putExtra(STATUS_BAR_COLOR, R.color.status_bar_color_177DEF);
                startActivity(intent);
            });
        }
    }
}
