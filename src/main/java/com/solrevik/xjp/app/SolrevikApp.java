/*
 * Application class that, in the app's own process only, starts the shared services the app
 * depends on: market and user state, skins, local databases, location updates, crash reporting,
 * languages and chart settings, some of them on a background thread. Push registration, the
 * key-value store and log flags are set up in every process before the process check. It also
 * holds app-wide state read elsewhere: the last location fix, the Hong Kong real-time auth state
 * and random code, and a global tip. start and stop run a one-minute poll that validates the Hong
 * Kong real-time token; when validation fails the poll stops and a dialog activity opens, and
 * updateHkToken fetches a new random code and restarts the poll.
 */
package com.solrevik.xjp.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.solrevik.xjp.db.entity.AppBoxStore;
import com.tencent.mmkv.MMKV;
import com.dradetro.favoritestockdbservice.dbutil.FavoriteDB;
import com.dradetro.favoritestockdbservice.dbutil.FavoriteStockDailyDB;
import com.dradetro.hwquoteinterface.stock.drawline.DrawLineDB;
import com.solrevik.xjp.modal.GlobalTip;
import com.solrevik.xjp.ui.base.DialogActivity;
import com.solrevik.xjp.ui.stock.util.IndicatorSettingUtil;
import com.solrevik.xjp.util.SampleSubscriber;
import com.obranor.android.lib.favorite.FavoriteBoxStore;
import com.obranor.android.lib.favorite.service.SyncStockService;
import com.obranor.hw.Server;
import com.obranor.hw.util.LogUtil;
import com.obranor.hw.util.StockMap;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.generaltools.function.compress.db.CompUpRecDB;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.toujiao.coursecenter.commonbar.FloatLiveBarManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.SkinSettingUtil;
import com.dradetro.hwhome.network.HkLoginDataManager;
import com.example.lib_skin.SkinManager;
import com.ixvino.android.stockcanvas.util.MarketUtil;
import com.ixvino.android.stockcanvas.util.NumFormatUtil;
import com.ixvino.android.stockdrawer.drawer.config.CanvasConfigUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;

import hc.com.robot.ui.robotelita.db.RobotBoxStore;
import hc.com.server.config.ConfigService;
import hc.com.server.market.StockMarket;
import hc.com.server.market.modal.MarketAuth;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.UserInfo;
import hc.com.server.util.UserPermissionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 继承MultiDexApplication解决65536限制
 */
public class SolrevikApp extends MultiDexApplication {

    /**
     * Passed to LanguageUtil in initLanguages as the set of languages the app offers.
     */
    public static final String[] PROJECT_LANGUAGES = {"CHINESE_SIMPLIFIED", "CHINESE_TRADITIONAL", "English", "Thai", "Malay", "Indonesian", "Japanese", "Russian", "Vietnamese"};
    // 全局Vibrator对象
    public Vibrator mVibrator;
    /**
     * Set only in onCreate of the main process, so getInstance returns null in any other process
     * of the app and before onCreate runs.
     */
    static SolrevikApp app = null;

    public static SolrevikApp getInstance() {
        return app;
    }

    public String getmLongitude() {
        return mLongitude;
    }

    public String getmLatitude() {
        return mLatitude;
    }

    /**
     * Filled by MyLocationListener; both getters return null until the first location fix arrives.
     */
    private String mLatitude;
    private String mLongitude;

    // 声明LocationClient类
    public LocationClient mLocationClient;

    public MyLocationListener mMyLocationListener;


    /**
     * Loaded from ConfigService by initHKRealAuth; the poll in start validates the token only
     * while this is 1.
     */
    private int hkRealTimeState = 0; //港股实时鉴权状态
    /**
     * Random code from the last successful token fetch in updateHkToken; sent with HKID on every
     * validation.
     */
    String hkRandomCode = ""; //港股RandomCode码

    private String HKID = ""; //港股鉴权用户ID

    private UserInfo mLoginUser;
    private Disposable mDisposable;
    /**
     * Set when a validation fails so no further dialogs open; only updateHkToken clears it.
     */
    boolean isShowDialog = false;  //是否已经显示港股Token更新提示Dialog

