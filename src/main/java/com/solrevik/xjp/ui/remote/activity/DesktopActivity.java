/*
 * Shows a remote desktop session and keeps the server told of its state while it runs. On create
 * it reads address, session, name, state and oaid from the intent extras. It then starts a polling
 * register request and connects the shared RemoteDesktopJni plugin with the address and the first
 * part of the session string. Connector events update connectState and state, which the poll
 * reads, and each rendered frame sets up the RemoteDesktopView and whether input control is
 * allowed. A poll reply in state 4, or a close RemoteMsgEvent, opens a dialog whose dismissal
 * finishes the activity, and onDestroy stops polling, cancels the plugin and sends a final
 * register with state 4.
 */
package com.solrevik.xjp.ui.remote.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrevik.xjp.R;
import com.solrevik.xjp.network.TelecontrolDataManager;
import com.solrevik.xjp.network.util.SimpleSubscriber;
import com.solrevik.xjp.ui.remote.model.RemoteEntity;
import com.solrevik.xjp.ui.remote.model.RemoteMsgEvent;
import com.solrevik.xjp.ui.remote.model.SerciveEntity;
import com.solrevik.xjp.ui.remote.util.CNTS;
import com.solrevik.xjp.ui.remote.util.NetWorkUtils;
import com.brivatia.sunlogin.bean.PluginParam;
import com.brivatia.sunlogin.plugin.JavaPlugin;
import com.brivatia.sunlogin.plugin.remotedesktop.IRemoteDesktopListener;
import com.brivatia.sunlogin.plugin.remotedesktop.RemoteDesktopJni;
import com.brivatia.sunlogin.view.RemoteDesktopView;

