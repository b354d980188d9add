/*
 * Links a new email address to the logged-in account once the user proves ownership through a
 * FirebaseUI email-link sign-in. The activity starts either normally, with an optional current
 * email, or again from the sign-in link the user clicked. onCreate detects the second case and
 * hands the link back to FirebaseUI. When sign-in returns OK, the Firebase user's email is
 * encrypted with the logged-in user's jwcode and sent to bindNewEmailorMobile with type "2". The
 * server state then chooses between success with RESULT_OK, "already used", and failure.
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
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.solrevik.xjp.R;
import com.solrevik.xjp.network.LoginDataManager;
import com.dradetro.generaltools.common.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import com.solrevik.xjp.network.util.Subscriber;
import hc.com.server.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;

import java.util.Collections;
import java.util.List;

public class ModifyEmailActivity extends BaseActivity implements View.OnClickListener {
    public static final String PARAM_EMAIL = "email";
    private static final String TAG = ModifyEmailActivity.class.getSimpleName();
    /**
     * One request code serves both the first launch and the launch that completes the link, so
     * onActivityResult treats them the same.
     */
    private static final int REQUEST_FB_EMAIL_BIND = 1;
    private Context mContext;
    private String mParamEmail;
    private String mParamJwcode;
    private AVLoadingIndicatorView mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_email);
        initValuesAndParams();
        initToolBar();
        initViews();
        // canHandleIntent is true when this launch carries an email sign-in link. In that case the
        // flow resumes from the link instead of starting over.
        if(AuthUI.canHandleIntent(getIntent())){
            catchlink();
        }else{
            // With no current email, the sign-in screen opens at once. Otherwise the current
            // address is shown and the user starts the flow with the bind button.
            if(mParamEmail == null || mParamEmail.equals("")) {
                emailValid(" ", REQUEST_FB_EMAIL_BIND);
            }
        }
    }

    private void initViews() {
        mLoading = findViewById(R.id.loading);
        EditText emailEdit = findViewById(R.id.email);
        findViewById(R.id.bind).setOnClickListener(this);

        // The field only displays the current address; nothing in this class reads its text.
        if(mParamEmail != null && !mParamEmail.equals("")){
            emailEdit.setText(mParamEmail);
        }
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.personal_modify_email));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initValuesAndParams() {
        mContext = this;
        isShowDradetroKits = false;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey(PARAM_EMAIL)) {
                    mParamEmail = extras.getString(PARAM_EMAIL);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // There is no break, but home is the only case. finish is followed by the base handling,
        // whose return value is passed on.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void emailValid(String email, int requestCode){
        // The link must open in this app's package, installing it if needed, and the code is
        // handled in the app. This is what lets canHandleIntent recognise the link when the user
        // returns.
        ActionCodeSettings actionCodeSettings =
                ActionCodeSettings.newBuilder()
                        .setAndroidPackageName("com.solrevik.xjp",true,null)
                        .setUrl("https://google.com")
                        .setHandleCodeInApp(true)
                        .build();
        // New accounts are allowed, so an address Firebase does not know yet can still complete
        // sign-in.
        List<AuthUI.IdpConfig> providers = Collections.singletonList(
                new AuthUI.IdpConfig.EmailBuilder()
                        .enableEmailLinkSignIn()
                        .setAllowNewAccounts(true)
                        .setActionCodeSettings(actionCodeSettings)
                        .build());
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .build(),
                requestCode);
    }

    private void catchlink(){
        // Without extras there is nothing to resume and the screen stays as it is. With extras,
        // the link is read from the intent's data, which must then be non-null.
        if (getIntent().getExtras() == null) {
            return;
        }

        // Builds the same provider configuration as emailValid, but adds the received link so
        // FirebaseUI finishes that sign-in instead of sending a new email.
        ActionCodeSettings actionCodeSettings =
                ActionCodeSettings.newBuilder()
                        .setAndroidPackageName("com.solrevik.xjp",true,null)
                        .setHandleCodeInApp(true)
                        .setUrl("https://google.com")
                        .build();


        List<AuthUI.IdpConfig> providers = Collections.singletonList(
                new AuthUI.IdpConfig.EmailBuilder()
                        .enableEmailLinkSignIn()
                        .setActionCodeSettings(actionCodeSettings)
                        .setAllowNewAccounts(true)
                        .build());
        String emailLink = getIntent().getData().toString();
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setEmailLink(emailLink)
                        .setAvailableProviders(providers)
                        .build(),
                REQUEST_FB_EMAIL_BIND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FB_EMAIL_BIND) {
            if (resultCode == Activity.RESULT_OK) {
                // Uses the email of whoever Firebase now has signed in, which is the address just
                // proven by the link. This relies on getCurrentUser being non-null after an OK
                // result.
                bindNewEmail(FirebaseAuth.getInstance().getCurrentUser().getEmail());
            } else {
                finish();
            }
        }
    }

    private void bindNewEmail(String email) {
        // The jwcode comes from the app's logged-in user, not from an extra. Both values are
        // encrypted before sending.
        String token = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(),true);
        String encryptEmail = DESPlusUtil.encryptString(email,true);
        mLoading.setVisibility(View.VISIBLE);
        //绑定新的邮箱 分别传入1（手机）,2（邮箱）
        LoginDataManager.getInstance().bindNewEmailorMobile(token,encryptEmail,"2",null)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onError(Throwable t) {
                        Toast.makeText(mContext, R.string.bind_failed, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // "1" means bound: set RESULT_OK and close. "2" means the address is
                        // already used: the screen stays open so another can be tried. Anything
                        // else means failure: show a message and close.
                        String state = jsonObject.getString("state");
                        switch (state){
                            case "1":
                                Toast.makeText(mContext, R.string.bind_success, Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                                finish();
                                break;
                            case "2":
                                Toast.makeText(mContext, R.string.bind_failed_email_used, Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(mContext, R.string.bind_failed, Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                        }
                    }

                    @Override
                    public void onComplete() {
                        mLoading.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The bind button restarts the email-link flow; the EditText's text is not passed to it.
        switch (v.getId()){
            case R.id.bind:
                emailValid(mParamEmail,REQUEST_FB_EMAIL_BIND);
                break;
            default:
                break;
        }
    }
}
