/*
 * An activity that shows the app's name, version, channel, logo, introduction text, website and
 * Facebook links, and an optional real-time ID row. The channel text is only made visible after
 * the version line is tapped. onCreate applies the status-bar styling, sets the layout, stores the
 * context in initParams and then binds the views. initParams must run before initView, because
 * initView passes mContext to its helpers. Clicks are dispatched by view id. Three targets open
 * external links through ACTION_VIEW, and three open NewWebviewActivity with the same set of
 * extras.
 */
package com.dradetro.hwpersonalcenterlib.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.utils.AppChannelStoreUtil;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.hwpersonalcenterlib.network.HwPersonalCenterServerUrl;
import com.dradetro.hwpersonalcenterlib.util.HkConfigService;
import com.dradetro.hwpersonalcenterlib.util.PersonalCenterAroutePath;
import com.dradetro.skinapi.utils.SkinResources;

/**
 * 关于 Dradetro
 */

@Route(path = PersonalCenterAroutePath.ABOUT_DRADETRO_CHART)
public class AboutDradetroActivity extends BaseActivity implements View.OnClickListener {

    private TextView title, mChannelText;
    private TextView versionView;
    private TextView mOfficalWebsiteLinkTv, mFacebookLinkTv;
    /**
     * Holds this activity, and is assigned in initParams. It is null until initParams runs, so
     * every use in initView and onClick depends on that order.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags and status-bar colour are applied before setContentView sets the
        // layout.
        setBarColor();
        setContentView(R.layout.activity_about_dradetro_hw);
        initParams();
        initView();
    }

    private void initView() {
        findViewById(R.id.personal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.personal_title);
        title.setText(getString(R.string.hwpersonalcenter_personal_about_dradetro));
        versionView = findViewById(R.id.dradetro_version_code);
        mChannelText = findViewById(R.id.about_app_channel);
        // The channel key is filled in now, but the row's visibility is only changed by the
        // version click listener below.
        mChannelText.setText(AppChannelStoreUtil.getAppChannelSourceKet(mContext));
        // The displayed version is the version name prefixed with "version ".
        versionView.setText("version " + AppInformation.getVersionName(mContext));
        versionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击版本信息时显示渠道
                mChannelText.setVisibility(View.VISIBLE);
            }
        });
        TextView dradetroName = findViewById(R.id.dradetro_name);
        dradetroName.setText(AppInformation.getAppName(mContext));
        TextView contentText = findViewById(R.id.software_introduction_content);
        ImageView logo = findViewById(R.id.dradetro_logo);
        contentText.setText(R.string.about_us_text);
        logo.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.hwhomilychart_logo));

        findViewById(R.id.official_website_container).setOnClickListener(this);
        findViewById(R.id.facebook_container).setOnClickListener(this);
        findViewById(R.id.evaluate_container).setOnClickListener(this);
        findViewById(R.id.privacy_policy_container).setOnClickListener(this);
        findViewById(R.id.register_agreement_container).setOnClickListener(this);

        mOfficalWebsiteLinkTv = findViewById(R.id.official_website_link);
        mOfficalWebsiteLinkTv.setText(HwPersonalCenterServerUrl.OBRANOR_WEBSITE_LINK);
        mFacebookLinkTv = findViewById(R.id.facebook_link);
        mFacebookLinkTv.setText(HwPersonalCenterServerUrl.FACEBOOK_LINK);
        TextView real_time_id = findViewById(R.id.real_time_id);
        // The real-time row is shown only when getHKID returns a non-empty string. Otherwise it is
        // set to GONE, so the row takes no space.
        if (!HkConfigService.getHKID(AboutDradetroActivity.this).equals("")) {
            findViewById(R.id.real_time_container).setVisibility(View.VISIBLE);
            real_time_id.setText(HkConfigService.getHKID(AboutDradetroActivity.this));
        } else {
            findViewById(R.id.real_time_container).setVisibility(View.GONE);
        }

        findViewById(R.id.disclaimer_container).setOnClickListener(this);
    }


    /**
     * 状态栏颜色设置
     */
    private void setBarColor(){
        // Only API levels above LOLLIPOP take this branch. On LOLLIPOP and below, the
        // translucent-status flag is used instead of a coloured status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout extend under the status bar while keeping stable insets.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));//设置状态栏背景色
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // OR-ing with the existing flags adds translucency without dropping flags already set
            // on the window.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.official_website_container) {//点击网址
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HwPersonalCenterServerUrl.OBRANOR_WEBSITE_LINK));
            // startActivity throws if no installed app can handle the link. The exception is
            // caught and only logged, so the user sees no feedback.
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.facebook_container) {//点击faceBook链接
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HwPersonalCenterServerUrl.FACEBOOK_LINK));
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.evaluate_container) {//评价
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HwPersonalCenterServerUrl.OBRANOR));
            try {
                startActivity(intent);
            } catch (Exception e) {
                // Unlike the two link branches above, a failed launch here tells the user with a
                // toast.
                Toast.makeText(this, R.string.install_browser, Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.privacy_policy_container) {//隐私政策
            // The status_bar_color extra carries a colour resource id, not a resolved colour. The
            // meanings of toolbar_text_color 3 and support_zoom are up to NewWebviewActivity.
            Intent intent = new Intent(mContext, NewWebviewActivity.class);
            intent.putExtra("url", HwPersonalCenterServerUrl.PRIVACY_RULE);
            intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
            intent.putExtra("toolbar_text_color", 3);
            intent.putExtra("support_zoom", true);
            mContext.startActivity(intent);
        } else if (v.getId() == R.id.register_agreement_container) {//注册协议
            Intent intent = new Intent(mContext, NewWebviewActivity.class);
            intent.putExtra("url", HwPersonalCenterServerUrl.REGISTER_RULE);
            intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
            intent.putExtra("toolbar_text_color", 3);
            intent.putExtra("support_zoom", true);
            mContext.startActivity(intent);
        } else if (v.getId() == R.id.disclaimer_container) {//免责声明
            Intent intent = new Intent(mContext, NewWebviewActivity.class);
            // The page address is the disclaimer link followed directly by the string that
            // helpLoginProblem builds for this context.
            intent.putExtra("url", HwPersonalCenterServerUrl.DISCLAMER_LINK + HwPersonalCenterServerUrl.helpLoginProblem(mContext));
            intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
            intent.putExtra("toolbar_text_color", 3);
            intent.putExtra("support_zoom", true);
            mContext.startActivity(intent);
        }
    }

    private void initParams() {
        mContext = AboutDradetroActivity.this;
    }

}
