/*
 * Phone-number and password login screen. The login button is enabled only while both fields are
 * non-empty, and a tap also requires the privacy checkbox; if it is unchecked, a privacy dialog is
 * shown, and agreeing ticks the box and continues the login. A "200" response with data stores the
 * token and a UserInfo with login style 2, clears the tracked activities and routes to the bottom
 * navigation screen. Other controls open the area selector, other login screens, password
 * recovery, or a help web page. initParams must run before initViews, because initViews passes
 * mContext to PrivacyTipsDialog.
 */
package com.dradetro.hwloginlib.activity;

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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.CountryCode;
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
import com.dradetro.hwloginlib.areacode.HwAreaSelectActivity;
import com.dradetro.hwloginlib.dialog.PrivacyTipsDialog;
import com.dradetro.hwloginlib.model.InitUserInfoEntity;
import com.dradetro.hwloginlib.network.HlLoginServerUrl;
import com.dradetro.hwloginlib.network.LoginDataManager;
import com.dradetro.skinapi.utils.SkinResources;
import com.wang.avi.AVLoadingIndicatorView;

public class PhonePasswordLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhoneEdit, mPasswordEdit;
    private TextView mAreaCode, mLoginBtn;
    private CheckBox mAgree;
    private TextView mTvInstructions;
    private Context mContext;
    private ImageView mSeePassword;
    /**
     * Tracks the visibility toggle; false matches the hidden-password input type set in initViews.
     */
    private boolean isShowPassword = false;
    /**
     * Receives the area selector's result and rewrites mAreaCode's "+<code>" text, which login
     * sends verbatim.
     */
    private ActivityResultLauncher<Intent> mAreaResultLauncher;
    private AVLoadingIndicatorView mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_phone_password_login);

        initParams();
        initViews();
    }

    private void setBarColor() {
        if (Build.VERSION.SDK_INT > 21) {
            if (SkinSettingUtil.getAppSkinColor(this) == SkinType.DARK.id) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }
    }

    private void initViews() {
        findViewById(R.id.login_problem).setOnClickListener(this);
        findViewById(R.id.area_phone_down).setOnClickListener(this);
        findViewById(R.id.select_account_login).setOnClickListener(this);   // 账号登录
        findViewById(R.id.mailbox_login_container).setOnClickListener(this);
        findViewById(R.id.select_phone_code_login).setOnClickListener(this); // 手机验证码登录
        findViewById(R.id.forget_password).setOnClickListener(this);

        mSeePassword = findViewById(R.id.close_password_img);
        mSeePassword.setOnClickListener(this);
        mAreaCode = findViewById(R.id.area_phone);
        mAreaCode.setOnClickListener(this);
        mPhoneEdit = findViewById(R.id.mobile_phone_edit);
        mPasswordEdit = findViewById(R.id.password_edit);
        mTvInstructions = findViewById(R.id.instructions);
        mLoginBtn = findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);
        mLoginBtn.setEnabled(false);
        mAgree = findViewById(R.id.agree);
        mAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });

        // Uses mContext, which is non-null only because initParams ran first.
        PrivacyTipsDialog.initInstruction(mContext, mTvInstructions);
        mPhoneEdit.clearFocus();
        mPasswordEdit.clearFocus();
        // The masked type is set in code so that it agrees with isShowPassword being false.
        mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Sets the button's initial state from whatever the fields already hold, because the
        // watchers below only react to later edits.
        if (TextUtils.isEmpty("" + mPasswordEdit.getText()) || TextUtils.isEmpty("" + mPhoneEdit.getText())) {
            mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_login_btn_background));
            mLoginBtn.setEnabled(false);
        } else {
            mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_hlloginlib_login_and_regist_btn_background));
            mLoginBtn.setEnabled(true);
        }
        // The phone field re-evaluates the rule in afterTextChanged and the password field in
        // onTextChanged; both apply the same test of both fields non-empty, with whitespace
        // counting as content.
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty("" + mPhoneEdit.getText()) && !TextUtils.isEmpty("" + mPasswordEdit.getText())) {
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_hlloginlib_login_and_regist_btn_background));
                    mLoginBtn.setEnabled(true);
                } else {
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_login_btn_background));
                    mLoginBtn.setEnabled(false);
                }
            }
        });

        mPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty("" + mPhoneEdit.getText()) && !TextUtils.isEmpty("" + mPasswordEdit.getText())) {
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_hlloginlib_login_and_regist_btn_background));
                    mLoginBtn.setEnabled(true);
                } else {
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_login_btn_background));
                    mLoginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Registered during onCreate as the Activity Result API requires. Only a RESULT_OK result
        // carrying "areaCode" updates the text; for example, a dialing code of 44 shows "+44".
        mAreaResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent intent = result.getData();
            if (result.getResultCode() == RESULT_OK) {
                if (intent.getExtras().containsKey("areaCode")) {
                    CountryCode code = (CountryCode) intent.getSerializableExtra("areaCode");
                    mAreaCode.setText("+" + code.getDialingCode());
                }
            }
        });
        mLoading = findViewById(R.id.loading);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.area_phone_down || v.getId() == R.id.area_phone) {
            Intent intent = new Intent(mContext, HwAreaSelectActivity.class);
            mAreaResultLauncher.launch(intent);
        } else if (v.getId() == R.id.select_account_login) {
            startActivity(new Intent(mContext, AccountLoginActivity.class));
        } else if (v.getId() == R.id.select_phone_code_login) {
            startActivity(new Intent(mContext, PhoneCodeLoginActivity.class));
        } else if (v.getId() == R.id.forget_password) {
            // Password recovery is reached by route path with come_from_page set to 1.
            ARouter.getInstance().build("/hwPersonalCenterLib/changePasswordVerify").withInt("come_from_page",1).navigation();
        } else if (v.getId() == R.id.close_password_img) {
            // Switching the input type moves between masked and visible text; setSelection puts
            // the cursor back at the end of the existing text after each switch.
            if (isShowPassword) {
                mSeePassword.setImageResource(R.drawable.icon_dengluzhanghao_yincang);
                mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                isShowPassword = false;
            } else {
                mSeePassword.setImageResource(R.drawable.icon_zhanghaodenglu_dakai);
                mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                isShowPassword = true;
            }
        } else if (v.getId() == R.id.login_btn) {
            // With the box ticked, login runs only if both raw fields are non-empty. Without it,
            // the dialog's agree callback ticks the box and applies the same check, so a declined
            // dialog sends nothing.
            if (mAgree.isChecked()) {
                if (!TextUtils.isEmpty("" + mPhoneEdit.getText()) && !TextUtils.isEmpty("" + mPasswordEdit.getText())) {
                    login();
                }
            } else {
                PrivacyTipsDialog.showPrivacyTipsDialog(this, new PrivacyTipsDialog.PrivacyAgreeListener() {
                    @Override
                    public void agreePrivacyTips() {
                        mAgree.setChecked(true);
                        if (!TextUtils.isEmpty("" + mPhoneEdit.getText()) && !TextUtils.isEmpty("" + mPasswordEdit.getText())) {
                            login();
                        }
                    }
                });
            }
            // The keyboard closes on every tap of the button, whether or not a request is sent or
            // the dialog is shown.
            SoftInputUtil.closeSoftInput(this, mPasswordEdit);
        } else if (v.getId() == R.id.mailbox_login_container) {
            startActivity(new Intent(mContext, EmailCodeLoginActivity.class));
        } else if (v.getId() == R.id.login_problem) {
            Intent Lintent = new Intent(mContext, NewWebviewActivity.class);
            // The help URL is LOGIN_PROBLEM followed by the context-dependent suffix from
            // helpLoginProblem; the web screen also receives a status-bar colour resource id and
            // toolbar text colour 3.
            Lintent.putExtra("url", HlLoginServerUrl.LOGIN_PROBLEM + HlLoginServerUrl.helpLoginProblem(mContext));
            Lintent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
            Lintent.putExtra("toolbar_text_color", 3);
            startActivity(Lintent);
        }
    }


    private void login() {
        // Both values are trimmed here, so whitespace-only input that enabled the button fails
        // this check and shows the phone-error toast without a request.
        String phoneNumber = mPhoneEdit.getText().toString().trim();
        String password = mPasswordEdit.getText().toString().trim();

        if (phoneNumber.equals("") || password.equals("")) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwloginlib_phone_error), false);
            return;
        }

        checkCodeLogin(phoneNumber, password);
    }

    // 手机号+密码登录
    private void checkCodeLogin(String mobilePhone, String password) {
        // The indicator is hidden in onError and after parsing in onNext.
        mLoading.setVisibility(View.VISIBLE);
        // The arguments are: common request params, an empty account string, the password, the
        // literal 2, the phone number, and the dialing-code text including its "+".
        LoginDataManager.getInstance().accountLogin(RequestParamsUtil.getJinNangCommonParams(mContext)
                , ""
                , password
                , 2
                , mobilePhone
                , mAreaCode.getText().toString().trim())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e("zyx", "手机号密码登录" + e.getMessage());
                        mLoading.setVisibility(View.GONE);
                        // Errors without a message produce no toast; the indicator is still
                        // hidden.
                        if (e.getMessage() != null) {
                            ToastUtil.showToast(mContext, e.getMessage(), false);
                        }
                    }

                    @Override
                    public void onNext(String jsonString) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(jsonString);
                            // Only the result code is logged; the response carries the token and password
                            Log.e("zyx", "手机号密码登录" + jsonObject.getString("code"));
                            mLoading.setVisibility(View.GONE);
                            // The code is compared as the string "200"; other codes go to
                            // HwCodeTipsUtil as integers.
                            if (jsonObject.getString("code").equals("200")) {
                                // A "200" response without data leaves the screen open with
                                // nothing stored.
                                if (jsonObject.getString("data") != null) {
                                    InitUserInfoEntity userInfoEntity = JSON.parseObject(jsonObject.getString("data"), InitUserInfoEntity.class);
                                    // The typed password is written into the parsed hluser object.
                                    // The saved UserInfo instead re-reads the password field when
                                    // the response arrives, so an edit made while the request is
                                    // pending is what gets stored.
                                    userInfoEntity.getHluser().setPassword(password);
                                    UserTokenStorageManager.setSingltLoginToken(userInfoEntity.getToken());
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.setJwcode(userInfoEntity.getHluser().getJwcode());
                                    userInfo.setLogin_username(userInfoEntity.getHluser().getName());
                                    userInfo.setLogin_password(mPasswordEdit.getText().toString().trim());
                                    userInfo.setTel(userInfoEntity.getHluser().getTel());
                                    userInfo.setMailbox(userInfoEntity.getHluser().getEmail());
                                    userInfo.setIconUrl(userInfoEntity.getHluser().getIconUrl());
                                    userInfo.setGender(userInfoEntity.getHluser().getGender());
                                    userInfo.setDialingCode(userInfoEntity.getHluser().getDialingCode());
                                    userInfo.setMarket(userInfoEntity.getHluser().getMarket());
                                    // isWy maps 1 to true and any other value to false.
                                    if (userInfoEntity.getHluser().getIsWy() == 1) {
                                        userInfo.setIswy(true);
                                    } else {
                                        userInfo.setIswy(false);
                                    }
                                    userInfo.setLogin_time(String.valueOf(System.currentTimeMillis()));
                                    userInfo.setLogined(true);
                                    // Login style 2 identifies phone-password login; the email
                                    // bind screen uses 1.
                                    userInfo.setLogin_style(2);
                                    UserManager.setLoginUser(mContext, userInfo);
                                    // Tracked activities are closed before the success toast and
                                    // navigation; finish() also ends this screen.
                                    ActivityManager.getInstance().finishAllActivity();
                                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwloginlib_login_success), false);
                                    ARouter.getInstance().build("/hwhomilyChart/bottomNavigation").navigation();
                                    finish();
                                }
                            } else {
                                HwCodeTipsUtil.codeMessageTips(mContext, jsonObject.getInteger("code"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initParams() {
        // mContext is the only state set here, and initViews depends on it.
        mContext = this;
    }

}
