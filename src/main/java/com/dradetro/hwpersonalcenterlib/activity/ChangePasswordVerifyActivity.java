/*
 * Runs a forgot-password check in which the user proves they own a mailbox or a phone number
 * before the password can be reset. Tapping the get-code button first checks the input locally,
 * then asks the server through checkTelMail, and only a 200 reply leads to sendyzm, whose own
 * success starts a 60-second resend countdown. Tapping confirm sends the typed code to checkCode,
 * and a 200 reply opens ResetPasswordActivity with the account, area code and verify type. The
 * isClickPhoneVerify flag holds the current mode and decides both the layout and the mVerifyType
 * sent with each request. The area code comes back from a separately routed picker through
 * onActivityResult.
 */
package com.dradetro.hwpersonalcenterlib.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.network.model.BaseResponse;
import com.dradetro.generaltools.user.CountryCode;
import com.dradetro.generaltools.utils.HwCodeTipsUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.hwpersonalcenterlib.network.PersonalCenterDataManager;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route string
 * without referencing the class.
 */
@Route(path = "/hwPersonalCenterLib/changePasswordVerify")
public class ChangePasswordVerifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed with the area-picker navigation and matched in onActivityResult; results for any
     * other request code are ignored.
     */
    private static final int REQUEST_CODE_AREA_CODE = 1;
    /**
     * Intent extra key that initParams reads as an int.
     */
    public static String EXTRA_ORIGIN_PAGE_TYPE = "come_from_page";
    private TextView mGetVerficationCode;
    private TextView confirmBtn;
    private TextView mTipsTv;
    private EditText mPhoneEditView;
    private TextView mAreaCode;
    private EditText mVerficationCode;
    private Context mContext;
    /**
     * Stays 0 when the opening intent lacks EXTRA_ORIGIN_PAGE_TYPE; the 2 fallback in getInt
     * applies only when the key exists but holds no int.
     */
    private int mPageFromeType;
    /**
     * Verification channel sent to the server: 1 in phone mode, 2 in mailbox mode. It starts at 2
     * to match isClickPhoneVerify starting false, and sendyzm reads whatever the last get-code or
     * confirm tap stored.
     */
    private int mVerifyType = 2;
    private TextView mVerifyTv;
    /**
     * True in phone mode, false in mailbox mode; each tap on the switch link flips it, so the
     * first tap moves the screen to phone mode.
     */
    private boolean isClickPhoneVerify = false;
    /**
     * Caption above the input, shown with the mailbox label in mailbox mode and hidden in phone
     * mode.
     */
    private TextView mCurrentMailboxNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_change_phone_number_hw);
        // initParams sets mContext, which the text watchers, the countdown and the network
        // callbacks all read later.
        initParams();
        initView();
    }

    private void initView() {
        findViewById(R.id.personal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePasswordVerifyActivity.this.finish();
            }
        });
        TextView personal_title = (TextView) findViewById(R.id.personal_title);
        // Strips any question mark from the forgot-password string so it reads as a plain title.
        personal_title.setText(getResources().getString(R.string.hwpersonalcenter_forget_password).replace("?", ""));
        mAreaCode = (TextView) findViewById(R.id.area_phone);
        mAreaCode.setOnClickListener(this);
        findViewById(R.id.area_phone_down).setOnClickListener(this);
        mPhoneEditView = (EditText) findViewById(R.id.phone_number);
        mGetVerficationCode = (TextView) findViewById(R.id.get_verfication_code);
        mVerficationCode = (EditText) findViewById(R.id.code_edit);
        confirmBtn = (TextView) findViewById(R.id.confirm_button);
        // Both buttons start disabled; the watchers below enable each one once its field has text.
        mGetVerficationCode.setEnabled(false);
        confirmBtn.setEnabled(false);
        mCurrentMailboxNameTv = (TextView) findViewById(R.id.phone_number_title);

        mVerifyTv = findViewById(R.id.forget_password_authentication);
        mVerifyTv.setOnClickListener(this);
        mGetVerficationCode.setOnClickListener(this);
        mPhoneEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means input of only spaces keeps get-code disabled and grey. Any edit
                // with text re-enables it, even during a countdown; onTick disables it again
                // within a second.
                String phoneNumber = "" + mPhoneEditView.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    mGetVerficationCode.setEnabled(false);
                    mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                } else {
                    mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                    mGetVerficationCode.setEnabled(true);
                }
            }
        });
        mVerficationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty code enables confirm and swaps its background; the length of the
                // code is not checked.
                String phoneNumber = "" + mVerficationCode.getText();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Resources resources = mContext.getResources();
                    confirmBtn.setBackground(resources.getDrawable(R.drawable.hwpersonalcenterlib_change_btn_not_click_background));
                    confirmBtn.setEnabled(false);
                } else {
                    Resources resources = mContext.getResources();
                    confirmBtn.setBackground(resources.getDrawable(R.drawable.hwpersonalcenterlib_change_btn_background));
                    confirmBtn.setEnabled(true);
                }


            }
        });
        confirmBtn.setOnClickListener(this);
        mTipsTv = (TextView) findViewById(R.id.change_phone_number_tips);
    }

    /**
     * Sends the typed code with the account and type. The reply is a raw JSON string whose "code"
     * is compared as the text "200". On success, ResetPasswordActivity gets the account and area
     * code as extras so the user need not retype them, and this screen stays on the back stack.
     * Any other code goes to HwCodeTipsUtil as an integer to show a message.
     */
    private void checkCode(String account, String areaCode, String code, int type, String contact) {
        Map<String, String> map = RequestParamsUtil.getJinNangCommonParams(mContext);
        PersonalCenterDataManager.getInstance().checkCode(map, account, areaCode, code, type, contact).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(s);
                Log.e("zyx", "校验验证码" + s);
                if ("200".equals(parseObject.getString("code"))) {
                    Intent intent = new Intent(mContext, ResetPasswordActivity.class);
                    intent.putExtra(ResetPasswordActivity.EXTRA_PAGE_TYPE, ResetPasswordActivity.TYPE_VERIFY_PHONE_OR_MAILBOX);
                    intent.putExtra(ResetPasswordActivity.EXTRA_PHONR_EMAIL_CONTENT, account);
                    intent.putExtra(ResetPasswordActivity.EXTRA_PHONR_CODE, areaCode);
                    intent.putExtra(ResetPasswordActivity.EXTRA_VERIFY_TYPE, type);
                    startActivity(intent);
                } else {
                    HwCodeTipsUtil.codeMessageTips(mContext, parseObject.getInteger("code"));
                }
            }

            // Request failures end here and leave the screen as it was.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Lasts 60 seconds with a tick each second, and only a successful sendyzm starts it. The field
     * is built before onCreate, but its callbacks read mContext only after start, by which time
     * initParams has set it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (countDownTimer != null) {
                // Integer division shows whole seconds: 42,700 ms left shows "(42)" before the
                // resend text.
                mGetVerficationCode.setText("(" + millisUntilFinished / 1000 + ")" + mContext.getString(R.string.hwpersonalcenter_again_get_verification_code));
                mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                mGetVerficationCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is blue and enabled again with the plain resend
            // text, even if the input is now empty.
            mGetVerficationCode.setText(R.string.hwpersonalcenter_again_get_verification_code);
            mGetVerficationCode.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
            mGetVerficationCode.setEnabled(true);
        }
    };

    /**
     * Reads the trimmed input straight from the field, not from parameters, and passes it twice
     * with the area code, a fixed 1 and mVerifyType. It is reached only from checkTelMail's
     * success branch.
     */
    private void sendyzm() {
        Map<String, String> map = RequestParamsUtil.getJinNangCommonParams(mContext);
        PersonalCenterDataManager.getInstance().sendyzm(map, mPhoneEditView.getText().toString().trim(), mPhoneEditView.getText().toString().trim(), mAreaCode.getText().toString().trim(), 1, mVerifyType).
                subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String str) {
                        com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(str);
                        Log.e("zyx", "发送验证码" + str);
                        if (parseObject.getString("code").equals("200")) {
                            // The button is disabled at once because the first tick arrives
                            // asynchronously after start.
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                            if (mGetVerficationCode != null) {
                                mGetVerficationCode.setEnabled(false);
                            }
                        } else {
                            HwCodeTipsUtil.codeMessageTips(mContext,parseObject.getInteger("code"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Posts the input and area code with a fixed code to addcacheMsg, then parses "data" as a
     * nested JSON string and toasts its "sendCode" field.
     */
    private void moniyzm() {
        Map<String, String> map = RequestParamsUtil.getJinNangCommonParams(mContext);
        PersonalCenterDataManager.getInstance().addcacheMsg(map, mPhoneEditView.getText().toString().trim(), mAreaCode.getText().toString().trim(), "123456").
                subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String str) {
                        Log.e("zyx", "模拟发送验证码" + str);
                        com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(str);
                        String string = parseObject.getString("data");
                        JSONObject jsonObject = JSONObject.parseObject(string);
                        ToastUtil.showToast(mContext, jsonObject.getString("sendCode"), false);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void initParams() {
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(EXTRA_ORIGIN_PAGE_TYPE)) {
                mPageFromeType = bundle.getInt(EXTRA_ORIGIN_PAGE_TYPE, 2);
            }
        }
    }

    /**
     * SDK_INT > LOLLIPOP means API 22 and up; API 21 itself takes the else branch. Above that
     * level, content is laid out under the status bar, and the bar color is read from the current
     * skin.
     */
    private void setBarColor() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //21
            Window window = getWindow();
            View decorView = window.getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));

        } else {
            // Older versions instead OR the translucent-status flag into the existing window
            // flags, keeping the flags already set.
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    @Override
    public void onClick(View view) {
        // Both the code text and its arrow open the area picker, whose result returns to
        // onActivityResult under REQUEST_CODE_AREA_CODE.
        if (view.getId() == R.id.area_phone || view.getId() == R.id.area_phone_down) {
            ARouter.getInstance().build("/hwoginlib/hwAreaSelectActivity").navigation(this, REQUEST_CODE_AREA_CODE);
        } else if (view.getId() == R.id.forget_password_authentication) { //手机号码验证方式，更换
            // Clears the input on every switch so an address typed in one mode is not sent in the
            // other. The cleared text also makes the watcher disable get-code.
            mPhoneEditView.setText("");
            if (isClickPhoneVerify) {
                //邮箱号码 认证
                isClickPhoneVerify = false;
                mVerifyTv.setText(getResources().getString(R.string.hwpersonalcenter_phone_verify));
                mPhoneEditView.setHint(getResources().getString(R.string.hwpersonalcenter_input_mailbox));
                mCurrentMailboxNameTv.setText(getResources().getString(R.string.hwpersonalcenter_hwpersonalcenter_mailbox));
                mCurrentMailboxNameTv.setVisibility(View.VISIBLE);
                mAreaCode.setVisibility(View.GONE);
                findViewById(R.id.area_phone_down).setVisibility(View.GONE);
                // Mailbox mode uses an email keyboard and hides the area-code row, though the area
                // text is still sent with requests.
                mPhoneEditView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                mTipsTv.setText(mContext.getString(R.string.hwpersonalcenter_hwpersonalcenter_forgot_password_mailbox_tips));
            } else {
                isClickPhoneVerify = true;
                mVerifyTv.setText(getResources().getString(R.string.hwpersonalcenter_mailbox_verify));
                mPhoneEditView.setHint(getResources().getString(R.string.hwpersonalcenter_input_mobile_phone));
                mCurrentMailboxNameTv.setText(getResources().getString(R.string.hwpersonalcenter_phone));
                mCurrentMailboxNameTv.setVisibility(View.GONE);
                mAreaCode.setVisibility(View.VISIBLE);
                findViewById(R.id.area_phone_down).setVisibility(View.VISIBLE);
                // Phone mode shows a numeric keypad.
                mPhoneEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
                mTipsTv.setText(mContext.getString(R.string.hwpersonalcenter_change_phone_number_tips));
            }

        } else if (view.getId() == R.id.get_verfication_code) {  //获取验证码操作
            // This empty check uses the untrimmed text, while the watcher trims.
            String phoneStr = "" + mPhoneEditView.getText();
            if (TextUtils.isEmpty(phoneStr)) {
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_input_correct_info), false);
            } else {  //可以发送验证码
                // Phone mode runs no format check, so any non-empty text goes to checkTelMail.
                if (isClickPhoneVerify) { //手机验证
                    mVerifyType = 1;
                    checkTelMail(mPhoneEditView.getText().toString(), mAreaCode.getText().toString().trim(), mVerifyType, mPhoneEditView.getText().toString());
                } else { //邮箱验证
                    mVerifyType = 2;
                    // The format check uses the trimmed text, but checkTelMail is sent the text as
                    // typed.
                    if (isEmail(mPhoneEditView.getText().toString().trim())) {
                        checkTelMail(mPhoneEditView.getText().toString(), mAreaCode.getText().toString().trim(), mVerifyType, mPhoneEditView.getText().toString());
                    } else {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.email_format_error), false);
                    }
                }
            }
        } else if (view.getId() == R.id.confirm_button) {  //下一步
            // Both fields are checked again because the code field alone enables confirm, even
            // when the account field is empty.
            if (TextUtils.isEmpty("" + mVerficationCode.getText()) || TextUtils.isEmpty("" + mPhoneEditView.getText())) {
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_input_correct_info), false);
            } else {
                // mVerifyType is worked out from the current mode, so a mode switch after
                // requesting a code sends the new type with the confirm.
                if (isClickPhoneVerify) { //手机验证页面
                    mVerifyType = 1;
                } else { //邮箱验证页面

                    mVerifyType = 2;
                }
                checkCode(mPhoneEditView.getText().toString(), mAreaCode.getText().toString().trim(), String.valueOf(mVerficationCode.getText().toString()), mVerifyType, mPhoneEditView.getText().toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current area code unchanged.
        if (requestCode == REQUEST_CODE_AREA_CODE && resultCode == RESULT_OK) {
            // The "areaCode" extra must hold a CountryCode. A null value or a null dialing code
            // leaves the text unchanged; dialing code 44 is shown as "+44".
            CountryCode keeper = (CountryCode) data.getSerializableExtra("areaCode");
            if (keeper != null && keeper.getDialingCode() != null) {
                mAreaCode.setText("+" + keeper.getDialingCode());
            }
        }
    }

    private boolean isEmail(String strEmail) {
        String strPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+.[A-Za-z]{2,4}";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * The same input is sent as both account and contact. A 200 reply chains into sendyzm. A 2012
     * reply shows the phone or mailbox registered message, chosen by the captured type (1 or 2).
     * Any other code goes to HwCodeTipsUtil.
     */
    private void checkTelMail(String account, String areaCode, int type, String contact) {
        Map<String, String> map = RequestParamsUtil.getJinNangCommonParams(mContext);
        PersonalCenterDataManager.getInstance().checkTelMail(map, account, areaCode, type, contact).subscribe(new SimpleSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getCode() == 200) {
                    sendyzm();
                } else if (baseResponse.getCode() == 2012) {
                    if (type == 1) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.hwpersonal_phone_registered), false);
                    } else if (type == 2) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.hwpersonal_email_registered), false);
                    }
                } else {
                    HwCodeTipsUtil.codeMessageTips(mContext,baseResponse.getCode());
                }

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
