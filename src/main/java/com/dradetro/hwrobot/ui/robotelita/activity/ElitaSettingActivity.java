/*
 * Shows the settings screen for three on/off options: display, sound and yaoyiyao. Each switch
 * starts from its stored flag, which defaults to on. Every toggle writes the new value at once
 * through ConfigUtil, under the name of its ConfigEnum constant, so there is no separate save
 * step. An ElitaSettingFragment is also placed into the container view when the activity is
 * created.
 */
package com.dradetro.hwrobot.ui.robotelita.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.ui.robotelita.fragment.ElitaSettingFragment;
import com.dradetro.hwrobot.util.ConfigEnum;
import com.dradetro.hwrobot.util.ConfigUtil;
import com.dradetro.skinapi.utils.SkinResources;

public class ElitaSettingActivity extends BaseActivity {
    /**
     * Hold the last toggled value of each switch. On start the switches read the stored flags, not
     * these fields.
     */
    private boolean mDisplay;
    private boolean mSound;
    private boolean mYaoyiyao;

    @Override
    protected Object setLayout() {
        return R.layout.activity_elita_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the platform fragment manager. Because this is a replace, a recreated activity
        // swaps in a fresh fragment instead of stacking a second one in the container.
        getFragmentManager().beginTransaction().replace(R.id.container, new ElitaSettingFragment()).commit();
    }

    private void setBarColor() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(com.dradetro.hwrobot.R.color.bg_pink));
        }
    }

    @Override
    protected void initParamsAndValues() {

    }

    @Override
    protected void initViews() {
        initToolBar();
        SwitchCompat mSwitchDisplay = findViewById(R.id.switch_display);
        SwitchCompat mSwitchSound = findViewById(R.id.switch_sound);
        SwitchCompat mSwitchYaoyiyao = findViewById(R.id.switch_yaoyiyao);
        // setChecked runs before the listener is attached, so loading the stored value does not
        // write it back.
        mSwitchDisplay.setChecked(ConfigUtil.getAppNegativeBooleanFlag(this, ConfigEnum.ELITA_DIAPLAY.name(), true));
        mSwitchDisplay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mDisplay = isChecked;
            ConfigUtil.saveAppFlag(this, ConfigEnum.ELITA_DIAPLAY.name(), mDisplay);
        });

        mSwitchSound.setChecked(ConfigUtil.getAppNegativeBooleanFlag(this, ConfigEnum.ELITA_SOUND.name(), true));
        mSwitchSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mSound = isChecked;
            ConfigUtil.saveAppFlag(this, ConfigEnum.ELITA_SOUND.name(), mSound);
        });

        mSwitchYaoyiyao.setChecked(ConfigUtil.getAppNegativeBooleanFlag(this, ConfigEnum.ELITA_YAOYIYAO.name(), true));
        mSwitchYaoyiyao.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mYaoyiyao = isChecked;
            ConfigUtil.saveAppFlag(this, ConfigEnum.ELITA_YAOYIYAO.name(), mYaoyiyao);
        });
    }


    private void initToolBar() {
        setBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.hlrobotlib_ic_back);
        toolbar.setTitle(R.string.elita_setting_title);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The back arrow finishes directly instead of going through onBackPressed.
        toolbar.setNavigationOnClickListener(view -> finish());
    }

}