    @Override
    public void onCreate() {
        super.onCreate();
        // The key-value store behind DataStoreUtil (settings, history) opens once per process.
        MMKV.initialize(this);

        //信鸽推送
        XGPushConfig.enableDebug(this, true);
        XGPushConfig.enableOtherPush(getApplicationContext(), true);

        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
        XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MIPUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MIPUSH_APP_KEY");

        LogUtil.LOG_STATE = true;
        LogUtil.LOG_FILE = true;


        String packageName = getApplicationContext().getPackageName();
        // Only the process whose name equals the package name runs the setup below; any other
        // process of the app skips it, and so does the main one if its name can't be read.
        String processName = getProcessName(android.os.Process.myPid());
        if (processName != null) {
            boolean defaultProcess = processName.equals(packageName);
            if (defaultProcess) {
                app = this;

                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
                strategy.setUploadProcess(true);
                // 在主进程设置信息
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

                //初始化用户信息
                StockMarket.init(this);  //市场参数初始化到StockMarket
                // UserManager must be ready before mLoginUser is read below and before the login
                // token is used for market permissions.
                UserManager.init(this);  //用户相关参数初始化
                UserTokenStorageManager.init(this);
                SkinManager.init(this);
                FloatLiveBarManager.init(this);
                CompUpRecDB.init(this);

                mLoginUser = UserManager.getLoginUser();

                MultiDex.install(this);

                // An empty handler swallows errors RxJava could not deliver to a subscriber,
                // instead of passing them to the thread's uncaught-exception handler, which would
                // end the process.
                RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

                // 声明LocationClient类
                try {
                    // If the client can't be created the field stays null and no listener is
                    // registered, so users of mLocationClient must check for null.
                    mLocationClient = new LocationClient(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mLocationClient != null) {
                    // 注册监听函数
                    mMyLocationListener = new MyLocationListener();
                    mLocationClient.registerLocationListener(mMyLocationListener);
                }

                // 获取手机震动的服务实例
                mVibrator = (Vibrator) getApplicationContext()
                        .getSystemService(VIBRATOR_SERVICE);

                // app was just set to this, so every store and database here is opened with the
                // application object.
                initFavoriteDB(app); //初始化数据库

                // Loads the Hong Kong auth state and ID before anything polls with them.
                initHKRealAuth();

                // Reads the login user's token, which depends on UserManager.init having run
                // above.
                StockMarket.initMarketAuth(UserPermissionUtils.get(this,UserManager.getLoginUser().getToken().getJwcode(), MarketAuth.class));

                StockDB.getInstance().init(app);

                //设置默认整体市场类型
                Server.getInstance(app).setCurrentMarketType(StockMarket.getMarketIndex(ConfigService.getDefaultMarket(app)));

                //服务放某线程启动
                initServiceInThread();

                //多语言初始化
                initLanguages();

                // Reads the language that initLanguages has just set up, so this call must stay
                // after it.
                Server.getInstance(this).setLanguage(LanguageUtil.getInstance().getLanguage(this).getParam());

                //重置VM策略
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
            }
        }
    }


    private void initServiceInThread(){
        // These setups run on their own thread, so they may still be in progress after onCreate
        // returns and code running early at launch can reach ARouter or indicator settings before
        // them.
        new Thread(){
            @Override
            public void run () {
                super.run();
                ARouter.openDebug();
                ARouter.init(app);
                StockIndicator.init(app);  //指标初始化
                SyncStockService.LOG_STATE = false;
                //主要配置
                CanvasConfigUtil.setMarket(1,app);
                // the chart colours of the skin in use (a skin change later reloads them)
                CanvasConfigUtil.changeSkin(SkinSettingUtil.getAppSkinColor(app), 1);
                IndicatorSettingUtil.initIndicator(app);
                MarketUtil.setLanguage(LanguageUtil.getInstance().getLanguage(app).getParam());
                NumFormatUtil.numFormat = 3;
            }
        }.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's chosen language to the application after a system configuration
        // change.
        LanguageUtil.getInstance().updateConfiguration(this);
    }

    /**
     * Opens the local stores and databases; called from onCreate after app is set, so app and this
     * are the same object.
     */
    private void initFavoriteDB(SolrevikApp app) {
        AppBoxStore.init(this);
        FavoriteBoxStore.init(app);
        RobotBoxStore.init(app);
        FavoriteDB.getInstance().init(app);
        FavoriteStockDailyDB.getInstance().init(app);
        DrawLineDB.getInstance().init(app);
    }

    /**
     * 设置app的实时鉴权状态
     */
    public void initHKRealAuth() {
        // Also pushes the state into StockMap; calling this again reloads both fields from
        // ConfigService.
        hkRealTimeState = ConfigService.getHKRealAuth(this);
        HKID = ConfigService.getHKID(this);
        StockMap.getInstance().setHkRealAuth(hkRealTimeState);
    }

    public String getHkRandomCode() {
        return hkRandomCode;
    }

    public void setHkRandomCode(String hkRandomCode) {
        this.hkRandomCode = hkRandomCode;
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix overwrites both values; nothing else in this class writes them.
            mLatitude = String.valueOf(location.getLatitude());
            mLongitude = String.valueOf(location.getLongitude());
        }
    }

