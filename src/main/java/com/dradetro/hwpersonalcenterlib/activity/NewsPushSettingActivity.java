/*
 * Manages the personal news-push preference and shows whether system notifications are enabled for
 * the app. The flag read by GeneralSettingUtil.getPushInformation is kept in isPersonalNewsPush
 * and has the opposite sense of the switch: true means the switch is off. Turning the switch off
 * goes through a confirmation dialog, while turning it back on writes at once. The system row
 * opens the app's settings page, and onResume refreshes the permission label so it reflects any
 * change made there.
 */
package com.dradetro.hwpersonalcenterlib.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.hwpersonalcenterlib.util.GeneralSettingUtil;
import com.dradetro.skinapi.utils.SkinResources;

/**
 * <p>
 * 类描述：新闻推送
 */

public class NewsPushSettingActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private Switch mPersonalNewsPush;
    /**
     * Inverse of the switch state: true means unchecked. The dialog and click handlers keep it and
     * the stored value in step.
     */
    private boolean isPersonalNewsPush;
    private TextView title;
    private TextView permissionTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_news_push_setting_hw);

        // initParams must run first, because initView sets the switch from isPersonalNewsPush.
        initParams();
        initView();
    }

    private void initView() {
        findViewById(R.id.personal_back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.personal_title);
        title.setText(getString(R.string.hwpersonalcenter_news_notification));

        permissionTextView = (TextView) findViewById(R.id.open_system_news_push);
        findViewById(R.id.system_news_push_container).setOnClickListener(this);

        mPersonalNewsPush = findViewById(R.id.switch_personal_news_push);
        mPersonalNewsPush.setOnClickListener(this);

        // Inverted mapping: a stored flag of false checks the switch.
        if (!isPersonalNewsPush) {
            mPersonalNewsPush.setChecked(true);
        } else {
            mPersonalNewsPush.setChecked(false);
        }

    }

    private void initParams() {
        mContext = this;
        isPersonalNewsPush = GeneralSettingUtil.getPushInformation(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.personal_back) {
            finish();
        } else if (v.getId() == R.id.system_news_push_container) {
            // Opens the system app-details screen for this package. Returning from it triggers
            // onResume, which refreshes the permission label.
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(localIntent);
        } else if (v.getId() == R.id.switch_personal_news_push) {
            // The switch's own toggle is overridden, because the new state is decided from the
            // flag rather than from isChecked. A false flag means the switch was on, so the
            // confirmation dialog decides. A true flag re-enables push directly: the flag becomes
            // false, the switch is checked and false is stored.
            if (!isPersonalNewsPush) {
                closePersonalNewsPushTips();
            } else {
                isPersonalNewsPush = false;
                mPersonalNewsPush.setChecked(true);
                GeneralSettingUtil.setPushInformation(mContext, false);
            }
        }
    }

    /**
     * A new dialog is built on each turn-off attempt, and its buttons and text are looked up in
     * its own content layout.
     */
    private void closePersonalNewsPushTips() {
        final CommomBottomDialog closeTipsDialog = new CommomBottomDialog.BottomBuilder(mContext)
                .setBottom(false)
                .setFull(false)
                .setContentView(R.layout.news_push_close_tips_dialog_hw).create();
        TextView cancel_btn = (TextView) closeTipsDialog.findViewById(R.id.cancel_btn);
        TextView confirm_btn = (TextView) closeTipsDialog.findViewById(R.id.confirm_btn);
        TextView tips_content = (TextView) closeTipsDialog.findViewById(R.id.tips_content);
        tips_content.setText(getString(R.string.hwpersonalcenter_personal_news_push_close_tips));
        // Runs on every dismissal and re-syncs the switch and the stored value to the flag.
        // Dismissing by back or an outside touch leaves the flag false, so the switch returns to
        // checked and false is stored.
        closeTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isPersonalNewsPush) {
                    mPersonalNewsPush.setChecked(true);
                    GeneralSettingUtil.setPushInformation(mContext, false);
                } else {
                    mPersonalNewsPush.setChecked(false);
                    GeneralSettingUtil.setPushInformation(mContext, true);
                }
            }
        });
        // Cancel keeps push on: the switch is checked again and false is stored.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTipsDialog.dismiss();
                mPersonalNewsPush.setChecked(true);
                isPersonalNewsPush = false;
                GeneralSettingUtil.setPushInformation(mContext, false);
            }
        });
        // The flag is set to true before dismiss, so the dismiss listener sees true and applies
        // the same off state again.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPersonalNewsPush.setChecked(false);
                isPersonalNewsPush = true;
                GeneralSettingUtil.setPushInformation(mContext, true);
                closeTipsDialog.dismiss();
            }
        });

        // Window attributes are changed before show(); the width is assigned from SizeUtils.px2dp
        // applied to 332.
        final Window window = closeTipsDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = SizeUtils.px2dp(mContext, 332);
        window.setAttributes(params);
        closeTipsDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so the label follows changes made in system
        // settings.
        if (isNotificationEnabled(mContext)) {
            permissionTextView.setText(mContext.getResources().getString(R.string.hwpersonalcenter_opened));
        } else {
            permissionTextView.setText(mContext.getResources().getString(R.string.hwpersonalcenter_unopened));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns false when the check throws as well as when notifications are off.
     */
    private boolean isNotificationEnabled(Context context) {
        boolean areNotificationsEnabled = false;
        try {
            areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return areNotificationsEnabled;
    }

    /**
     * On API levels above LOLLIPOP, the layout extends under the status bar and the bar takes the
     * skin color. Otherwise the translucent status flag is ORed into the existing window flags.
     */
    private void setBarColor() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

}
