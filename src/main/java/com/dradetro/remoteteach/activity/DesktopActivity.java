/*
 * Shows a remote desktop in landscape full screen through the RemoteDesktopJni plugin while
 * reporting its status to the server. initParams reads address, session, name, state and oaid from
 * the intent. It then starts a register poll chain on mHandler and connects the plugin with the
 * listeners built in initListener. Connector codes update connectState and state, and each new
 * frame sets up the view and control mode from the "@@@"-separated session. A state-4 report, a
 * close event or a failed register each lead to a dialog whose button finishes the activity;
 * onDestroy stops polling, releases the plugin and reports state "4".
 */
package com.dradetro.remoteteach.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dradetro.generaltools.common.CommonAlertDialog;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.remoteteach.R;
import com.dradetro.remoteteach.model.RemoteEntity;
import com.dradetro.remoteteach.model.RemoteMsgEvent;
import com.dradetro.remoteteach.model.SerciveEntity;
import com.dradetro.remoteteach.network.TelecontrolDataManager;
import com.dradetro.remoteteach.util.NetWorkUtils;
import com.brivatia.sunlogin.bean.PluginParam;
import com.brivatia.sunlogin.plugin.JavaPlugin;
import com.brivatia.sunlogin.plugin.remotedesktop.IRemoteDesktopListener;
import com.brivatia.sunlogin.plugin.remotedesktop.RemoteDesktopJni;
import com.brivatia.sunlogin.view.RemoteDesktopView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DesktopActivity extends AppCompatActivity {
    /**
     * Keys of the intent extras read in initParams; ServiceListActivity fills all five when it
     * starts this screen.
     */
    public static final String PARAMS_ADDRESS = "address";
    public static final String PARAMS_SESSION = "session";
    public static final String PARAMS_NAME = "name";
    public static final String PARAMS_OAID = "oaid";
    public static final String PARAMS_STATE = "state";
    private GoogleApiClient client;
    TextView mConnectView;
    private Activity mActivity;
    /**
     * Status sent as the last register argument: taken from the extra, set to 3 after a p2p
     * connect (code 6), 4 to report the end, and 1 once cancelDesktop has released a plugin.
     */
    private int state;
    private String address;
    private String session;
    private String customerName;
    private String mLoginJwcode;
    /**
     * Label of the last connector code. The connector listener sets it to null for any code it
     * doesn't label, and the type "4" check in getRemoteEntity only passes while it is null.
     */
    private String connectState = "";
    private List<SerciveEntity> mServiceEntity = new ArrayList<>();
    /**
     * Parts of the session extra split on "@@@"; onNewFrame reads its length and third part to
     * choose the control mode.
     */
    private String[] sessionStrs;
    private CommonAlertDialog finishRemoteDialog;
    private CommonAlertDialog noNetConnectDialog;
    /**
     * Message 0 is the poll tick. Each successful register() reply queues the next one, so polling
     * runs as a chain rather than a fixed timer. onDestroy removes pending 0 messages, and a reply
     * arriving after it queues none, to end the chain.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    getRemoteEntity();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private String oaid;

    /**
     * Sends the current state to the server. When state is 4, the reply is followed by
     * closeRemote(mLoginJwcode, oaid), and the finish dialog is shown whether that call succeeds
     * or fails. Otherwise the service list is refreshed and, unless the activity is destroyed by
     * then, the next poll is queued 5 s later.
     */
    private void getRemoteEntity() {
        // The fixed arguments match those in closeRemote() and ServiceListActivity, so only the
        // state argument changes between calls.
        TelecontrolDataManager.getInstance().register(address, "1", "1",
            customerName, "0", mLoginJwcode,
            session, "3", state + "")
            .subscribe(new SimpleSubscriber<RemoteEntity>() {
                @Override
                public void onNext(RemoteEntity registerEntity) {
                    // No poll is queued on this branch, so reporting state 4 ends the chain.
                    if (state == 4) {
                        TelecontrolDataManager.getInstance()
                            .closeRemote(mLoginJwcode, oaid).subscribe(new SimpleSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                showFinishRemoteDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                showFinishRemoteDialog();
                            }
                        });
                    } else {
                        // Replaces the list with the latest snapshot on each reply rather than
                        // appending to it.
                        mServiceEntity.clear();
                        mServiceEntity.addAll(registerEntity.getData().getList());
                        for (int i = 0; i < mServiceEntity.size(); i++) {
                            // Example: an entry of type "4" with one message, while connectState
                            // is null, sets state 4 and polls at once, which takes the close
                            // branch above; return skips queuing the 5 s tick.
                            if ("4".equals(mServiceEntity.get(i).getType()) && mServiceEntity
                                .get(i).getMsg() != null && mServiceEntity.get(i).getMsg()
                                .size() != 0 && connectState == null) {
                                state = 4;
                                getRemoteEntity();
                                return;
                            }
                        }
                        if (!mActivity.isDestroyed()) {
                            mHandler.sendEmptyMessageDelayed(0, 5000);
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // Any register failure tears the session down: it releases the plugin (state
                    // becomes 1), reports state "4" and offers the no-network dialog.
                    e.printStackTrace();
                    cancelDesktop();
                    closeRemote();
                    showNoNetConnectDialog();
                }
            });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered in onDestroy; ServiceListActivity posts RemoteMsgEvent(true) on its close
        // path.
        EventBus.getDefault().register(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_desktop);
        initParams();
    }

    /**
     * initialization parameter
     */
    private void initParams() {
        mActivity = this;
        // The result of getLoginUser is dereferenced directly, so a logged-in user is needed; the
        // jwcode goes into every register and closeRemote call.
        mLoginJwcode = UserManager.getLoginUser(this).getJwcode();
        Log.e("zyx", "零距离教学用户的精网号" + mLoginJwcode);
        // The listeners must exist before connectionRemoteDesktop hands them to the plugin.
        initListener();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        Intent intent = getIntent();
        // With no intent nothing is polled or connected; absent extras leave their fields null and
        // state 0.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(PARAMS_ADDRESS)) {
                    address = bundle.getString(PARAMS_ADDRESS);
                }
                if (bundle.containsKey(PARAMS_SESSION)) {
                    session = bundle.getString(PARAMS_SESSION);
                }
                if (bundle.containsKey(PARAMS_NAME)) {
                    customerName = bundle.getString(PARAMS_NAME);
                }
                if (bundle.containsKey(PARAMS_STATE)) {
                    state = bundle.getInt(PARAMS_STATE);
                }
                if (bundle.containsKey(PARAMS_OAID)) {
                    oaid = bundle.getString(PARAMS_OAID);
                }

            }
            // Polling starts even when connectionRemoteDesktop then returns early for lack of
            // network or an empty address or session.
            getRemoteEntity();
            connectionRemoteDesktop();

        }
    }

    /**
     * Called from onNewFrame once mDesktopView is set, so the window flags, startDraw and focus
     * are reapplied on each frame.
     */
    private void initView() {
        mConnectView = ((TextView) findViewById(R.id.connect));
        if (mDesktopView != null) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mDesktopView.startDraw();
            mDesktopView.requestFocus();
        }
    }

    public void onResume() {
        super.onResume();
        // Forces landscape on every resume; the check skips the call when landscape is already
        // requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending poll ticks are removed before cancelDesktop and closeRemote, so no queued tick
        // with the old state follows the final state "4" report.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (finishRemoteDialog != null) {
            finishRemoteDialog.dismiss();
        }
        if (noNetConnectDialog != null) {
            noNetConnectDialog.dismiss();
        }
        mHandler.removeMessages(0);
        cancelDesktop();
        closeRemote();
    }

    /**
     * Reports state "4" with the same fixed arguments as getRemoteEntity; the reply is ignored and
     * errors are only printed, so no closeRemote(jwcode, oaid) call or dialog follows.
     */
    private void closeRemote() {
        TelecontrolDataManager.getInstance().register(address, "1", "1",
            customerName, "0", mLoginJwcode,
            session, "3", "4")
            .subscribe(new SimpleSubscriber<RemoteEntity>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(RemoteEntity registerEntity) {

                }
            });
    }

    private RemoteDesktopView mDesktopView;

    private RemoteDesktopJni mDesktopJni;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteMsgEvent(RemoteMsgEvent msgEvent) {
        // Only events whose isClose() is true act here.
        if (msgEvent.isClose()) {
            showFinishRemoteDialog();
        }
    }

    public void showFinishRemoteDialog() {
        // The dismiss listener calls finish(), so pressing the button ends the activity. There is
        // no already-showing check; each call builds a new dialog and the field keeps only the
        // latest.
        if (!mActivity.isFinishing()) {
            CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(this);
            finishRemoteDialog = builder.setTitle(R.string.remote_tips)
                .setMessage(R.string.remote_close)
                .setPositiveButton(R.string.remote_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishRemoteDialog.dismiss();
                    }
                }).create();

            finishRemoteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            finishRemoteDialog.show();
        }
    }

    public void showNoNetConnectDialog() {
        // Returns early while one is showing, so repeated failures don't stack dialogs.
        if (noNetConnectDialog != null && noNetConnectDialog.isShowing()) {
            return;
        }
        if (!mActivity.isFinishing()) {
            CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(this);
            noNetConnectDialog = builder.setTitle(R.string.remote_tips)
                .setMessage(R.string.remote_nonet)
                .setPositiveButton(R.string.remote_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
            noNetConnectDialog.show();
            noNetConnectDialog.setCanceledOnTouchOutside(false);
        }
    }

    private JavaPlugin.IConnectorListener connectorListener;
    private IRemoteDesktopListener remoteDesktopListener;

    private void connectionRemoteDesktop() {
        // Without a network, an address or a session, mDesktopJni stays null and a later
        // cancelDesktop does nothing.
        if (!NetWorkUtils.hasActiveNet(getApplicationContext())) {
            showNoNetConnectDialog();
            return;
        }
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(session)) {
            Toast.makeText(this, "登录地址或者桌面会话地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: "abc @@@ x @@@ ViewModel" splits into three parts, session becomes "abc", and
        // onNewFrame turns control off; later register calls also send only "abc".
        sessionStrs = session.split("@@@");
        session = sessionStrs[0].trim();
        // The two listeners are added before connectPlugin, and cancelDesktop removes the same two
        // objects.
        mDesktopJni = RemoteDesktopJni.getInstance();
        mDesktopJni.addConnectorListener(connectorListener);
        mDesktopJni.addPluginListener(remoteDesktopListener);
        PluginParam param = new PluginParam();
        param.setAddress(address);
        param.setSession(session);
        mDesktopJni.connectPlugin(param);
    }

    private void cancelDesktop() {
        // The null check makes a second call, such as a register error followed by onDestroy, do
        // nothing; state drops to 1 only when a plugin was released.
        if (mDesktopJni != null) {
            mDesktopJni.cancelPlugin();
            mDesktopJni.removeConnectorListener(connectorListener);
            mDesktopJni.removePluginListener(remoteDesktopListener);
            mDesktopJni = null;
            state = 1;
        }
    }

    private void initListener() {
        // connectState is reset to null first, so any code not listed below leaves it null. Code 6
        // sets state 3 for later polls. Code 10 sets state 4, drops a queued poll and polls at
        // once, which leads to closeRemote and the finish dialog.
        connectorListener = (code, extra) -> {

            connectState = null;
            switch (code) {
                case 3:           //接入成功
                    connectState = "已连接";
                    break;
                case 6:       //p2p接入成功
                    connectState = "p2p连接成功";
                    state = 3;
                    break;
                case 2:     //正在登录主机
                    connectState = "正在登录主机";
                    break;
                case 4:          //已断开连接
                    connectState = "已断开连接";
                    break;
                case 10:          //已断开连接，通知服务端关闭
                    state = 4;
                    connectState = "已断开连接";
                    mHandler.removeMessages(0);
                    getRemoteEntity();
            }
        };
        remoteDesktopListener = new IRemoteDesktopListener() {
            @Override
            public void onNewFrame(int i) {
                // Runs for every new frame, so the mode and view setup are redone each time.
                // Without sessionStrs control is off; with a single part (no "@@@") EnableControl
                // isn't called.
                if (mDesktopJni != null) {
                    if (sessionStrs != null) {
                        if (sessionStrs.length == 3) {
                            if (sessionStrs[2].trim().equals("ViewModel")) {
                                //观看模式
                                mDesktopJni.EnableControl(false);
                            } else {
                                //控制模式
                                mDesktopJni.EnableControl(true);
                            }
                        } else if (sessionStrs.length == 2) {
                            mDesktopJni.EnableControl(true);
                        }
                    } else {
                        mDesktopJni.EnableControl(false);
                    }
                    // The view is sized from the plugin's reported display size before initView
                    // starts drawing.
                    mDesktopView = ((RemoteDesktopView) findViewById(R.id.remote_desktop_view));
                    mDesktopView.setDesktopJni(mDesktopJni);
                    mDesktopView.setAndroidMode(false);
                    mDesktopView.setControl(true);
                    mDesktopView.updateDesktopRect(mDesktopJni.GetDisplaySize().x, mDesktopJni
                        .GetDisplaySize().y);
                    mDesktopView.requestLayout();
                    initView();
                }
                // Hides the connecting label once frames arrive.
                mConnectView.setVisibility(View.GONE);

            }


            @Override
            public void onEnumScreen(int i) {

            }

            @Override
            public int onDisplayChanged(int i, int i1, int i2) {
                return 0;
            }

            @Override
            public void onKickUser(int i) {

            }

            @Override
            public void onGetBlackScreen(boolean b) {

            }

            @Override
            public void onGetSupportBlackScreen(boolean b) {

            }

            @Override
            public void onNotifyScreenRecord(int i) {

            }

            @Override
            public int onSwitchScreenEvent(int i) {
                return 0;
            }

            @Override
            public void onEnumUserComplete() {

            }

            @Override
            public void OnScreenResolutionListReceived() {

            }

            @Override
            public void onKvmQueryParamRes(int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {

            }

            @Override
            public void onKvmQueryPerpheralRes(int i, int i1) {

            }

            @Override
            public void onKvmSetParamRes(int i) {

            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The client is built in initParams during onCreate, so it exists here; onStop disconnects
        // it and ends the same indexing action.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    protected void onStop() {
        super.onStop();

        client.disconnect();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
    }

    /**
     * Builds the App Indexing view action for this screen.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
            .setName("Main Page")
            .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
            .build();
        return new Action.Builder(Action.TYPE_VIEW)
            .setObject(object)
            .setActionStatus(Action.STATUS_TYPE_COMPLETED)
            .build();
    }

}
