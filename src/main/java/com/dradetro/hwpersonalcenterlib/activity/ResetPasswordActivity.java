/*
 * Hosts a screen where the user types a new password twice, and in one mode also the current
 * password, then sends it through PersonalCenterDataManager. initParams reads the page mode and
 * the phone or email details from the launching intent before initView builds the UI, because
 * initView branches on pageType and the submit path reads the other fields. The confirm button
 * stays disabled until the new and confirm fields both hold text. On tap it checks that they
 * match, that the new password differs from the current one and that judgePassword accepts it.
 * Mode TYPE_RESET_PASSWORD then calls changePassward and mode TYPE_VERIFY_PHONE_OR_MAILBOX calls
 * passwordVerify; a response code of "200" from either logs the user out and opens the account
 * login route.
 */
package com.dradetro.hwpersonalcenterlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.ActivityManager;
import com.dradetro.generaltools.utils.HwCodeTipsUtil;
import com.dradetro.generaltools.utils.SoftInputUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.hwpersonalcenterlib.network.PersonalCenterDataManager;
import com.dradetro.skinapi.utils.SkinResources;

/**
 * Widgets are bound once in initView, the three show flags track each eye toggle, and the intent
 * values are fixed once initParams has run.
 */
public class ResetPasswordActivity extends BaseActivity {

    /**
     * Intent extra keys and page-type values a caller uses to launch this screen; pageType must
     * equal one of the two type values, or neither the layout branch nor the submit branch runs.
     */
    public static String EXTRA_PAGE_TYPE = "extra_page_type";
    public static int TYPE_RESET_PASSWORD = 1;
    public static int TYPE_VERIFY_PHONE_OR_MAILBOX = 2;

    public static String EXTRA_PHONR_EMAIL_CONTENT = "phone_and_email_content";//获取到的手机号或邮箱
    public static String EXTRA_PHONR_CODE = "phone_code";//获取到的手机号的区号
    public static String EXTRA_VERIFY_TYPE = "verify_type";//通过两种方式进入该页面，1：手机 其他：邮箱

    private EditText mCurrentPasswordEditText;
    private EditText mNewPasswordEditText;
    private EditText mConfireNewPasswordEdit;
    private ImageView mSeeCurrentPassword;
    private ImageView mSeeNewPassword;
    private ImageView mConfireNewPasswordIv;
    /**
     * Each flag is true while its field shows plain text; the eye click listeners read the old
     * value to pick the icon and input type, then flip it.
     */
    private boolean isShowCurrentPassword = false, isShowNewPassword = false, isShowConfireNewPassword = false;
    /**
     * Stays 0 when the intent lacks EXTRA_PAGE_TYPE, which matches neither type constant.
     */
    private int pageType;
    /**
     * Set to this activity in initParams; every toast, resource lookup and request-parameter call
     * uses it, so initParams must run before any listener can fire.
     */
    private Context mContext;

    private String mPhoneAndEmailStr;//获取到的手机号或邮箱
    private String mPhoneAreaCodeStr;//获取到的手机号码的区号
    /**
     * passwordVerify sends value 1 to the phone request and every other value, including 0 when
     * the extra is absent, to the email request.
     */
    public int mVerifyWay;//标识是哪种方式进入修改密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸式状态
        setBarColor();
        //设置内容视图
        setContentView(R.layout.activity_reset_password_hw);

