/*
 * Waiting screen that polls for a remote desktop session and hands it to DesktopActivity.
 * initDatas fetches the customer name, then the address and session; with both set, polling
 * starts, otherwise a dialog finishes the screen. A 61 s CountDownTimer shows the seconds left and
 * polls on every fifth second, and isOnRequestData allows one register call at a time. An entry of
 * type "3" with messages supplies the address, Base64 session and oaid passed to DesktopActivity.
 * Time running out finishes the screen; going back reports state "4" first.
 */
package com.dradetro.remoteteach.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.remoteteach.R;
import com.dradetro.remoteteach.model.CustomerNameEntity;
import com.dradetro.remoteteach.model.RemoteASEntity;
import com.dradetro.remoteteach.model.RemoteEntity;
import com.dradetro.remoteteach.model.RemoteMsgEvent;
import com.dradetro.remoteteach.model.SerciveEntity;
import com.dradetro.remoteteach.network.TelecontrolDataManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path, so other modules open the screen by path rather than by
 * class.
 */
@Route(path = "/remoteTeach/serviceListActivity")
public class ServiceListActivity extends AppCompatActivity {


    private Context mContext;
    private String mLoginJwcode;
    private TextView mTvCountTime;
    private String address;
    private String session;
    private String customerName;
    /**
     * Starts at 1 and is passed on to DesktopActivity as its initial state.
     */
    private int state;
    private List<SerciveEntity> mServiceEntity = new ArrayList<>();
    private String oaid = "";
    private AlertDialog alertDialog;
    /**
     * Keeps a slow reply from overlapping the next tick; cleared on reply and on error, except on
     * the state-4 path, which finishes the screen.
     */
    private boolean isOnRequestData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_service_list);
        // initParams has to run first, since initDatas sends mLoginJwcode.
        initParams();
        initView();
        initDatas();
    }

    private void initParams() {
        mContext = this;
        state = 1;
        mLoginJwcode = UserManager.getLoginUser(this).getJwcode();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvCountTime = (TextView) findViewById(R.id.count_down);
        countDownTimer.start();
        ((AVLoadingIndicatorView) findViewById(R.id.progressBar)).show();
    }

    private void initDatas() {
        // The calls are chained: address and session are requested only after the customer name
        // arrives. Errors in either are ignored, leaving the screen on its countdown.
        TelecontrolDataManager.getInstance().getCustomerName(mLoginJwcode).subscribe(new SimpleSubscriber<CustomerNameEntity>() {
            @Override
            public void onNext(CustomerNameEntity customerNameEntity) {
                customerName = customerNameEntity.getData();
                TelecontrolDataManager.getInstance().getAddressAndSession().subscribe(new SimpleSubscriber<RemoteASEntity>() {

                    @Override
                    public void onNext(RemoteASEntity remoteASEntity) {
                        // Address and session must both be non-null and non-empty; otherwise a
                        // dialog is shown whose dismiss listener finishes the screen.
                        if (remoteASEntity.getData().getAddress() != null && remoteASEntity.getData().getSession() != null && !remoteASEntity.getData().getAddress().equals("") && !remoteASEntity.getData().getSession().equals("")) {
                            address = remoteASEntity.getData().getAddress();
                            session = remoteASEntity.getData().getSession();
                            getRemoteEntity();
                        } else {
                            Activity activity = (Activity) mContext;
                            if (!activity.isFinishing()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                alertDialog = builder.create();
                                builder.setTitle(R.string.remote_tips)
                                        .setMessage(R.string.remote_noopen)
                                        .setPositiveButton(R.string.remote_ok, (dialog, which) -> {
                                            alertDialog.dismiss();
                                        })
                                        .show()
                                        .setOnDismissListener(dialog -> {
                                            finish();
                                        });
                            }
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

    private void getRemoteEntity() {
        if (!isOnRequestData) {
            isOnRequestData = true;
            TelecontrolDataManager.getInstance().register(address, "1", "1",
                    customerName, "0", mLoginJwcode,
                    session, "3", state + "")
                    .subscribe(new SimpleSubscriber<RemoteEntity>() {
                        @Override
                        public void onNext(RemoteEntity getRegister) {

                            // The close path posts RemoteMsgEvent(true), which DesktopActivity
                            // answers with its finish dialog, whether closeRemote succeeds or
                            // fails.
                            if (state == 4) {
                                TelecontrolDataManager.getInstance()
                                        .closeRemote(mLoginJwcode, oaid)
                                        .subscribe(new SimpleSubscriber<String>() {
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
                            }
                            mServiceEntity.clear();
                            // A reply without data or list leaves the list empty, so nothing is
                            // opened and polling continues.
                            if (getRegister.getData() != null && getRegister.getData().getList() != null) {
                                mServiceEntity.addAll(getRegister.getData().getList());
                            }
                            for (int i = 0; i < mServiceEntity.size(); i++) {
                                // Example: an entry of type "3" whose msg holds one item opens
                                // DesktopActivity with that item's address, oaid and decoded
                                // session, then finishes this screen.
                                if ("3".equals(mServiceEntity.get(i).getType()) && mServiceEntity.get(i).getMsg().size() != 0) {
                                    address = mServiceEntity.get(i).getMsg().get(0).getAddress();
                                    try {
                                        // The session arrives Base64 encoded and is decoded to
                                        // UTF-8 text, which DesktopActivity splits on "@@@". If
                                        // decoding throws, session keeps its earlier value.
                                        session = new String(Base64.decode(mServiceEntity.get(i).getMsg().get(0).getSession(), Base64.NO_WRAP), "utf-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    oaid = mServiceEntity.get(i).getMsg().get(0).getOaid();
                                    startActivity(new Intent(mContext, DesktopActivity.class)
                                            .putExtra(DesktopActivity.PARAMS_OAID, oaid)
                                            .putExtra(DesktopActivity.PARAMS_STATE, state)
                                            .putExtra(DesktopActivity.PARAMS_SESSION, session)
                                            .putExtra(DesktopActivity.PARAMS_ADDRESS, address)
                                            .putExtra(DesktopActivity.PARAMS_NAME, customerName));
                                    finish();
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

    }

    private CountDownTimer countDownTimer = new CountDownTimer(61 * 1000, 1000) {
        public void onTick(long millisUntilFinished) {
            // countDownTimer is null after onDestroy, so a late tick does nothing.
            if (countDownTimer != null && mTvCountTime != null) {
                // Integer division truncates: 54 800 ms left shows 54, and 54 % 5 is 4, so that
                // tick doesn't poll; 55 000 to 55 999 ms shows 55 and polls.
                mTvCountTime.setText("" + millisUntilFinished / 1000);
                // poll the server every five seconds
                if (millisUntilFinished / 1000 % 5 == 0) {
                    getRemoteEntity();
                }
            }
        }

        @Override
        public void onFinish() {
            // On timeout the screen finishes without sending a state "4" report, unlike
            // onBackPressed.
            if (mTvCountTime != null) {
                mTvCountTime.setText("0");
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and nulled so later ticks and onResume skip it.
        state = 1;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, so it also reports state "4".
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() normally finishes the activity already; the state "4" register
        // still goes out, and its callbacks call finish() again.
        super.onBackPressed();
        TelecontrolDataManager.getInstance().register(address, "1", "1",
                customerName, "0", mLoginJwcode,
                session, "3", "4")
                .subscribe(new SimpleSubscriber<RemoteEntity>() {
                    @Override
                    public void onNext(RemoteEntity getRegister) {
                        ServiceListActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ServiceListActivity.this.finish();
                    }
                });
    }

    private void setBarColor() {
        // Above API 21 the layout draws under a transparent status bar; API 21 and below get the
        // translucent-status flag instead.
        if (Build.VERSION.SDK_INT > 21) {
            View decorView = getWindow().getDecorView();
            int option =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags =
                    (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }
}
