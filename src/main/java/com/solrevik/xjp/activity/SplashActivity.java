/*
 * Runs the launch screen: it holds startup until the user agrees to a disclaimer, applies the
 * saved skin, may fetch an ad, and after a one-second delayed handler message sends the user to an
 * onboarding, ad, home or login screen. When the agreement is already stored, onCreate requests ad
 * data and onResume schedules the HANDLER_SPLASH message. Otherwise onResume shows a
 * non-cancelable disclaimer dialog, whose agree button does first-install setup and schedules the
 * same message. The handler reads firstStart and mAdDataInfo, and the ad callback may fill
 * mAdDataInfo during the delay. A push notification opened while logged in can instead open a web
 * page and finish this screen.
 */
package com.solrevik.xjp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.example.lib_skin.SkinManager;
import com.solrevik.xjp.ConfigService;
import com.solrevik.xjp.R;
import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.AssetsCopyHelper;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.generaltools.utils.SkinSettingUtil;
import com.dradetro.hwhome.model.AdDataInfo;
import com.dradetro.hwhome.model.AdResponse;
import com.dradetro.hwhome.network.HomeProjectDataManager;
import com.dradetro.hwloginlib.network.HlLoginServerUrl;
import com.dradetro.hwloginlib.util.RegistrationAndPrivacyAgreement;
import com.dradetro.hwpersonalcenterlib.Config;
import com.dradetro.skinapi.utils.SkinResources;

import hc.com.server.user.UserInfoService;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页
 */
public class SplashActivity extends AndroidPopupActivity {