        // Must come before initView, which reads pageType to show or hide the current-password
        // row.
        initParams();
        initView();
    }

    private void initView() {
        findViewById(R.id.personal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen without sending anything.
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.personal_title);
        title.setText(getString(R.string.hwpersonalcenter_personal_reset_password));

        //获取控件
        mCurrentPasswordEditText = (EditText) findViewById(R.id.current_password_edit);
        mNewPasswordEditText = (EditText) findViewById(R.id.new_password_edit);
        mConfireNewPasswordEdit = (EditText) findViewById(R.id.confirm_new_password_edit);
        mSeeCurrentPassword = (ImageView) findViewById(R.id.close_current_password_img);
        mSeeNewPassword = (ImageView) findViewById(R.id.close_new_password_img);
        mConfireNewPasswordIv = (ImageView) findViewById(R.id.confirm_close_new_password_img);


        // Reset mode shows the current-password row and the forgot-password link; verify mode
        // hides both because that path sends no current password. Any other pageType leaves the
        // layout's own visibility.
        if (pageType == TYPE_RESET_PASSWORD) {
            findViewById(R.id.current_password_container).setVisibility(View.VISIBLE);
            findViewById(R.id.forget_password).setVisibility(View.VISIBLE);
        } else if (pageType == TYPE_VERIFY_PHONE_OR_MAILBOX) {
            findViewById(R.id.current_password_container).setVisibility(View.GONE);
            findViewById(R.id.forget_password).setVisibility(View.GONE);
        }
        // 设置当前密码可见性
        mSeeCurrentPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden state uses the password variation so characters are masked, visible state
                // the visible-password variation. setSelection puts the caret back at the end,
                // since changing the input type can move it.
                if (isShowCurrentPassword) {
                    mSeeCurrentPassword.setImageResource(R.drawable.hwpersonalcenter_icon_dengluzhanghao_yincang);
                    mCurrentPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mCurrentPasswordEditText.setSelection(mCurrentPasswordEditText.getText().length());
                    isShowCurrentPassword = false;
                } else {
                    mSeeCurrentPassword.setImageResource(R.drawable.hwpersonalcenter_icon_zhanghaodenglu_dakai);

                    mCurrentPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mCurrentPasswordEditText.setSelection(mCurrentPasswordEditText.getText().length());
                    isShowCurrentPassword = true;
                }
            }
        });
        // 设置新密码可见性
        mSeeNewPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the current-password field, applied to the new-password field and
                // its flag.
                if (isShowNewPassword) {
                    mSeeNewPassword.setImageResource(R.drawable.hwpersonalcenter_icon_dengluzhanghao_yincang);
                    mNewPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mNewPasswordEditText.setSelection(mNewPasswordEditText.getText().length());
                    isShowNewPassword = false;
                } else {
                    mSeeNewPassword.setImageResource(R.drawable.hwpersonalcenter_icon_zhanghaodenglu_dakai);

                    mNewPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mNewPasswordEditText.setSelection(mNewPasswordEditText.getText().length());
                    isShowNewPassword = true;
                }
            }
        });
        // 设置确认新密码可见性
        mConfireNewPasswordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle again, for the confirm field and its own flag.
                if (isShowConfireNewPassword) {
                    mConfireNewPasswordIv.setImageResource(R.drawable.hwpersonalcenter_icon_dengluzhanghao_yincang);
                    mConfireNewPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mConfireNewPasswordEdit.setSelection(mConfireNewPasswordEdit.getText().length());
                    isShowConfireNewPassword = false;
                } else {
                    mConfireNewPasswordIv.setImageResource(R.drawable.hwpersonalcenter_icon_zhanghaodenglu_dakai);
                    mConfireNewPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mConfireNewPasswordEdit.setSelection(mConfireNewPasswordEdit.getText().length());
                    isShowConfireNewPassword = true;
                }
            }
        });
        // 点击忘记密码控制跳转
        findViewById(R.id.forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ChangePasswordVerifyActivity on top; this screen stays on the back stack.
                Intent intent = new Intent(mContext, ChangePasswordVerifyActivity.class);
                startActivity(intent);
            }
        });

        final TextView confirmBtn = (TextView) findViewById(R.id.confirm_button);
        // Disabled at start; the three text watchers below are the only code that enables it.
        confirmBtn.setEnabled(false);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first so any toast shown below is not covered.
                SoftInputUtil.closeSoftInput(ResetPasswordActivity.this, mNewPasswordEditText);
                // An empty or whitespace-only confirm field stops here before the match check, so
                // the user gets the confirm prompt rather than the mismatch message.
                if (mConfireNewPasswordEdit.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_password_confirm), false);
                    return;
                }
                // The match uses trimmed text, so "abc123 " and "abc123" count as equal, but the
                // old/new comparison and judgePassword below see the untrimmed text, where the
                // trailing space then fails the letters-and-digits rule.
                if (mNewPasswordEditText.getText().toString().trim().equals(mConfireNewPasswordEdit.getText().toString().trim())) {
                    //判断新密码是否于旧密码一致
                   if (mCurrentPasswordEditText.getText().toString().equals(mNewPasswordEditText.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_new_old_password_consistent), false);
                        return;
                   }
                    //判断输入的设置密码是否合法
                    if (judgePassword(mNewPasswordEditText.getText().toString())) {
                        // judgePassword shows its own toast on failure, so a false result needs no
                        // message here.
                        if (pageType == TYPE_RESET_PASSWORD) {
                            changePassward();
                        } else if (pageType == TYPE_VERIFY_PHONE_OR_MAILBOX) {
                            passwordVerify();
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_password_input_error), false);
                }
            }
        });

        // Both fields start masked, matching the false show flags.
        mCurrentPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mNewPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        mCurrentPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher sits on the current-password field yet tests only the new and
                // confirm fields, like the other two, so the button state never depends on the
                // current password.
                if (TextUtils.isEmpty("" + mNewPasswordEditText.getText()) || TextUtils.isEmpty("" + mConfireNewPasswordEdit.getText())) {
                    confirmBtn.setBackground(mContext.getResources().getDrawable(R.drawable.hwpersonalcenterlib_change_btn_not_click_background));
                    confirmBtn.setEnabled(false);
                } else {
                    confirmBtn.setBackground(mContext.getResources().getDrawable(R.drawable.hwpersonalcenterlib_change_btn_background));
                    confirmBtn.setEnabled(true);
                }
            }
        });
        mNewPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only when both the new and confirm fields hold at least one character;
                // each change to either field re-evaluates the rule.
                if (TextUtils.isEmpty("" + mNewPasswordEditText.getText()) || TextUtils.isEmpty("" + mConfireNewPasswordEdit.getText())) {
                    confirmBtn.setBackground(mContext.getResources().getDrawable(R.drawable.hwpersonalcenterlib_change_btn_not_click_background));
                    confirmBtn.setEnabled(false);
                } else {
                    confirmBtn.setBackground(mContext.getResources().getDrawable(R.drawable.hwpersonalcenterlib_change_btn_background));
                    confirmBtn.setEnabled(true);
                }
            }
        });
        mConfireNewPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty("" + mNewPasswordEditText.getText()) || TextUtils.isEmpty("" + mConfireNewPasswordEdit.getText())) {
                    confirmBtn.setBackground(mContext.getResources().getDrawable(R.drawable.hwpersonalcenterlib_change_btn_not_click_background));
                    confirmBtn.setEnabled(false);
                } else {
                    confirmBtn.setBackground(mContext.getResources().getDrawable(R.drawable.hwpersonalcenterlib_change_btn_background));
                    confirmBtn.setEnabled(true);
                }
            }
        });

    }

    private void changePassward() {
        // With no logged-in user there is no jwcode to send, so the request is skipped without a
        // message.
        if (UserManager.getLoginUser( mContext) == null){
            return;
        }
        //通过密码修改密码
        PersonalCenterDataManager.getInstance().changePassword(RequestParamsUtil.getJinNangCommonParams(mContext), UserManager.getLoginUser(mContext).getJwcode(), mCurrentPasswordEditText.getText().toString().trim()
                , mNewPasswordEditText.getText().toString().trim())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        // Success is the string "200" in the code field; on it the session is
                        // ended, this screen and every activity tracked by ActivityManager are
                        // closed, and the login route is opened so the user signs in with the new
                        // password.
                        if (jsonObject.getString("code").equals("200")) {
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_password_modification_successful), false);
                            UserManager.logout(mContext,UserManager.getLoginUser(mContext));
                            finish();
                            ActivityManager.getInstance().finishAllActivity();
                            ARouter.getInstance().build("/hwloginlib/accountLogin").navigation();
                        } else {

                            // Any other code is passed as an integer to HwCodeTipsUtil, which
                            // picks the message to show.
                            HwCodeTipsUtil.codeMessageTips(mContext, jsonObject.getInteger("code"));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    //通过密码找回界面的下一步接口，修改密码
    private void passwordVerify() {
        // Returns without a message when no user is logged in, as changePassward does.
        if (UserManager.getLoginUser( mContext) == null){
            return;
        }
        Log.e("zyx", "邮箱" + mPhoneAndEmailStr +"手机号"+mPhoneAndEmailStr+"区号"+mPhoneAreaCodeStr+"方式"+ mVerifyWay);
        // Phone mode sends the number and area code with an empty email; the other branch sends
        // empty phone fields and the email. Both send the confirm field as the new password, which
        // equals the new field after the trimmed match in the confirm listener.
        if (mVerifyWay == 1) {//通过手机修改密码
            PersonalCenterDataManager.getInstance().pwdCheckCode(RequestParamsUtil.getJinNangCommonParams(mContext), mPhoneAndEmailStr, mPhoneAreaCodeStr, mConfireNewPasswordEdit.getText().toString().trim(), "", mVerifyWay)
                    .subscribe(new SimpleSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            Log.e("zyx", "修改密码" + s);
                            JSONObject object = JSONObject.parseObject(s);
                            // Same outcome handling as changePassward: "200" logs out, closes the
                            // tracked activities and routes to login, and any other code goes to
                            // HwCodeTipsUtil.
                            if (object.getString("code").equals("200")) {
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_password_modification_successful), false);
                                UserManager.logout(mContext,UserManager.getLoginUser(mContext));
                                finish();
                                ActivityManager.getInstance().finishAllActivity();
                                ARouter.getInstance().build("/hwloginlib/accountLogin").navigation();
                            } else {

                                HwCodeTipsUtil.codeMessageTips(mContext, object.getInteger("code"));
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } else {
            PersonalCenterDataManager.getInstance().pwdCheckCode(RequestParamsUtil.getJinNangCommonParams(mContext), "", "", mConfireNewPasswordEdit.getText().toString().trim(), mPhoneAndEmailStr, mVerifyWay)
                    .subscribe(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    Log.e("zyx", "修改密码" + s);
                    JSONObject object = JSONObject.parseObject(s);
                    // Identical handling to the phone branch, so both verification ways end on the
                    // login route after success.
                    if (object.getString("code").equals("200")) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_password_modification_successful), false);
                        UserManager.logout(mContext,UserManager.getLoginUser(mContext));
                        finish();
                        ActivityManager.getInstance().finishAllActivity();
                        ARouter.getInstance().build("/hwloginlib/accountLogin").navigation();
                    } else {

                        HwCodeTipsUtil.codeMessageTips(mContext, object.getInteger("code"));
                    }

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }


    }

    private void initParams() {
        // Assigned before anything else so later calls in initView and the listeners have a
        // context.
        mContext = this;
        Intent intent = getIntent();
        // Each value is read only when its key exists, so absent extras leave the field defaults:
        // pageType 0, mVerifyWay 0 and null strings.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(EXTRA_PAGE_TYPE)) {
                    // The fallback 1 applies only when the key is present with a non-int value,
                    // since containsKey has already ruled out absence.
                    pageType = bundle.getInt(EXTRA_PAGE_TYPE, 1);
                }
                if (bundle.containsKey(EXTRA_PHONR_EMAIL_CONTENT)) {
                    mPhoneAndEmailStr = bundle.getString(EXTRA_PHONR_EMAIL_CONTENT, "");
                }
                if (bundle.containsKey(EXTRA_PHONR_CODE)) {
                    mPhoneAreaCodeStr = bundle.getString(EXTRA_PHONR_CODE, "");
                }
                if (bundle.containsKey(EXTRA_VERIFY_TYPE)) {
                    // As with pageType, the fallback 2 applies only to a present key holding a
                    // non-int value.
                    mVerifyWay = bundle.getInt(EXTRA_VERIFY_TYPE, 2);
                }
            }
        }
    }

    /**
     * 设置状态栏颜色
     */
    private void setBarColor() {
        // The test is strictly greater than LOLLIPOP, so API 21 itself takes the translucent
        // branch. The layout flags let content draw under the status bar, whose color comes from
        // the skin resources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else { //低版本使用半透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // The OR keeps the window's existing flags and adds translucent status.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams
                    .flags);
        }
    }


    /**
     * 校验密码长度及字符是否合法，不合法时提示
     */
    private boolean judgePassword(String password) {
        //密码长度太短限制
        if (password.length() < 6) {
            // Length is checked before content: "ab1" fails as too short before the pattern runs,
            // and a 25-character string of letters fails as too long; each failed rule shows its
            // own toast and returns false.
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_password_too_short), false);
            return false;
        }
        //密码长度太长限制
        if (password.length() > 20) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_password_too_long), false);

            return false;
        }
        // Anchored pattern with + needs one or more of a-z, A-Z and 0-9 across the whole string:
        // "Abc123" passes, while "abc_123" or "abc 123" fails.
        String regex = "^[a-zA-Z0-9]+$";

        if (!password.matches(regex)) {

            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwpersonalcenter_password_not_specification), false);

            return false;
        }
        // Reached only when the length is 6 to 20 and every character is an ASCII letter or digit.
        return true;
    }
}
