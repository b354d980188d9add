/*
 * Shows the app version on an about screen, plus the HKID from ConfigService when that value is
 * not empty. Tapping the version text starts three things. It clears the Server cache on an IO
 * thread, reloads StockMarket market permissions for the logged-in user's jwcode, and opens
 * ConnectDataServerActivity for a result. That launch passes a project number, the version name
 * and, for a non-empty jwcode, an Account built from it. initView must run before onCreate sets
 * the texts, because it assigns both TextView fields.
 */
package com.solrevik.xjp.ui.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.common.BaseActivity;
import com.obranor.hw.ConnectDataServerActivity;
import com.obranor.hw.Server;
import com.obranor.hw.struct.Account;

import hc.com.server.config.ConfigService;
import hc.com.server.market.StockMarket;
import hc.com.server.market.modal.MarketAuth;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.UserInfo;
import hc.com.server.util.UserPermissionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * Request code used when initView starts ConnectDataServerActivity.
     */
    private final static int REQUEST_CODE_CONNECTDATASERVER = 2;


    private TextView version,hkid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);

        initToolBar();
        // Must precede the setText calls below, which use the version and hkid fields assigned in
        // initView.
        initView();
        version.setText(String.format(getString(R.string.aboutus_version), AppInformation.getVersionName(this)));

        // With an empty HKID the hkid view is left untouched.
        if (!ConfigService.getHKID(this).equals("")){
            hkid.setText(getString(R.string.realtime_user) + ConfigService.getHKID(this));
        }
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_aboutus);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar arrow leaves through onBackPressed, while the home menu item in
        // onOptionsItemSelected leaves through finish.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initView() {
        version = (TextView) findViewById(R.id.version);

        version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the cache clear on Schedulers.io and observes on the main thread. The
                // Observer callbacks are empty, and the lines after this start at once without
                // waiting for the clear to finish.
                Observable
                        .create((ObservableOnSubscribe<String>) emitter -> {
                            Server.getInstance(AboutUsActivity.this).clearCache();
                            emitter.onNext("1");
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                // Refreshes market permissions from the logged-in user's jwcode before the
                // connection screen opens.
                StockMarket.initMarketAuth(UserPermissionUtils.get(AboutUsActivity.this, UserManager.getLoginUser().getToken().getJwcode(), MarketAuth.class));

                UserInfo userInfo = UserManager.getLoginUser();
                String HKID = userInfo.getToken().getJwcode();
                Intent intent = new Intent(mContext, ConnectDataServerActivity.class);
                Bundle b = new Bundle();
                b.putInt("project", 22);// 项目
                b.putString("version", AppInformation.getVersionName(mContext));// 版本号
                b.putString("version", AppInformation.getVersionName(mContext));
                //如果有账号信息需要打包
                Account account = new Account();
                // A null login password becomes an empty string, so the Account password is never
                // null.
                if(userInfo.getLogin_password()==null){
                    account.setPassword("");
                }else{
                    account.setPassword(userInfo.getLogin_password());
                }
                account.setUsername(HKID);
                // The account goes into the bundle only for a non-empty jwcode; otherwise only
                // project and version are sent.
                if(!HKID.equals("")){
                    b.putSerializable("account", account);
                }
                intent.putExtras(b);
                startActivityForResult(intent, REQUEST_CODE_CONNECTDATASERVER);

            }
        });

        hkid = (TextView) findViewById(R.id.hkid);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Closes the screen for the home button, then still passes the item on to the superclass.
        if (i == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
