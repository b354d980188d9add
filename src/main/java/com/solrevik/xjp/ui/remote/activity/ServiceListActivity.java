/*
 * Waits up to 61 seconds for a remote session to be offered and then opens it in DesktopActivity.
 * On create it starts a countdown, fetches the customer name, and then fetches the default address
 * and session. If either is empty, a dialog ends the activity; otherwise it sends a register
 * request with state 1. The countdown repeats that request every fifth second, and isOnRequestData
 * blocks a new request while one is in flight. A reply with a non-empty type "3" entry supplies
 * the address, decoded session and oaid, which are passed to DesktopActivity before this activity
 * finishes.
 */
package com.solrevik.xjp.ui.remote.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.solrevik.xjp.network.TelecontrolDataManager;
import com.solrevik.xjp.network.util.SimpleSubscriber;
import com.solrevik.xjp.ui.remote.model.CustomerNameEntity;
import com.solrevik.xjp.ui.remote.model.RemoteASEntity;
import com.solrevik.xjp.ui.remote.model.RemoteEntity;
import com.solrevik.xjp.ui.remote.model.RemoteMsgEvent;
import com.solrevik.xjp.ui.remote.model.SerciveEntity;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.user.UserManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 远程列表
 */
public class ServiceListActivity extends AppCompatActivity {
    private List<SerciveEntity> mServiceEntity = new ArrayList<>();
    private AlertDialog alertDialog;
    private String address;//地址
    private String session;//会话
    private String oaid = "";
    private String customerName;
    private Context mContext;
    private int state;
    private TextView mTvCountTime;
    /**
     * Arguments are in seconds and the constructor multiplies them by 1000: 61 s total with
     * one-second ticks.
     */
    private MyCountDownTimer timer = new MyCountDownTimer(61, 1);//倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        initParams();
        initView();
        initDatas();
    }

    private void initParams() {
        mContext = this;
        state = 1;
    }

    private void initView() {
        initToolBar();
        mTvCountTime = (TextView) findViewById(R.id.count_down);
        timer.start();
        AVLoadingIndicatorView avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.progressBar);
        avLoadingIndicatorView.show();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.remote);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initDatas() {
        TelecontrolDataManager.getInstance().getCustomerName(UserManager.getLoginUser().getToken().getJwcode())
                .subscribe(new SimpleSubscriber<CustomerNameEntity>() {
                    @Override
                    public void onNext(CustomerNameEntity entity) {
                        // The register request needs the customer name, so the address lookup runs
                        // only after it arrives; failures in either call are ignored and the
                        // countdown ends the screen.
                        customerName = entity.getData();
                        TelecontrolDataManager.getInstance().getAddressAndSession().subscribe(new SimpleSubscriber<RemoteASEntity>() {
                            @Override
                            public void onNext(RemoteASEntity addressEntity) {
                                if (null == addressEntity.getData().getAddress() || null == addressEntity.getData().getSession()
                                        || addressEntity.getData().getAddress().equals("") || addressEntity.getData().getSession().equals("")) {
                                    Activity activity = (Activity) mContext;
                                    if (!activity.isFinishing()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        alertDialog = builder.create();
                                        builder.setTitle(R.string.shop_tips).setMessage(R.string.remote_noopen)
                                                .setPositiveButton(R.string.btn_ok, (dialog, which) -> alertDialog.dismiss()).show()
                                                .setOnDismissListener(dialog -> {
                                                    ServiceListActivity.this.finish();
                                                });
                                    }
                                } else {
                                    address = addressEntity.getData().getAddress();
                                    session = addressEntity.getData().getSession();
                                    getRemoteEntity();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

    /**
     * Set before each register call and cleared in its onNext and onError, so countdown ticks
     * during a slow request send nothing.
     */
    private boolean isOnRequestData;

    private void getRemoteEntity() {
        if (isOnRequestData) {
            return;
        }
        isOnRequestData = true;
        TelecontrolDataManager.getInstance()
                .register(address, "1", "1", customerName, "0", UserManager.getLoginUser().getToken().getJwcode(), session, "3", "" + state)
                .subscribe(new SimpleSubscriber<RemoteEntity>() {
                    @Override
                    public void onNext(RemoteEntity entity) {
                        if (state == 4) {
                            TelecontrolDataManager.getInstance().closeRemote(UserManager.getLoginUser().getToken().getJwcode(), oaid).subscribe(new SimpleSubscriber<String>() {
                                @Override
                                public void onNext(String s) {
                                    EventBus.getDefault().post(new RemoteMsgEvent(true));
                                    ServiceListActivity.this.finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    EventBus.getDefault().post(new RemoteMsgEvent(true));
                                    ServiceListActivity.this.finish();
                                }
                            });
                            return;
                        } else {
                            mServiceEntity.clear();
                            // A null list leaves mServiceEntity empty, so no desktop is launched
                            // and the next tick polls again.
                            if (entity.getData().getList() != null)
                                mServiceEntity.addAll(entity.getData().getList());
                            for (int i = 0; i < mServiceEntity.size(); i++) {
                                if ("3".equals(mServiceEntity.get(i).getType())) {
                                    if (mServiceEntity.get(i).getMsg().size() != 0) {
                                        address = mServiceEntity.get(i).getMsg().get(0).getAddress();
                                        // The session arrives Base64-encoded without line wrapping
                                        // and is decoded to UTF-8 text, which DesktopActivity then
                                        // splits on "@@@".
                                        session = new String(Base64.decode(mServiceEntity.get(i).getMsg().get(0).getSession(), Base64.NO_WRAP), StandardCharsets.UTF_8);
                                        oaid = mServiceEntity.get(i).getMsg().get(0).getOaid();
                                        Intent intent = new Intent(mContext, DesktopActivity.class);
                                        // Keys match DesktopActivity's PARAMS_ constants, and
                                        // state is sent as an int to match its getInt.
                                        intent.putExtra("oaid", oaid);
                                        intent.putExtra("state", state);
                                        intent.putExtra("session", session);
                                        intent.putExtra("address", address);
                                        intent.putExtra("name", customerName);
                                        startActivity(intent);
                                        ServiceListActivity.this.finish();
                                    }
                                }
                            }
                        }
                        isOnRequestData = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        isOnRequestData = false;
                    }
                });
    }

    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture * 1000, countDownInterval * 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvCountTime != null) {
                mTvCountTime.setText(millisUntilFinished / 1000 + "");
                // Example: 55,400 ms left gives 55, which is divisible by 5, so a poll is sent;
                // 54,400 ms gives 54 and sends nothing.
                if ((millisUntilFinished / 1000) % 5 == 0) {
                    getRemoteEntity();
                }
            }
        }

        @Override
        public void onFinish() {
            // At zero it shows "0" and closes the screen without sending a state update.
            if (mTvCountTime != null) {
                mTvCountTime.setText("0");
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start resets the countdown to the full 61 s, and onStop cancels it, so returning to the
        // screen begins a fresh wait.
        timer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        state = 1;
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up button goes through onBackPressed, so it also reports state 4.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling it reports state 4 to the server; both a reply and an
        // error lead to finish.
        super.onBackPressed();
        TelecontrolDataManager.getInstance()
                .register(address, "1", "1", customerName, "0", UserManager.getLoginUser().getToken().getJwcode(), session, "3", "4")
                .subscribe(new SimpleSubscriber<RemoteEntity>() {
                    @Override
                    public void onNext(RemoteEntity entity) {
                        ServiceListActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ServiceListActivity.this.finish();

                    }
                });
    }
}
