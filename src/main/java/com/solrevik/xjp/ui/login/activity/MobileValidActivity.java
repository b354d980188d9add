/*
 * Confirms the user's phone number by SMS and reports the outcome to the caller. onCreate reads
 * the jwcode extra and opens the FirebaseUI phone sign-in screen at once. When that screen
 * returns, the verified number of the current Firebase user is encrypted together with the jwcode
 * and sent to validPhone on the server. A state of "1" ends the activity with RESULT_OK. Any other
 * state offers to redo the SMS step, and errors or cancellations finish without a result.
 */
package com.solrevik.xjp.ui.login.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.firebase.ui.auth.AuthUI;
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
import java.util.List;

public class MobileValidActivity extends BaseActivity {
    public static final String PARAM_JWCODE = "jwcode";
    private static final String TAG = MobileValidActivity.class.getSimpleName();
    /**
     * Every SMS launch uses this request code, including the retry from the dialog, so
     * onActivityResult handles them all the same way.
     */
    private static final int REQUEST_FB_SMS = 1;
    private AVLoadingIndicatorView mLoading;
    private String mParamJwcode;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_valid);
        initValuesAndParams();
        initViews();

        // No button is involved: the SMS screen opens as soon as the activity is created.
        smsValid();
    }

    private void initViews() {
        mLoading = findViewById(R.id.loading);
    }

    /**
     * jwcode stays null if the extra is missing; validPhone still encrypts and sends it.
     */
    private void initValuesAndParams() {
        isShowDradetroKits = false;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey(PARAM_JWCODE)) {
                    mParamJwcode = extras.getString(PARAM_JWCODE);
                }
            }
        }
        mContext = this;
    }

    private void smsValid(){
        // Only the phone provider is offered, so the returned user is signed in by phone number.
        // Smart Lock is off, so no saved credential is offered instead.
        List<AuthUI.IdpConfig> providers = Collections.singletonList(
                new AuthUI.IdpConfig.PhoneBuilder().build());
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .setIsSmartLockEnabled(false)
                        .build(),
                REQUEST_FB_SMS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FB_SMS) {
            if (resultCode == Activity.RESULT_OK) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // If the result is OK but there is no user or no phone number, nothing is sent and
                // the activity stays open.
                if (user != null && user.getPhoneNumber() != null) {
                    // Splits the number string from Firebase into country code and national
                    // number, which are used separately below.
                    PhoneNumber phoneNumber = PhoneNumberUtils.getPhoneNumber(user.getPhoneNumber());
                    validPhone(phoneNumber);
                }
            } else {
                // Any result other than OK ends the activity without setting a result, including
                // the user backing out of the SMS screen.
                finish();
            }
        }
    }

    private void validPhone(PhoneNumber phoneNumber) {
        if(phoneNumber == null){
            finish();
        }else {
            // Holds the encrypted "+<country code>,<system time>" string; country code 47, for
            // example, gives "+47," followed by the time. If encryption throws, the value stays
            // null and null is sent.
            String md5Date = null;
            try {
                DESPlus des = new DESPlus();
                md5Date = des.encrypt("+"+phoneNumber.getCountryCode()+","+ AppInformation.getSystemTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The jwcode and the national number, without its country code, are each encrypted
            // before the request. The fixed "1" is passed as is.
            String token = DESPlusUtil.encryptString(mParamJwcode,true);
            String phone = DESPlusUtil.encryptString(phoneNumber.getPhoneNumber(),true);
            // Stays visible until onComplete or onError hides it.
            mLoading.setVisibility(View.VISIBLE);
            LoginDataManager.getInstance().validPhone(token, phone, "1", md5Date)
                    .subscribe(new Subscriber<JSONObject>() {
                        @Override
                        public void onError(Throwable t) {
                            mLoading.setVisibility(View.GONE);
                            finish();
                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            // The server's "state" field decides the outcome, and "1" means the
                            // number was accepted.
                            if(jsonObject.getString("state").equals("1")){
                                setResult(Activity.RESULT_OK);
                                finish();
                            }else{
                                validNewMobile();
                            }
                        }

                        // Asks whether to verify another number: OK restarts the SMS flow with the
                        // same request code, and Cancel finishes. The dialog is not cancelable, so
                        // the user must pick one of the two buttons.
                        private void validNewMobile() {
                            new AlertDialog.Builder(mContext)
                                    .setMessage(R.string.mobile_valid_already_used)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                                        smsValid();
                                    })
                                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                        finish();
                                    })
                                    .show();
                        }

                        @Override
                        public void onComplete() {
                            // Calls the base subscriber first, then hides the loading view.
                            // onError also hides it, so either ending clears it.
                            super.onComplete();
                            mLoading.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
