/*
 * Lets the user enter a new password for an account the caller has already verified and looked up
 * a jwcode for. The launching intent supplies the account, its jwcode and the account type, and
 * initParamsAndValues must run before initViews because the account field is filled from them.
 * Pressing finish checks the password; setPassword then encrypts jwcode, account and password and
 * sends them with the type through LoginDataManager. On a success state the user goes to mobile
 * login with the stored login password cleared. Otherwise a toast reports the failure and the
 * screen stays open.
 */
package com.solrevik.xjp.ui.login.activity;

import android.app.AlertDialog;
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
import com.google.android.material.textfield.TextInputEditText;
import com.solrevik.xjp.R;
import com.solrevik.xjp.network.LoginDataManager;
import com.dradetro.generaltools.common.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import com.solrevik.xjp.network.util.Subscriber;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.UserInfo;
import com.dradetro.generaltools.utils.DESPlusUtil;

public class ResetNewPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys and type values shared with the launching screen, which sends TYPE_PHONE or
     * TYPE_EMAIL depending on how the account was verified.
     */
    public static final String PARAM_ACCOUNT = "account";
    public static final String PARAM_JWCODE = "jwcode";
    public static final String PARAM_TYPE = "type";
    public static final String TYPE_PHONE = "1";
    public static final String TYPE_EMAIL = "2";
    private Context mContext;
    /**
     * Sent to the server unencrypted, unlike the other three values in the request.
     */
    private String mParamType;
    private String mParamAccount;
    private String mParamJwcode;
    private TextInputEditText mPasswordEdit;
    private AVLoadingIndicatorView mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_new_password);
        initParamsAndValues();
        initToolBar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        // The up arrow finishes this screen but still passes the item on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void initParamsAndValues() {
        mContext = this;
        // 当前页面不显示 DradetroKits
        isShowDradetroKits = false;
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(PARAM_JWCODE)) {
                    mParamJwcode = bundle.getString(PARAM_JWCODE);
                }
                if (bundle.containsKey(PARAM_ACCOUNT)) {
                    mParamAccount = bundle.getString(PARAM_ACCOUNT);
                }
                if (bundle.containsKey(PARAM_TYPE)) {
                    mParamType = bundle.getString(PARAM_TYPE);
                }
            }
        }
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.reset_new_password));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViews() {
        EditText accountEdit = (EditText) findViewById(R.id.account);
        // The account is shown in the plain form it arrived in; only the copy sent to the server
        // is encrypted.
        accountEdit.setText(mParamAccount);

        mPasswordEdit = (TextInputEditText) findViewById(R.id.password);

        findViewById(R.id.finish).setOnClickListener(this);

        mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish: {
                // A password made only of whitespace counts as empty because the text is trimmed
                // before the comparison. The same trimmed text is what setPassword sends.
                if (mPasswordEdit.getText() == null || mPasswordEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(this, getString(R.string.login_password_empty), Toast.LENGTH_SHORT).show();
                } else {
                    setPassword();
                }
            }
            break;
        }
    }

    private void setPassword() {
        mLoading.setVisibility(View.VISIBLE);
        // The jwcode arrives already decrypted by the caller and is encrypted again here before
        // sending.
        String jwcode = DESPlusUtil.encryptString(mParamJwcode, true);
        String password = DESPlusUtil.encryptString(mPasswordEdit.getText().toString().trim(), true);
        String account = DESPlusUtil.encryptString(mParamAccount, true);
        LoginDataManager.getInstance().setPassword(jwcode, account, password, mParamType)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        // Both the error path and onComplete hide the indicator, so it disappears
                        // whichever way the request ends.
                        mLoading.setVisibility(View.GONE);
                        resetFailed();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(JSONObject data) {
                        String state = data.getString("state");
                        // Any state other than 1 is treated as a failure and leaves the screen
                        // open so the password can be submitted again.
                        if (state.equals("1")) {
                            resetSuccess();
                        } else {
                            resetFailed();
                        }
                    }

                    private void resetSuccess() {
                        // The dialog has only a login button, so leaving this screen goes through
                        // that button. Dismissing the dialog keeps the screen open.
                        new AlertDialog.Builder(mContext)
                                .setTitle(R.string.message)
                                .setMessage(R.string.reset_password_success)
                                .setNegativeButton(R.string.login, (dialog, which) -> {
                                    // The stored login user's saved password is cleared so the old
                                    // password is no longer held. The user is saved back even when
                                    // no user was stored.
                                    UserInfo info = UserManager.getLoginUser();
                                    if (info != null) {
                                        info.setLogin_password(null);
                                    }
                                    UserManager.setLoginUser(ResetNewPasswordActivity.this, info);
                                    Intent it = new Intent(mContext, MobileLoginActivity.class);
                                    // The noback flag is passed to the login screen, and finishing
                                    // here removes this screen from the back stack.
                                    it.putExtra("noback", true);
                                    startActivity(it);
                                    finish();
                                })
                                .show();
                    }

                    private void resetFailed() {
                        Toast.makeText(mContext, R.string.reset_password_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
