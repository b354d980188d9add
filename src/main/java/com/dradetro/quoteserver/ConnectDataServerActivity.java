/*
 * Connects to a quote data server in a full-screen activity and returns a result when the
 * connection succeeds. onCreate reads the target from the intent extras and starts a worker
 * thread. That thread either uses the host and port it was given, or fetches a server list and
 * picks one by mServerIndex. Failures from the worker thread and from the Server callbacks are
 * posted to mHandler, which counts retries on the main thread. After five failed attempts it shows
 * a retry/cancel dialog.
 */
package com.dradetro.quoteserver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.dradetro.quoteserver.listener.QuoteStateListener;
import com.dradetro.quoteserver.model.DataServer;
import com.dradetro.quoteserver.struct.Account;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.QuoteServerUtil;

import java.util.List;

public class ConnectDataServerActivity extends AppCompatActivity implements QuoteStateListener {
    private static final String TAG = ConnectDataServerActivity.class.getSimpleName();
    public static final String EXTRA_PROJECT = "project";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_VERSION = "version";
    public static final String EXTRA_SERVER = "data_server";
    public static final String EXTRA_PORT = "data_port";

    /**
     * Hides the inherited Activity.RESULT_OK, so setResult in onConnectSuccess reports 1, and
     * callers must compare against this class's constant.
     */
    public static final int RESULT_OK = 0x0001;

    public static final int LOGIN_OK = 0;

