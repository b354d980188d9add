/*
 * Runs a phone-number SMS sign-in through FirebaseUI, then trades the verified number with the
 * app's server for a session and market permissions. onCreate opens the FirebaseUI phone flow at
 * once, and onActivityResult passes the verified number to login, which sends encrypted device and
 * phone data to LoginDataManager. On a success code, login stores a UserInfo through UserManager
 * and calls getMarketAuth, which reads that stored user back and in turn calls getHKAuthorware.
 * The callback that finishes last routes to the bottom-navigation screen and closes this activity,
 * while most failure paths show a toast and finish.
 */
package com.solrevik.xjp.ui.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.PhoneNumber;
import com.firebase.ui.auth.util.data.PhoneNumberUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.dradetro.hwhome.network.HkLoginDataManager;
import com.solrevik.xjp.network.LoginDataManager;
import com.solrevik.xjp.network.UserDataManager;
import com.dradetro.generaltools.common.BaseActivity;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrevik.xjp.util.SampleSubscriber;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.util.StockMap;
import com.wang.avi.AVLoadingIndicatorView;

import com.solrevik.xjp.network.util.Subscriber;
import hc.com.server.config.ConfigService;
import hc.com.server.market.StockMarket;
import hc.com.server.market.modal.MarketAuth;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.Token;
import hc.com.server.user.model.UserInfo;
import com.dradetro.generaltools.utils.DESPlus;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.AppInformation;
import hc.com.server.util.UserPermissionUtils;

import java.util.Collections;
import java.util.List;

public class SmsLoginActivity extends BaseActivity {

    private static final String TAG = SmsLoginActivity.class.getSimpleName();
    /**
     * Tags the FirebaseUI result so that onActivityResult handles only the sign-in flow started in
     * fireBaseSms.
     */
    private static final int        RC_SIGN_IN = 1;//验证码登录请求码
    /**
     * Set in initValuesAndParams and used later by toasts, dialogs and stored settings inside the
     * async callbacks.
     */
    private Context mContext;
    /**
     * Request code passed when ResetMachineActivity is opened from the machine-code dialog.
     */
    private static final int REQUEST_RETMACHINE_CODE = 2;

