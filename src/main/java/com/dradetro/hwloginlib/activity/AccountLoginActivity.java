/*
 * Lets a user sign in with an account code and password. onCreate styles the status bar and builds
 * the views, and the login button stays enabled only while both fields are non-empty. Tapping
 * login needs the privacy checkbox ticked, or the privacy dialog accepted, before login() sends
 * the request. On a 200 response the returned user is saved through UserManager with login style
 * 1, every tracked activity is closed, and the app routes to the bottom navigation screen. The
 * same click handler also opens phone, code or email login, password recovery and a help web page.
 */
package com.dradetro.hwloginlib.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * Registered with ARouter under this path, so other modules can open the screen by path without
 * referencing the class.
 */
@Route(path = "/hwloginlib/accountLogin")
public class AccountLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mJwcodeEdit;
    private EditText mPasswordEdit;
    private ImageView mSeePassword;
    private TextView mLoginBtn;
    /**
     * Tracks whether the password is shown in plain text; onClick toggles it together with the eye
     * icon and the input type.
     */
    private boolean isShowPassword = false;
    private int loginStyle;
    private TextView mTvInstructions;
    private CheckBox mAgree;

    private AVLoadingIndicatorView mLoading;
    /**
     * Set to this activity in initParams; every helper call, dialog and intent in this class uses
     * it as its Context.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_account_login_hw);
        // initParams must run before initViews, because initViews passes mContext to
        // PrivacyTipsDialog and UserManager and would otherwise hand them null.
        initParams();
        initViews();
    }

    private void setBarColor() {
        // Only above Lollipop: the layout extends under a transparent status bar, and the
        // light-status-bar flag is added unless the app skin is DARK.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (SkinSettingUtil.getAppSkinColor(this) == SkinType.DARK.id){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // On older versions a single window flag bit is OR-ed into the existing flags, leaving
            // the other flags untouched.
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (0x4000000 | localLayoutParams.flags);
        }
    }

    private void initViews() {

        mLoading = findViewById(R.id.loading);

        findViewById(R.id.select_phone_password_login).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
        findViewById(R.id.login_problem).setOnClickListener(this);
        findViewById(R.id.select_phone_code_login).setOnClickListener(this);
        mJwcodeEdit = findViewById(R.id.mobile_phone_edit);
        mPasswordEdit = findViewById(R.id.password_edit);
        mSeePassword = findViewById(R.id.close_password_img);
        mSeePassword.setOnClickListener(this);

        // Neither field keeps focus at first, and the password field starts masked, matching
        // isShowPassword being false.
        mJwcodeEdit.clearFocus();
        mPasswordEdit.clearFocus();
        mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mLoginBtn = findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);

        mAgree = findViewById(R.id.agree);

        mTvInstructions = findViewById(R.id.instructions);

        PrivacyTipsDialog.initInstruction(mContext, mTvInstructions);

        findViewById(R.id.mailbox_login_container).setOnClickListener(this);

        ((TextView)findViewById(R.id.area_phone)).setText(getResources().getString(R.string.hwloginlib_account_jwcode_name));
        mJwcodeEdit.setHint(getResources().getString(R.string.hwloginlib_input_account));

        // Prefills both fields only when a stored user exists and its login style is 1, the value
        // login() saves; a stored user with any other style leaves the fields empty.
        if(UserManager.getLoginUser(mContext)!=null && UserManager.getLoginUser(mContext).getLogin_style()==1){
            mJwcodeEdit.setText(UserManager.getLoginUser(mContext).getJwcode());
            mPasswordEdit.setText(UserManager.getLoginUser(mContext).getLogin_password());
        }
        // Sets the first button state from the prefilled text; the two watchers below repeat the
        // same check after every edit, so the button is enabled only while both fields are
        // non-empty.
        if(TextUtils.isEmpty(mPasswordEdit.getText()+"") || TextUtils.isEmpty(mJwcodeEdit.getText()+"")){
            mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_login_btn_background));
            mLoginBtn.setEnabled(false);
        }else{
            mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_hlloginlib_login_and_regist_btn_background));
            mLoginBtn.setEnabled(true);
        }

        mJwcodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Checks both fields, not just this one, because clearing either field must disable
            // the button.
            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(mPasswordEdit.getText()+"") || TextUtils.isEmpty(mJwcodeEdit.getText()+"")){
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_login_btn_background));
                    mLoginBtn.setEnabled(false);
                }else{
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_hlloginlib_login_and_regist_btn_background));
                    mLoginBtn.setEnabled(true);
                }
            }
        });

        mPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Mirror of the account watcher: any edit here re-evaluates both fields.
            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(mPasswordEdit.getText()+"") || TextUtils.isEmpty(mJwcodeEdit.getText()+"")){
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_login_btn_background));
                    mLoginBtn.setEnabled(false);
                }else{
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_hlloginlib_login_and_regist_btn_background));
                    mLoginBtn.setEnabled(true);
                }
            }
        });
    }

    /**
     * 账户密码登录
     */
    private void login() {
        // Shown until the response arrives; onNext hides it after parsing the JSON, and onError
        // hides it on failure.
        mLoading.setVisibility(View.VISIBLE);
        // Both values are trimmed before sending, so "  abc " is submitted as "abc".
        String jwcode = mJwcodeEdit.getText().toString().trim();
        String password = mPasswordEdit.getText().toString().trim();

        // Sends the common request parameters with the trimmed account and password; the
        // subscriber below receives the result as a raw JSON string.
        LoginDataManager.getInstance().accountLogin(RequestParamsUtil.getJinNangCommonParams(mContext), jwcode, password, 1, "", "")
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String jsonString) {
                        // Any exception while parsing or saving is caught and only printed, which
                        // leaves the user on this screen.
                        try{
                            JSONObject json = JSON.parseObject(jsonString);
                            Log.e("zyx","账户密码登录");
                            mLoading.setVisibility(View.GONE);
                            // Only code "200" counts as success; any other code is passed as an
                            // integer to HwCodeTipsUtil, which shows the message.
                            if(json.getString("code").equals("200")) {
                                // A success without a data field ends silently, with the spinner
                                // already hidden and nothing stored.
                                if(json.getString("data")==null){
                                    return;
                                }

                                InitUserInfoEntity baseReturn = JSON.parseObject(json.getString("data"),InitUserInfoEntity.class);
                                // The token is stored before the UserInfo is built, and the typed
                                // password is kept both on the returned user and on the saved
                                // UserInfo.
                                baseReturn.getHluser().setPassword(password);
                                UserTokenStorageManager.setSingltLoginToken(baseReturn.getToken());

                                UserInfo hlUserInfo = new UserInfo();
                                hlUserInfo.setJwcode(baseReturn.getHluser().getJwcode());
                                hlUserInfo.setLogin_username(baseReturn.getHluser().getName());
                                hlUserInfo.setLogin_password(mPasswordEdit.getText().toString().trim());
                                hlUserInfo.setTel(baseReturn.getHluser().getTel());
                                hlUserInfo.setMailbox(baseReturn.getHluser().getEmail());
                                hlUserInfo.setIconUrl(baseReturn.getHluser().getIconUrl());
                                hlUserInfo.setGender(baseReturn.getHluser().getGender());
                                hlUserInfo.setDialingCode(baseReturn.getHluser().getDialingCode());
                                hlUserInfo.setMarket(baseReturn.getHluser().getMarket());
                                // The server sends isWy as an int; only the value 1 maps to true,
                                // so 0 or any other number is stored as false.
                                if(baseReturn.getHluser().getIsWy()==1){
                                    hlUserInfo.setIswy(true);
                                }else{
                                    hlUserInfo.setIswy(false);
                                }
                                hlUserInfo.setLogin_time(String.valueOf(System.currentTimeMillis()));
                                hlUserInfo.setLogined(true);
                                // Style 1 is the value initViews checks to decide whether to
                                // prefill these fields on the next visit.
                                hlUserInfo.setLogin_style(1);

                                // 登录成功 更新userInfo
                                UserManager.setLoginUser(mContext, hlUserInfo);
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwloginlib_login_success), false);
                                // All tracked activities are finished before routing, so the home
                                // screen opens on a fresh stack; finish() then closes this
                                // activity explicitly as well.
                                ActivityManager.getInstance().finishAllActivity();
                                //返回到首页
                                ARouter.getInstance().build("/hwhomilyChart/bottomNavigation").navigation();
                                finish();
                            } else {
                                HwCodeTipsUtil.codeMessageTips(mContext, json.getInteger("code"));
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure is only logged; the user sees nothing beyond the
                        // spinner disappearing.
                        mLoading.setVisibility(View.GONE);
                        Log.e("zyx","账户密码登录接口" + e.getMessage());
                    }
                });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.select_phone_password_login){
            startActivity(new Intent(mContext, PhonePasswordLoginActivity.class));
        }else if(id == R.id.select_phone_code_login){
            startActivity(new Intent(mContext, PhoneCodeLoginActivity.class));
        }else if(id == R.id.forget_password){
            ARouter.getInstance().build("/hwPersonalCenterLib/changePasswordVerify").withInt("come_from_page", 1).navigation();
        }else if(id == R.id.close_password_img){
            // Switches between masked and visible password, swaps the eye icon, and moves the
            // cursor back to the end of the text after the input type changes.
            if(isShowPassword){
                mSeePassword.setImageResource(R.drawable.icon_dengluzhanghao_yincang);
                mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                isShowPassword = false;
            }else{
                mSeePassword.setImageResource(R.drawable.icon_zhanghaodenglu_dakai);
                mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                isShowPassword = true;
            }
        }else if(id == R.id.login_btn){
            loginStyle = 1;
            // With the checkbox ticked, login() runs at once; otherwise the privacy dialog is
            // shown and, once accepted, ticks the box and logs in. Both paths check for empty
            // fields again, even though the button is disabled while a field is empty.
            if(mAgree.isChecked()){
                if(!TextUtils.isEmpty(mPasswordEdit.getText()+"") && !TextUtils.isEmpty(mJwcodeEdit.getText()+"")) {
                    login();
                }
            }else{
                PrivacyTipsDialog.showPrivacyTipsDialog(AccountLoginActivity.this, new PrivacyTipsDialog.PrivacyAgreeListener() {
                    @Override
                    public void agreePrivacyTips() {
                        if(!TextUtils.isEmpty(mPasswordEdit.getText()+"") && !TextUtils.isEmpty(mJwcodeEdit.getText()+"")) {
                            mAgree.setChecked(true);
                            login();
                        }
                    }
                });
            }
            // Runs after the click whichever branch was taken, so the keyboard closes even while
            // the privacy dialog is showing.
            SoftInputUtil.closeSoftInput(AccountLoginActivity.this, mPasswordEdit);
        }else if (id == R.id.mailbox_login_container) {
            startActivity(new Intent(mContext, EmailCodeLoginActivity.class));
        }else if (id == R.id.login_problem){
            Intent intent = new Intent(mContext, NewWebviewActivity.class);
            // The help URL is the fixed LOGIN_PROBLEM base followed by a suffix from
            // helpLoginProblem(mContext); the extras set the web page's status bar colour and
            // toolbar text style.
            intent.putExtra("url", HlLoginServerUrl.LOGIN_PROBLEM + HlLoginServerUrl.helpLoginProblem(mContext));
            intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
            intent.putExtra("toolbar_text_color", 3);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initParams() {
        mContext = this;
    }
}
