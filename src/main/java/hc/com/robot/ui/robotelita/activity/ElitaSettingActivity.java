/*
 * Shows the robot settings screen: a settings fragment placed in the container, plus three
 * switches for data display, sound alerts and shake. Each switch starts from the flag stored in
 * app config under its ConfigEnum name, with true passed as the default. Each toggle writes the
 * new value back at once under that same name.
 */
package hc.com.robot.ui.robotelita.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.ui.robotelita.fragment.ElitaSettingFragment;
import hc.com.robot.util.ConfigEnum;
import hc.com.robot.util.ConfigUtil;

public class ElitaSettingActivity extends BaseActivity {
    private boolean mDisplay;
    private boolean mSound;
    private boolean mYaoyiyao;

    @Override
    protected Object setLayout() {
        return R.layout.activity_elita_setting;
    }

    @Override
    protected void initParamsAndValues() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ElitaSettingFragment fragment = new ElitaSettingFragment();
        // replace swaps out whatever is already in the container, so a recreated activity ends up
        // with a single fresh fragment rather than a stacked one.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void initViews() {
        initToolBar();
        SwitchCompat switchDisplay = (SwitchCompat) findViewById(R.id.switch_display);
        SwitchCompat switchSound = (SwitchCompat) findViewById(R.id.switch_sound);
        SwitchCompat switchYaoyiyao = (SwitchCompat) findViewById(R.id.switch_yaoyiyao);
        // 数据显示
        switchDisplay.setChecked(ConfigUtil.getAppNegativeBooleanFlag(this, ConfigEnum.ELITA_DIAPLAY.name(),true));
        // The toggle is saved under the same key it was read from, so reopening the screen shows
        // the last choice.
        switchDisplay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mDisplay = isChecked;
            ConfigUtil.saveAppFlag(ElitaSettingActivity.this, ConfigEnum.ELITA_DIAPLAY.name(), mDisplay);
        });
        // 声音提醒
        switchSound.setChecked(ConfigUtil.getAppNegativeBooleanFlag(this, ConfigEnum.ELITA_SOUND.name(),true));
        // Same read-then-save pattern as the display switch, keyed on ELITA_SOUND.
        switchSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mSound = isChecked;
            ConfigUtil.saveAppFlag(ElitaSettingActivity.this, ConfigEnum.ELITA_SOUND.name(), mSound);
        });
        // 摇一摇
        switchYaoyiyao.setChecked(ConfigUtil.getAppNegativeBooleanFlag(this, ConfigEnum.ELITA_YAOYIYAO.name(),true));
        // Same read-then-save pattern, keyed on ELITA_YAOYIYAO.
        switchYaoyiyao.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mYaoyiyao = isChecked;
            ConfigUtil.saveAppFlag(ElitaSettingActivity.this, ConfigEnum.ELITA_YAOYIYAO.name(), mYaoyiyao);
        });
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle(R.string.elita_setting_title);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The back arrow finishes the activity directly instead of going through onBackPressed.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

}
