/*
 * Lets the user pick a dark, light or follow-system skin. The choice is saved with
 * SkinSettingUtil.setAppSkinColorStyle and applied through SkinManager: loadSkin with
 * Config.getPath for dark, reset for light. SkinSettingUtil.nowSkinColorType records the skin now
 * applied, so clicks reload only when the target differs, while initView applies the stored skin
 * every time the screen opens. Follow-system mode chooses dark or light from the night bit of the
 * application configuration's uiMode, and the status bar is recolored after every click.
 */
package com.dradetro.hwpersonalcenterlib.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.example.lib_skin.SkinManager;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.utils.SkinSettingUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwpersonalcenterlib.Config;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.skinapi.utils.SkinResources;

public class ChangeSkinColorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The two boxes and the switch act as one choice group; setAllUnselectd clears all three
     * before one is set.
     */
    private CheckBox mDarkModeCheckBox, mLightModeCheckBox;
    private Switch mFollowSystemSwich;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_change_skin_color_hw);
        initParams();
        initView();
    }

    private void initView() {
        findViewById(R.id.personal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        TextView personal_title = (TextView) findViewById(R.id.personal_title);
        personal_title.setText(getString(R.string.hwpersonalcenter_change_skin_setting));

        mDarkModeCheckBox = (CheckBox) findViewById(R.id.check_drak_mode);
        mLightModeCheckBox = (CheckBox) findViewById(R.id.check_light_mode);
        mFollowSystemSwich = (Switch) findViewById(R.id.follow_system_switch);
        mDarkModeCheckBox.setOnClickListener(this);
        mLightModeCheckBox.setOnClickListener(this);
        mFollowSystemSwich.setOnClickListener(this);
        findViewById(R.id.check_drak_mode_container).setOnClickListener(this);
        findViewById(R.id.check_light_mode_container).setOnClickListener(this);
        // All three are cleared first so only the stored style ends up checked.
        setAllUnselectd();
        int skinType = SkinSettingUtil.getAppSkinColorStyle(mContext);
        if (skinType == SkinSettingUtil.SKIN_DARK_MODEL_TYPE) {
            mDarkModeCheckBox.setChecked(true);
            SkinManager.getInstance().loadSkin(Config.getPath(this), this);
        } else if (skinType == SkinSettingUtil.SKIN_LIGHT_MODEL_TYPE) {
            mLightModeCheckBox.setChecked(true);
            SkinManager.getInstance().reset(this);
        } else if (skinType == SkinSettingUtil.SKIN_FOLLOW_SYSTEM_TYPE) {
            mFollowSystemSwich.setChecked(true);
            // Tests the night bit: uiMode 0x21 gives 0x20 and loads dark, while 0x11 gives 0 and
            // resets to light. uiMode is read only here and on a click, so a system change while
            // the screen is open is not followed.
            if ((getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) != 0) {
                // 夜间模式
                SkinManager.getInstance().loadSkin(Config.getPath(this), this);
            } else {
                // 日间模式
                SkinManager.getInstance().reset(this);
            }
        }
    }

    private void setBarColor() {
        // API 22 and up; the color comes from SkinResources, so calling this after a skin switch
        // picks up the new status bar color.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //21
            Window window = getWindow();
            View decorView = window.getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));

        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    private void setAllUnselectd() {
        mLightModeCheckBox.setChecked(false);
        mDarkModeCheckBox.setChecked(false);
        mFollowSystemSwich.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the row or the box itself selects dark. A CheckBox has already toggled when
        // onClick runs, so it is set checked again here.
        if (id == R.id.check_drak_mode_container || id == R.id.check_drak_mode) {
            //黑暗模式
            setAllUnselectd();
            mDarkModeCheckBox.setChecked(true);
            SkinSettingUtil.setAppSkinColorStyle(mContext, SkinSettingUtil.SKIN_DARK_MODEL_TYPE);
            // Comparing against nowSkinColorType skips reloading a skin that is already applied.
            if (SkinSettingUtil.nowSkinColorType != SkinSettingUtil.SKIN_DARK_MODEL_TYPE) {
                SkinSettingUtil.setNowAppSkinColorType(SkinSettingUtil.SKIN_DARK_MODEL_TYPE);
                SkinManager.getInstance().loadSkin(Config.getPath(this), this);
            }
        } else if (id == R.id.check_light_mode || id == R.id.check_light_mode_container) {
            //明亮模式
            setAllUnselectd();
            mLightModeCheckBox.setChecked(true);
            SkinSettingUtil.setAppSkinColorStyle(mContext, SkinSettingUtil.SKIN_LIGHT_MODEL_TYPE);
            if (SkinSettingUtil.nowSkinColorType != SkinSettingUtil.SKIN_LIGHT_MODEL_TYPE) {
                SkinSettingUtil.setNowAppSkinColorType(SkinSettingUtil.SKIN_LIGHT_MODEL_TYPE);
                SkinManager.getInstance().reset(this);
            }
        } else if (id == R.id.follow_system_switch) {
            mLightModeCheckBox.setChecked(false);
            mDarkModeCheckBox.setChecked(false);
            // The Switch has toggled before onClick runs, so isChecked already gives the new
            // state.
            if (mFollowSystemSwich.isChecked()) {
                mFollowSystemSwich.setChecked(true);
                SkinSettingUtil.setAppSkinColorStyle(mContext, SkinSettingUtil.SKIN_FOLLOW_SYSTEM_TYPE);
                if ((getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) != 0) {
                    // 夜间模式
                    if (SkinSettingUtil.nowSkinColorType != SkinSettingUtil.SKIN_DARK_MODEL_TYPE) {
                        SkinSettingUtil.setNowAppSkinColorType(SkinSettingUtil.SKIN_DARK_MODEL_TYPE);
                        SkinManager.getInstance().loadSkin(Config.getPath(this), this);
                    }
                } else {
                    // 日间模式
                    if (SkinSettingUtil.nowSkinColorType != SkinSettingUtil.SKIN_LIGHT_MODEL_TYPE) {
                        SkinSettingUtil.setNowAppSkinColorType(SkinSettingUtil.SKIN_LIGHT_MODEL_TYPE);
                        SkinManager.getInstance().reset(this);
                    }
                }
            } else {
                // Turning follow-system off falls back to dark mode, not to the choice made before
                // it was turned on.
                mFollowSystemSwich.setChecked(false);
                mDarkModeCheckBox.setChecked(true);
                SkinSettingUtil.setAppSkinColorStyle(mContext, SkinSettingUtil.SKIN_DARK_MODEL_TYPE);
                if (SkinSettingUtil.nowSkinColorType != SkinSettingUtil.SKIN_DARK_MODEL_TYPE) {
                    SkinSettingUtil.setNowAppSkinColorType(SkinSettingUtil.SKIN_DARK_MODEL_TYPE);
                    SkinManager.getInstance().loadSkin(Config.getPath(this), this);
                }
            }
        }
        // Runs after every click so the status bar takes the color of whichever skin was just
        // loaded.
        setBarColor();

    }

    private void exit() {
        // Back leaves only when some option is checked; otherwise it shows a toast and stays open.
        if (!mFollowSystemSwich.isChecked() && !mLightModeCheckBox.isChecked() && !mDarkModeCheckBox.isChecked()) {
            ToastUtil.showToast(mContext, "请选择您的换肤模式", false);
        } else {
            finish();
        }
    }

    private void initParams() {
        mContext = this;
    }

}
