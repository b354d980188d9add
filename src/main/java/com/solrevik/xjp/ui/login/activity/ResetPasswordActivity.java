/*
 * Starts a password reset by proving ownership of a phone number or email address through
 * FirebaseUI, then asks the server for the account's jwcode. The phone and email buttons each
 * launch a sign-in screen under their own request code, and catchlink relaunches the email flow
 * when this activity is opened from an email sign-in link. onActivityResult takes the verified
 * number or address from the current Firebase user and passes it to validPhoneOrEmail, which
 * encrypts it and queries LoginDataManager. A known account opens ResetNewPasswordActivity with
 * the decrypted jwcode; an unknown one offers registration instead.
 */
package com.solrevik.xjp.ui.login.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.solrevik.xjp.R;
import com.solrevik.xjp.network.LoginDataManager;
import com.dradetro.generaltools.common.BaseActivity;

import com.solrevik.xjp.network.util.Subscriber;
import com.dradetro.generaltools.utils.DESPlusUtil;

import java.util.Collections;
import java.util.List;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ResetPasswordActivity.class.getSimpleName();
    /**
     * Separate request codes let onActivityResult tell which identity was verified. catchlink
     * reuses the email code, so both email paths end in the same branch.
     */
    private static final int REQUEST_RESET_BY_PHONE = 1;
    private static final int REQUEST_RESET_BY_EMAIL = 2;
    private Context mContext;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initValuesAndParams();
        isShowDradetroKits = false;
        initToolBar();
        initViews();
        // Runs on every create, so a launch from an email sign-in link goes straight into
        // finishing that sign-in.
        catchlink();
    }

    /**
     * 初始化参数和属性
     */
    private void initValuesAndParams() {
        mContext = this;
    }

    private void initViews() {
        findViewById(R.id.phone).setOnClickListener(this);
        findViewById(R.id.email).setOnClickListener(this);
        mProgressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the spinner while the jwcode query is still
        // running.
        mProgressDialog.setCancelable(false);
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.reset_password));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone: {
                phone();
            }
            break;
            case R.id.email: {
                email();
            }
            break;
        }
    }

    private void phone() {
        List<AuthUI.IdpConfig> providers = Collections.singletonList(
                new AuthUI.IdpConfig.PhoneBuilder().build());

        Intent intent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setIsSmartLockEnabled(false)
                .build();

        startActivityForResult(intent, REQUEST_RESET_BY_PHONE);
    }

    private void email() {
        // These settings describe the link that Firebase sends. The link is handled inside the
        // app, the true flag allows the app to be installed if it is missing, and the null minimum
        // version accepts any installed version.
        ActionCodeSettings actionCodeSettings = ActionCodeSettings.newBuilder()
                .setAndroidPackageName("com.solrevik.xjp", true, null)
                .setDynamicLinkDomain("https://links.example")
                .setUrl("https://google.com")
                .setHandleCodeInApp(true)
                .build();

        List<AuthUI.IdpConfig> providers = Collections.singletonList(
                new AuthUI.IdpConfig.EmailBuilder().enableEmailLinkSignIn()
                        .setActionCodeSettings(actionCodeSettings)
                        .setAllowNewAccounts(true)
                        .build());

        Intent intent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setIsSmartLockEnabled(false)
                .build();
        startActivityForResult(intent, REQUEST_RESET_BY_EMAIL);
    }

    private void catchlink() {
        // Only intents that FirebaseUI recognizes as email sign-in links are handled here; a
        // normal launch passes straight through.
        if (AuthUI.canHandleIntent(getIntent())) {
            // An intent without extras is ignored even when FirebaseUI can handle it.
            if (getIntent().getExtras() == null) {
                return;
            }
            ActionCodeSettings actionCodeSettings = ActionCodeSettings.newBuilder()
                    .setAndroidPackageName("com.solrevik.xjp", true, null)
                    .setHandleCodeInApp(true)
                    .setUrl("https://google.com")
                    .setDynamicLinkDomain("https://links.example")
                    .build();
            List<AuthUI.IdpConfig> providers = Collections.singletonList(
                    new AuthUI.IdpConfig.EmailBuilder().enableEmailLinkSignIn()
                            .setActionCodeSettings(actionCodeSettings)
                            .setAllowNewAccounts(true)
                            .build());
            // The link URI from the intent is handed back to FirebaseUI so it can complete the
            // sign-in that began in the email.
            String link = getIntent().getData().toString();
            Intent intent = AuthUI.getInstance()
                    .createSignInIntentBuilder()
                    .setEmailLink(link)
                    .setAvailableProviders(providers)
                    .build();
            startActivityForResult(intent, REQUEST_RESET_BY_EMAIL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESET_BY_PHONE) {
            IdpResponse.fromResultIntent(data);
            // A cancelled or failed sign-in leaves the user on this screen with nothing sent.
            if (resultCode == Activity.RESULT_OK) {
                FirebaseUser fbUser = FirebaseAuth.getInstance().getCurrentUser();
                String phoneNumber = fbUser.getPhoneNumber();
                // 判断系统存不存在这个user：存在则重置密码，不存在则提示是否注册
                validPhoneOrEmail(phoneNumber, ResetNewPasswordActivity.TYPE_PHONE);
            }
        } else if (requestCode == REQUEST_RESET_BY_EMAIL) {
            if (resultCode == Activity.RESULT_OK) {
                FirebaseUser fbUser = FirebaseAuth.getInstance().getCurrentUser();
                Log.e("dbg", fbUser.getEmail());
                String email = fbUser.getEmail();
                // 判断系统存不存在这个user：存在则重置密码，不存在则提示是否注册
                validPhoneOrEmail(email, ResetNewPasswordActivity.TYPE_EMAIL);
            }
        }
    }

    private void validPhoneOrEmail(String phoneOrEmail, String type) {
        // The plain value is kept for the next screen, and only the encrypted copy goes to the
        // server.
        String account = DESPlusUtil.encryptString(phoneOrEmail, true);
        // 将email或者phone加密后上传服务端，服务端返回jwcode
        mProgressDialog.show();
        LoginDataManager.getInstance().queryJwcode(account, type)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                        Toast.makeText(mContext, R.string.reset_password_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onNext(JSONObject data) {
                        // A jwcode of "0" means the server found no matching account. Any other
                        // value is an encrypted jwcode, which is decrypted before being passed on.
                        String code = data.getString("jwcode");
                        if (code.equals("0")) {
                            // 账号不存在，提示注册
                            registerMessage(type);
                        } else {
                            String jwcode = DESPlusUtil.decryptString(code);
                            resetPassword(jwcode, phoneOrEmail, type);
                        }
                    }

                    private void registerMessage(String type) {
                        String typeName = "";
                        // The type picks the label inserted into the not-exists message; an
                        // unrecognized type leaves the label empty.
                        if (type.equals(ResetNewPasswordActivity.TYPE_PHONE)) {
                            typeName = getString(R.string.phone);
                        } else if (type.equals(ResetNewPasswordActivity.TYPE_EMAIL)) {
                            typeName = getString(R.string.email);
                        }
                        new AlertDialog.Builder(mContext)
                                .setTitle(R.string.message)
                                .setMessage(String.format(getString(R.string.reset_password_phoneoremail_not_exists), typeName))
                                .setNegativeButton(R.string.register, (dialog, which) -> {
                                    Intent intent = new Intent(mContext, RegisterActivity.class);
                                    startActivity(intent);
                                    finish();
                                })
                                .setPositiveButton(R.string.cancel, null)
                                .show();
                    }
                });
    }

    private void resetPassword(String jwcode, String phoneOrEmail, String type) {
        // This screen is not finished, so backing out of the new-password screen returns here.
        Intent it = new Intent(this, ResetNewPasswordActivity.class);
        it.putExtra(ResetNewPasswordActivity.PARAM_JWCODE, jwcode);
        it.putExtra(ResetNewPasswordActivity.PARAM_ACCOUNT, phoneOrEmail);
        it.putExtra(ResetNewPasswordActivity.PARAM_TYPE, type);
        startActivity(it);
    }
}