    private String mDataServer;
    private int mDataPort;
    /**
     * Counts failed connection attempts and also selects the server from the fetched list. It
     * starts at 0 and goes up by one per failure; when it would reach 5 it is reset and the dialog
     * appears, so five attempts are made per round.
     */
    private int mServerIndex = 0;
    private String mVersion;
    private Account mAccount;
    private int mParamProject;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_connect_data_server);
        /* 设置Dialog尺寸大小: 增加最外层布局尺寸, 填充屏幕 */
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Kept so the handler's inner class can check isDestroyed and build dialogs on this
        // activity.
        mActivity = this;

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras there is nothing to connect to, so the activity closes without setting a
        // result.
        if (extras == null) {
            finish();
        } else {
            if (extras.containsKey(EXTRA_ACCOUNT)) {
                mAccount = (Account) extras.getSerializable(EXTRA_ACCOUNT);
            }

            if (extras.containsKey(EXTRA_PROJECT)) {
                mParamProject = extras.getInt(EXTRA_PROJECT);
            }

            if (extras.containsKey(EXTRA_SERVER)) {
                mDataServer = extras.getString(EXTRA_SERVER);
            }

            if (extras.containsKey(EXTRA_PORT)) {
                mDataPort = extras.getInt(EXTRA_PORT);
            }

            if (extras.containsKey(EXTRA_VERSION)) {
                mVersion = extras.getString(EXTRA_VERSION);
            }

            LogUtil.i(TAG, "project=" + mParamProject + ", account=" + mAccount);

            startConnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Each call starts a new thread. Retries from connectServerFailed and from the dialog's retry
     * button come back through here.
     */
    private void startConnect() {
        LogUtil.i(TAG, "startConnect");

        Thread recFileTh = new Thread(new Connect());
        recFileTh.start();
    }

    private void promptMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            // Messages can arrive after the activity has gone, so they are dropped once it is
            // destroyed.
            if (mActivity.isDestroyed())
                return;

            int code = 0;
            if (bundle.containsKey("code")) {
                code = bundle.getInt("code");
            }
            // A missing "code" or "text" key falls back to 0 or the empty string.
            String text = "";
            if (bundle.containsKey("text")) {
                text = bundle.getString("text");
            }
        }
    }

    /**
     * Runs off the main thread so the network work does not block the UI. Its results reach the
     * main thread only through mHandler.
     */
    private class Connect implements Runnable {
        @Override
        public void run() {
            try {
                // 测试服务器
                if (mDataServer != null && mDataPort != 0) {
                    DataServer dataServer = new DataServer();
                    dataServer.setServerName(mDataServer);
                    dataServer.setPort(mDataPort);
                    connectDataServer(dataServer);
                } else {
                    // 从网络获取可用服务器
                    List<DataServer> serverList = QuoteServerUtil.getQuoteServers(ConnectDataServerActivity.this, mVersion, new String(mAccount._0_username));
                    LogUtil.i(TAG, "从网络获取数据服务器: " + serverList);
                    // A null or empty list is sent as MSG_GETSERVERFAILED, not
                    // MSG_CONNECTSERVERFAILED, so it does not advance the retry counter.
                    if (serverList == null || serverList.size() == 0) {
                        Message msg = new Message();
                        msg.what = ConnectHandler.MSG_GETSERVERFAILED;
                        mHandler.sendMessage(msg);
                        return; // 停止执行，由ConnectHandler处理更下一步
                    }

                    // An index past the end falls back to the last server; index 7 with 3 servers
                    // picks 2. The index itself is kept to count failed attempts.
                    DataServer dataServer = serverList.get(Math.min(mServerIndex, serverList.size() - 1));
                    connectDataServer(dataServer);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Both catch blocks feed the same retry path as a failed connection callback.
                mHandler.sendEmptyMessage(ConnectHandler.MSG_CONNECTSERVERFAILED);
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(ConnectHandler.MSG_CONNECTSERVERFAILED);
            }
        }
    }

    /**
     * mHandler is built with this callback while the activity is constructed on the main thread,
     * so the message handling here runs there even when the worker thread posts the message.
     */
    private class ConnectHandler implements android.os.Handler.Callback {
        public static final int MSG_GETSERVERFAILED = 1; // 获取服务器失败
        public static final int MSG_CONNECTSERVERFAILED = 2; // 连接服务器失败
        public static final int MSG_INITDATAFINISH = 3; // 基础数据获取完成
        public static final int MSG_PROMPT_MESSAGE = 5; // 提示信息

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GETSERVERFAILED: // 获取服务器失败
                    getServerFailed();
                    break;
                case MSG_CONNECTSERVERFAILED: // 连接服务器失败
                    connectServerFailed();
                    break;
                case MSG_INITDATAFINISH:
                    initDataFinish(msg);
                    break;
                case MSG_PROMPT_MESSAGE: // 提示信息
                    promptMessage(msg);
                    break;
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing by
            // default.
            return false;
        }

        private void getServerFailed() {
        }

        //连接服务器失败
        private void connectServerFailed() {
            // Example: the third failure moves the index from 2 to 3 and starts another attempt.
            // The fifth failure moves it from 4 to 5, which resets it to 0 and shows the dialog.
            mServerIndex = mServerIndex + 1;
            if (mServerIndex > 4) {
                mServerIndex = 0;
                showFailedDialog("连接失败");
            } else {
                startConnect();
            }
        }

        private void initDataFinish(Message msg) {

        }

        private void showFailedDialog(String message) {
            // Showing a dialog for a destroyed activity would throw, so the dialog is skipped.
            if (mActivity.isDestroyed())
                return;

            new AlertDialog.Builder(mActivity)
                    .setTitle("连接失败")
                    .setMessage(message)
                    .setNegativeButton("重试", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // mServerIndex was reset before the dialog appeared, so a retry starts
                            // a fresh round of five attempts.
                            startConnect();
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that creates it, which is the main
     * thread during activity construction.
     */
    private Handler mHandler = new Handler(new ConnectHandler());

    /**
     * 行情服务器连接
     */
    private void connectDataServer(DataServer server) throws InterruptedException {
        // Sets project, account and this activity as listener on the shared Server instance, then
        // connects to the chosen host and port. The declared InterruptedException is caught in
        // Connect.run.
        Server.getInstance()
                .setProject(mParamProject)
                .setAccount(mAccount)
                .setQuoteStateListener(this)
                .connect(server.getServerName(), server.getPort());
    }


    // ===============================行情服务器接口部分=================================

    @Override
    public void onConnectSuccess() {
        Intent intent = new Intent();
        // The caller gets the "connect" flag set to true, along with this class's RESULT_OK.
        intent.putExtra("connect", true);
        setResult(RESULT_OK, intent);
        // The listener is cleared before finishing so the shared Server instance no longer refers
        // to the finished activity.
        Server.getInstance().setQuoteStateListener(null);
        finish();
    }

    @Override
    public void onConnectFailed() {
        Message msg = new Message();
        // Posted rather than handled directly, so the retry counter is only changed on the
        // handler's thread, whatever thread calls this method.
        msg.what = ConnectHandler.MSG_CONNECTSERVERFAILED;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onStockListFinish(short marketType) {
        Message msg = new Message();
        msg.what = ConnectHandler.MSG_INITDATAFINISH;
        Bundle bundle = new Bundle();
        // The market type travels in the message bundle under "marketType".
        bundle.putShort("marketType", marketType);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCPFileFinish(short marketType) {

    }

    @Override
    public void onPromptMessage(int code, String text) {
        Message msg = new Message();
        msg.what = ConnectHandler.MSG_PROMPT_MESSAGE;
        Bundle bundle = new Bundle();
        // These keys match the ones promptMessage reads back.
        bundle.putInt("code", code);
        bundle.putString("text", text);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }
}
