/*
 * Binds or changes the logged-in user's phone number or email, with the mode picked by an int
 * extra read in initParams before initView adapts one shared layout to it. Email codes always go
 * through the backend, then checkCode verifies the code and bindEmail stores the address. The
 * first phone code request goes through Firebase phone auth, and confirming then signs in with the
 * Firebase credential before bindTel. Once any Firebase callback has fired, later phone requests
 * use the backend sendyzm and checkCode path instead. A successful bind updates the cached
 * UserInfo and finishes the screen, while a shared 60-second timer throttles the get-code button.
 */
package com.dradetro.hwpersonalcenterlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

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
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.CountryCode;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.ActivityManager;
import com.dradetro.generaltools.utils.HwCodeTipsUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.hwpersonalcenterlib.network.PersonalCenterDataManager;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * One screen serves both modes. mBindingType decides which branch initView, onClick and checkCode
 * take, and mUserInfo decides whether each branch is in "change existing" or "bind new" form.
 */
public class BindMailboxActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    /**
     * Bundle key that callers put the mode under. Its value is read with getInt and compared
     * against TYPE_PHONE and TYPE_MAILBOX.
     */
    public static String CLICK_ORIGIN_TYPE = "click_origin_type";//点击类型    从哪一个条目过来的
    public static int TYPE_PHONE = 1;//手机  点击item
    public static int TYPE_MAILBOX = 2;//邮箱  点击item

    private TextView title;
    /**
     * Starts disabled. It is enabled by the text watchers and by the countdown's onFinish, and
     * disabled again while the countdown runs.
     */
    private TextView mGetVerficationCode;
    private EditText mVerficationCode;//验证码
    /**
     * When a value is already bound, this field shows it and is disabled. In email mode with no
     * mailbox, it is where the new address is typed and read from.
     */
    private EditText mMailboxEdit;//当前绑定邮箱
    private TextView mBindingMailboxTv;//邮箱文本描述  当前绑定的邮箱或者绑定邮箱
    private TextView mNewMailboxTv;//新邮箱文本描述  更改绑定的邮箱或者绑定新的邮箱
    /**
     * In phone mode this is always the number sent to Firebase, checkCode and bindTel. In email
     * mode it is used only when a mailbox is already bound.
     */
    private EditText mNewMailboxEdit;//新邮箱变更处
    private UserInfo mUserInfo;
    /**
     * Its trimmed text serves two roles: the dialing code parameter for the backend, and the
     * prefix of the Firebase phone number. onActivityResult sets it as "+" followed by the
     * selected code.
     */
    private TextView areaCodeTv;//区号
    /**
     * Stays 0 when the extra is absent or initParams returns early. With 0, no branch in initView,
     * onClick or checkCode matches, so the screen does nothing.
     */
    private int mBindingType;

    /*是否走的 firebase*/
    private boolean isFirebaseLogin = true;
    /*是否处于发送验证码的 firebase*/
    private boolean isFirebaseSendCode = true;
    /**
     * Remains null if FirebaseAuth.getInstance throws in initParams.
     */
    private FirebaseAuth mAuth;

    /**
     * Matched in onActivityResult to recognise the area-code picker's result.
     */
    private static final int REQUEST_CODE_AREA_CODE = 1;

    /**
     * Assigned only in onCodeSent. Until then longFirebaseCheck builds a credential from null,
     * which its catch block turns into the generic error toast.
     */
    private String mVerificationId;//验证ID
    /**
     * Written by onVerificationCompleted and by longFirebaseCheck. Sign-in always uses the
     * credential just built in longFirebaseCheck.
     */
    private PhoneAuthCredential mPhoneAuthCredential;//firebase 对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setBarColor must run before setContentView. initParams must run before initView, because
        // initView reads mBindingType, mUserInfo and mContext.
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_bind_phone__hw);
        initParams();
        initView();
    }

    /**
     * Looks up the views, then sets titles, labels, hints, visibility and keyboard type from the
     * mode and from whether a value is already bound. Finally it attaches one watcher that enables
     * get-code only while the relevant field is non-empty.
     */
    private void initView() {
        findViewById(R.id.personal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindMailboxActivity.this.finish();
            }
        });
        mGetVerficationCode = (TextView) findViewById(R.id.get_verfication_code);
        mVerficationCode = (EditText) findViewById(R.id.code_edit);
        mGetVerficationCode.setOnClickListener(this);
        mBindingMailboxTv = (TextView) findViewById(R.id.current_binding_mailbox);
        mNewMailboxTv = (TextView) findViewById(R.id.new_mailbox);
        mMailboxEdit = (EditText) findViewById(R.id.current_binding_mailbox_edit);
        mNewMailboxEdit = (EditText) findViewById(R.id.change_binding_mailbox_edit);
        areaCodeTv = (TextView) findViewById(R.id.area_phone);
        areaCodeTv.setOnClickListener(this);
        findViewById(R.id.area_phone_down).setOnClickListener(this);
        title = (TextView) findViewById(R.id.personal_title);
        TextView confirmButton = (TextView) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        if (mBindingType == TYPE_MAILBOX) {
            findViewById(R.id.line_binding_mailbox_edit).setVisibility(View.GONE);
            title.setText(getString(R.string.hwpersonalcenter_personal_info_binding_mailbox));
            // A non-null, non-empty mailbox means change mode: the old address stays visible but
            // read-only, and the new address is typed into mNewMailboxEdit.
            if (mUserInfo.getMailbox()!=null&&!"".equals(mUserInfo.getMailbox())){//有邮箱
                findViewById(R.id.change_binding_mailbox_container).setVisibility(View.VISIBLE);
                mBindingMailboxTv.setText(getResources().getString(R.string.aleary_binding_email));
                mMailboxEdit.setText(mUserInfo.getMailbox());
                mNewMailboxTv.setText(getResources().getString(R.string.change_binding_email));
                mNewMailboxEdit.setHint(getResources().getString(R.string.input_change_email));
                mMailboxEdit.setHint(getResources().getString(R.string.hwpersonalcenter_input_mailbox));
                mMailboxEdit.setEnabled(false);
                confirmButton.setText(mContext.getString(R.string.confirm_the_binding));
            }else {//没有邮箱
                // With no mailbox, the change section is hidden and mMailboxEdit becomes the only
                // email input.
                findViewById(R.id.below_new_password).setVisibility(View.GONE);
                findViewById(R.id.change_binding_mailbox_container).setVisibility(View.GONE);
                mBindingMailboxTv.setText(getResources().getString(R.string.binding_email));
                mMailboxEdit.setHint(getResources().getString(R.string.hwpersonalcenter_input_mailbox));
                confirmButton.setText(mContext.getString(R.string.hwpersonalcenter_confirm_binding));
            }
            // Both fields get the email keyboard, whichever of them is visible.
            mMailboxEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mNewMailboxEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (mBindingType == TYPE_PHONE) {//手机
            findViewById(R.id.line_binding_mailbox_edit).setVisibility(View.VISIBLE);
            title.setText(getString(R.string.hwpersonalcenter_personal_info_binding_phone));
            if (mUserInfo.getTel()!=null&&!"".equals(mUserInfo.getTel())){//有手机号
                mBindingMailboxTv.setText(getResources().getString(R.string.aleary_binding_phone));
                mMailboxEdit.setText(mUserInfo.getTel());
                mNewMailboxTv.setText(getResources().getString(R.string.change_binding_phone));
                mNewMailboxEdit.setHint(getResources().getString(R.string.input_change_phnoe));
                areaCodeTv.setVisibility(View.VISIBLE);
                findViewById(R.id.area_phone_down).setVisibility(View.VISIBLE);
                mMailboxEdit.setEnabled(false);
                confirmButton.setText(mContext.getString(R.string.confirm_the_binding));
            }else {//没有手机号
                // With no bound phone, the current-value section is hidden, leaving only the
                // new-number field and the area code.
                findViewById(R.id.binding_mailbox_container).setVisibility(View.GONE);
                findViewById(R.id.below_current_password).setVisibility(View.GONE);
                areaCodeTv.setVisibility(View.VISIBLE);
                findViewById(R.id.area_phone_down).setVisibility(View.VISIBLE);
                mNewMailboxTv.setText(getResources().getString(R.string.binding_phone));
                mNewMailboxEdit.setHint(getResources().getString(R.string.hwpersonalcenter_input_mobile_phone));
                confirmButton.setText(mContext.getString(R.string.hwpersonalcenter_confirm_binding));
            }
            // Digits only, since the country code is chosen separately through areaCodeTv rather
            // than typed.
            mMailboxEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            mNewMailboxEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        //设置获取验证码不可点击
        mGetVerficationCode.setEnabled(false);
            //如果是有填写编辑框才可以点击
            if (mBindingType == TYPE_MAILBOX) {
                // Watches the same field that onClick later sends. For example, with a mailbox
                // already bound, typing "a" into the new field enables the button in the highlight
                // colour, and deleting it greys it out again.
                if (mUserInfo.getMailbox()!=null&&!"".equals(mUserInfo.getMailbox())){
                    mNewMailboxEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Compares the untrimmed text, so a field holding only spaces enables
                            // the button. The trimmed value is then rejected later by isEmail or
                            // by the server.
                            if (mNewMailboxEdit.getText().toString().equals("")) {
                                mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                                mGetVerficationCode.setEnabled(false);
                            } else {
                                mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                                mGetVerficationCode.setEnabled(true);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }else {
                    mMailboxEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (mMailboxEdit.getText().toString().equals("")) {
                                mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                                mGetVerficationCode.setEnabled(false);
                            } else {
                                mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                                mGetVerficationCode.setEnabled(true);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }

            }

            // Same enable and disable pattern as the email branch. The watched field is chosen by
            // whether a phone number is already bound.
            if (mBindingType == TYPE_PHONE) {
                if (mUserInfo.getTel()!=null&&!"".equals(mUserInfo.getTel())){
                    mNewMailboxEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (mNewMailboxEdit.getText().toString().equals("")) {
                                mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                                mGetVerficationCode.setEnabled(false);
                            } else {
                                mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                                mGetVerficationCode.setEnabled(true);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }else {
                    mMailboxEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (mMailboxEdit.getText().toString().equals("")) {
                                mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                                mGetVerficationCode.setEnabled(false);
                            } else {
                                mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                                mGetVerficationCode.setEnabled(true);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }

            }
        }


    private void initParams() {
        // Assigned before the early return below, so later code that uses mContext still has it
        // even when no user is logged in.
        mContext = this;
        /*初始化*/
        try {
            // getInstance throws when Firebase has not been initialized in this process. The
            // exception is only logged, leaving mAuth null.
            mAuth = FirebaseAuth.getInstance();
        } catch (Exception e) {
            Log.e("zyx", "没有在进程中进行初始化");
        }

        // With no logged-in user, the method returns early. mUserInfo stays null and mBindingType
        // stays 0, and that 0 keeps initView from dereferencing mUserInfo.
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }
        mUserInfo = UserManager.getLoginUser(mContext);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(CLICK_ORIGIN_TYPE)) {
                // getInt falls back to TYPE_PHONE only if the key exists but holds a non-int
                // value. An absent key skips this line entirely.
                mBindingType = bundle.getInt(CLICK_ORIGIN_TYPE, TYPE_PHONE);
            }

        }
    }


    /**
     * HTTP请求绑定手机
     */
    private void bindTel(String tel) {
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }
        // Sends the user's jwcode, the number and the current area-code text. The same area-code
        // text is cached into UserInfo on success, so the stored dialing code matches what was
        // submitted.
        PersonalCenterDataManager.getInstance().bindTel(RequestParamsUtil.getJinNangCommonParams(mContext), UserManager.getLoginUser(mContext).getJwcode(), tel, areaCodeTv.getText().toString().trim()).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                JSONObject response = JSON.parseObject(s);
                Log.e("zyx", "绑定手机号"+s);
                // The literal "200" marks success. Any other code is shown through HwCodeTipsUtil
                // as an integer.
                if (response.getString("code").equals("200")) {
                    UserInfo userInfo=UserManager.getLoginUser(mContext);
                    userInfo.setTel(tel);
                    userInfo.setDialingCode(areaCodeTv.getText().toString().trim());
                    UserManager.setLoginUser(mContext,userInfo);
                    ToastUtil.showToast(mContext, mContext.getString(R.string.binding_succeeded), false);
                    // Finishes every tracked instance of this screen through ActivityManager, then
                    // this one.
                    ActivityManager.getInstance().finishActivity(BindMailboxActivity.class);
                    BindMailboxActivity.this.finish();
                } else {
                    HwCodeTipsUtil.codeMessageTips(mContext,response.getInteger("code"));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors are only logged, so the user gets no feedback on this path.
                Log.e("zyx", "绑定手机号错误"+e.getMessage());
            }
        });
    }


    /**
     * HTTP请求绑定邮箱
     */
    private void bindEmail(String email) {
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }
        // Same flow as bindTel, but only the mailbox field of the cached user is updated.
        PersonalCenterDataManager.getInstance().bindEmail(RequestParamsUtil.getJinNangCommonParams(mContext), UserManager.getLoginUser(mContext).getJwcode(), email).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                JSONObject response = JSON.parseObject(s);
                Log.e("zyx", "绑定邮箱"+s);
                if (response.getString("code").equals("200")) {
                    UserInfo userInfo=UserManager.getLoginUser(mContext);
                    userInfo.setMailbox(email);
                    UserManager.setLoginUser(mContext,userInfo);
                    ToastUtil.showToast(mContext, mContext.getString(R.string.binding_succeeded), false);
                    ActivityManager.getInstance().finishActivity(BindMailboxActivity.class);
                    BindMailboxActivity.this.finish();
                } else {
                    HwCodeTipsUtil.codeMessageTips(mContext,response.getInteger("code"));
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("zyx", "绑定手机号错误"+e.getMessage());
            }
        });
    }


    private void setBarColor() {
        // Above API 21, the layout extends under the status bar and the bar takes the skin colour.
        // Older versions get the translucent-status flag on the window attributes instead.
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }


    @Override
    public void onClick(View v) {
        // Confirm. In email mode the code is not checked for emptiness here and goes to checkCode
        // as typed. The email uses type 2 with empty tel and dialing code.
        if (v.getId() == R.id.confirm_button) {//确定按钮
            if (mBindingType == TYPE_MAILBOX) {//邮箱
                    if (mUserInfo.getMailbox()!=null&&!"".equals(mUserInfo.getMailbox())){
                        if (mNewMailboxEdit.getText().toString().equals("")){
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_input_mailbox), false);
                        }else {
                            checkCode("", "", mVerficationCode.getText().toString().trim(), 2, mNewMailboxEdit.getText().toString().trim());
                        }
                    }else {
                        if (mMailboxEdit.getText().toString().equals("")){
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_input_mailbox), false);
                        }else {
                            checkCode("", "", mVerficationCode.getText().toString().trim(), 2, mMailboxEdit.getText().toString().trim());
                        }
                    }
            } else if (mBindingType == TYPE_PHONE) {//手机 判断校验码
                // Phone mode requires both a number and a code locally before choosing a path.
                if (mNewMailboxEdit.getText().toString().equals("")) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_input_mobile_phone), false);
                } else if (mVerficationCode.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_input_verification_code), false);
                } else {
                    // isFirebaseLogin reflects the last get-code path. Because it starts true,
                    // confirming before any code was requested also takes the Firebase path.
                    if (isFirebaseLogin) {
                        longFirebaseCheck();
                    } else {
                        checkCode(mNewMailboxEdit.getText().toString().trim(), areaCodeTv.getText().toString().trim(), mVerficationCode.getText().toString().trim(), 1, "");
                    }

                }
            }
        } else if (v.getId() == R.id.area_phone_down || v.getId() == R.id.area_phone) {//区番号选择
            // Opens the area picker through an ARouter path with a request code, so the chosen
            // code comes back in onActivityResult.
            ARouter.getInstance().build("/hwoginlib/hwAreaSelectActivity").navigation(this, REQUEST_CODE_AREA_CODE);
        } else if (v.getId() == R.id.get_verfication_code) {//获取验证码
            if (mBindingType == TYPE_MAILBOX) {//邮箱
                if (mUserInfo.getMailbox()!=null&&!"".equals(mUserInfo.getMailbox())){
                    if (mNewMailboxEdit.getText().toString().equals("")){
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_input_mailbox), false);
                    }else {
                        // Only addresses that pass isEmail reach the server. Others get the
                        // format-error toast without a request.
                        if (isEmail(mNewMailboxEdit.getText().toString().trim())){
                            sendyzm(mNewMailboxEdit.getText().toString().trim(), "", "", 2);
                        }else {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.email_format_error), false);
                        }
                    }
                }else {
                    if (mMailboxEdit.getText().toString().equals("")){
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_input_mailbox), false);
                    }else {
                        if (isEmail(mMailboxEdit.getText().toString().trim())){
                            sendyzm(mMailboxEdit.getText().toString().trim(), "", "", 2);
                        }else {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.email_format_error), false);
                        }
                    }
                }
            } else if (mBindingType == TYPE_PHONE) {//手机
                // First tap: Firebase sends the SMS and confirm will use Firebase. After any
                // Firebase callback clears isFirebaseSendCode, the next tap calls sendyzm with
                // type 1 and routes confirm through checkCode.
                if (isFirebaseSendCode) {
                    sendyzmFirebase();
                    isFirebaseLogin = true;
                } else {
                    sendyzm("", mNewMailboxEdit.getText().toString().trim(), areaCodeTv.getText().toString().trim(), 1);
                    isFirebaseLogin = false;
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AREA_CODE) {
            if (resultCode == RESULT_OK) {
                // The picker returns a serialized CountryCode under "areaCode". Only a non-null
                // dialing code replaces the displayed one, for example "44" becomes "+44".
                CountryCode countryCode = (CountryCode) data.getSerializableExtra("areaCode");
                if (countryCode != null && countryCode.getDialingCode() != null)
                    areaCodeTv.setText("+" + countryCode.getDialingCode());
            }
        }
    }

    /**
     * Asks the backend to verify the code. On "200" it binds the value re-read from the edit
     * fields when the response arrives, not the email argument. Errors are ignored silently.
     */
    private void checkCode(String tel, String dialingCode, String verificationCode, int type, String email) {
        PersonalCenterDataManager.getInstance().checkCode(
                RequestParamsUtil.getJinNangCommonParams(mContext), tel, dialingCode, verificationCode, type, email).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                Log.e("zyx", "校验验证码" + data);
                if ("200".equals(jsonObject.getString("code"))) {
                    if (mBindingType == TYPE_MAILBOX) {//邮箱
                        if (mUserInfo.getMailbox()!=null&&!"".equals(mUserInfo.getMailbox())){
                            bindEmail(mNewMailboxEdit.getText().toString().trim());
                        }else {
                            bindEmail(mMailboxEdit.getText().toString().trim());
                        }

                    } else if (mBindingType == TYPE_PHONE) {//手机
                        bindTel(mNewMailboxEdit.getText().toString().trim());
                    }

                } else {
                    HwCodeTipsUtil.codeMessageTips(mContext,jsonObject.getInteger("code"));
                }


            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 发送验证码
     *
     * @param toMail
     */
    private void sendyzm(String toMail, String tel, String dialingCode, int type) {
        // Besides the target and type, a fixed 3 is always passed. On "200" the countdown starts
        // and the button is disabled, so a failed send leaves the button usable.
        PersonalCenterDataManager.getInstance().sendyzm(RequestParamsUtil.getJinNangCommonParams(mContext), toMail, tel, dialingCode, 3, type).
                subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        JSONObject jsonObject = JSON.parseObject(data);
                        Log.e("zyx", "发送验证码" + data);
                        if (jsonObject.getString("code").equals("200")) {
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                            if (mGetVerficationCode != null) {
                                mGetVerficationCode.setEnabled(false);
                            }

                        } else {
                            HwCodeTipsUtil.codeMessageTips(mContext,jsonObject.getInteger("code"));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /*
    * 利用CountDownTimer来进行发送验证码的倒计时
    * */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // 当调用start()时立即调用

        @Override
        public void onTick(long l) {
            if (countDownTimer != null) {
                // Whole seconds come from integer division, so l = 42500 shows "(42)" in front of
                // the resend label.
                mGetVerficationCode.setText("(" + (l / 1000) + ")" + mContext.getResources().getString(R.string.hwpersonalcenter_again_get_verification_code));
                mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                mGetVerficationCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // Restores the resend label, the highlight colour and the enabled state when the 60 s
            // run out.
            mGetVerficationCode.setText(R.string.hwpersonalcenter_again_get_verification_code);
            mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
            mGetVerficationCode.setEnabled(true);
        }
    };


    /**
     * Sends the current number, the area code and a fixed code string to addcacheMsg. The
     * response's "data" field is itself a JSON string, so it is parsed a second time before
     * "sendCode" is shown as a toast.
     */
    private void moniyzm() {
        PersonalCenterDataManager.getInstance().addcacheMsg(RequestParamsUtil.getJinNangCommonParams(mContext), mNewMailboxEdit.getText().toString().trim(), areaCodeTv.getText().toString().trim(), "123456")
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        Log.e("zyx", "模拟发送验证码" + data);
                        JSONObject jsonObject = JSON.parseObject(data);
                        jsonObject = JSONObject.parseObject(jsonObject.getString("data"));
                        ToastUtil.showToast(mContext, jsonObject.getString("sendCode"), false);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private boolean isEmail(String str) {
        String regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+.[A-Za-z]{2,4}";
        return Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * Firebase reports the send outcome through these methods. Each one clears isFirebaseSendCode,
     * which switches later code requests to the backend.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            // This callback will be invoked in two situations:
            // 1 - Instant verification. In some cases the phone number can be instantly
            //     verified without needing to send or enter a verification code.
            // 2 - Auto-retrieval. On some devices Google Play services can automatically
            //     detect the incoming verification SMS and perform verification without
            //     user action.
            Log.d("zyx", "onVerificationCompleted:" + credential);
            // The credential is only stored here. Confirm still builds its own credential in
            // longFirebaseCheck from mVerificationId and the typed code.
            mPhoneAuthCredential = credential;
            isFirebaseSendCode = false;
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // This callback is invoked in an invalid request for verification is made,
            // for instance if the the phone number format is not valid.
            isFirebaseSendCode = false;
            Log.w("zyx", "onVerificationFailed", e);
            // The generic error toast always appears first, followed by a more specific one for an
            // invalid number, an exceeded quota or any other error. The missing-activity case is
            // only logged.
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.error_prompt), false);
            if (e instanceof FirebaseAuthInvalidCredentialsException) {
                // Invalid request
                Log.e("zyx", "FirebaseAuthInvalidCredentialsException:在请求过程中输入了无效的手机号");
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwloginlib_phone_error), false);
            } else if (e instanceof FirebaseTooManyRequestsException) {
                // The SMS quota for the project has been exceeded
                ToastUtil.showToast(mContext, "The SMS quota for the project has been exceeded", false);
                Log.e("zyx", "FirebaseTooManyRequestsException:由于短时间内请求过于频繁引发的异常");
            } else if (e instanceof FirebaseAuthMissingActivityForRecaptchaException) {
                // reCAPTCHA verification attempted with null Activity
                Log.e("zyx", "FirebaseAuthMissingActivityForRecaptchaException:null activity");
            } else {
                ToastUtil.showToast(mContext, e.getMessage(), false);
            }
        }

        @Override
        public void onCodeSent(String verificationId,
                               PhoneAuthProvider.ForceResendingToken token) {
            // The SMS verification code has been sent to the provided phone number, we
            // now need to ask the user to enter the code and then construct a credential
            // by combining the code with a verification ID.
            isFirebaseSendCode = false;
            // Save verification ID so we can use it later
            mVerificationId = verificationId;
            if (countDownTimer != null) {
                // Starts the same countdown as the backend path. It matches the 60 s timeout
                // passed to Firebase.
                countDownTimer.start();
            }
            if (mGetVerficationCode != null) {
                mGetVerficationCode.setEnabled(false);
            }


            Log.d("zyx", "onCodeSent:" + verificationId);
        }

        @Override
        public void onCodeAutoRetrievalTimeOut(String s) {
            super.onCodeAutoRetrievalTimeOut(s);
            isFirebaseSendCode = false;
        }
    };

    private void sendyzmFirebase() {

        // The number is the area-code text joined directly with the digits. For example, "+1" and
        // "5550100" give "+15550100", so the area code must already carry its "+".
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(mAuth)
                        .setPhoneNumber(areaCodeTv.getText().toString().trim() + mNewMailboxEdit.getText().toString().trim()) // Phone number to verify
                        .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                        .setActivity(this) // Activity (for callback binding)
                        .setCallbacks(mCallbacks) // OnVerificationStateChangedCallbacks
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);


    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // The listener is registered with the activity, so Firebase drops it when the activity
        // stops.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d("zyx", "signInWithCredential:success");
                            FirebaseUser user = task.getResult().getUser();
                            if (user != null) {
                                String phone = user.getPhoneNumber();
                                Log.e("zyx", "手机号" + phone);
                                // Checks that the verified number matches the form. With phone
                                // "+15550100", area "+1" and input "5550100", both checks pass and
                                // bindTel runs without any backend code check. A wrong prefix or a
                                // wrong suffix each shows a different toast.
                                if (phone.startsWith(areaCodeTv.getText().toString().trim())) {
                                    if (phone.endsWith(mNewMailboxEdit.getText().toString().trim())) {
                                        bindTel(mNewMailboxEdit.getText().toString().trim());
                                    } else {
                                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwloginlib_phone_error), false);
                                    }
                                } else {
                                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwloginlib_phone_code_wrong), false);
                                }

                            } else {
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.error_prompt), false);
                            }
                        } else {
                            // Sign in failed, display a message and update the UI
                            Log.w("zyx", "signInWithCredential:failure", task.getException());
                            // Only an invalid-credential failure shows a message. Other sign-in
                            // failures are only logged.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                ToastUtil.showToast(mContext, "The verification code entered was invalid", false);
                            }
                        }
                    }
                });
    }

    /**
     * 长链firebase验证
     */
    private void longFirebaseCheck() {
        try {
            // When building the credential or starting sign-in throws, for example when no code
            // was sent yet and mVerificationId is null, the catch shows the generic error toast.
            mPhoneAuthCredential = PhoneAuthProvider.getCredential(mVerificationId, mVerficationCode.getText().toString().trim());
            signInWithPhoneAuthCredential(mPhoneAuthCredential);
        } catch (Exception e) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.error_prompt), false);
        }


    }


}
