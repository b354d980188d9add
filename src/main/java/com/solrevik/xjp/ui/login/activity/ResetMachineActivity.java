/*
 * Verifies the user's phone number through the FirebaseUI phone sign-in screen, then asks the
 * server to reset the machine code bound to the account named by the jwcode extra. onCreate reads
 * the extra and launches sign-in at once. onActivityResult passes the verified number to
 * validPhone, which encrypts the request fields and posts them through LoginDataManager. Success
 * sets RESULT_OK before finishing so the caller can tell the reset went through; the other
 * outcomes close the activity without a result.
 */
package com.solrevik.xjp.ui.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.PhoneNumber;
import com.firebase.ui.auth.util.data.PhoneNumberUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.solrevik.xjp.R;
import com.solrevik.xjp.network.LoginDataManager;
import com.dradetro.generaltools.common.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import com.solrevik.xjp.network.util.Subscriber;
import com.dradetro.generaltools.utils.DESPlus;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.AppInformation;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResetMachineActivity extends BaseActivity {
    public static final String PARAM_JWCODE = "jwcode";
    private static final String TAG = ResetMachineActivity.class.getSimpleName();
    /**
     * Request code that matches the sign-in result back to this activity in onActivityResult.
     */
    private static final int REQUEST_FB_SMS = 1;
    private Context mContext;
    /**
     * Stays null when the launching intent has no jwcode extra.
     */
    private String mParamJwcode;
    private AVLoadingIndicatorView mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_valid);
        initValuesAndParams();
        initViews();
        // Sign-in starts on every create, with no button press; this activity's own layout is used
        // here only for its loading indicator.
        smsValid();
    }

    private void initViews() {
        mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);
    }

    private void initValuesAndParams() {
        // 当前页面不显示 DradetroKits
        isShowDradetroKits = false;
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(PARAM_JWCODE)) {
                    mParamJwcode = bundle.getString(PARAM_JWCODE);
                }
            }
        }
        mContext = this;
    }

    private void smsValid() {
        // 创建 Firebase 手机号登录界面
        List<AuthUI.IdpConfig> providers = Collections.singletonList(
                new AuthUI.IdpConfig.PhoneBuilder().build());

        Intent intent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setIsSmartLockEnabled(false)
                .build();

        startActivityForResult(intent, REQUEST_FB_SMS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FB_SMS) {
            // The parsed response is discarded; the code relies instead on the current user that
            // FirebaseAuth now holds.
            IdpResponse.fromResultIntent(data);
            if (resultCode == Activity.RESULT_OK) {
                FirebaseUser fbUser = FirebaseAuth.getInstance().getCurrentUser();
                // If sign-in succeeded but there is no user or no phone number, nothing is sent
                // and the activity stays open.
                if (fbUser != null && fbUser.getPhoneNumber() != null) {
                    validPhone(PhoneNumberUtils.getPhoneNumber(fbUser.getPhoneNumber()));
                }
            } else {
                // 直接返回
                finish();
            }
        }
    }

    private void validPhone(PhoneNumber phoneNumber) {
        // A number that PhoneNumberUtils could not parse ends the flow without a message.
        if (phoneNumber == null) {
            finish();
        } else {
            // The machine code and the dialing code each get a comma and the current system time
            // appended before encryption. For country code 44, the dialing code reads "+44,"
            // followed by the time.
            String newMachincode = AppInformation.getMachineCode(this) + "," + AppInformation.getSystemTime();
            String dialingCode = "+" + phoneNumber.getCountryCode() + "," + AppInformation.getSystemTime();
            // If encrypt throws, the exception is only printed, and the request goes ahead with
            // each value in whatever form it had reached.
            try {
                DESPlus desPlus = new DESPlus();
                dialingCode = desPlus.encrypt(dialingCode);
                newMachincode = desPlus.encrypt(newMachincode);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Map<String, String> params = new HashMap<>();
            params.put("mobile", DESPlusUtil.encryptString(phoneNumber.getPhoneNumber(), true));// 手机号码
            params.put("dialingCode", dialingCode);// 区号（带+前缀）和系统时间
            params.put("jwcode", DESPlusUtil.encryptString(mParamJwcode, true)); // jwcode
            params.put("machine", newMachincode);// machinecode
            // Concatenating with an empty string turns the boolean into the text true or false.
            params.put("deviceClass", "" + AppInformation.isPadDevice(this));

            mLoading.setVisibility(View.VISIBLE);
            LoginDataManager.getInstance().resetMachinecode(params).subscribe(new Subscriber<String>() {
                @Override
                public void onError(Throwable e) {
                    Toast.makeText(mContext, getString(R.string.reset_failed), Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onComplete() {
                    mLoading.setVisibility(View.GONE);
                }

                @Override
                public void onNext(String s) {
                    // An empty body ends handling without closing the activity, so the user stays
                    // on this screen once onComplete hides the indicator.
                    if(s.equals("")){
                        return;
                    }
                    JSONObject jsonObject = JSON.parseObject(s);
                    String state = jsonObject.getString("state");
                    // Only state 1 counts as success and returns RESULT_OK. State 2 and any other
                    // value finish with different failure messages and set no result.
                    if (state.equals("1")) {// 成功
                        Toast.makeText(mContext, R.string.reset_successfully, Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK);
                        finish();
                    } else if (state.equals("2")) {//错误
                        Toast.makeText(mContext, getString(R.string.reset_error), Toast.LENGTH_LONG).show();
                        finish();
                    } else {//失败
                        Toast.makeText(mContext, getString(R.string.reset_failed), Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            });
        }
    }
}
