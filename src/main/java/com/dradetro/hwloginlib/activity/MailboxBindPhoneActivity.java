/*
 * Collects a phone number and dialing code for a user who arrived with an email, and sends them
 * with that email and the signed-in user's jwcode to the bind request. On a "200" response with
 * data, it builds a new UserInfo from the returned user, stores the token and that user, closes
 * every tracked activity and routes to the bottom navigation screen. onCreate must run initParams
 * before initViews, because the click and response handlers read mContext, mUserInfo and
 * mEmailStr. The area selector returns its result through a launcher registered during creation,
 * and that result rewrites the dialing-code text that is later sent as-is.
 */
package com.dradetro.hwloginlib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.common.BaseActivity;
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
import com.dradetro.hwloginlib.model.InitUserInfoEntity;
import com.dradetro.hwloginlib.network.LoginDataManager;
import com.dradetro.skinapi.utils.SkinResources;
import com.wang.avi.AVLoadingIndicatorView;

public class MailboxBindPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers pass the email; initParams reads it once at creation.
     */
    public static String EXTRA_EMAIL = "email_code";

    /**
     * mAreaCode shows the dialing code as "+<code>", and its trimmed text is sent verbatim in the
     * bind request, so the layout's initial text is used until a selection is made.
     */
    private TextView mAreaCode, mLoginBtn;
    private EditText mPhoneEdit;
    private Context mContext;
    /**
     * Snapshot of the signed-in user taken once in initParams; only its jwcode is used, as a bind
     * request argument.
     */
    private UserInfo mUserInfo;
    private ActivityResultLauncher<Intent> mAreaResultLauncher;
    /**
     * Stays null when the intent lacks EXTRA_EMAIL; becomes "" when the key is present but maps to
     * null.
     */
    private String mEmailStr;
    private AVLoadingIndicatorView mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window and status-bar flags are applied before the layout is inflated.
        setBarColor();
        setContentView(R.layout.activity_emaile_login_bind_phone);
        initParams();
        initViews();
    }

    private void setBarColor() {
        // The strict > 21 test means API 21 itself takes the translucent-flag branch. On newer
        // versions, content is laid out behind a transparent status bar, and the light-status-bar
        // flag (dark icons) is set only when the skin is not DARK.
        if (Build.VERSION.SDK_INT > 21) {
            if (SkinSettingUtil.getAppSkinColor(this) == SkinType.DARK.id) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // OR-ing keeps the window's existing flags while adding the translucent status flag.
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }
    }

    private void initViews() {
        findViewById(R.id.area_phone_down).setOnClickListener(this);
        findViewById(R.id.hwlogin_return_mailbox).setOnClickListener(this);
        mAreaCode = findViewById(R.id.area_phone);
        mAreaCode.setOnClickListener(this);
        mPhoneEdit = findViewById(R.id.dialog_binding_phone_edit);
        mLoginBtn = findViewById(R.id.mailbox_binding_phone_confirm);
        mLoginBtn.setOnClickListener(this);
        // The button starts disabled and only the text watcher below re-enables it.
        mLoginBtn.setEnabled(false);
        mPhoneEdit.clearFocus();
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, including whitespace, enables the button; onClick trims and
                // re-checks, so "   " enables the button but clicking it only shows the
                // input-phone toast.
                if (TextUtils.isEmpty("" + mPhoneEdit.getText())) {
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_login_btn_background));
                    mLoginBtn.setEnabled(false);
                } else {
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_hlloginlib_login_and_regist_btn_background));
                    mLoginBtn.setEnabled(true);
                }
            }
        });
        // Registered during onCreate, as the Activity Result API requires before the activity
        // starts. Only a RESULT_OK result whose extras hold "areaCode" changes the text, so a
        // cancel keeps the previous code; for example, a dialing code of 86 becomes "+86".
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


    private void initParams() {
        mContext = this;
        mUserInfo = UserManager.getLoginUser(this);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle.containsKey(EXTRA_EMAIL)) {
                mEmailStr = bundle.getString(EXTRA_EMAIL, "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The dropdown arrow and the code text both open the same selector.
        if (v.getId() == R.id.area_phone_down || v.getId() == R.id.area_phone) {
            Intent intent = new Intent(mContext, HwAreaSelectActivity.class);
            mAreaResultLauncher.launch(intent);
        } else if (v.getId() == R.id.mailbox_binding_phone_confirm) {
            if (mPhoneEdit.getText().toString().trim().equals("")) {
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwloginlib_input_mobile_phone), false);
                return;
            }
            bindPhoneNumber(mPhoneEdit.getText().toString().trim());
            // The keyboard is closed after the request is dispatched, not after it completes.
            SoftInputUtil.closeSoftInput(this, mPhoneEdit);
        } else if (v.getId() == R.id.hwlogin_return_mailbox) {
            finish();
        }
    }


    // 绑定手机号
    private void bindPhoneNumber(String mobilePhone) {
        // The indicator is hidden in onError, and in onNext once the response parses.
        mLoading.setVisibility(View.VISIBLE);
        // The arguments are, in order: common request params, trimmed phone, dialing-code text
        // with its "+", the current user's jwcode, and the email from the intent.
        LoginDataManager.getInstance().bindCheckCode(RequestParamsUtil.getJinNangCommonParams(mContext)
                , mobilePhone
                , mAreaCode.getText().toString().trim()
                , mUserInfo.getJwcode()
                , mEmailStr)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        mLoading.setVisibility(View.GONE);
                        e.printStackTrace();
                        // Errors without a message are only printed, with no toast.
                        if (e.getMessage() != null) {
                            ToastUtil.showToast(mContext, e.getMessage(), false);
                        }
                    }

                    @Override
                    public void onNext(String jsonString) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(jsonString);
                            mLoading.setVisibility(View.GONE);
                            // The code is compared as the string "200"; any other code is read
                            // again as an integer and handed to HwCodeTipsUtil for the user-facing
                            // tip.
                            if (jsonObject.getString("code").equals("200")) {
                                // A "200" response without data does nothing further; the screen
                                // stays open with the indicator already hidden.
                                if (jsonObject.getString("data") != null) {
                                    InitUserInfoEntity userInfoEntity = JSON.parseObject(jsonObject.getString("data"), InitUserInfoEntity.class);
                                    // The token is stored before the user record, and every user
                                    // field is copied from the returned hluser object rather than
                                    // from this screen's inputs.
                                    UserTokenStorageManager.setSingltLoginToken(userInfoEntity.getToken());
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.setJwcode(userInfoEntity.getHluser().getJwcode());
                                    userInfo.setLogin_username(userInfoEntity.getHluser().getName());
                                    userInfo.setLogin_password(userInfoEntity.getHluser().getPassword());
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
                                    // Login time is epoch milliseconds as a string; login style 1
                                    // marks this bind path, while phone-password login uses 2.
                                    userInfo.setLogin_time(String.valueOf(System.currentTimeMillis()));
                                    userInfo.setLogined(true);
                                    userInfo.setLogin_style(1);
                                    UserManager.setLoginUser(mContext, userInfo);
                                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwloginlib_login_success), false);
                                    // finishAllActivity closes the tracked screens before routing
                                    // home; the trailing finish() also closes this one.
                                    ActivityManager.getInstance().finishAllActivity();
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
}
