/*
 * Base screen that applies font size, language and skin, registers itself with the activity and
 * fragment-stack managers, and, for a user with a stored token, pins a floating common bar view to
 * the bottom of the content frame. onCreate attaches the bar and its helper, then changeFloatBar
 * may queue a deferred offset fix; onResume recomputes the bar's margin and visibility on every
 * return. Subclasses move or hide the bar by overriding the hooks near the end, whose base
 * versions answer with the current field values.
 */
package com.dradetro.generaltools.common;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lib_skin.SkinManager;
import com.dradetro.generaltools.R;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.lifeobserver.AutoRequestLifecycleObserver;
import com.dradetro.generaltools.manager.FragmentStackManager;
import com.dradetro.generaltools.toujiao.coursecenter.commonbar.CommonBarHelper;
import com.dradetro.generaltools.toujiao.coursecenter.commonbar.CommonBarManager;
import com.dradetro.generaltools.toujiao.coursecenter.commonbar.FloatLiveBarManager;
import com.dradetro.generaltools.toujiao.coursecenter.view.CommonBarView;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.ActivityManager;
import com.dradetro.generaltools.utils.CustomTextSizeHelper;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.generaltools.utils.IAutoRequest;
import com.dradetro.generaltools.utils.LifecycleUtils;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.generaltools.utils.SkinSettingUtil;
import com.dradetro.skinapi.utils.SkinResources;

import java.io.File;

public class BaseActivity extends AppCompatActivity {
    /**
     * Deferred-fix states: STATE_FIX_NO means none; any other value makes
     * needFixBottomOffsetAfterResume true, and STATE_FIX_SHOW also forces the bar visible once the
     * fix runs.
     */
    public static final int STATE_FIX_NO = 0;
    public static final int STATE_FIX_SHOW = 1;
    public static final int STATE_FIX_DEFAULT = 2;
    boolean reStart = false;
    protected Context mContext;
    /**
     * Created in onCreate before the first skin check; chargeAndChangeSkin returns early while it
     * is still null.
     */
    Handler baseMainHandler ;
    public  boolean alwaysLight = false;
    /** The older screens' switch for the toolbox float (they turn it off); nothing here shows the float. */
    public boolean isShowDradetroKits = true;

    public int commonBarBottomOffset;//常用栏/底部输入框模块基于底部偏移距离
    public  boolean needShowCommonBar = true ;//外部设置常用栏是否显示
    /**
     * True only while a deferred offset fix is pending; the posted runnable in changeFloatBar
     * clears it, and onResume skips its normal bar update while it is set.
     */
    public  boolean needFixBottomOffsetAfterResume;
    /**
     * Cached by needFixBottomOffsetAfterResume; it stays 0 (STATE_FIX_NO) unless a subclass
     * overrides getFixBottomOffsetAfterResumeState.
     */
    private int fixBottomOffsetAfterResumeState ;
    private CommonBarView floatCommonBar ;//常用栏模块（布局已集成底部输入框模块）
    private FrameLayout mContentView ;
    public boolean needPausePre = false;

    /**
     * Opt-out flag read through needAddCommonBar(), which also requires a user token; clearing it
     * after onCreate only affects later onResume and margin calls.
     */
    public boolean needAddCommonBar = true;

    private CommonBarHelper commonBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomTextSizeHelper.changeFontSize(this);
        mContext=this;
        LanguageUtil.getInstance().updateConfiguration(this);
        ActivityManager.getInstance().addActivity(this);
        LifecycleUtils.INSTANCE.init(this);
        if(this instanceof IAutoRequest) {
            getLifecycle().addObserver(new AutoRequestLifecycleObserver());
        }

        baseMainHandler = new Handler(getMainLooper());

