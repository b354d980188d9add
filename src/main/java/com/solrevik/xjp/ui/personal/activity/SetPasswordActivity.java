/*
 * Lets a user set a password for the account identified by the jwcode passed in the launching
 * intent. onCreate builds the toolbar, then reads the jwcode extra, then wires the views. That
 * order matters because initViews shows the jwcode that initParams read. On submit, setPassword
 * checks the two entries locally, DES-encrypts the token and both passwords, and sends them
 * through UserDataManager. The reply's status field decides between a success toast that closes
 * the screen and a failure toast.
 */
package com.solrevik.xjp.ui.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.solrevik.xjp.network.UserDataManager;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.util.SampleSubscriber;
import com.wang.avi.AVLoadingIndicatorView;

import com.dradetro.generaltools.utils.DESPlus;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordActivity extends BaseActivity {
    /**
     * Intent extra key under which callers put the account jwcode.
     */
    public static final String PARAM_JWCODE = "jwcode";
    private String mParamJwcode;

    private AVLoadingIndicatorView mLoading;
    private EditText mPasswordEdit;
    private EditText mRePasswordEdit;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebooksetpassword);
        mContext = this;
        isShowDradetroKits=false;
        initToolBar();
        initParams();
        initViews();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.set_password);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener((view) -> {
            onBackPressed();
        });
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle data = intent.getExtras();
            // If the extra is absent, mParamJwcode stays null; the account label then shows the
            // account text followed by null, and the token sent later is built from that same
            // text.
            if (data != null && data.containsKey(PARAM_JWCODE)) {
                mParamJwcode = data.getString(PARAM_JWCODE);
            }
        }
    }

    private void initViews() {
        TextView accountView = (TextView) findViewById(R.id.dradetroId);
        accountView.setText(getString(R.string.account) + mParamJwcode);

        mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);
        mPasswordEdit = (EditText) findViewById(R.id.password1);
        mRePasswordEdit = (EditText) findViewById(R.id.repassword);

        Button button = (Button) findViewById(R.id.submit);
        // Any exception thrown by setPassword, including one from encryption, is only printed; the
        // user gets no message.
        button.setOnClickListener((view) -> {
            try {
                setPassword();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem clickedMenuItem) {
        // The home item closes the screen directly; the toolbar's navigation listener set in
        // initToolBar goes through onBackPressed instead.
        if(clickedMenuItem.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(clickedMenuItem);
    }

    private void setPassword() throws Exception {
        // Both entries are trimmed before checking, so input made only of spaces counts as empty
        // and surrounding spaces are never part of the password. Checks run in order (empty
        // password, empty repeat, mismatch), and the first failure shows its toast and sends
        // nothing.
        String password = mPasswordEdit.getText().toString().trim();
        String rePassword = mRePasswordEdit.getText().toString().trim();

        if (password.length() == 0) {
            Toast.makeText(mContext, R.string.login_password_empty, Toast.LENGTH_LONG).show();
            return;
        } else if (rePassword.length() == 0) {
            Toast.makeText(mContext, R.string.remm, Toast.LENGTH_LONG).show();
            return;
        } else if (!password.equals(rePassword)) {
            Toast.makeText(mContext, R.string.register_password_notmatch, Toast.LENGTH_LONG).show();
            return;
        }

        mLoading.setVisibility(View.VISIBLE);

        String token = mParamJwcode;

        DESPlus des = new DESPlus();
        // The token carries the current time in milliseconds after a comma; for example, jwcode
        // 12345 at 1000 ms becomes 12345,1000 before encryption, so the encrypted token changes
        // from one request to the next as time advances.
        token = des.encrypt(token + "," + System.currentTimeMillis());
        password = des.encrypt(password);
        rePassword = des.encrypt(rePassword);

        UserDataManager userdataMangaer = UserDataManager.getInstance();

        userdataMangaer.setPassWord(
                token,
                password,
                rePassword,
                "1"
        ).subscribe(new SampleSubscriber<String>() {
            @Override
            public void onNext(String response) {
                mLoading.setVisibility(View.GONE);

                // The indicator is already hidden at this point, so a null reply ends the request
                // silently with no toast; the same happens when the reply is not valid JSON or
                // lacks a status field.
                if (response == null)
                    return;

                try {
                    JSONObject jobs = new JSONObject(response);
                    String status = jobs.getString("status");

                    // Only the exact status string 102 counts as success; any other value shows
                    // the failure toast and keeps the screen open so the user can submit again.
                    if (status.equals("102")) {
                        Toast.makeText(mContext, R.string.set_password_success, Toast.LENGTH_SHORT).show();

                        finish();
                    } else {
                        Toast.makeText(mContext, R.string.set_password_failed, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mLoading.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.set_password_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
