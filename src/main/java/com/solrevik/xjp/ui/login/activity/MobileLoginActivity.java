/*
 * Mobile-number login form that hands the shown dial prefix, the number and the password to
 * LoginActivity with login style 1. On start it may open AccountLoginActivity on top when saved
 * credentials or a style-2 token exist. It also refills the form from an earlier style-1 login and
 * fetches the hint text shown for SMS login. The country code comes from saved config, the area
 * picker's result or a one-off location lookup, and each source goes through displayCountryCode,
 * which also saves it.
 */
package com.solrevik.xjp.ui.login.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solrevik.xjp.R;
import com.dradetro.hwloginlib.activity.AccountLoginActivity;
import com.dradetro.hwloginlib.areacode.HwAreaSelectActivity;
import com.dradetro.hwhunter.dragontiger.util.LanguageConfig;
import com.solrevik.xjp.network.LoginDataManager;
import com.solrevik.xjp.network.util.SimpleSubscriber;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.utils.ToastUtil;
import com.solrevik.xjp.ui.login.service.UserInfoServiceHack;
import com.solrevik.xjp.ui.login.util.EditTextCheckUtil;
import com.permissionx.guolindev.PermissionX;

import hc.com.server.config.ConfigService;
import hc.com.server.user.UserManager;
import com.dradetro.generaltools.user.CountryCode;
import hc.com.server.user.model.UserInfo;
import com.dradetro.generaltools.utils.ActivityManager;
import hc.com.server.util.FBCountryCodeUtil;

public class MobileLoginActivity extends BaseActivity {

    private static final String TAG = "MobileLoginActivity";

    @BindView(R.id.country)
    TextView mCountryText;
    @BindView(R.id.dialingCode)
    TextView mDialingCodeText;
    @BindView(R.id.mobile)
    EditText mMobileEdit;
    @BindView(R.id.password)
    EditText mPasswordEdit;
    @BindView(R.id.login)
    Button login;

    /**
     * When true, the toolbar shows an up arrow and the back key calls ActivityManager's exit
     * instead of the normal back handling.
     */
    public static final String EXTRA_BACK_GONE = "noback";
    private boolean mParamNoBack;
    public static final String PARAM_AUTO_ACCOUNT = "auto_account";
    /**
     * Defaults to true, so accountLogin may open another screen unless the caller passes false.
     */
    private boolean mParamAutoAccount = true;

    private Activity mContext;
    private CountryCode mCountryCode;
    private LocationClient mLocationClient;
    private static final int REQUEST_CODE_COUNTRYCODE = 1;

    private static final int REQUEST_CODE_PERMISSION = 1;

