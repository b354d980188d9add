/*
 * Signs a user in with a phone number and an SMS code, using either Firebase phone auth or the app
 * backend to verify it. The first tap on the get-code button sends the code through Firebase.
 * Every Firebase callback then clears isFirebaseSendCode, so later taps send through the backend
 * instead. isFirebaseLogin records which path sent the code so that login() checks the entered
 * code the same way. Both paths end in checkCodeLogin, which stores the returned user and token
 * and opens the home screen. A shared 60-second CountDownTimer locks the get-code button after
 * each send.
 */
package com.dradetro.hwloginlib.activity;

import android.app.Activity;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthMissingActivityForRecaptchaException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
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
import com.dradetro.hwloginlib.dialog.PrivacyTipsDialog;
import com.dradetro.hwloginlib.model.InitUserInfoEntity;
import com.dradetro.hwloginlib.network.HlLoginServerUrl;
import com.dradetro.hwloginlib.network.LoginDataManager;
import com.dradetro.skinapi.utils.SkinResources;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.concurrent.TimeUnit;

/**
 * 手机验证码登录页面
 */
public class PhoneCodeLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initParams before initViews runs, so the listeners and the PrivacyTipsDialog setup
     * built in initViews always see a non-null context.
     */
    private Context mContext;

    /**
     * Shows the dialing prefix with its leading "+", for example "+44". It is prepended to the
     * typed number for Firebase and passed as the area code to every backend call.
     */
    private TextView mAreaCode;
    private EditText mPhoneEdit;
    private EditText mVerficationCodeEdit;
    private TextView mGetVerficationCode;
    private TextView mTvInstructions;
    private TextView mLoginBtn;
    private AVLoadingIndicatorView mLoading;
    private CheckBox mAgree;
    /**
     * Obtained once in initParams; it both sends the Firebase SMS and signs in with the resulting
     * credential.
     */
    private FirebaseAuth mAuth;
    /**
     * Written by longFirebaseCheck and by onVerificationCompleted; the sign-in uses the credential
     * passed to it directly rather than reading this field.
     */
    private PhoneAuthCredential mPhoneAuthCredential;
    /**
     * Only onCodeSent assigns this, so before a Firebase code has been sent longFirebaseCheck
     * builds its credential from a null id.
     */
    private String mVerificationId;
    private ActivityResultLauncher<Intent> mAreaResultLauncher;

    /**
     * Decides how login() checks the code: true checks it with Firebase (loginType 5), false
     * checks it with the backend (loginType 3). Each tap on the get-code button sets it to match
     * the path that sent the code.
     */
    private boolean isFirebaseLogin = true;
    /**
     * Starts true, so the first send uses Firebase. onCodeSent, onVerificationCompleted,
     * onVerificationFailed and the timeout callback all set it false, so every later send in this
     * activity goes to the backend.
     */
    private boolean isFirebaseSendCode = true;

    /**
     * Matches the literal request code 1 that onClick passes to ARouter navigation, which is how
     * onActivityResult recognises the area-selection result.
     */
    private static final int REQUEST_CODE_AREA_CODE = 1;
    /**
     * Copied into UserInfo as the login style when checkCodeLogin succeeds. It defaults to the
     * Firebase value 5.
     */
    private int loginType = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the window flags are in place before the layout is
        // inflated.
        setBarColor();
        setContentView(R.layout.activity_phone_code_login);
        // Must precede initViews, which reads mContext when setting up the instructions text.
        initParams();
        initViews();
    }


    /**
     * Draws content behind a transparent status bar. The light-status-bar flag (dark icons) is
     * added for every skin except DARK. Only versions above Lollipop take this branch; older ones
     * just get the translucent-status flag.
     */
    private void setBarColor() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (SkinSettingUtil.getAppSkinColor(this) == SkinType.DARK.id) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    private void initViews() {

        findViewById(R.id.login_problem).setOnClickListener(this);
        findViewById(R.id.area_phone_down).setOnClickListener(this);
        findViewById(R.id.select_account_login).setOnClickListener(this);
        findViewById(R.id.select_phone_password_login).setOnClickListener(this);
        findViewById(R.id.mailbox_login_container).setOnClickListener(this);

        mAreaCode = findViewById(R.id.area_phone);
        mAreaCode.setOnClickListener(this);
        mPhoneEdit = findViewById(R.id.mobile_phone_edit);
        mVerficationCodeEdit = findViewById(R.id.verification_code_edit);
        mGetVerficationCode = findViewById(R.id.get_verification_code);
        mGetVerficationCode.setOnClickListener(this);
        // Both buttons start disabled; the text watchers below enable them once the relevant
        // fields hold text.
        mGetVerficationCode.setEnabled(false);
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

        // Uses mContext, which is why initParams has to run first.
        PrivacyTipsDialog.initInstruction(mContext, mTvInstructions);

        mPhoneEdit.clearFocus();
        mVerficationCodeEdit.clearFocus();

        //手机号码输入框监听
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Controls only the get-code button, which needs just a phone number. Login
                // readiness is handled in afterTextChanged, because it also depends on the code
                // field.
                if (mPhoneEdit.getText().toString().equals("")) {
                    mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                    mGetVerficationCode.setEnabled(false);
                } else {
                    mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                    mGetVerficationCode.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Appending "" turns a null Editable into the text "null", so the emptiness test
                // only passes for a real empty field. The login button is enabled only when both
                // the phone and the code fields are non-empty.
                if (TextUtils.isEmpty(mPhoneEdit.getText() + "") || TextUtils.isEmpty(mVerficationCodeEdit.getText() + "")) {
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_login_btn_background));
                    mLoginBtn.setEnabled(false);
                } else {
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_hlloginlib_login_and_regist_btn_background));
                    mLoginBtn.setEnabled(true);
                }
            }
        });

        //验证码输入框监听
        mVerficationCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher: both fields must be non-empty. It is repeated
                // here so that typing in either field updates the login button.
                if (TextUtils.isEmpty(mPhoneEdit.getText() + "") || TextUtils.isEmpty(mVerficationCodeEdit.getText() + "")) {
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_login_btn_background));
                    mLoginBtn.setEnabled(false);
                } else {
                    mLoginBtn.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwloginlib_hlloginlib_login_and_regist_btn_background));
                    mLoginBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //Activity获取Activity返回的结果
        mAreaResultLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        (ActivityResult result) -> {
                            Intent data = result.getData();
                            // Accepts only a successful result whose extras contain the "areaCode"
                            // key.
                            if (result.getResultCode() == Activity.RESULT_OK && data.getExtras().containsKey("areaCode")) {
                                CountryCode countryCode = (CountryCode) data.getSerializableExtra("areaCode");
                                mAreaCode.setText("+" + countryCode.getDialingCode());
                            }
                        });
        mLoading = findViewById(R.id.loading);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登陆页选择国际区号后返回操作
        if (requestCode == REQUEST_CODE_AREA_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                CountryCode result = (CountryCode) data.getSerializableExtra("areaCode");
                mAreaCode.setText("+" + result.getDialingCode());
            }
        }
    }

    private void initParams() {
        mContext = PhoneCodeLoginActivity.this;
        mAuth = FirebaseAuth.getInstance();
    }


    @Override
    public void onClick(View view) {
        /**
         * 选择国家地区号
         */
        if (view.getId() == R.id.area_phone_down || view.getId() == R.id.area_phone) {
            // The request code 1 ties this navigation to REQUEST_CODE_AREA_CODE in
            // onActivityResult.
            ARouter.getInstance().build("/hwoginlib/hwAreaSelectActivity")
                    .navigation(this, 1);
        }
        /**
         * 前往 选择账号密码登录
         */
        else if (view.getId() == R.id.select_account_login) {
            Intent intent = new Intent(this.mContext, AccountLoginActivity.class);
            startActivity(intent);
        }
        /**
         * 前往 选择手机号密码登录
         */
        else if (view.getId() == R.id.select_phone_password_login) {
            Intent intent = new Intent(this.mContext, PhonePasswordLoginActivity.class);
            startActivity(intent);
        }
        /**
         * 往手机号发送验证码
         */
        else if (view.getId() == R.id.get_verification_code) {

            // Trimming means a field holding only spaces is treated as empty, even though the
            // watcher enabled the button for it.
            if (mPhoneEdit.getText().toString().trim().equals("")) {
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwloginlib_input_emile_problem), false);
            } else {
                //firebase发送验证码还是后台发送验证码接口
                if (isFirebaseSendCode) {
                    sendyzmFirebase();
                    isFirebaseLogin = true;
                } else {
                    sendyzm();
                    isFirebaseLogin = false;
                }
                Log.e("zyx", "是否是firebaselogin" + isFirebaseLogin);
            }
        }
        /**
         *  验证码登录登陆
         */
        else if (view.getId() == R.id.login_btn) {
            // Login is gated on the privacy checkbox; without it the privacy dialog is shown and
            // login runs only if the user agrees there.
            if (mAgree.isChecked()) {
                login();
            } else { //代表勾没有勾选
                //展示显示隐私条款对话框
                PrivacyTipsDialog.showPrivacyTipsDialog(this, new PrivacyTipsDialog.PrivacyAgreeListener() {
                    @Override
                    public void agreePrivacyTips() {
                        mAgree.setChecked(true);
                        // The agreement callback fires later, so the fields are checked again in
                        // case they were cleared while the dialog was open.
                        if (TextUtils.isEmpty(mPhoneEdit.getText() + "") || TextUtils.isEmpty(mVerficationCodeEdit.getText() + "")) {
                            return;
                        }
                        login();
                    }
                });
            }
            // Runs on every login tap, whether login starts now or waits for the privacy dialog.
            SoftInputUtil.closeSoftInput(this, mVerficationCodeEdit);
        }
        /**
         * 前往 邮箱登录
         */
        else if (view.getId() == R.id.mailbox_login_container) {
            Intent intent = new Intent(this.mContext, EmailCodeLoginActivity.class);
            startActivity(intent);
        }
        //登录常见问题
        else if (view.getId() == R.id.login_problem) {
            Intent intent = new Intent(mContext, NewWebviewActivity.class);
            // The help page address is the fixed LOGIN_PROBLEM base joined with a
            // context-dependent suffix from helpLoginProblem.
            intent.putExtra("url", HlLoginServerUrl.LOGIN_PROBLEM + HlLoginServerUrl.helpLoginProblem(mContext));
            intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
            intent.putExtra("toolbar_text_color", 3);
            startActivity(intent);
        }
    }

    private void login() {
        // Here "name" is the trimmed phone number and "password" is the trimmed SMS code.
        String name = mPhoneEdit.getText().toString().trim();
        String password = mVerficationCodeEdit.getText().toString().trim();

        if (name.equals("") || password.equals("")) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwloginlib_input_emile_problem), false);
        } else {
            // Both branches verify asynchronously, so loginType is set before their results
            // arrive. checkCodeLogin therefore reads the value for the path chosen here.
            if (isFirebaseLogin) {
                longFirebaseCheck();
                loginType = 5;
                Log.e("zyx", "firebase登录");
            } else {
                checkCode();
                loginType = 3;
                Log.e("zyx", "手机验证码登录");
            }
        }
    }

    /**
     * 调用abroad新验证码登录一键登录接口
     */
    private void checkCodeLogin(String phoneNumber, String areaCode) {

        // Runs only after the code has been verified, either by Firebase sign-in or by the
        // checkCode backend call. It sends just the phone number and area code, with the fixed
        // arguments 1 and "". Errors from the request are ignored.
        LoginDataManager.getInstance().checkCodeLogin(RequestParamsUtil.getJinNangCommonParams(mContext), phoneNumber, areaCode, 1, "")
                .subscribe(new SimpleSubscriber<String>() {

                    @Override
                    public void onError(Throwable ex) {

                    }

                    @Override
                    public void onNext(String s) {

                        try {
                            JSONObject jsonObject = JSON.parseObject(s);
                            Log.e("zyx", "验证码登录" + jsonObject.getString("code"));
                            mLoading.setVisibility(View.GONE);
                            // The backend reports success as the string code "200". Any other code
                            // is passed as an integer to HwCodeTipsUtil for a message. A success
                            // with no data ends silently.
                            if ("200".equals(jsonObject.getString("code"))) {
                                if (jsonObject.getString("data") == null) {
                                    return;
                                } else {
                                    InitUserInfoEntity userInfoEntity = JSON.parseObject(jsonObject.getString("data"), InitUserInfoEntity.class);
                                    // The token is stored before the user record, so both are
                                    // saved before the screen changes.
                                    UserTokenStorageManager.setSingltLoginToken(userInfoEntity.getToken());
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.setJwcode(userInfoEntity.getHluser().getJwcode());
                                    userInfo.setLogin_username(userInfoEntity.getHluser().getName());  //设置name
                                    userInfo.setLogin_password(userInfoEntity.getHluser().getPassword());  //设置Password
                                    userInfo.setTel(userInfoEntity.getHluser().getTel());  //设置tel
                                    userInfo.setMailbox(userInfoEntity.getHluser().getEmail());  //设置email
                                    userInfo.setIconUrl(userInfoEntity.getHluser().getIconUrl());  //设置iconUrl
                                    userInfo.setGender(userInfoEntity.getHluser().getGender());  //设置Gender
                                    userInfo.setDialingCode(userInfoEntity.getHluser().getDialingCode());  //设置DialingCode
                                    userInfo.setMarket(userInfoEntity.getHluser().getMarket());  //设置Market
                                    // The backend sends an integer flag: only 1 becomes true, and
                                    // every other value becomes false.
                                    if (userInfoEntity.getHluser().getIsWy() == 1) {
                                        userInfo.setIswy(true);
                                    } else {
                                        userInfo.setIswy(false);
                                    }
                                    //将字段补齐

                                    userInfo.setLogin_time(String.valueOf(System.currentTimeMillis()));
                                    // Fields the backend does not return are filled locally: the
                                    // current time in milliseconds as a string, the logged-in
                                    // state, and the login style taken from loginType.
                                    userInfo.setLogined(true);
                                    userInfo.setLogin_style(loginType);  //设置登录方式
                                    UserManager.setLoginUser(mContext, userInfo);
                                    // Closes every tracked activity and then routes to the home
                                    // screen, so the login screens are not left on the back stack.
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

    //firebase一键登录判断接口
    private void longFirebaseCheck() {
        // Combines mVerificationId from onCodeSent with the typed code into a Firebase credential
        // and signs in. Any exception from building the credential, such as a missing verification
        // id, is shown as a generic error toast.
        try {
            mPhoneAuthCredential = PhoneAuthProvider.getCredential(mVerificationId, mVerficationCodeEdit.getText().toString().trim());
            signInWithPhoneAuthCredential(mPhoneAuthCredential);
        } catch (Exception ee) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.error_prompt), false);
        }
    }

    //firebase一键登录发送验证码跟手机号，判断是否正确二接口打通
    private void sendyzmFirebase() {
        // Firebase gets the full number as the area-code text followed by the typed number, for
        // example "+44" and "123456789" become "+44123456789". The 60-second timeout matches the
        // countdown length.
        PhoneAuthOptions options = PhoneAuthOptions.newBuilder(mAuth)
                .setPhoneNumber(mAreaCode.getText().toString().trim() + mPhoneEdit.getText().toString().trim())       // Phone number to verify
                .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                .setCallbacks(mCallbacks)          // OnVerificationStateChangedCallbacks
                .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }


    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // The listener is bound to this activity, so it is not delivered after the activity stops.
        // Success still requires the Firebase user's number to match the fields before the backend
        // login runs.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d("zyx", "signInWithCredential:success");

                            FirebaseUser user = task.getResult().getUser();
                            if (user != null) {
                                String displayName = user.getPhoneNumber();
                                Log.e("zyx", "手机号" + displayName);
                                // Checks the Firebase number against the current fields. The
                                // number must start with the area-code text and end with the typed
                                // number, for example "+44123456789" against "+44" and
                                // "123456789". A wrong prefix and a wrong tail each show a
                                // different toast.
                                if(displayName.startsWith(mAreaCode.getText().toString().trim())) {
                                    if (displayName.endsWith(mPhoneEdit.getText().toString().trim())) {
                                        checkCodeLogin(mPhoneEdit.getText().toString().trim(),mAreaCode.getText().toString().trim());
                                    } else {
                                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwloginlib_phone_error), false);
                                    }
                                }else{
                                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwloginlib_phone_code_wrong), false);
                                }
                            } else {
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.error_prompt), false);
                            }

                        } else {
                            // Sign in failed, display a message
                            Log.w("zyx", "signInWithCredential:failure", task.getException());
                            // Only an invalid-credential failure gets a toast; any other sign-in
                            // failure is just logged.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                ToastUtil.showToast(mContext, "The verification code entered was invalid", false);
                            }
                        }
                    }
                });
    }

    // Initialize phone auth callbacks
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        // Firebase calls this when it verifies the number without the user typing a code. The
        // credential then goes straight to sign-in, bypassing the code field and the login button.
        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            Log.d("zyx", "onVerificationCompleted:" + credential);
            isFirebaseSendCode = false;
            mPhoneAuthCredential = credential;
            // Signs in only once the privacy terms are agreed, as the login button does.
            if (mAgree.isChecked()) {
                signInWithPhoneAuthCredential(credential);
            } else {
                PrivacyTipsDialog.showPrivacyTipsDialog(PhoneCodeLoginActivity.this, new PrivacyTipsDialog.PrivacyAgreeListener() {
                    @Override
                    public void agreePrivacyTips() {
                        mAgree.setChecked(true);
                        signInWithPhoneAuthCredential(credential);
                    }
                });
            }
        }

        // Failure also moves later sends to the backend path, because isFirebaseSendCode is
        // cleared before the error is shown.
        @Override
        public void onVerificationFailed(FirebaseException e) {
            // This callback is invoked in an invalid request for verification is made,
            // for instance if the the phone number format is not valid.
            isFirebaseSendCode = false;
            Log.w("zyx", "onVerificationFailed", e);
            // Each known failure type gets its own handling. The reCAPTCHA case is only logged,
            // and any unrecognised error shows its raw message.
            if (e instanceof FirebaseAuthInvalidCredentialsException) {
                // Invalid request
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwloginlib_phone_error), false);
                Log.e("zyx", "FirebaseAuthInvalidCredentialsException:在请求过程中输入了无效的手机号");
            } else if (e instanceof FirebaseTooManyRequestsException) {
                // The SMS quota for the project has been exceeded
                ToastUtil.showToast(mContext, "The SMS quota for the project has been exceeded", false);
                Log.e("zyx", "FirebaseTooManyRequestsException:由于短时间内请求过于频繁引发的异常");
            } else if (e instanceof FirebaseAuthMissingActivityForRecaptchaException) {
                // reCAPTCHA verification attempted with null Activity
                Log.e("zyx", "FirebaseAuthMissingActivityForRecaptchaException:null activity");
            } else {
                //其他
                ToastUtil.showToast(mContext, e.getMessage(), false);
            }
        }

        // Stores the verification id that longFirebaseCheck needs and starts the same countdown
        // the backend path uses. The get-code button stays locked until the timer finishes.
        @Override
        public void onCodeSent(String verification, PhoneAuthProvider.ForceResendingToken token) {
            isFirebaseSendCode = false;
            // The SMS verification code has been sent to the provided phone number, we
            // now need to ask the user to enter the code and then construct a credential
            // by combining the code with a verification ID.
            mVerificationId = verification;
            Log.d("zyx", "onCodeSent:" + verification);
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            if (mGetVerficationCode != null) {
                mGetVerficationCode.setEnabled(false);
            }

        }

        // Auto-retrieval timing out also switches future sends to the backend path.
        @Override
        public void onCodeAutoRetrievalTimeOut(String verification) {
            super.onCodeAutoRetrievalTimeOut(verification);
            Log.e("zyx", "超时了");
            isFirebaseSendCode = false;
        }

    };

    /**
     * Counts down 60 seconds, ticking once per second. Both send paths start this single timer, so
     * starting it again restarts the countdown.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            if (countDownTimer != null) {
                // Integer division gives whole seconds left, for example 45300 ms shows as "(45)"
                // in front of the resend label.
                mGetVerficationCode.setText("(" + l / 1000 + ")" + mContext.getResources().getString(R.string.hwloginlib_again_get_verification_code));
                mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                // Disabled on every tick so the button stays locked even after a text change
                // re-enables it.
                mGetVerficationCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // When time runs out, the label returns to the plain resend text and the button is
            // clickable again.
            mGetVerficationCode.setText(R.string.hwloginlib_again_get_verification_code);
            mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
            mGetVerficationCode.setEnabled(true);
        }
    };

    //调用虚拟接口发送验证码
    private void moniyzm() {
        // Posts the phone number and area code with a fixed code argument to addcacheMsg. It then
        // toasts the "sendCode" field read from the response's "data" object. Errors from the
        // request are ignored.
        LoginDataManager.getInstance().addcacheMsg(RequestParamsUtil.getJinNangCommonParams(mContext), mPhoneEdit.getText().toString().trim(), mAreaCode.getText().toString().trim(), "123456").subscribe(new SimpleSubscriber<String>() {

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onNext(String s) {
                Log.e("zyx", "模拟发送验证码" + s);
                JSONObject result = JSONObject.parseObject(JSON.parseObject(s).getString("data"));
                ToastUtil.showToast(mContext, result.getString("sendCode"), false);
            }
        });
    }

    /***
     * 调用老接口发送验证码
     */
    private void sendyzm() {

        // Backend send with the fixed arguments 1, "" and 1. Only a "200" code starts the
        // countdown; any other code is shown through HwCodeTipsUtil.
        LoginDataManager.getInstance().sendyzm(RequestParamsUtil.getJinNangCommonParams(mContext), mPhoneEdit.getText().toString().trim(), mAreaCode.getText().toString().trim(), 1, "", 1).subscribe(new SimpleSubscriber<String>() {

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onNext(String s) {

                JSONObject jsonObject = JSON.parseObject(s);
                Log.e("zyx", "发送验证码" + s);
                // Unlike checkCode, this compares by calling equals on the response value, so a
                // response without a "code" field throws here.
                if (jsonObject.getString("code").equals("200")) {
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                    if (mGetVerficationCode != null) {
                        mGetVerficationCode.setEnabled(false);
                    }
                } else {
                    HwCodeTipsUtil.codeMessageTips(mContext, jsonObject.getInteger("code"));
                }
            }
        });

    }

    private void checkCode() {
        // Asks the backend to check the typed code for this number and area code. Only a "200"
        // reply goes on to checkCodeLogin; other codes show a message, and request errors are
        // ignored.
        LoginDataManager.getInstance().checkCode(RequestParamsUtil.getJinNangCommonParams(mContext), mPhoneEdit.getText().toString().trim(),
                mAreaCode.getText().toString().trim(), mVerficationCodeEdit.getText().toString().trim(), 1, "").subscribe(new SimpleSubscriber<String>() {

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onNext(String s) {

                JSONObject jsonObject = JSON.parseObject(s);

                Log.e("zyx", "校验验证码" + s);
                if ("200".equals(jsonObject.getString("code"))) {
                    checkCodeLogin(mPhoneEdit.getText().toString().trim(), mAreaCode.getText().toString().trim());
                } else {
                    HwCodeTipsUtil.codeMessageTips(mContext, jsonObject.getInteger("code"));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