import hc.com.server.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DesktopActivity extends AppCompatActivity {
    /**
     * Extra keys read in initParams; ServiceListActivity puts the same literal strings when it
     * launches this activity.
     */
    public static final String PARAMS_ADDRESS = "address";
    public static final String PARAMS_NAME = "name";
    public static final String PARAMS_SESSION = "session";
    public static final String PARAMS_STATE = "state";
    public static final String PARAMS_OAID = "oaid";
    /**
     * Set by connectionRemoteDesktop and reset to null by cancelDesktop; onNewFrame skips the view
     * setup while it is null.
     */
    private RemoteDesktopJni mDesktopJni;
    private RemoteDesktopView mDesktopView;
    private Activity mActivity;
    /**
     * The incoming session string split on "@@@". Part 0 becomes the session given to the plugin,
     * and when there are three parts, part 2 equal to "ViewModel" turns input control off in
     * onNewFrame.
     */
    private String[] sessionStrs;
    @BindView(R.id.connect)
    TextView mConnectView;//连接状态
    private String address;
    private String session;
    private String customerName;
    /**
     * Starts as an empty string, so the type "4" check in getRemoteEntity cannot fire before the
     * first connector event. Each event first sets it to null, and it stays null after
     * P2P_CONNECTED and unlisted events.
     */
    private String connectState = "";
    private JavaPlugin.IConnectorListener connectorListener;
    private IRemoteDesktopListener remoteDesktopListener;
    private List<SerciveEntity> mServiceEntity = new ArrayList<>();
    /**
     * Sent as the last register argument on each poll. It comes from the intent, becomes 3 on
     * P2P_CONNECTED, becomes 4 on FWD_DISCONNECT or the type "4" check, and is reset to 1 by
     * cancelDesktop.
     */
    private int state;
    private String oaid;
    private AlertDialog finishRemoteDialog;
    private AlertDialog noNetConnectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy unregisters, so close events posted after destruction do not reach this
        // instance.
        EventBus.getDefault().register(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_desktop);
        ButterKnife.bind(this);
        // Runs after binding, so mConnectView exists before any frame callback hides it.
        initParams();
    }

    private void initParams() {
        mActivity = this;
        // The listeners must exist before connectionRemoteDesktop adds them to the plugin.
        initListener();
        Intent intent = getIntent();
        // With no intent, nothing is polled or connected.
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
            // Starts the register poll with the incoming state. Each successful reply not in state
            // 4 schedules the next poll five seconds later through mHandler, until destroyed.
            getRemoteEntity();
            connectionRemoteDesktop();
        }
    }


    /**
     * Called from onNewFrame after mDesktopView has been looked up. It adds full-screen and
     * keep-screen-on flags, starts the view drawing and gives it focus.
     */
    private void initView() {
        if (mDesktopView != null) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mDesktopView.startDraw();
            mDesktopView.requestFocus();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forces landscape on each resume, and only requests it when another orientation is set.
        int orientation = getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (finishRemoteDialog != null) {
            finishRemoteDialog.dismiss();
        }
        if (noNetConnectDialog != null)
            noNetConnectDialog.dismiss();
        // Removes the queued poll tick first, so no handler message starts another register
        // request after teardown.
        mHandler.removeMessages(0);
        // Disconnects the plugin and then reports state 4 to the server. cancelDesktop resets
        // state to 1, but closeRemote sends a literal "4".
        cancelDesktop();
        closeRemote();
    }

    private void closeRemote() {
        // Same register request as getRemoteEntity, with the last argument fixed to "4". The reply
        // is ignored and errors are only printed.
        TelecontrolDataManager.getInstance().register(address, "1", "1", customerName, "0", UserManager.getLoginUser().getToken().getJwcode(), session, "3", "4").subscribe(new SimpleSubscriber<RemoteEntity>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(RemoteEntity entity) {
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * what 0 is the poll tick: getRemoteEntity schedules it, and onDestroy and FWD_DISCONNECT
     * remove it. Every message is then passed to the base handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                getRemoteEntity();
            }
            super.handleMessage(msg);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteMsgEvent(RemoteMsgEvent eventMsg) {
        // ServiceListActivity posts this after closing a remote; only close events open the
        // dialog.
        if (eventMsg.isClose()) {
            showFinishRemoteDialog();
        }
    }

    public void showFinishRemoteDialog() {
        // Skipped while finishing. The dismiss listener on the dialog returned by show() finishes
        // the activity.
        if (!mActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            finishRemoteDialog = builder.create();
            builder.setTitle(R.string.shop_tips).setMessage(R.string.remote_close)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> finishRemoteDialog.dismiss()).show()
                    .setOnDismissListener(dialog -> DesktopActivity.this.finish());
        }
    }

    /**
     * Sends register with the current state. In state 4 it closes the remote by oaid and shows the
     * finish dialog whether that call succeeds or fails. Otherwise it replaces mServiceEntity with
     * the reply list and checks it for a type "4" entry.
     */
    private void getRemoteEntity() {
        TelecontrolDataManager.getInstance().register(address, "1", "1", customerName, "0", UserManager.getLoginUser().getToken().getJwcode(), session, "3", state + "").subscribe(new SimpleSubscriber<RemoteEntity>() {
            @Override
            public void onNext(RemoteEntity entity) {
                // state is read when the reply arrives, not when the request was sent, so a
                // FWD_DISCONNECT in between selects this branch.
                if (state == 4) {
                    TelecontrolDataManager.getInstance().closeRemote(UserManager.getLoginUser().getToken().getJwcode(), oaid).subscribe(new SimpleSubscriber<String>() {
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
                    mServiceEntity.clear();
                    mServiceEntity.addAll(entity.getData().getList());
                    for (int i = 0; i < mServiceEntity.size(); i++) {
                        if ("4".equals(mServiceEntity.get(i).getType())) {
                            if (mServiceEntity.get(i).getMsg() != null) {
                                if (mServiceEntity.get(i).getMsg().size() != 0) {
                                    // A non-empty type "4" entry switches to state 4 only when the
                                    // last connector event left connectState null, for example
                                    // after P2P_CONNECTED. It then resends at once and returns
                                    // without scheduling a delayed poll.
                                    if (connectState == null) {
                                        state = 4;
                                        getRemoteEntity();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Polls again after 5000 ms unless the activity is destroyed by then. onDestroy
                    // removes this pending message.
                    if (!mActivity.isDestroyed()) {
                        mHandler.sendEmptyMessageDelayed(0, 5000);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed poll disconnects, reports state 4 and shows the no-network dialog; no
                // further poll is scheduled from here.
                e.printStackTrace();
                cancelDesktop();
                closeRemote();
                showNoNetConnectDialog();
            }
        });
    }

    public void showNoNetConnectDialog() {
        // Returns while a dialog is already showing, so repeated failures produce one dialog.
        if (noNetConnectDialog != null && noNetConnectDialog.isShowing()) {
            return;
        }
        if (!mActivity.isFinishing()) {
            noNetConnectDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.shop_tips)
                    .setMessage(R.string.remote_nonet)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> finish()).create();
            noNetConnectDialog.show();
            noNetConnectDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 连接桌面会话
     */
    private void connectionRemoteDesktop() {
        // Without an active network, only the dialog is shown and no plugin is created, so
        // cancelDesktop later does nothing.
        if (!NetWorkUtils.hasActiveNet(getApplicationContext())) {
            showNoNetConnectDialog();
            return;
        }
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(session)) {
            Toast.makeText(DesktopActivity.this, "登录地址或者桌面会话地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: "abc @@@x@@@ViewModel" gives three parts, the session becomes "abc", and
        // onNewFrame disables control.
        sessionStrs = session.split("@@@");
        session = sessionStrs[0].trim();
        // The plugin comes from getInstance; the listeners added here are removed again in
        // cancelDesktop.
        mDesktopJni = RemoteDesktopJni.getInstance();
        mDesktopJni.addConnectorListener(connectorListener);
        mDesktopJni.addPluginListener(remoteDesktopListener);
        PluginParam param = new PluginParam();
        param.setAddress(address);
        param.setSession(session);
        mDesktopJni.connectPlugin(param);
    }

    /**
     * 取消远程桌面连接
     */
    private void cancelDesktop() {
        // Does nothing once mDesktopJni is null, so the calls from onError and onDestroy can both
        // run. Only a real cancellation resets state to 1.
        if (null != mDesktopJni) {
            mDesktopJni.cancelPlugin();
            mDesktopJni.removeConnectorListener(connectorListener);
            mDesktopJni.removePluginListener(remoteDesktopListener);
            mDesktopJni = null;
            state = 1;
        }

    }

    private void initListener() {
        // Each event first clears connectState. LOGIN, CONNECTED and DISCONNECTED then set status
        // text, while P2P_CONNECTED ends with null text and state 3.
        connectorListener = (event, desc) -> {
            connectState = null;
            switch (event) {
                case CNTS.LOGIN:
                    connectState = "正在登录主机";
                    break;
                case CNTS.CONNECTED:
                    connectState = "已连接";
                    break;
                case CNTS.DISCONNECTED:
                    connectState = "已断开连接";
                    break;
                case CNTS.P2P_CONNECTED:
                    connectState = "p2p连接成功";
                    // Overwrites the text just set, leaving null for the type "4" check in
                    // getRemoteEntity.
                    connectState = null;
                    state = 3;
                    break;
                // Event 10 sets state 4, drops a queued poll and reports it at once. That closes the
                // remote by oaid and then shows the finish dialog.
                case CNTS.FWD_DISCONNECT:
                    connectState = "已断开连接";
                    state = 4;
                    mHandler.removeMessages(0);
                    getRemoteEntity();
                    break;
                default:
                    break;
            }
        };
        remoteDesktopListener = new IRemoteDesktopListener() {

            @Override
            public void OnScreenResolutionListReceived() {

            }

            @Override
            public void onNewFrame(final int bmpID) {
                // Runs on every frame, so the control mode, view lookup and sizing are repeated
                // for as long as the plugin is set.
                if (mDesktopJni != null) {
                    if (sessionStrs != null) {
                        // Three parts: control is off only when part 2 is "ViewModel". Two parts:
                        // control is on. A single part leaves the plugin setting unchanged.
                        if (sessionStrs.length == 3) {
                            if (sessionStrs[2].trim().equals("ViewModel")) {
                                mDesktopJni.EnableControl(false);
                            } else {
                                mDesktopJni.EnableControl(true);
                            }
                        } else if (sessionStrs.length == 2) {
                            mDesktopJni.EnableControl(true);
                        }
                    } else {
                        // sessionStrs is null only when connectionRemoteDesktop returned before
                        // splitting.
                        mDesktopJni.EnableControl(false);
                    }

                    mDesktopView = (RemoteDesktopView) findViewById(R.id.remote_desktop_view);
                    mDesktopView.setDesktopJni(mDesktopJni);
                    mDesktopView.setAndroidMode(false);
                    mDesktopView.setControl(true);

                    // The plugin's remote display size becomes the rectangle the view draws into.
                    int width = mDesktopJni.GetDisplaySize().x;
                    int height = mDesktopJni.GetDisplaySize().y;
                    mDesktopView.updateDesktopRect(width, height);
                    mDesktopView.requestLayout();
                    initView();
                }
                // Hides the connection-status label once frames arrive; this runs even when
                // mDesktopJni is null.
                mConnectView.setVisibility(View.GONE);

            }

            @Override
            public void onEnumScreen(int nCount) {
            }

            @Override
            public void onGetSupportBlackScreen(boolean bSupport) {
            }

            @Override
            public void onGetBlackScreen(boolean bBlackScreen) {
            }

            @Override
            public int onSwitchScreenEvent(int nID) {
                // Does nothing and returns 0, as onDisplayChanged also does.
                return 0;
            }

            @Override
            public int onDisplayChanged(int index, int width, int height) {
                return 0;
            }

            @Override
            public void onEnumUserComplete() {
            }

            @Override
            public void onKickUser(int nSession) {
            }

            @Override
            public void onNotifyScreenRecord(int nFlag) {
            }

            @Override
            public void onKvmSetParamRes(int nRes) {

            }

            @Override
            public void onKvmQueryParamRes(int type, int oto, int ento, int power, int voltage, int lock, int serverpower, int bootpower) {

            }

            @Override
            public void onKvmQueryPerpheralRes(int nRes, int nBusy) {

            }
        };
    }
}
