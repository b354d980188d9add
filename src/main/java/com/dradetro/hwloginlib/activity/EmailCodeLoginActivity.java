/*
 * Runs an email-plus-code sign-in screen: the user types an email, requests a code, types the code
 * and accepts the privacy terms before logging in. A login tap first calls checkCode to verify the
 * code, and only a "200" reply chains into checkCodeLogin, which stores the token and the
 * logged-in UserInfo. Two text watchers keep the login and get-code buttons enabled only when
 * their inputs are non-empty. A shared 60-second CountDownTimer, started after a successful send,
 * locks the get-code button and shows the seconds left. Other taps switch to the sibling login
 * screens or open a help page.
 */
package com.dradetro.hwloginlib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.ActivityManager;
import com.dradetro.generaltools.utils.HwCodeTipsUtil;
import com.dradetro.generaltools.utils.SkinSettingUtil;
import com.dradetro.generaltools.utils.SkinType;
import com.dradetro.generaltools.utils.SoftInputUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwloginlib.R;
import com.dradetro.hwloginlib.dialog.PrivacyTipsDialog;
import com.dradetro.hwloginlib.model.InitUserInfoEntity;
import com.dradetro.hwloginlib.network.HlLoginServerUrl;
import com.dradetro.hwloginlib.network.LoginDataManager;
import com.dradetro.skinapi.utils.SkinResources;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.regex.Pattern;

