/*
 * Replaces the account's phone number after the user verifies the new one by SMS through
 * FirebaseUI. The caller passes the jwcode and, optionally, the current country code and number.
 * With no number the SMS screen opens at once; otherwise the current number is shown and the bind
 * button starts verification. An OK result takes the verified number from the current Firebase
 * user, encrypts it with the jwcode and a timestamped country-code string, and sends it to
 * bindNewEmailorMobile with type "1". The server state then picks a success, "already used" or
 * failure message.
 */
package com.solrevik.xjp.ui.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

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

public class ModifyMobileActivity extends BaseActivity implements View.OnClickListener {
    public static final String PARAM_JWCODE = "jwcode";
    public static final String PARAM_COUNTRYCODE = "country_code";
    public static final String PARAM_MOBILE = "mobile";
    /**
     * The automatic launch and the button launch share this single request code.
     */
    private static final int REQUEST_FB_SMS_BIND = 1;
    private String mParamJwcode;
    private String mParamCountryCode;
    private String mParamMobile;
    private AVLoadingIndicatorView mLoading;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);
        initValuesAndParams();
        initToolBar();
        initViews();
        
        // With no current number the SMS screen opens right away; otherwise it waits for the bind
        // button.
        if(mParamMobile == null || mParamMobile.equals("")){
            smsValid(" ",REQUEST_FB_SMS_BIND);
        }
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.personal_modify_phone));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViews() {
        mLoading = findViewById(R.id.loading);
        EditText mobileEdit = findViewById(R.id.mobile);
        findViewById(R.id.bind).setOnClickListener(this);
        if(mParamMobile != null && !mParamMobile.equals("")){
            // Joins the two values with no separator, so country code "86" and number
            // "13800000000" show as "8613800000000". A missing country code would show as "null"
            // before the number.
            mobileEdit.setText(mParamCountryCode+mParamMobile);
        }
    }

    private void initValuesAndParams(){
        isShowDradetroKits = false;
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Each extra is read only when present, and any absent one stays null. The jwcode
                // is later encrypted and sent as is.
                if(extras.containsKey(PARAM_JWCODE)){
                    mParamJwcode = extras.getString(PARAM_JWCODE);
                }
                if (extras.containsKey(PARAM_COUNTRYCODE)) {
                    mParamCountryCode = extras.getString(PARAM_COUNTRYCODE);
                }
                if(extras.containsKey(PARAM_MOBILE)){
                    mParamMobile = extras.getString(PARAM_MOBILE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void smsValid(String mobile, int requestCode){
        // Offers only the phone provider with Smart Lock disabled, so the user must enter a number
        // and confirm it by SMS.
        List<AuthUI.IdpConfig> providers = Collections.singletonList(
                new AuthUI.IdpConfig.PhoneBuilder().build());
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .setIsSmartLockEnabled(false)
                        .build(),
                requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FB_SMS_BIND) {
            if (resultCode == Activity.RESULT_OK) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // If the result is OK but there is no user or number, nothing is sent and the
                // screen stays open.
                if (user != null && user.getPhoneNumber() != null) {
                    PhoneNumber phoneNumber = PhoneNumberUtils.getPhoneNumber(user.getPhoneNumber());
                    bindNewMobile(phoneNumber);
                }
            } else {
                // Cancelling or failing the SMS step closes the screen with no result.
                finish();
            }
        }
    }

    private void bindNewMobile(PhoneNumber phoneNumber) {
        String md5Date = null;
        try {
            DESPlus des = new DESPlus();
            // Encrypts "+<country code>,<system time>"; country code 86, for example, gives "+86,"
            // followed by the time. On an exception the value stays null and null is sent.
            md5Date = des.encrypt("+"+phoneNumber.getCountryCode()+","+ AppInformation.getSystemTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String token = DESPlusUtil.encryptString(mParamJwcode,true);
        // Sends only the national number; the country code travels inside md5Date.
        String phone = DESPlusUtil.encryptString(phoneNumber.getPhoneNumber(),true);
        mLoading.setVisibility(View.VISIBLE);
        //绑定新的手机 分别传入1（手机）,2（邮箱）
        LoginDataManager.getInstance().bindNewEmailorMobile(token,phone,"1",md5Date)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onError(Throwable t) {
                        Toast.makeText(mContext, R.string.bind_failed, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // "1" means success: RESULT_OK is set, but the screen stays open until the
                        // user leaves. "2" means the number is already used, and the screen stays
                        // open. Anything else means failure: show a message and close.
                        String state = jsonObject.getString("state");
                        switch (state){
                            case "1":
                                Toast.makeText(mContext, R.string.bind_success, Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                                break;
                            case "2":
                                Toast.makeText(mContext, R.string.bind_failed_mobile_used, Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(mContext, R.string.bind_failed, Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs after the base completion handling. onError closes the screen
                        // without hiding the loading view.
                        mLoading.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Starts a new SMS verification; the number shown in the EditText is not passed to
        // FirebaseUI.
        switch (v.getId()){
            case R.id.bind:
                smsValid(mParamMobile,REQUEST_FB_SMS_BIND);
                break;
            default:
                break;
        }
    }
}