    /**
     * Assigned to this activity in initParamsAndValues during onCreate; it is null before that
     * call.
     */
    private Context mContext;// 上下文
    /**
     * Stays false unless the disclaimer's agree button runs isFirst and it returns true, so it is
     * always false when onCreate calls changeSkinSetting.
     */
    boolean firstStart = false;// 是否是第一次安装启动
    /**
     * What code of the delayed navigation message; onResume and onSysNoticeOpened clear pending
     * copies before they schedule it again.
     */
    private static final int HANDLER_SPLASH = 1001;
    /**
     * Disclaimer dialog; onResume also treats a non-null value as already created, so a resume
     * does not stack a second dialog.
     */
    private CommomBottomDialog dialog;// 提示
    /**
     * Filled asynchronously by initData's callback, and only on code 200; it stays null if the
     * request fails, is slow or was never made, which sends judgeAd to justPage.
     */
    private AdDataInfo mAdDataInfo;// 广告数据

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // SplashTheme is applied before super.onCreate so it governs the window created for this
        // launch.
        setTheme(R.style.SplashTheme);
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
        // 设置状态栏颜色
        setBarColor();
		// 设置主题
		setTheme(R.style.Theme_HwObraNor);
        initParamsAndValues();
        // Only with a stored agreement is the ad requested; the first-agreement path in the dialog
        // does not call initData, so that launch has no ad data.
        if (ConfigService.agreeDisclaimers(this)){// 如果用户同意了免责声明，那么在启动页面请求广告数据
            initData();
        }
        // Runs with firstStart still false, so here it only copies the skin asset and applies the
        // saved skin type.
        changeSkinSetting();
	}

    /**
     * 当消息通道打开时，该方法会被调用。
     *
     * @param title   消息内容标题
     * @param summary 消息内容摘要
     * @param extMap
     *          消息扩展字段内容
     */
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        Log.e("zyx", "onSysNoticeOpened" + extMap.toString());
        String type;
        // Acts only for a stored user flagged as logged in, and only when the message carries a
        // type key.
        if (UserManager.getLoginUser(mContext) != null) {
            // 获取用户信息
            UserInfo userInfo = UserManager.getLoginUser(mContext);

            UserInfo mUserInfo = userInfo;
            if (userInfo != null && mUserInfo.isLogined()) {
                if (extMap.containsKey("type")) {
                    type = extMap.get("type");
                    // Restarts the one-second navigation timer; when type is not 1 or ext is
                    // empty, no page opens here and that timer drives the usual routing.
                    handler.removeMessages(HANDLER_SPLASH);
                    handler.sendEmptyMessageDelayed(HANDLER_SPLASH, 1000);
                    if (type.equals("1")){
                        if (extMap.containsKey("ext")&&extMap.get("ext") != null&&!extMap.get("ext").equals("")){
                            // ext is a JSON object: contentType 2 means inline HTML in
                            // textContent, otherwise a non-empty url is opened.
                            JSONObject jsonObject = JSONObject.parseObject(extMap.get("ext"));
                            if (jsonObject.getString("contentType").equals("2")) {
                                // Viewport and web-app meta tags are prefixed so the web view lays
                                // the HTML out at device width with zoom disabled.
                                String text = "<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\">\n" +
                                        "                <meta name=\"apple-mobile-web-app-capable\" content=\"yes\">\n" +
                                        "                <meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\">" + jsonObject.getString("textContent");// 这里的text是后台返回的字符串
                                Intent intent = new android.content.Intent(mContext,NewWebviewActivity.class);
                                intent.putExtra("textcontent", text); // 传递文本内容
                                intent.putExtra("type", "text");
                                intent.putExtra("title", jsonObject.getString("title"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }else if (jsonObject.containsKey("url")&&!jsonObject.getString("url").equals("")){ // 链接
                                Intent intent = new Intent(mContext,NewWebviewActivity.class);
                                intent.putExtra("url",jsonObject.getString("url"));
                                intent.putExtra("title",jsonObject.getString("title"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                            // Finishes whenever ext is non-empty; onDestroy then drops the
                            // navigation message queued above.
                            finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * 换肤设置
     */
    private void changeSkinSetting() {
        // True only after the agree button ran isFirst on a first install; defaults are written
        // and dark mode chosen before the saved type is read below.
        if (firstStart) {//第一次安装的时候初始化启动配置
            ConfigService.initDefaultSetting(this);
            //切换到暗黑模式
            SkinSettingUtil.setNowAppSkinColorType(SkinSettingUtil.SKIN_DARK_MODEL_TYPE);
        }
        //从assets下面拷贝需要的文件到手机指定的文件目录中
        AssetsCopyHelper.copyAssetsFile2Phone(this, "skin","skin-pack-making-debug.apk");
        int skinType = SkinSettingUtil.getAppSkinColor(this);
        Log.d("AssetsCopyHelper", "onCreate: "+skinType);
        // Type 1 loads the external skin from Config.getPath and 2 resets to the built-in look;
        // any other value leaves the current skin as is.
        switch (skinType) {
            case 1://黑夜模式
                SkinManager.getInstance().loadSkin(Config.getPath(this),this);
                break;
            case 2://正常模式
                SkinManager.getInstance().reset(this);
                break;
        }
    }


    private void setBarColor() {
        // Strictly greater, so API 21 itself takes the translucent-flag branch; newer versions
        // draw under a transparent status bar with dark status icons.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }else {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * Returns true only on the first run of an install; that call creates the launcher shortcut,
     * stores the not-first flag and moves any login saved by UserInfoService into UserManager.
     */
    private boolean isFirst() {
        if (ConfigService.isFirstStart(this)) {//不是第一次安装启动
            return false;
        } else {
            createDeskShortCut();
            //标记不是第一次安装启动
            ConfigService.setNotFirstStart(this);
            // Old record mapping: username becomes jwcode, the password is copied, and login style
            // 2 becomes 1 while other styles keep the new object's default.
            hc.com.server.user.model.UserInfo oldUserInfo = UserInfoService.getLoginUser(mContext);
            if (oldUserInfo != null) {
                com.dradetro.generaltools.user.UserInfo userInfo = new com.dradetro.generaltools.user.UserInfo();
                userInfo.setJwcode(oldUserInfo.getLogin_username());
                userInfo.setLogin_password(oldUserInfo.getLogin_password());
                if (oldUserInfo.getLogin_style()==2){
                    userInfo.setLogin_style(1);
                }
                UserManager.setLoginUser(mContext,userInfo);
            }
            return true;
        }
    }

    /**
     * 创建快捷方式
     */
    public void createDeskShortCut() {
        //创建快捷方式的Intent
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        //不允许重复创建
        shortcutIntent.putExtra("duplicate", false);
        //需要现实的名称
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        //快捷图片
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.hwhomilychart_logo);
        // The launcher reads the name, icon and target intent from these extras of the
        // INSTALL_SHORTCUT broadcast.
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        //点击快捷图片，运行的程序主入口
        Intent intent = new Intent(this, SplashActivity.class);
        // MAIN plus LAUNCHER makes the shortcut open this screen the same way the app icon does.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        //发送广播
        sendBroadcast(shortcutIntent);
    }

    /**
     * 请求首页广告数据
     */
    @SuppressLint("CheckResult")
    private void initData() {
        HashMap<String, String> paramsBody = new HashMap<>();
        // The user's jwcode goes into the body encrypted by DESPlusUtil.encryptString.
        paramsBody.put("jwcode", DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), true));
        // Sends common request params and the single-login token; the response is only cached
        // here, and navigation still waits for the handler.
        HomeProjectDataManager.getInstance().getAd(RequestParamsUtil.getJinNangCommonParams(mContext), UserTokenStorageManager.getSingleLoginToken(), paramsBody).subscribe(new SimpleSubscriber<AdResponse>() {
            @Override
            public void onNext(AdResponse adResponse) {
                // Drops the response when it has no data or this screen is already closing, so
                // nothing is cached for a dead activity.
                if (adResponse == null || adResponse.getData() == null || isFinishing() || isDestroyed()) {
                    return;
                }
                if (adResponse.getCode() == 200) {// 200代表成功
                    mAdDataInfo = adResponse.getData();
                    if (adResponse.getData().getImagePath() != null && !adResponse.getData().getImagePath().equals("")) {
                        // Preloads through the application context, which outlives this screen; an
                        // empty path skips the preload but the ad info is still kept.
                        ImageUtil.preloadImage(getApplicationContext(), adResponse.getData().getImagePath());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed; mAdDataInfo stays null, so navigation falls back to
                // justPage.
                e.printStackTrace();
            }
        });
    }

    @Override
	public void onResume() {
		super.onResume();
		// 如果用户没有点击同意免责声明
		if (!ConfigService.agreeDisclaimers(this)){
		    // 免责声明弹窗已经存在，不用重新创建，直接return
		    if (dialog != null){
		        return;
            }
            showDisclaimerDialog();
        }else { // 已经同意了免责声明，不在显示提醒框
		    // Clears all pending messages and callbacks first, so each resume restarts one single
		    // one-second countdown instead of queuing several.
		    handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(HANDLER_SPLASH, 1000);
        }
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Dropping queued messages stops navigation from firing after destroy; the handler is then
		// nulled, so nothing may post to it afterwards.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

    // 处理handler消息
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // firstStart true means the agreement was just given on a first install, which goes to
            // LaunchActivity instead of the ad and login checks.
            if (msg.what == HANDLER_SPLASH) {
                if (firstStart) {// 判断开机是否点击过首次免责声明
                    startActivity(new Intent(SplashActivity.this, LaunchActivity.class));
                    finish();
                } else {
                    judgeAd();// 调用了判断广告方法
                }
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    // 判断广告。
    private void judgeAd() {
        // Shows the ad only when data arrived and its state is 1; any other state or missing data
        // goes to justPage.
        if (mAdDataInfo != null) {
            if (mAdDataInfo.getState() == 1) {// 如果是开启广告，直接跳转，否者直接去首页
                Intent intent = new Intent(SplashActivity.this, AdvertisementActivity.class);
                // Passes image, detail url and show time as extras, then finishes so back does not
                // return to the splash.
                intent.putExtra(AdvertisementActivity.EXTRA_IMAGE_URL, mAdDataInfo.getImagePath());
                intent.putExtra(AdvertisementActivity.EXTRA_DETAIL_URL, mAdDataInfo.getActiveDetailUrl());
                intent.putExtra(AdvertisementActivity.EXTRA_SHOW_TIME, mAdDataInfo.getShowTime());
                startActivity(intent);
                finish();
            } else {
                justPage();
            }
        } else {
            justPage();
        }
    }

    // 判断跳到首页还是去登录界面
    private void justPage() {
        // Home only for a stored user flagged as logged in; a missing user or a stored but
        // logged-out one goes to login.
        if (UserManager.getLoginUser(mContext) != null) {
            // 获取用户信息
            com.dradetro.generaltools.user.UserInfo userInfo = UserManager.getLoginUser(mContext);
            if (userInfo.isLogined()) {// 判断用户是否已经登录了
                ARouter.getInstance().build("/hwhomilyChart/bottomNavigation").navigation();// 跳转到首页
            } else {
                ARouter.getInstance().build("/hwloginlib/accountLogin").navigation();// 跳转到登录页
            }
        } else {
            ARouter.getInstance().build("/hwloginlib/accountLogin").navigation();// 跳转到登录页
        }
        // Finishes after routing so the splash leaves the back stack.
        finish();
    }

	/**
	 * 免责声明弹窗
	 */
	private void showDisclaimerDialog() {
		// Centered, non-full-screen dialog, kept in the field so onResume and onDestroy can find
		// it.
		dialog = new CommomBottomDialog.BottomBuilder(this).setBottom(false).setFull(false)
				.setContentView(R.layout.dialog_disclaimer_notice).create();
        // 确定按钮
		TextView confirm_btn = dialog.findViewById(R.id.agree_disclaimers_btn);
        // 取消按钮
		TextView cancel_btn = dialog.findViewById(R.id.refuse_disclaimers_btn);
		// 同意按钮监听事件
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is posted first but fires a second later, after isFirst has set
                // firstStart, so the handler sees the first-install value.
                handler.sendEmptyMessageDelayed(HANDLER_SPLASH, 1000);// 发送hangdler消息
                firstStart = isFirst();// 判断安装启动过首次
                // Runs after firstStart is set so a first install gets the default settings and
                // dark mode.
                changeSkinSetting();// 设置换肤设置
                dialog.dismiss();
                ConfigService.setAgreeDisclaimers(SplashActivity.this);// 标记同意了免责声明
            }
        });
        // 取消按钮的监听事件
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing does not close this dialog; a second dialog asks again.
                showRefuseDislogTips();
            }
        });
        TextView mPrivacyText = (TextView)dialog.findViewById(R.id.privacy);
        String mRegisterRegulation = mContext.getResources().getString(R.string.hwloginlib_register_agreement);// 注册协议
        String mPrivacyRegulation = mContext.getResources().getString(R.string.hwloginlib_privacy_policy);// 隐私政策
        // The format string embeds both names; the spans below find them in this text with
        // indexOf, which matches the first occurrence.
        String mRegisterInstruct = mContext.getResources().getString(R.string.hwhomilychartlib_agree_register_instruct,mRegisterRegulation,mPrivacyRegulation);// 全文文本内容
        SpannableString mSpannableString = new SpannableString(mRegisterInstruct);// 将文本内容装入SpannableString
        // 注册协议下划线
        UnderlineSpan mUnderlineSpanRegegister = new UnderlineSpan(){
            // Overrides only the paint color, read from the current skin's resources, so the link
            // color follows the active skin.
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
            }
        };
        // 隐私政策下划线
        UnderlineSpan mUnderlineSpanPrivacy = new UnderlineSpan(){
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
            }
        };
        // 获取 注册协议 的开始和结束坐标
        int start = mRegisterInstruct.indexOf(mRegisterRegulation);
        // End is exclusive: start 5 and a 6-character name give end 11, covering characters 5 to
        // 10.
        int end = start + mRegisterRegulation.length();
        // 设置注册协议点击事件
        mSpannableString.setSpan(new RegistrationAndPrivacyAgreement(mContext, HlLoginServerUrl.REGISTER_RULE),start,end,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 注册协议字体下划线
        mSpannableString.setSpan(mUnderlineSpanRegegister,start,end,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 获取 隐私政策 的开始和结束坐标
        start = mRegisterInstruct.indexOf(mPrivacyRegulation);
        end = start + mPrivacyRegulation.length();
        // 设置隐私政策 点击事件
        mSpannableString.setSpan(new RegistrationAndPrivacyAgreement(mContext, HlLoginServerUrl.PRIVACY_RULE),start,end,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 隐私政策字体下划线
        mSpannableString.setSpan(mUnderlineSpanPrivacy,start,end,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置全文内容
        mPrivacyText.setText(mSpannableString);
        // 使链接文字可点击
        mPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background LinkMovementMethod draws when a link is
        // tapped.
        mPrivacyText.setHighlightColor(Color.TRANSPARENT);
        Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
        params.width = SizeUtils.px2dp(mContext, 300);
        window.setAttributes(params);
		// Not cancelable by back or outside touch, so only the two buttons close it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
        dialog.show();
	}

    /**
     * 显示拒绝同意免责声明提示框
     */
	private void showRefuseDislogTips(){
        // Final because the button listeners below dismiss this same dialog.
        final CommomBottomDialog closeTipsDialog = new CommomBottomDialog.BottomBuilder(mContext).setBottom(false).setFull(false)
                .setContentView(R.layout.news_push_close_tips_dialog).create();
        TextView cancelBtn = closeTipsDialog.findViewById(R.id.cancel_btn);
        TextView confirmBtn = closeTipsDialog.findViewById(R.id.confirm_btn);
        TextView contentTxt = closeTipsDialog.findViewById(R.id.tips_content);

        cancelBtn.setText(getString(R.string.disagree_tips));
        confirmBtn.setText(getString(R.string.agree_tips));
        contentTxt.setText(getString(R.string.splash_refuse_tips));
        // 取消按钮被点击。代表拒绝
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disagree finishes the splash activity; the disclaimer stays unagreed, so the
                // dialog returns on the next launch.
                finish();
            }
        });
        // 确认按钮被点击，代表用户同意
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Agree only closes this tips dialog, leaving the disclaimer dialog open to be
                // accepted.
                closeTipsDialog.dismiss();
            }
        });
        Window window = closeTipsDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = SizeUtils.px2dp(mContext, 280);
        window.setAttributes(params);
        // Also non-cancelable, so the user must pick one of the two buttons.
        closeTipsDialog.setCancelable(false);
        closeTipsDialog.setCanceledOnTouchOutside(false);
        closeTipsDialog.show();
    }

    private void initParamsAndValues(){
        // Must run before initData, which reads mContext; onCreate calls it first.
        mContext = this;
    }
}