    /**
     * Starts as the local string resource and is replaced by the server's "msg" once
     * getToastMessage gets a reply.
     */
    private String toastMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile_login);
        ButterKnife.bind(this);

        initParmsAndValues();

        initView();

        // Both outcomes call onFileSuccess, so the location lookup starts whether or not the
        // permissions were granted.
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)
            .request((allGranted, grantedList, deniedList) -> {
                if (allGranted) {
                    onFileSuccess();
                } else {
                    onFileSuccess();
                }
            });

        // Runs before the form is refilled, so this screen is still filled in underneath any
        // activity opened on top.
        accountLogin();

        UserInfo user = UserManager.getLoginUser();
        // Only style-1 logins, the kind this screen starts, are put back into the fields.
        if (user != null && user.getLogin_style() == 1) {
            mMobileEdit.setText(user.getLogin_username());
            mPasswordEdit.setText(user.getLogin_password());
        }

        //后台获取动态口令提示语
        getToastMessage();

    }

    private void initParmsAndValues() {
        isShowDradetroKits = false;

        Intent i = getIntent();
        if (i != null) {
            Bundle b = i.getExtras();
            if (b != null) {
                if (b.containsKey(EXTRA_BACK_GONE)) {
                    mParamNoBack = b.getBoolean(EXTRA_BACK_GONE);
                }
                if (b.containsKey(PARAM_AUTO_ACCOUNT)) {
                    mParamAutoAccount = b.getBoolean(PARAM_AUTO_ACCOUNT);
                }
            }
        }
        mContext = this;
        mCountryCode = ConfigService.getCountryCode(this);
        toastMessage = this.getString(R.string.toast_smslogin_message);
    }

    private void initView() {
        initToolBar();
        displayCountryCode();

        // The login button follows the flag the check util reports for the two fields.
        EditTextCheckUtil.getInstance().addAllEditText(mMobileEdit,mPasswordEdit).setChangeListener(isEnabledClick->{
            if(isEnabledClick){
                login.setEnabled(true);
            }else{
                login.setEnabled(false);
            }
        });
    }

    private void accountLogin() {
        if (!mParamAutoAccount) {
            return;
        }

        UserInfo user = UserManager.getLoginUser();

        boolean tokenHasValid = false;
        // A non-empty jwcode only counts when the last login used style 2; a saved username and
        // password count on their own.
        if (!user.getToken().getJwcode().equals("") && user.getLogin_style() == 2) {
            tokenHasValid = true;
        }

        if (UserInfoServiceHack.getUsernameAndPassword(this) != null || tokenHasValid) {
            Intent intent = new Intent(this, AccountLoginActivity.class);
            startActivity(intent);
        }
    }

    private void initDBLocation() {
        VideoLocationListener listener = new VideoLocationListener();
        try {
            // If construction throws, mLocationClient stays null and the lookup is skipped.
            mLocationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLocationClient == null) {
            return;
        }
        LocationClientOption option = new LocationClientOption();
        // The address is requested because the listener reads the country from the result.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(listener);
        mLocationClient.start();
    }

    private void initToolBar() {

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.login));

        // Only when mParamNoBack is true does the up arrow appear, and a tap on it goes to
        // onBackPressed.
        if (mParamNoBack) {
            ActionBar actionbar = getSupportActionBar();
            if (actionbar != null) {
                actionbar.setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setNavigationOnClickListener((View v) -> {
                onBackPressed();
            });
        }

        setSupportActionBar(toolbar);
    }

    private void getToastMessage() {
        String param = LanguageConfig.newInstance(mContext).getLanguageParam();
        LoginDataManager.getInstance().getToastMessage(param)
                .subscribe(new SimpleSubscriber<String>(){
                    @Override
                    public void onNext(String s) {
                        // An empty reply keeps the current text; a reply without "msg" sets the
                        // text to null.
                        if(!TextUtils.isEmpty(s)){
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                            toastMessage = jsonObject.getString("msg");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Saves the code each time it is shown, so the last picked or located country is remembered.
     * The dialing code gets a plus sign, so 65 shows as "+65"; login later reads that text, plus
     * sign included, as the prefix.
     */
    private void displayCountryCode() {
        if (mCountryCode == null) {
            return;
        }
        ConfigService.setCountryCode(mContext, mCountryCode);
        mCountryText.setText(mCountryCode.getCountry());
        mDialingCodeText.setText("+" + mCountryCode.getDialingCode());
    }

    @OnClick({2131296628, 2131297526, 2131297181, 2131297527, 2131296356, 2131297702, 2131296778})
    public void onViewClicked(View view) {
        // Clicks whose id matches no case below do nothing.
        switch (view.getId()) {
            case R.id.countryCode:  // 国家区号
                Intent intent = new Intent(mContext, HwAreaSelectActivity.class);
                startActivityForResult(intent, REQUEST_CODE_COUNTRYCODE);
                break;
            case R.id.regetPassword:  // 找回密码
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            case R.id.register: // 注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login:      // 用户名+密码 登录
                login();
                break;
            case R.id.account:    // 账号登录
                startActivity(new Intent(this, AccountLoginActivity.class));
                break;
            case R.id.sms:        // 动态口令登录
                // The hint is shown before SmsLoginActivity opens, using the server text if it has
                // arrived.
                ToastUtil.showToast(this, toastMessage, Toast.LENGTH_SHORT);
                smsLogin();
                break;
        }
    }

    private void login() {
        //account_prefix account password login_style
        String prefix = mDialingCodeText.getText().toString().trim();
        String username = mMobileEdit.getText().toString().trim();
        String password = mPasswordEdit.getText().toString().trim();

        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra(LoginActivity.PARAM_ACCOUNT_PREFIX, prefix);
        intent.putExtra(LoginActivity.PARAM_ACCOUNT, username);
        intent.putExtra(LoginActivity.PARAM_PASSWORD, password);
        // Style 1 marks a mobile login; onCreate refills the form only for this style.
        intent.putExtra(LoginActivity.PARAM_LOGIN_STYLE, 1);
        startActivity(intent);
    }

    private void smsLogin() {
        startActivity(new Intent(this, SmsLoginActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area picker's result is handled, and a null code keeps the current one.
        if (requestCode == REQUEST_CODE_COUNTRYCODE && resultCode == RESULT_OK) {
            CountryCode code = (CountryCode)data.getSerializableExtra("areaCode");
            if (code != null) {
                mCountryCode = code;
                displayCountryCode();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mParamNoBack) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                ActivityManager.getInstance().exit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client in case no location arrived before the screen closed.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    public void onFileSuccess() {
        initDBLocation();
    }

    public void onFileFail() {
        Toast.makeText(mContext, R.string.authorization_failed, Toast.LENGTH_SHORT).show();
    }

    private class VideoLocationListener implements BDLocationListener {
        public void onReceiveLocation(BDLocation location) {
            // The country is saved even when the lookup returns null, but the display changes only
            // on a match. The client is stopped after the first callback, so only one location is
            // used.
            CountryCode country = FBCountryCodeUtil.getCountryCode(mContext, location.getCountry());
            ConfigService.setCountryCode(mContext, country);
            if (country != null) {
                mCountryCode = country;
                displayCountryCode();
            }
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
        }
    }
}