public class EmailCodeLoginActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Set to this activity in initParams, which runs before initViews, so every listener and
     * helper that receives it gets a non-null context.
     */
    private Context mContext;
    /**
     * Despite the name, holds the email address: it is validated by isEmail and passed as the
     * email to every request and to MailboxBindPhoneActivity.
     */
    private EditText mPhoneEdit;
    private EditText mVerficationCodeEdit;
    private TextView mGetVerficationCode;
    private TextView mTvInstructions;
    private TextView mLoginBtn;
    private CheckBox mAgree;
    private int loginStyle;
    /**
     * Hidden when checkCodeLogin gets its reply, whatever the outcome.
     */
    private AVLoadingIndicatorView mLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bar flags are applied before setContentView, and initParams must come before
        // initViews because initViews hands mContext to PrivacyTipsDialog.
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_emaile_code_login);
        initParams();
        initViews();
    }

    private void setBarColor(){
        // The test is strictly greater than 21, so API 21 itself takes the translucent-flag branch
        // below.
        if (Build.VERSION.SDK_INT > 21) {
            int appSkinColor = SkinSettingUtil.getAppSkinColor(this);
            // Under the dark skin the light-status-bar flag is left out, so the bar keeps light
            // icons; other skins add it so the icons draw dark over the transparent bar.
            if (appSkinColor == SkinType.DARK.id){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // OR-ing keeps any window flags already set and only adds translucency.
            localLayoutParams.flags =  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
    }

    private void initViews() {
        findViewById(R.id.select_account_login).setOnClickListener(this);
        findViewById(R.id.select_phone_password_login).setOnClickListener(this);
        findViewById(R.id.select_phone_code_login).setOnClickListener(this);
        findViewById(R.id.login_problem).setOnClickListener(this);

        mPhoneEdit = findViewById(R.id.mobile_phone_edit);
        mVerficationCodeEdit = findViewById(R.id.verification_code_edit);
        mGetVerficationCode = findViewById(R.id.get_verification_code);
        mGetVerficationCode.setOnClickListener(this);
        // Both buttons start disabled, because the watchers only enable them after the user edits
        // a field.
        mGetVerficationCode.setEnabled(false);
        mTvInstructions = findViewById(R.id.instructions);
        mLoginBtn = findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);
        mLoginBtn.setEnabled(false);
        mAgree = findViewById(R.id.agree);
        // The listener does nothing; the checkbox state is read only when login is tapped.
        mAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // Needs mContext, which initParams has already set.
        PrivacyTipsDialog.initInstruction(mContext,mTvInstructions);

        mPhoneEdit.clearFocus();
        mVerficationCodeEdit.clearFocus();
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // String concatenation turns the Editable into a String before the emptiness test.
                // Both fields must be non-empty, so clearing the email while a code is typed
                // disables login again.
                if (!TextUtils.isEmpty(mPhoneEdit.getText()+"") && !TextUtils.isEmpty(mVerficationCodeEdit.getText()+"")) {
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_hlloginlib_login_and_regist_btn_background));
                    mLoginBtn.setEnabled(true);
                } else {
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_login_btn_background));
                    mLoginBtn.setEnabled(false);

                }
                
                // Only the email field controls the get-code button: grey and disabled when empty,
                // blue and enabled otherwise. During a countdown an edit can re-enable it, but the
                // next onTick disables it again within a second.
                if (TextUtils.isEmpty(mPhoneEdit.getText()+"")){
                    mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                    mGetVerficationCode.setEnabled(false);
                }else {
                    mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                    mGetVerficationCode.setEnabled(true);

                }
            }
        });

        mVerficationCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Repeats the email watcher's login-button rule from this field's side, so edits
                // to either field re-evaluate it. It runs in onTextChanged, where getText already
                // holds the new text.
                if (!TextUtils.isEmpty(mPhoneEdit.getText()+"") && !TextUtils.isEmpty(mVerficationCodeEdit.getText()+"")) {
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_hlloginlib_login_and_regist_btn_background));
                    mLoginBtn.setEnabled(true);
                } else {
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_login_btn_background));
                    mLoginBtn.setEnabled(false);

                }
               

            }

            @Override
            public void afterTextChanged(Editable editable) {
                
            }
        });
        mLoading = findViewById(R.id.loading);
    }

    @Override
    public void onClick(View view) {
        // Only the phone-code option finishes this screen; the account and phone-password screens
        // open on top, so back returns here.
        if (view.getId()==R.id.select_account_login){
            Intent intent = new Intent(mContext,AccountLoginActivity.class);
            startActivity(intent);
        }else if (view.getId()==R.id.select_phone_password_login){
            Intent intent = new Intent(mContext,PhonePasswordLoginActivity.class);
            startActivity(intent);
        }else if (view.getId()==R.id.select_phone_code_login){
            Intent intent = new Intent(mContext,PhoneCodeLoginActivity.class);
            startActivity(intent);
            finish();
        }else if (view.getId() == R.id.get_verification_code) {
            // An empty or all-blank entry shows the "enter email" toast. A non-empty string that
            // fails isEmail shows the format-error toast, and only a match sends a code.
            if (mPhoneEdit.getText().toString().trim().equals("")) {
                ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwloginlib_input_emile_problem),false);
                return;
            }
            if (isEmail(mPhoneEdit.getText().toString().trim())){
                sendyzm();
            }else {
                ToastUtil.showToast(mContext,mContext.getString(R.string.email_format_error),false);
            }
        }
        
        else if (view.getId() == R.id.login_btn) {
            // Login only proceeds with the box checked and both fields non-empty. Otherwise the
            // privacy dialog opens, and its agree callback re-checks the fields, starts
            // verification and ticks the box for later taps.
            loginStyle = 2;
            if (this.mAgree.isChecked()) {
                if (!TextUtils.isEmpty(mPhoneEdit.getText()+"") && !TextUtils.isEmpty(mVerficationCodeEdit.getText()+"")) {
                    checkCode(); //验证用户
                }
            } else {
                PrivacyTipsDialog.showPrivacyTipsDialog(EmailCodeLoginActivity.this, new PrivacyTipsDialog.PrivacyAgreeListener() {
                    @Override
                    public void agreePrivacyTips() {
                        if (!TextUtils.isEmpty(mPhoneEdit.getText()+"") && !TextUtils.isEmpty(mVerficationCodeEdit.getText()+"")) {
                            checkCode();//验证用户
                            mAgree.setChecked(true);
                        }
                    }
                });
            }
            // Runs on every login tap, including when the dialog is shown, and before any network
            // reply arrives.
            SoftInputUtil.closeSoftInput(EmailCodeLoginActivity.this, mVerficationCodeEdit);
        }else if (view.getId()==R.id.login_problem){
            Intent intent = new Intent(mContext, NewWebviewActivity.class);
            // The help URL is the fixed LOGIN_PROBLEM prefix followed by the context-dependent
            // part from helpLoginProblem.
            intent.putExtra("url", HlLoginServerUrl.LOGIN_PROBLEM + HlLoginServerUrl.helpLoginProblem(mContext));
            intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
            intent.putExtra("toolbar_text_color", 3);
            startActivity(intent);
        }
    }

    private void sendyzm() {
        // Sends the trimmed email with the literal arguments shown. The reply is a JSON string
        // whose "code" field decides the outcome.
        LoginDataManager.getInstance().sendyzm(RequestParamsUtil.getJinNangCommonParams(mContext), "", "", 2,
                mPhoneEdit.getText().toString().trim(),1)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        com.alibaba.fastjson.JSONObject jb = JSON.parseObject(s);
                        Log.e("zyx", "发送验证码" + s);
                        // On "200" the countdown starts and the button is disabled at once, so it
                        // cannot be tapped again before the first tick. Any other code is handed
                        // to HwCodeTipsUtil as an integer to show a message.
                        if (jb.getString("code").equals("200")) {
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }

                            if (mGetVerficationCode!=null){
                                mGetVerficationCode.setEnabled(false);
                            }
                        } else {
                            HwCodeTipsUtil.codeMessageTips(mContext,jb.getInteger("code"));
                        }
                    }
                });
    }


    /**
     * Built when the activity object is constructed, so sendyzm can always start it; calling start
     * again restarts the 60 s window. It runs 60 000 ms in 1 000 ms steps: at 59 000 ms left the
     * label reads "(59)" followed by the resend text.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {// 第一个参数：总时间  第二个参数：计时间隔

        @Override
        public void onTick(long millisUntilFinished) {  //计时过程显示
            if (countDownTimer != null) {
                // Integer division drops the fraction, so 59 999 ms left shows "(59)".
                mGetVerficationCode.setText("(" + millisUntilFinished / 1000 + ")" + mContext.getResources().getString(R.string.hwloginlib_again_get_verification_code));
                mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                mGetVerficationCode.setEnabled(false);
            }


        }

        @Override
        public void onFinish() {   //计时完毕时触发

            // When the countdown ends the label drops the number and shows only the resend text,
            // and the button turns blue and enabled.
            mGetVerficationCode.setText(R.string.hwloginlib_again_get_verification_code);
            mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
            mGetVerficationCode.setEnabled(true);
        }
    };

    /**
     * 验证码登录
     */
    private void checkCodeLogin() {
        // Reached only after checkCode gets "200", and sends only the email; the code itself was
        // checked by that earlier request.
        LoginDataManager.getInstance().checkCodeLogin(RequestParamsUtil.getJinNangCommonParams(mContext), "", "", 2,
                mPhoneEdit.getText().toString().trim()
                )
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // The whole reply handling is inside try, so a parse error or a null
                            // hluser is caught and printed instead of crashing the screen.
                            com.alibaba.fastjson.JSONObject jb = JSON.parseObject(s);
                            // The response carries the token and password, so it is not logged
                            Log.e("zyx", "验证码登录");
                            mLoading.setVisibility(View.GONE);
                            if ("200".equals(jb.getString("code"))) {
                                // A "200" reply with no "data" returns early, with nothing stored
                                // and no navigation.
                                if (jb.getString("data") == null) {
                                    return;
                                }
                                InitUserInfoEntity loginInfo = JSON.parseObject(jb.getString("data"), InitUserInfoEntity.class);
                                // The token is stored before UserInfo is built, so it is saved
                                // even if a later step throws.
                                UserTokenStorageManager.setSingltLoginToken(loginInfo.getToken());
                                UserInfo user = new UserInfo();
                                user.setJwcode(loginInfo.getHluser().getJwcode());
                                user.setLogin_username(loginInfo.getHluser().getName());
                                user.setLogin_password(loginInfo.getHluser().getPassword());

                                // Tel is copied only when jwcode is non-null and tel is non-empty.
                                // Otherwise MailboxBindPhoneActivity opens with the email, and
                                // this screen stays beneath it.
                                if (loginInfo.getHluser().getJwcode()!=null && loginInfo.getHluser().getTel()!=null && !"".equals(loginInfo.getHluser().getTel())){
                                    user.setTel(loginInfo.getHluser().getTel());
                                }
                                else {
                                    Intent intent = new Intent(mContext, MailboxBindPhoneActivity.class);
                                    intent.putExtra(MailboxBindPhoneActivity.EXTRA_EMAIL, mPhoneEdit.getText().toString().trim());
                                    startActivity(intent);
                                }

                                user.setMailbox(loginInfo.getHluser().getEmail());
                                user.setIconUrl(loginInfo.getHluser().getIconUrl());
                                user.setGender(loginInfo.getHluser().getGender());
                                user.setDialingCode(loginInfo.getHluser().getDialingCode());
                                user.setMarket(loginInfo.getHluser().getMarket());

                                // Only the value 1 counts as true; any other value, such as 0 or
                                // 2, is stored as false.
                                if (loginInfo.getHluser().getIsWy() == 1) {
                                    user.setIswy(true);
                                } else {
                                    user.setIswy(false);
                                }
                                user.setLogin_time(String.valueOf(System.currentTimeMillis()));
                                user.setLogined(true);
                                user.setLogin_style(4);
                                // The user is saved as logged in with style 4 even when the bind
                                // screen was opened above, so both paths end with a stored
                                // session.
                                UserManager.setLoginUser(mContext, user);

                                // Only an account that already has a phone number leaves here. It
                                // clears every tracked activity, routes to the bottom-navigation
                                // screen and finishes this one. Without a phone, the bind screen
                                // opened above takes over.
                                if (loginInfo.getHluser().getTel()!=null && !"".equals(loginInfo.getHluser().getTel())){
                                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwloginlib_login_success), false);
                                    ActivityManager.getInstance().finishAllActivity();
                                    ARouter.getInstance().build("/hwhomilyChart/bottomNavigation").navigation();
                                    finish();
                                }

                                
                            }else {
                                HwCodeTipsUtil.codeMessageTips(mContext,jb.getInteger("code"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * 验证验证码
     *
     */
    private void checkCode() {
        // Sends the trimmed code and email. Code "200" chains into checkCodeLogin; any other code
        // goes to HwCodeTipsUtil, so a wrong code never reaches the login request.
        LoginDataManager.getInstance().checkCode(RequestParamsUtil.getJinNangCommonParams(mContext), "", "",
                mVerficationCodeEdit.getText().toString().trim(),
                2, mPhoneEdit.getText().toString().trim()
                 )
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        com.alibaba.fastjson.JSONObject jb = JSON.parseObject(s);
                        Log.e("zyx", "校验验证码" + s);
                        if ("200".equals(jb.getString("code"))) {
                            checkCodeLogin();
                        } else {
                            HwCodeTipsUtil.codeMessageTips(mContext,jb.getInteger("code"));
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private boolean isEmail(String strEmail) {
        String strPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+.[A-Za-z]{2,4}";
        return Pattern.compile(strPattern).matcher(strEmail).matches();
    }

    private void initParams(){
        // Must run before initViews, because listeners and PrivacyTipsDialog use mContext.
        mContext = this;
    }
}
