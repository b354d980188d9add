/*
 * Shows the general settings screen and routes each row click, by view id, to a preference change,
 * another screen, a dialog or a cache clear. initParams reads the stored preferences and the
 * current language into fields. initView must run after it, because it sets the two switches from
 * those fields. Switch clicks write the new state back through GeneralSettingUtil. The language
 * dialog callback compares the choice against the language captured at creation and recreates the
 * screen on a change. Cache clearing posts a ClearCacheMsgEvent on EventBus and shows a loading
 * view for a fixed second.
 */
package com.dradetro.hwpersonalcenterlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.language.model.Language;
import com.dradetro.generaltools.market.model.MarketServersInfo;
import com.dradetro.generaltools.utils.ActivityManager;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.hwpersonalcenterlib.dialog.SwichLanguageDialog;
import com.dradetro.hwpersonalcenterlib.dialog.SwichMarketServersDialog;
import com.dradetro.hwpersonalcenterlib.util.ClearCacheMsgEvent;
import com.dradetro.hwpersonalcenterlib.util.DataCleanManager;
import com.dradetro.hwpersonalcenterlib.util.GeneralSettingUtil;
import com.dradetro.skinapi.utils.SkinResources;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 类描述：通用设置
 */

public class GeneralSettingActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private Switch mDradetroFloatIcon;
    private Switch mScreenLight;
    private LinearLayout mLoadingContainer;
    private boolean isKeepScreenOn;//屏幕常亮
    /**
     * Holds the stored hide flag from getDradetroKitsHide, so its sense is the opposite of the
     * float-icon switch.
     */
    private boolean isOpenDradetroIcon;
    private TextView title;
    private TextView languageTv;
    /**
     * Static, so it is shared by every instance. It is reassigned in each initParams, so after
     * recreate() it holds the language that was just chosen.
     */
    private static Language mStartLanguage; //开始的语言

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_general_setting_hw);

        // initParams must come first, because initView reads mContext, isKeepScreenOn and
        // isOpenDradetroIcon.
        initParams();
        initView();
    }

    private void initView() {
        findViewById(R.id.personal_back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.personal_title);
        title.setText(getString(R.string.hwpersonalcenter_personal_general_setting));

        findViewById(R.id.news_push_container).setOnClickListener(this);
        findViewById(R.id.skin_peeler_container).setOnClickListener(this);
        findViewById(R.id.font_size_container).setOnClickListener(this);

        TextView dradetroFloatName = (TextView) findViewById(R.id.dradetro_float_name);
        dradetroFloatName.setText(getString(R.string.hwpersonalcenter_dradetro_float_icon));

        findViewById(R.id.contact_us_container).setOnClickListener(this);

        findViewById(R.id.personal_indo_language_container).setOnClickListener(this);
        findViewById(R.id.switch_servers_container).setOnClickListener(this);

        mDradetroFloatIcon = findViewById(R.id.switch_dradetro_float_icon);
        mDradetroFloatIcon.setOnClickListener(this);

        mScreenLight = findViewById(R.id.switch_screen_light);
        mScreenLight.setOnClickListener(this);
        // Only the switch is set from the stored value here; the window's keep-screen-on flag is
        // changed only in onClick.
        if (!isKeepScreenOn) {
            mScreenLight.setChecked(false);
        } else {
            mScreenLight.setChecked(true);
        }
        // The switch is inverted against the hide flag: a stored hide of true leaves the switch
        // unchecked, and false checks it.
        if (!isOpenDradetroIcon) {
            mDradetroFloatIcon.setChecked(true);
        } else {
            mDradetroFloatIcon.setChecked(false);
        }

        languageTv = findViewById(R.id.personal_info_language);
        String label = LanguageUtil.getInstance().getLanguage(mContext).getLabel();
        languageTv.setText(label);

        // Shown at the start of clearCache and hidden again by its delayed runnable.
        mLoadingContainer = (LinearLayout) findViewById(R.id.loading_container);
    }

    private void initParams() {
        mContext = this;
        isKeepScreenOn = GeneralSettingUtil.getKeepScreenOn(this);
        isOpenDradetroIcon = GeneralSettingUtil.getDradetroKitsHide(mContext);
        mStartLanguage = LanguageUtil.getInstance().getLanguage(mContext);
    }

    @Override
    public void onClick(View v) {
        // All rows share this listener and are told apart by id; an id matching no branch does
        // nothing.
        if (v.getId() == R.id.personal_back) {
            finish();
        } else if (v.getId() == R.id.news_push_container) {
            Intent toNewsPushSetting = new Intent(mContext, NewsPushSettingActivity.class);
            startActivity(toNewsPushSetting);
        } else if (v.getId() == R.id.switch_dradetro_float_icon) {
            // A Switch toggles itself before its click listener runs, so isChecked is already the
            // new state. Checked is stored as hide = false.
            if (mDradetroFloatIcon.isChecked()) {
                GeneralSettingUtil.setDradetroKitsHide(mContext, false);
            } else {
                GeneralSettingUtil.setDradetroKitsHide(mContext, true);
            }
        } else if (v.getId() == R.id.switch_screen_light) {
            // Persists the choice and applies FLAG_KEEP_SCREEN_ON to this activity's window
            // straight away.
            if (mScreenLight.isChecked()) {
                GeneralSettingUtil.setKeepScreenOn(mContext, true);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                GeneralSettingUtil.setKeepScreenOn(mContext, false);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if (v.getId() == R.id.font_size_container) {
            Intent intent = new Intent(mContext, ChangeTextSizeActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.skin_peeler_container) {
            Intent intent = new Intent(mContext, ChangeSkinColorActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.contact_us_container) {
            clearCache();
        } else if (v.getId() == R.id.personal_indo_language_container) {
            SwichLanguageDialog.showLanguageDialog(mContext, new SwichLanguageDialog.SwichLanguageListener() {
                @Override
                public void selectLanguage(Language item) {
                    languageTv.setText(LanguageUtil.getInstance().getLanguage(mContext).getLabel());
                    if (!mStartLanguage.getParam().equals(item.getParam())) {
                        ActivityManager.getInstance().setAllActivityNeedReCreate();
                        if (!isFinishing()) {
                            recreate();
                        }
                    }
                }
            });
        } else if (v.getId() == R.id.switch_servers_container) {
            SwichMarketServersDialog.showDialog(mContext, new SwichMarketServersDialog.SwichMarketListener() {
                @Override
                public void selectMarket(MarketServersInfo item) {
                    // 清除市场数据
                    EventBus.getDefault().post(new ClearCacheMsgEvent("0"));
                }
            });
        }
    }

    /**
     * Same status-bar handling as the other settings screens: API levels above LOLLIPOP get layout
     * flags and a skin color, and the rest get the translucent status flag.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume, so the status bar color is read from SkinResources again.
        setBarColor();
    }

    /**
     * 执行清理缓存操作
     */

    private void clearCache() {
        // The loading view is shown first. If measuring the cache size throws, the value stays an
        // empty string, and it is only ever logged. The clear event is posted before
        // DataCleanManager.clearAllCache runs.
        mLoadingContainer.setVisibility(View.VISIBLE);
        String totalCacheSize = "";
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();

        }
        Log.e("zyx", "占用缓冲的大小" + totalCacheSize);
        EventBus.getDefault().post(new ClearCacheMsgEvent("0"));
        DataCleanManager.clearAllCache(mContext);
        // The no-argument Handler posts to the calling thread's Looper, which is the main thread
        // here. The one-second delay is fixed and not tied to when clearing finishes, so the toast
        // shows regardless of the outcome.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingContainer.setVisibility(View.GONE);
                ToastUtil.showToast(mContext, mContext.getString(R.string.hwpersonalcenter_settings_clearcache_success), false);

            }
        }, 1000);

    }
}
