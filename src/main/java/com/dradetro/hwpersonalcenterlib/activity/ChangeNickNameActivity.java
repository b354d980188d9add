/*
 * An activity that lets the logged-in user change their nickname. The save button is enabled only
 * while the field holds text. Tapping it checks that the trimmed text is 1 to 16 characters and
 * differs from the current name, then sends the stored token, the user's jwcode and the trimmed
 * name to the server. A response code of "200" saves the new name into the stored login user and
 * closes the screen. Any other code is turned into a message by HwCodeTipsUtil. onResume shows the
 * current name, or the jwcode when no name is set, as the field's hint.
 */
package com.dradetro.hwpersonalcenterlib.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.generaltools.utils.HwCodeTipsUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.hwpersonalcenterlib.network.PersonalCenterDataManager;
import com.dradetro.skinapi.utils.SkinResources;

public class ChangeNickNameActivity extends BaseActivity {

    private Context mContext;
    private EditText mEditText;
    private TextView mSaveNickName;
    /**
     * Read from the data store in initParams and sent with the nickname request.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_change_nickname_hw);
        initParams();
        initView();
    }

    private void initView() {
        findViewById(R.id.personal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSaveNickName = findViewById(R.id.change_nickname_save);
        mSaveNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed length must be 1 to 16. For example, "  ab " trims to 2 and passes,
                // while 17 characters fail and show the tip toast.
                if (TextUtils.isEmpty(mEditText.getText().toString().trim()) || mEditText.getText().toString().trim().length() <= 0
                        || mEditText.getText().toString().trim().length() >= 17) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.hwpersonalcenter_change_name_tips), false);
                    return;
                }
                // With no stored name, any valid input is sent. Otherwise the input must differ
                // from the stored name, and that comparison uses the untrimmed text, while the
                // request sends the trimmed text.
                if (UserManager.getLoginUser(mContext).getLogin_username() == null) {
                    changeNickName();
                } else {
                    if (UserManager.getLoginUser(mContext).getLogin_username().equals(mEditText.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.hwpersonalcenter_new_old_name_equal), false);
                    } else {
                        changeNickName();
                    }
                }
            }
        });
        // Assigned after the save listener is attached. That listener reads mEditText only when
        // clicked, so the field is set by then.
        mEditText = findViewById(R.id.change_nickname_edit);
        mEditText.clearFocus();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks raw emptiness only, so spaces alone enable the button, and the save
                // click's trim check then rejects them.
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    mSaveNickName.setEnabled(false);
                } else {
                    mSaveNickName.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 更改用户名
     */
    private void changeNickName() {
        // Without a logged-in user there is no jwcode to send, so nothing is requested.
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }
        PersonalCenterDataManager.getInstance().changeNickName(RequestParamsUtil.getJinNangCommonParams(mContext), token,
                UserManager.getLoginUser(mContext).getJwcode(), mEditText.getText().toString().trim()).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                Log.e("ChangeNickName", "修改昵称"+s);
                // The response is parsed as JSON whose "code" field is read as a string. "200"
                // means success, and other codes are passed on as integers.
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject.getString("code").equals("200")) {
                    UserInfo loginUser = UserManager.getLoginUser(mContext);
                    // The locally stored name is the edit text as typed, not trimmed.
                    loginUser.setLogin_username(mEditText.getText().toString());
                    UserManager.setLoginUser(mContext, loginUser);
                    ToastUtil.showToast(mContext, mContext.getString(R.string.hwpersonalcenter_change_name_success), false);
                    finish();
                } else {
                    HwCodeTipsUtil.codeMessageTips(mContext, jsonObject.getInteger("code"));
                }
            }
        });
    }

    /**
     * Runs before initView so that the context and token are ready for the listeners.
     */
    private void initParams() {
        mContext = ChangeNickNameActivity.this;
        token = DataStoreUtil.getInstance(ChangeNickNameActivity.this).readValueBackStr("Authorization_token");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The hint prefers a non-empty login name and otherwise falls back to the jwcode.
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }
        if (UserManager.getLoginUser(mContext).getLogin_username() != null && !UserManager.getLoginUser(mContext).getLogin_username().equals("")) {
            mEditText.setHint(UserManager.getLoginUser(mContext).getLogin_username());
        } else {
            mEditText.setHint(UserManager.getLoginUser(mContext).getJwcode());
        }
    }

    private void setBarColor() {
        // Same status-bar handling as the About screen: a coloured bar above LOLLIPOP, and the
        // translucent-status flag added to the existing flags otherwise.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));//设置状态栏背景色
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }
}
