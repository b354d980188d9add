/*
 * Lets the user submit a new nickname for the account whose code arrives in the launching Intent.
 * onCreate reads the extras, sets up a toolbar with an up arrow and shows the current nickname as
 * the edit field's hint. A click on the bind button is checked for blank input before bindNewNick
 * sends the DES-encrypted account code and the typed text to the user data manager. Every reply
 * shows a toast and closes the screen, and RESULT_OK is set only when the returned state is "1",
 * so the caller learns of success only through the result code.
 */
package com.solrevik.xjp.ui.login.activity;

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
import com.solrevik.xjp.R;
import com.solrevik.xjp.network.UserDataManager;
import com.solrevik.xjp.network.util.Subscriber;
import com.dradetro.generaltools.common.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import com.dradetro.generaltools.utils.DESPlusUtil;

public class ModifyNickActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ModifyNickActivity.class.getSimpleName();

    /**
     * Extra keys the caller must use when starting this activity; a missing key leaves the
     * matching field null.
     */
    public static final String PARAM_JWCODE = "jwcode";
    public static final String PARAM_NICK = "nick";

    private static final int REQUEST_FB_EMAIL_BIND = 3;

    private Context mContext;
    private String mParamJwcode;
    private String mParamNick;

    private AVLoadingIndicatorView mLoading;
    private EditText mEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_nick);

        // Extras must be read before initViews runs, because the edit field's hint is taken from
        // mParamNick.
        initValuesAndParams();
        initToolBar();
        initViews();
    }

    private void initValuesAndParams() {
        mContext = this;

        Intent intent = getIntent();
        if(intent != null) {
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                // Each value is read only when its key is present; otherwise the field keeps its
                // null default.
                if(bundle.containsKey(PARAM_JWCODE))
                    mParamJwcode = bundle.getString(PARAM_JWCODE);
                if(bundle.containsKey(PARAM_NICK))
                    mParamNick = bundle.getString(PARAM_NICK);
            }
        }
    }

    private void initToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.personal_change_nick));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViews() {
        mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);

        mEdit = (EditText) findViewById(R.id.nick);
        // The current nickname is only a hint, so the field starts empty and the blank check in
        // onClick makes the user type a new value.
        mEdit.setHint(mParamNick);

        findViewById(R.id.bind).setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            // The up arrow closes the screen without setting a result, so the caller receives the
            // default canceled result.
            case android.R.id.home:{
                finish();
                break;
            }
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void bindNewNick() {
            // Only the account code goes through the DES helper; the nickname is sent as typed,
            // without the trim used in the blank check.
            String encryptJwCode = DESPlusUtil.encryptString(mParamJwcode, true);

            String encryptNewNick = mEdit.getText().toString();
            // The indicator is shown before the request and hidden only in onComplete.
            mLoading.setVisibility(View.VISIBLE);
            UserDataManager.getInstance().bindNewNick("hc", encryptJwCode, encryptNewNick)
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onNext(String data) {
                            // The reply is parsed as JSON, and its "state" field decides the
                            // outcome: "1" sets RESULT_OK before finishing, and any other value
                            // finishes with the default result.
                            JSONObject jsonObject = JSONObject.parseObject(data);
                            String result = jsonObject.getString("state");
                            if(result.equals("1")){
                                Toast.makeText(mContext, R.string.personal_modify_success, Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                Toast.makeText(mContext, R.string.personal_change_nick_fail, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // A failed request shows the same failure toast as a state other than
                            // "1" and closes the screen without a result code.
                            Toast.makeText(mContext, R.string.personal_change_nick_fail, Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onComplete() {
                            mLoading.setVisibility(View.GONE);
                        }
                    });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind: {
                // Input of only whitespace counts as empty and is rejected with a toast, so no
                // request is sent.
                if(mEdit.getText().toString().trim().equals("")){
                    Toast.makeText(this, getString(R.string.publish_view_content_empty), Toast.LENGTH_SHORT).show();
                }else{
                    bindNewNick();
                }
                break;
            }
        }
    }
}
