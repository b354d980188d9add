/*
 * Runs one login attempt using the dial prefix, account and password passed in the launching
 * intent. The server reply races a ten-second background countdown. Whichever finishes first sets
 * stopThread and goes through processLoginResult, and a timeout arrives there as an empty result
 * that ends as a failure. On success the user and the decrypted token are stored. Market
 * permissions and then Hong Kong real-time permissions are fetched before the bottom navigation
 * route is opened. Most failure paths show a toast or dialog and finish this screen.
 */
package com.solrevik.xjp.ui.login.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.dradetro.hwhome.network.HkLoginDataManager;
import com.solrevik.xjp.network.LoginDataManager;
import com.solrevik.xjp.network.UserDataManager;
import com.solrevik.xjp.network.util.SimpleSubscriber;
import com.dradetro.generaltools.common.BaseActivity;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrevik.xjp.ui.login.service.UserInfoServiceHack;
import com.solrevik.xjp.util.SampleSubscriber;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.util.StockMap;

import hc.com.server.config.ConfigService;
import hc.com.server.market.StockMarket;
import hc.com.server.market.modal.MarketAuth;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.Token;
import hc.com.server.user.model.UserInfo;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.AppInformation;
import hc.com.server.util.UserPermissionUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Extra keys read by initValuesAndParams; MobileLoginActivity fills them and always passes
     * style 1.
     */
    public static final String PARAM_ACCOUNT_PREFIX = "account_prefix";
    public static final String PARAM_ACCOUNT = "account";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_LOGIN_STYLE = "login_style";

    private static final int REQUEST_MOBILE_VALID = 1;
    private static final int REQUEST_RETMACHINE_CODE = 2;
    /**
     * Seconds the LoginTimer counts down before it forces a failed result.
     */
    private static final int LOGIN_TIMEOUT_TIME = 10;

    private String mParamAccountPrefix;
    private String mParamAccount;
    private String mParamPassword;
    private int mParamLoginStyle;

    /**
     * Built while the activity is constructed, so messages posted from the LoginTimer thread are
     * handled on the main thread.
     */
    private Handler mLoginHandler = new Handler(new LoginHandler());
    private LoginTimer mLoginTimer;
    private Context mContext;

    /**
     * Set by whichever comes first, the server reply or the timeout; the other is then ignored, so
     * a result is processed only once.
     */
    private boolean stopThread = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity);

        initValuesAndParams();

        // Starts at once on creation; the layout only stands while the request and countdown run.
        login();
    }

    private void initValuesAndParams() {
        isShowDradetroKits = false;

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The prefix falls back to an empty string, while account and password stay null
                // and the style stays 0 when their keys are missing.
                mParamAccountPrefix = bundle.getString(PARAM_ACCOUNT_PREFIX, "");
                if (bundle.containsKey(PARAM_ACCOUNT)) {
                    mParamAccount = bundle.getString(PARAM_ACCOUNT);
                }
                if (bundle.containsKey(PARAM_PASSWORD)) {
                    mParamPassword = bundle.getString(PARAM_PASSWORD);
                }
                if (bundle.containsKey(PARAM_LOGIN_STYLE)) {
                    mParamLoginStyle = bundle.getInt(PARAM_LOGIN_STYLE);
                }
            }
        }
        mContext = this;
    }

    private void login() {
        // Drops pending messages and cancels any earlier timer before starting a new countdown, so
        // an older attempt cannot post a timeout into this one.
        mLoginHandler.removeMessages(LoginHandler.MSG_LOGIN);
        mLoginHandler.removeMessages(LoginHandler.MSG_COUNTDOWN);
        if (mLoginTimer != null) {
            mLoginTimer.cancel();
        }
        mLoginTimer = new LoginTimer(mParamAccount,mParamPassword);
        Thread thread = new Thread(mLoginTimer);
        thread.start();
        // Sent right after the timer starts; the empty verify code is passed through as is.
        UserValidateTask(mParamAccountPrefix,mParamAccount,mParamPassword,"");
    }

    private void UserValidateTask(String prefix, String username, String password, String verifyCode) {
        // The login style is sent as text, e.g. style 1 becomes "1".
        LoginDataManager.getInstance().loginValidate(mContext, prefix, username, password, verifyCode, "" + mParamLoginStyle)
                .subscribe(new SimpleSubscriber<String>() {
                    public void onNext(String result) {
                        if (!stopThread) {
                            stopThread = true;
                            processLoginResult(result);
                        }
                    }
                    // Errors are dropped here; the LoginTimer then ends the attempt when its
                    // countdown runs out.
                    public void onError(Throwable e) {
                    }
                });
    }

    private void processLoginResult(String result) {
        // Cancels the countdown first so it posts nothing more once a result is being handled.
        if (mLoginTimer != null) {
            mLoginTimer.cancel();
        }

        try {
            // A null or empty string is the timeout case and goes to loginFailed.
            if (result != null && !result.equals("")) {
                JSONObject jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("resultcode");
                if (resultCode == -1) {
                    Toast.makeText(mContext, R.string.login_username_empty, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (resultCode == -3) {
                    Toast.makeText(mContext, R.string.login_password_empty, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (resultCode == -13) {
                    Toast.makeText(mContext, R.string.login_username_wrong, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (resultCode == 102) {
                    String isValidMobile = jsonObject.getString("isValidMobile");
                    if (isValidMobile.equals("0")){
                        // The token's jwcode is still encrypted here; mobileValid decrypts it
                        // before handing it on.
                        Token temp = JSON.parseObject(result,Token.class);
                        mobileValid(temp.getJwcode());
                    } else {
                        loginSuccess(result);
                    }
                } else if (resultCode == -25) {
                    loginFailed();
                } else if (resultCode == -27) {
                    // The dialog cannot be cancelled. The negative slot carries the OK label and
                    // opens ResetMachineActivity with the decrypted jwcode. The positive slot
                    // carries the Cancel label and only closes the screen.
                    new android.app.AlertDialog.Builder(mContext).setTitle(getString(R.string.message)).setMessage(getString(R.string.reset_machine_code)).setCancelable(false)
                            .setNegativeButton(getString(R.string.btn_ok), (dialogInterface, i) -> {
                                try {
                                    Intent intent = new Intent(this, ResetMachineActivity.class);
                                    intent.putExtra("jwcode", DESPlusUtil.decryptString(jsonObject.getString("jwcode")));
                                    startActivityForResult(intent, REQUEST_RETMACHINE_CODE);
                                    finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            })
                            .setPositiveButton(getString(R.string.btn_cancel), (dialogInterface, i) ->{
                                dialogInterface.dismiss();
                                finish();
                            })
                            .show();
                } else {
                    Toast.makeText(mContext, R.string.login_failed, Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                loginFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * The dialog cannot be cancelled and either choice finishes this screen; the confirm choice
     * first opens MobileValidActivity with the decrypted jwcode.
     */
    private void mobileValid(String jwcode) {
        new android.app.AlertDialog.Builder(mContext).setTitle(R.string.message).setMessage(R.string.mobile_need_valid).setCancelable(false)
                .setNegativeButton(R.string.imme_valid, (dialogInterface, i) -> {
                    String token = DESPlusUtil.decryptString(jwcode);
                    Intent intent = new Intent(mContext, MobileValidActivity.class);
                    intent.putExtra("jwcode",token);
                    startActivityForResult(intent, REQUEST_MOBILE_VALID);
                    finish();
                })
                .setPositiveButton(R.string.cancel, (dialogInterface, i) -> finish())
                .show();
    }

    /**
     * Builds the stored user from the values this screen was launched with, plus the token parsed
     * from the same reply. It must be saved before getMarketAuth, which reads the token back
     * through UserManager.getLoginUser.
     */
    private void loginSuccess(String result) {
        // 清除老用户信息
        UserInfoServiceHack.clearOldLoginUser(mContext);
        UserInfo user = new UserInfo();
        user.setDialingCode(mParamAccountPrefix);
        user.setLogin_username(mParamAccount);
        user.setLogin_password(mParamPassword);
        user.setLogin_style(mParamLoginStyle);
        Token token = JSON.parseObject(result,Token.class);
        // Stores the jwcode decrypted; getMarketAuth and getHKAuthorware encrypt it again for each
        // request.
        token.setJwcode(DESPlusUtil.decryptString(token.getJwcode()));
        user.setToken(token);
        user.setLogined(true);
        // 缓存新用户信息
        UserManager.setLoginUser(mContext, user);

        // 获取用户的行情权限
        getMarketAuth();
    }
    /**
     * Does nothing when the stored jwcode is empty. On success it caches the permissions under
     * that jwcode and picks the first market whose getLast() is above zero as the default; with
     * values 0, 5, 2 it picks index 1. On error it falls back to the cached permissions for the
     * same jwcode; with no cache it only shows a toast and keeps the screen open.
     */
    public void getMarketAuth() {
        if (!UserManager.getLoginUser().getToken().getJwcode().equals("")){
            UserDataManager.getInstance().getMarketAuth(DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true))
                    .subscribe(new SampleSubscriber<MarketAuth>() {
                        @Override
                        public void onNext(MarketAuth marketAuth) {
                            // On this path, getHKAuthorware is what moves on to the main screen.
                            getHKAuthorware();

                            UserPermissionUtils.cache(mContext, UserManager.getLoginUser().getToken().getJwcode(), marketAuth);
                            StockMarket.initMarketAuth(marketAuth);
                            List<MarketDataDetails> marketList = StockMap.getInstance().getMarketDataDetails();
                            // Stops at the first match; if no market has getLast() above zero, the
                            // default market is left unchanged.
                            for (int i = 0; i < marketList.size(); i++) {
                                if (marketList.get(i).getLast() > 0) {
                                    // 设置默认市场
                                    ConfigService.setDefaultMarket(mContext, i);
                                    StockMarket.setMarket(marketList.get(i).getMarketType());
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The cache key is the decrypted jwcode, the same key the success path
                            // stored under.
                            MarketAuth cache = UserPermissionUtils.get(mContext, UserManager.getLoginUser().getToken().getJwcode(),
                                    MarketAuth.class);
                            if (cache != null) {
                                StockMarket.initMarketAuth(cache);
                                Postcard intent = ARouter.getInstance().build("/hwhomilyChart/bottomNavigation");
                                intent.withBoolean("login", true);
                                intent.navigation(mContext);
                                finish();
                            }else {
                                Toast.makeText(mContext, R.string.login_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

    }

    /**
     * Sends the encrypted jwcode and machine code with the fixed values "26" and "2". A code of
     * "401" shows the server message and stays here. Otherwise an HKRealTime of 17 stores auth 1
     * and any other value stores 0, with HKID saved in both cases; nothing is stored when the key
     * is absent. The app's HK state is then refreshed and the bottom navigation route opens with
     * login=true, which a request error also does after its toast.
     */
    public void getHKAuthorware(){
        String machine = AppInformation.getMachineCode(mContext);
        String jwcode = UserManager.getLoginUser().getToken().getJwcode();
        final String cipher = DESPlusUtil.encryptString(jwcode,true);
        final String machineCode = DESPlusUtil.encryptString(machine,true);
        final String AuthWareName = "26";
        final String OS = "2";
        HkLoginDataManager.getInstance().getHkRealAuth(cipher,machineCode,AuthWareName,OS)
                .subscribe(new SampleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        try {
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(s);
                            // A reply that parses to null ends here without navigating.
                            if (object == null) {
                                return;
                            }

                            if(object.getString("code").equals("401")){
                                Toast.makeText(mContext,object.getString("msg"),Toast.LENGTH_SHORT).show();
                                return;
                            }

                            com.alibaba.fastjson.JSONObject dataObj = object.getJSONObject("data");
                            if(dataObj.containsKey("HKRealTime")){
                                int value = dataObj.getInteger("HKRealTime");
                                if(value != 17){
                                    ConfigService.setHKRealAuth(mContext,0);
                                    String hkid = dataObj.getString("HKID");
                                    ConfigService.setHKID(mContext,hkid);
                                }else{
                                    String hkid = dataObj.getString("HKID");
                                    ConfigService.setHKRealAuth(mContext,1);
                                    ConfigService.setHKID(mContext,hkid);
                                }
                            }


                            SolrevikApp.getInstance().initHKRealAuth();

                            Postcard intent = ARouter.getInstance().build("/hwhomilyChart/bottomNavigation");
                            intent.withBoolean("login", true);
                            intent.navigation(mContext);
                            finish();
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {

                        Toast.makeText(mContext,"权限请求失败！！",Toast.LENGTH_SHORT).show();
                        Postcard intent = ARouter.getInstance().build("/hwhomilyChart/bottomNavigation");
                        intent.withBoolean("login", true);
                        intent.navigation(mContext);
                        finish();
                    }
                });
    }
    private void loginFailed() {
        Toast.makeText(mContext, R.string.login_failed, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Background countdown for a single attempt; cancel() stops it from posting anything more.
     * Username and password only travel in the final MSG_LOGIN bundle.
     */
    private class LoginTimer implements Runnable {
        private boolean cancel;
        private String username;
        private String password;

        private LoginTimer(String username, String password) {
            this.username = username;
            this.password = password;
        }

        public void run() {
            // Posts counts 10 down to 1, one per second, so the timeout fires about ten seconds
            // after the start.
            int count = LOGIN_TIMEOUT_TIME;
            while (count > 0 && !cancel) {
                Message msg = new Message();
                msg.obj = count;
                msg.what = LoginHandler.MSG_COUNTDOWN;
                mLoginHandler.sendMessage(msg);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count--;
            }
            // The bundle's empty "code" becomes the result handed to processLoginResult, which
            // treats it as a failure.
            if (!cancel) {
                Bundle bundle = new Bundle();
                bundle.putString("code", "");
                bundle.putString("username", username);
                bundle.putString("password", password);
                Message msg = new Message();
                msg.what = LoginHandler.MSG_LOGIN;
                msg.obj = bundle;
                mLoginHandler.sendMessage(msg);
            }
        }

        public void cancel() {
            cancel = true;
        }
    }

    /**
     * Acts only on MSG_LOGIN, guarded by stopThread; MSG_COUNTDOWN messages pass through with no
     * effect. Returning false leaves each message to the Handler's own handleMessage.
     */
    private class LoginHandler implements Handler.Callback {
        static final int MSG_LOGIN = 1;
        static final int MSG_COUNTDOWN = 2;

        public boolean handleMessage(Message msg)  {
            if (msg.what == MSG_LOGIN) {
                Bundle bundle = (Bundle)msg.obj;
                if (!stopThread) {
                    stopThread = true;
                    processLoginResult(bundle.getString("code"));
                }
            }
            return false;
        }
    }

}