    /**
     * Shown when the login request is sent and hidden in that request's onComplete.
     */
    private AVLoadingIndicatorView mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        initValuesAndParams();
        initToolBar();
        initViews();
        // The sign-in UI opens as soon as the activity is created, without waiting for any input
        // on this screen.
        fireBaseSms();
    }

    /**
     * @Description 初始化参数
     */
    private void initValuesAndParams() {
        mContext = this;
        isShowDradetroKits = false;
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.sms_login));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Enabling the up arrow makes its taps arrive as android.R.id.home, which
        // onOptionsItemSelected handles by finishing.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViews() {
        mLoading=findViewById(R.id.loading);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on up, but the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void fireBaseSms() {
        // Phone is the only provider, and Smart Lock is off, so FirebaseUI offers neither a
        // provider choice nor saved credentials.
        List<AuthUI.IdpConfig> providers = Collections.singletonList(
                new AuthUI.IdpConfig.PhoneBuilder().build());
        AuthUI.SignInIntentBuilder builder =AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setIsSmartLockEnabled(false);
        // Create and launch sign-in Intent
        startActivityForResult(
                builder.build(),
                RC_SIGN_IN
        );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==RC_SIGN_IN) {
            IdpResponse response = IdpResponse.fromResultIntent(data);

            // Successfully signed in
            if (resultCode == Activity.RESULT_OK) {

                FirebaseAuth auth = FirebaseAuth.getInstance();
                FirebaseUser user = auth.getCurrentUser();
                // The user's number is split into country code and national number; login prefixes
                // the country code with "+" and sends the national number.
                String phoneNumber=user.getPhoneNumber();
                PhoneNumber pn=PhoneNumberUtils.getPhoneNumber(phoneNumber);

                login(pn);

            } else {
                // Sign in failed. If response is null the user canceled the
                // sign-in flow using the back button. Otherwise check
                // response.getError().getErrorCode() and handle the error.
                finish();
            }
        }
    }

    /**
     * 登录
     * @param phoneNumber
     */
    private void login(PhoneNumber phoneNumber) {

        // timestamp holds the DES-encrypted text "+<country code>,<system time>", for example
        // "+852,<time>". If the encryption throws, the stack trace is printed and timestamp stays
        // null, and that null is still passed to loginSms.
        DESPlus des;
        String timestamp = null;
        try {
            des = new DESPlus();
            timestamp = des.encrypt("+"+phoneNumber.getCountryCode() + "," + AppInformation.getSystemTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the pad-device boolean as the text "true" or "false".
        String phonetype = AppInformation.isPadDevice(SmsLoginActivity.this) + "";
        // The machine code and the national number are both encrypted with DESPlusUtil before they
        // are sent.
        String deviceNum= DESPlusUtil.encryptString(AppInformation.getMachineCode(mContext),true);
        String phone=DESPlusUtil.encryptString(phoneNumber.getPhoneNumber(),true);

        mLoading.setVisibility(View.VISIBLE);
        LoginDataManager.getInstance().loginSms(phonetype,timestamp,deviceNum,phone).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onNext(JSONObject loginResult) {
                // getInteger returns an Integer, so a missing "resultcode" becomes the text
                // "null", never an empty string, and falls through to the default branch.
                String resultCode = loginResult.getInteger("resultcode") + "";
                if(!TextUtils.isEmpty(resultCode)){
                    switch (resultCode){
                        case "102"://登录成功
                            // The server returns jwcode and password encrypted, and both are
                            // decrypted before they are stored.
                            String jwcode = DESPlusUtil.decryptString(loginResult.getString("jwcode"));
                            String password = DESPlusUtil.decryptString(loginResult.getString("password"));
                            UserInfo user=new UserInfo();

                            user.setDialingCode("+"+phoneNumber.getCountryCode());
                            user.setLogin_password(password);

                            Token token=new Token();
                            token.setJwcode(jwcode);

                            user.setToken(token);
                            user.setLogined(true);
                            // The user must be stored before getMarketAuth, because that method
                            // reads the jwcode back through UserManager.getLoginUser.
                            UserManager.setLoginUser(mContext, user);
                            getMarketAuth();

                            break;
                        case "-27"://机器码已改变，是否重置机器码
                            // The OK label is on the negative button and the cancel label on the
                            // positive one. OK opens ResetMachineActivity with the jwcode exactly
                            // as the server returned it, still encrypted, and cancel closes the
                            // dialog; both then finish this screen.
                            new android.app.AlertDialog.Builder(mContext)
                                    .setTitle(getString(R.string.message))
                                    .setMessage(getString(R.string.reset_machine_code))
                                    .setNegativeButton(getString(R.string.btn_ok), (dialog, which) -> {
                                        //跳转至重置机器码
                                        Intent intent = new Intent(SmsLoginActivity.this,ResetMachineActivity.class);
                                        intent.putExtra("jwcode",loginResult.getString("jwcode"));
                                        startActivityForResult(intent,REQUEST_RETMACHINE_CODE);
                                        finish();
                                    })
                                    .setPositiveButton(getString(R.string.btn_cancel), (dialog, which) -> {dialog.dismiss();finish();})
                                    .show();
                            break;
                        default:
                            // Any result code other than "102" or "-27" counts as a failed login.
                            Toast.makeText(mContext, R.string.login_failed ,Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                // A request failure is treated like a rejected login: a toast, then the screen
                // closes.
                Toast.makeText(mContext, R.string.login_failed ,Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onComplete() {
                // The spinner is hidden only here, when the request stream completes.
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取用户权限
     */
    public void getMarketAuth() {
        // If the stored jwcode is an empty string, no request is made, and the activity stays open
        // with nothing further happening.
        if(!UserManager.getLoginUser().getToken().getJwcode().equals("")) {
            UserDataManager.getInstance().getMarketAuth(DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(),true))
                    .subscribe(new SampleSubscriber<MarketAuth>() {

                        @Override
                        public void onNext(MarketAuth marketAuth) {//获取用户权限成功
                            //获取港股实时权限
                            getHKAuthorware();
                            //缓存权限
                            UserPermissionUtils.cache(mContext, UserManager.getLoginUser().getToken().getJwcode(), marketAuth);
                            StockMarket.initMarketAuth(marketAuth);
                            // The first market whose getLast() is above 0 becomes the default. For
                            // example, if index 0 has 0 and index 1 has 5, index 1 is chosen; if
                            // no market qualifies, the default is left unchanged.
                            List<MarketDataDetails> mdds = StockMap.getInstance().getMarketDataDetails();
                            for (int i = 0; i < mdds.size(); i++) {
                                if (mdds.get(i).getLast() > 0) {
                                    ConfigService.setDefaultMarket(mContext, i);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Falls back to the permissions cached earlier under the same jwcode.
                            // If they exist, the home screen opens with the "login" extra set to
                            // true; otherwise only a toast is shown and this screen stays open.
                            MarketAuth auth = UserPermissionUtils.get(mContext,UserManager.getLoginUser().getToken().getJwcode(),MarketAuth.class);
                            if (auth != null) {
                                StockMarket.initMarketAuth(auth);
                                Postcard intent = ARouter.getInstance().build("/hwhomilyChart/bottomNavigation");
                                intent.withBoolean("login", true);
                                intent.navigation(mContext);
                                finish();
                            } else {
                                Toast.makeText(mContext, R.string.login_failed,Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }
    }

    public void getHKAuthorware() {
        String machineCode= AppInformation.getMachineCode(mContext);
        // Sends the encrypted jwcode, the encrypted machine code and the fixed arguments "26" and
        // "2".
        HkLoginDataManager.getInstance().getHkRealAuth(DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(),true),DESPlusUtil.encryptString(machineCode,true), "26", "2")
                .subscribe(new SampleSubscriber<String>() {
                    @Override
                    public void onNext(String Data) {
                        try {
                            // The response arrives as a raw string and is parsed here; a null
                            // result returns without navigating.
                            final com.alibaba.fastjson.JSONObject jo = com.alibaba.fastjson.JSON.parseObject(Data);
                            if (jo == null) return;
                            // A "401" code shows the server's msg and stops, so neither the
                            // settings nor the screen change.
                            if(jo.getString("code").equals("401")){
                                Toast.makeText(mContext,jo.getString("msg"),Toast.LENGTH_SHORT).show();
                                return;
                            }
                            JSONObject dataJo = jo.getJSONObject("data");
                            // An HKRealTime value of 17 stores the real-time flag 1, and any other
                            // value stores 0; HKID is saved in both cases. If the key is absent,
                            // the previous settings stay as they were.
                            if(dataJo.containsKey("HKRealTime")){
                                if (dataJo.getInteger("HKRealTime") != 17) { //非港股实时权限
                                    ConfigService.setHKRealAuth(mContext, 0);
                                    String hkid = dataJo.getString("HKID");
                                    ConfigService.setHKID(mContext,hkid);
                                } else { //港股实时权限
                                    String hkid = dataJo.getString("HKID");
                                    ConfigService.setHKRealAuth(mContext, 1);
                                    ConfigService.setHKID(mContext,hkid);
                                }
                            }
                            // Runs after ConfigService has been updated, so the app-level state is
                            // rebuilt from the new values before navigating.
                            SolrevikApp.getInstance().initHKRealAuth();
                            //跳转至首页
                            Postcard intent = ARouter.getInstance().build("/hwhomilyChart/bottomNavigation");
                            intent.navigation(mContext);
                            finish();

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed permission request still leads to the home screen after the
                        // toast.
                        Toast.makeText(mContext,"权限请求失败！！",Toast.LENGTH_SHORT).show();
                        Postcard intent = ARouter.getInstance().build("/hwhomilyChart/bottomNavigation");
                        intent.navigation(mContext);
                        finish();
                    }


                });
    }
}