    /**
     * Reads /proc/<pid>/cmdline, whose first line is the process name followed by NUL characters;
     * trim strips those because it removes every character at or below a space. Any read failure
     * is printed and null returned, and the reader is closed on every path.
     */
    private String getProcessName(int pid) {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }

            return processName;

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return null;

    }

    private void initLanguages() {
        //多语言设置
        LanguageUtil.getInstance().init(this, SolrevikApp.PROJECT_LANGUAGES);
        // Applies the chosen language to each activity as it is created; the other callbacks do
        // nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LanguageUtil.getInstance().updateConfiguration(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * App-wide tip set by other code; null until setGlobalTip is called.
     */
    private GlobalTip globalTip;

    public void setGlobalTip(GlobalTip globalTip) {
        this.globalTip = globalTip;
    }

    public GlobalTip getGlobalTip() {
        return globalTip;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex files are installed before any
        // class in them is loaded.
        MultiDex.install(this);
    }

    public void start() {
        // Only one poll runs at a time; calling start while one is active does nothing. The first
        // tick comes 60 seconds after start, then one every 60 seconds, handled on the main
        // thread.
        if (mDisposable == null) {
            mDisposable = Observable
                    .interval(60000, 60000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        //港股实时Token验证
                        LogUtil.d("xpw","香港实时数据验证");
                        // A tick does nothing while a failure dialog is pending or when the
                        // current market type is not 24416; it also needs a live server connection
                        // and an auth state of 1.
                        if (!isShowDialog && ( StockMarket.getMarketType() == 24416 )) {
                            if (Server.getInstance(app).isConnected()) {
                                if (hkRealTimeState == 1) {
                                    LogUtil.d("xpw","香港实时数据验证进入");
                                    HkLoginDataManager.getInstance().tokenValidate(HKID, hkRandomCode)
                                            .subscribe(new SampleSubscriber<String>() {
                                                @Override
                                                public void onNext(String s) {
                                                    JSONObject jsonObject = JSON.parseObject(s);
                                                    // Code 200 with checkToken other than 1 means the
                                                    // token failed: the flag blocks further dialogs, the
                                                    // poll stops and DialogActivity opens. NEW_TASK is
                                                    // required because the activity is started from the
                                                    // application context.
                                                    if (jsonObject.getString("code").equals("200")) {
                                                        JSONObject data = jsonObject.getJSONObject("data");
                                                        if (data.getInteger("checkToken") != 1) {
                                                            LogUtil.d("xpw","香港实时数据验证不通过");
                                                            isShowDialog = true;
                                                            //停止验证并弹出提示
                                                            stop();
                                                            Intent intent = new Intent();
                                                            intent.setClass(getApplicationContext(), DialogActivity.class);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                            app.startActivity(intent);
                                                        }
                                                    }
                                                }

                                                // Validation errors are ignored; the next tick tries
                                                // again.
                                                @Override
                                                public void onError(Throwable e) {

                                                }
                                            });
                                }
                            }
                        }
                    });
        }
    }

    public void stop() {
        // Clearing the field lets a later start create a new poll.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * Clears the dialog flag, then fetches a new random code with the login token encrypted by
     * DESPlusUtil and HKID. A request is sent only when the stored auth state is above 0;
     * otherwise the poll is not restarted here.
     */
    public void updateHkToken() {
        isShowDialog = false;
        LogUtil.d("xpw","香港实时Token更新");
        String password = UserManager.getLoginUser().getToken().getJwcode();
        if (ConfigService.getHKRealAuth(this) > 0) {
            HkLoginDataManager.getInstance().getToken(DESPlusUtil.encryptString(password, true), HKID)
                    .subscribe(new SampleSubscriber<String>() {
                        @Override
                        public void onNext(String o) {
                            // Polling resumes on any response and before parsing, so a bad body
                            // does not leave it stopped; start does nothing if a poll already
                            // runs.
                            start();
                            try {
                                JSONObject j = JSON.parseObject(o);
                                if (j == null) {
                                    return;
                                }
                                // A 401 shows the server's message and keeps the old random code.
                                if (j.getString("code").equals("401")) {
                                    Toast.makeText(app, j.getString("msg"), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                JSONObject data = j.getJSONObject("data");
                                hkRandomCode = data.getString("RandomCode");

                                LogUtil.d("xpw","香港实时Token更新成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request still restarts polling, which then uses the
                            // existing random code.
                            start();
                            Toast.makeText(app, "权限请求失败！！", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