        if(needAddCommonBar()) {
            // Seeds the default offset (54 run through px2dp) before addFloatBar, whose
            // getCommonBarBottomOffset hook returns it unless overridden.
            commonBarBottomOffset = SizeUtils.px2dp(mContext, 54);
            addFloatBar();
            commonBarHelper = getCustomCommonHelper();
            commonBarHelper.attachActivity(this);
            commonBarHelper.needPausePre = this.needPausePre = needPausePre();
                changeFloatBar();
        }else{
            if(FloatLiveBarManager.getInstance().isShow()) {
                FloatLiveBarManager.getInstance().hideFloatLiveBar();
            }
        }
        chargeAndChangeSkin(0);

    }

    public CommonBarHelper getCustomCommonHelper(){
        return new CommonBarHelper(mContext);
    }
    /**
     * Adds the cached bar to the window's content frame at most once, since indexOfChild finds the
     * same lazily created instance on a repeat call.
     */
    private void addFloatBar() {

        mContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        View floatBar = getFloatCommentBar();

        if (mContentView.indexOfChild(floatBar) == -1) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            commonBarBottomOffset=getCommonBarBottomOffset();
            layoutParams.bottomMargin = commonBarBottomOffset;
            floatBar.setLayoutParams(layoutParams);
            needShowCommonBar = needShowCommonBar();
            // Because of short-circuiting, needFixBottomOffsetAfterResume is only evaluated, and
            // the field only assigned, when the global switch and the screen both want the bar;
            // otherwise the field stays false. With a pending fix the bar starts GONE and
            // changeFloatBar's runnable shows it.
            if(!CommonBarManager.getInstance(mContext).isShowBar() || !needShowCommonBar || (needFixBottomOffsetAfterResume = needFixBottomOffsetAfterResume())){
                floatBar.setVisibility(View.GONE);
            }else{
                floatBar.setVisibility(View.VISIBLE);
            }
            mContentView.addView(floatBar);
        }
    }



    public boolean needAddCommonBar(){
        return (!TextUtils.isEmpty(UserTokenStorageManager.getUserOnlyToken()) && needAddCommonBar) ;
    }

    /**
     * Acts only when the bar is globally on and a fix is pending; the work is posted to the
     * content view so it runs after onCreate returns.
     */
    private void changeFloatBar() {
        if(CommonBarManager.getInstance(mContext).isShowBar()&&needFixBottomOffsetAfterResume){
            mContentView.post(new Runnable() {
                @Override
                public void run() {
                    // A subclass returning true has placed the bar itself; otherwise the current
                    // offset is reapplied, shown for STATE_FIX_SHOW or per needShowCommonBar for
                    // other states.
                    if(!fixBottomOffsetTask()) {
                            if (fixBottomOffsetAfterResumeState == STATE_FIX_SHOW) {
                                changeCommonBarMarginBottom(commonBarBottomOffset, true);
                            } else {
                                changeCommonBarMarginBottom(commonBarBottomOffset, needShowCommonBar);
                            }
                    }

                    // Second pass: the hook may return a different margin, in which case the bar
                    // is moved and shown; an equal value just shows it.
                    int newOffset = autoUpdateCommonBarMarginBottom(commonBarBottomOffset);
                    if(commonBarBottomOffset != newOffset){
                            changeCommonBarMarginBottom(newOffset);
                    }else{
                        showFloatBar(true);
                    }
                    if (commonBarHelper != null) {
                        commonBarHelper.autoUpdateCommentBarData();
                    }
                    // Clearing the flag hands later updates to onResume's normal path.
                    needFixBottomOffsetAfterResume = false;
                }
            });
        }
    }

    public void changeCommonBarMarginBottom(int marginBottom) {
        changeCommonBarMarginBottom(Gravity.BOTTOM, marginBottom, true);
    }

    public void changeCommonBarMarginBottom(int marginBottom, boolean needShow) {
        changeCommonBarMarginBottom(Gravity.BOTTOM, marginBottom, needShow);
    }

    /**
     * Does nothing when the bar is not attached. Builds fresh layout params, maps gravity 0 to
     * BOTTOM, shows the bar only if needShow and the global switch agree, and records both values
     * for onResume; for example, a margin of 120 with the switch on leaves the bar visible and
     * commonBarBottomOffset at 120.
     */
    public void changeCommonBarMarginBottom(int gravity, int marginBottom, boolean needShow) {
        if(!needAddCommonBar()){
            return;
        }
        View commentBar = getFloatCommentBar();
        if (commentBar != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = gravity == 0 ? Gravity.BOTTOM : gravity;
            layoutParams.bottomMargin = marginBottom;
            commentBar.setLayoutParams(layoutParams);
            showFloatBar(needShow && CommonBarManager.getInstance(mContext).isShowBar());
            needShowCommonBar = needShow;
            commonBarBottomOffset = marginBottom;
        }
    }

    /**
     * Delegates to the helper; a no-op when no helper was created (bar not attached, or before
     * onCreate).
     */
    public void showFloatBar(boolean show) {
        if (commonBarHelper != null) {
            if (show) {
                commonBarHelper.showFloatBarView();
            } else {
                commonBarHelper.hideFloatBarView();
            }
        }

    }

    /**
     * Creates the bar once with the fixed id common_bar_view and returns that same instance
     * afterwards.
     */
    public View getFloatCommentBar() {
        if(floatCommonBar==null){
            floatCommonBar=new CommonBarView(mContext);
            floatCommonBar.setId(R.id.common_bar_view);
        }
        return floatCommonBar;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        if (reStart) {
            reStart = false;
            recreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needAddCommonBar()) {
            // While the bar is wanted and no fix is pending, the margin is recomputed through the
            // hook and the bar moved or shown, then its data refreshed.
            if (CommonBarManager.getInstance(mContext).isShowBar() && needShowCommonBar) {
                if (!needFixBottomOffsetAfterResume) {
                    int newOffset = autoUpdateCommonBarMarginBottom(commonBarBottomOffset);
                    if (commonBarBottomOffset != newOffset) {
                        changeCommonBarMarginBottom(newOffset);
                    } else {
                        showFloatBar(true);
                    }

                    if (commonBarHelper != null) {
                        commonBarHelper.autoUpdateCommentBarData();
                    }
                }
            } else {
                // Otherwise data is still force-refreshed; the bar and live view are hidden only
                // when no fix is pending, leaving that case to changeFloatBar.
                if (commonBarHelper != null) {
                    commonBarHelper.autoForceUpdateCommentBarData();
                }
                if (!needFixBottomOffsetAfterResume) {
                    if (commonBarHelper != null) {
                        commonBarHelper.hideFloatLiveView();
                    }
                    showFloatBar(false);
                }
            }
        }

        // The stored keep_screen_on preference or alwaysLight keeps the screen on; the flag is
        // cleared otherwise, so a changed setting takes effect on the next resume.
        boolean isKeepScreenOn = DataStoreUtil.getInstance(this).readValueBackBoolean("keep_screen_on");
        Window w = getWindow();
        if (isKeepScreenOn || alwaysLight) {
            w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        getWindow().setNavigationBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_ff));
        chargeAndChangeSkin(700);
    }

    /**
     * Compares the shared static nowSkinColorType with the stored skin choice; -1 skips the check.
     * On a mismatch the static value is updated first, so screens checking later see a match; then
     * 1 loads the skin apk from files/skin, 2 calls reset, and other values change nothing else.
     * Example: static 2, stored 1 sets the static to 1 and loads the apk.
     */
    private void chargeAndChangeSkin(int delayTime) {
        int defaultSkinColor = SkinSettingUtil.getAppSkinColorWithoutSave(this);
        if(SkinSettingUtil.nowSkinColorType!=-1&&(SkinSettingUtil.nowSkinColorType!=defaultSkinColor)) {
            SkinSettingUtil.nowSkinColorType=defaultSkinColor;
            if(baseMainHandler==null){
                return;
            }
            Runnable runnable = () -> {
                switch (defaultSkinColor) {
                    case 1:
                        String skinPath = getFilesDir().getAbsolutePath()
                                + File.separator + "skin" +
                                File.separator + "skin-pack-making-debug" + ".apk";
                        SkinManager.getInstance().loadSkin(skinPath,this);
                        break;
                    case 2:
                        SkinManager.getInstance().reset(this);
                        break;
                }
            };
            if(delayTime==0){
                runnable.run();
            }else {
                baseMainHandler.postDelayed(runnable, delayTime);
            }

        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        Context languageChangedContext = LanguageUtil.getNewLocalContext(newBase);
        // Above API 24 a new context carries the font size; on 24 and below the size is changed on
        // the language context itself.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.N) {
            super.attachBaseContext(CustomTextSizeHelper.changeAndCreateNewContext(languageChangedContext));
        }else {
            CustomTextSizeHelper.changeFontSize(languageChangedContext);
            super.attachBaseContext(languageChangedContext);
        }
    }

    //保留传入配置的 uiMode，其余配置沿用基础上下文
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // setTo overwrites every field, which is why uiMode is read first and put back.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onDestroy() {
        FragmentStackManager.getInstance().clearStack(getSupportFragmentManager());
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }



    @Override
    public void onBackPressed() {
        if (FragmentStackManager.getInstance().onBackPressed(getSupportFragmentManager())) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Hook: the base ignores the argument and returns the current offset, so callers see no change
     * and just show the bar.
     */
    public int autoUpdateCommonBarMarginBottom(int marginBottom){
        return commonBarBottomOffset;
    }

    /**
     * Hook: false tells changeFloatBar to reapply the offset itself.
     */
    public boolean fixBottomOffsetTask(){
        return false;
    }

    public int getCommonBarBottomOffset(){
        return commonBarBottomOffset;
    }

    public CommonBarHelper getCommonBarHelper() {
        return commonBarHelper;
    }

    public void setNeedShowCommonBar(boolean needShowCommonBar) {
        this.needShowCommonBar = needShowCommonBar;
    }

    public int getFixBottomOffsetAfterResumeState() {
        return fixBottomOffsetAfterResumeState;
    }

    public boolean needPausePre() {
        return needPausePre;
    }

    public boolean needShowCommonBar(){
       return needShowCommonBar;
    }

    public void setReStart(boolean reStart) {
        this.reStart = reStart;
    }

    /**
     * Caches the state and reports true for any state other than STATE_FIX_NO.
     */
    public boolean needFixBottomOffsetAfterResume(){
        fixBottomOffsetAfterResumeState = getFixBottomOffsetAfterResumeState();
        return !(fixBottomOffsetAfterResumeState==STATE_FIX_NO);

    }

    public void setNeedAddCommonBar(boolean need){
        this.needAddCommonBar=need;
    }
}
