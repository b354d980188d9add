/*
 * Shows a loading screen while it connects to a market data server and tracks how far each
 * market's initial data load has got. onCreate reads the account, project and optional server,
 * port and version from the intent extras, then starts a background Connect thread. That thread
 * either uses the given server or fetches a server list (network first, then assets) and picks a
 * random entry. The shared Server singleton reports progress and failures through the
 * QuoteStateListener callbacks, which only post messages to mHandler. ConnectHandler then updates
 * the progress bar, retries the next server or shows dialogs on the main thread, and once every
 * counted load step is done it restarts HeartCheckService, sets RESULT_OK and finishes.
 */
package com.obranor.hw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.modal.DataServer;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.service.HeartCheckService;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.LogUtil;
import com.obranor.hw.util.QuoteServerUtil;
import com.obranor.hw.util.StockMap;

import java.util.ArrayList;
import java.util.List;

public class ConnectDataServerActivity extends Activity implements QuoteStateListener {
    private static final String TAG = ConnectDataServerActivity.class.getSimpleName();
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_PROJECT = "project";
    public static final String EXTRA_SERVER = "data_server";
    public static final String EXTRA_PORT = "data_port";
    public static final String EXTRA_VERSION = "version";
    /**
     * Result codes start at RESULT_FIRST_USER, so this RESULT_OK is 1 and shadows
     * Activity.RESULT_OK (-1). Callers must compare against these constants; the next two are 2
     * and 3.
     */
    public static final int RESULT_OK = Activity.RESULT_FIRST_USER;
    public static final int RESULT_RECHOOSEMARKET = Activity.RESULT_FIRST_USER + 1;
    public static final int RESULT_PAY = Activity.RESULT_FIRST_USER + 2;
    private Activity mActivity;
    private int mParamProject;
    private Account mAccount;
    /**
     * Created while the activity is constructed on the main thread, so the handler binds to the
     * main looper and ConnectHandler always runs there, whichever thread posts the message.
     */
    private Handler mHandler = new Handler(new ConnectHandler());
    /**
     * Candidate servers from the last lookup. This stays empty when a server and port were passed
     * in, which makes connectServerFailed give up at once.
     */
    private List<DataServer> mDataServers = new ArrayList<>();
    /**
     * Position in mDataServers of the server being tried. Connect sets it randomly and each failed
     * connection advances it by one.
     */
    private int mServerIndex;
    private boolean mInitDataFinish;
    private ProgressBar mLoading;
    private TextView mProgress;
    private AlertDialog mPromptMsgDialog;
    private String mDataServer;
    /**
     * Zero means no port was supplied, and Connect then falls back to looking up servers.
     */
    private int mDataPort;
    private String mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_connect_data_server);

        mActivity = this;
        mLoading = (ProgressBar) findViewById(R.id.loading);
        mProgress = (TextView) findViewById(R.id.progress);

        // Without extras there is nothing to connect with, so the activity closes immediately
        // without setting a result.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_ACCOUNT)) {
                mAccount = (Account) bundle.getSerializable(EXTRA_ACCOUNT);
            }
            if (bundle.containsKey(EXTRA_PROJECT)) {
                mParamProject = bundle.getInt(EXTRA_PROJECT);
            }
            if (bundle.containsKey(EXTRA_SERVER)) {
                mDataServer = bundle.getString(EXTRA_SERVER);
            }
            if (bundle.containsKey(EXTRA_PORT)) {
                mDataPort = bundle.getInt(EXTRA_PORT);
            }
            if (bundle.containsKey(EXTRA_VERSION)) {
                mVersion = bundle.getString(EXTRA_VERSION);
            }
            LogUtil.i(TAG, "project=" + mParamProject + ", account=" + mAccount);

            startConnect();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class Connect implements Runnable {

        @Override
        public void run() {
            try {
                // A caller-supplied server is used only when both a name and a non-zero port are
                // present.
                if (mDataServer != null && mDataPort != 0) {
                    DataServer dataServer = new DataServer();
                    dataServer.setServerName(mDataServer);
                    dataServer.setPort(mDataPort);
                    connectDataServer(dataServer);
                } else {
                    // The network lookup runs here on the worker thread. A null mAccount throws,
                    // and the generic catch turns that into the get-server-failed dialog.
                    List<DataServer> dataServers = QuoteServerUtil.getQuoteServers(ConnectDataServerActivity.this, mVersion, new String(mAccount._0_username));
                    LogUtil.i(TAG, "从网络获取数据服务器: " + dataServers);
                    if (dataServers == null || dataServers.size() == 0) {
                        dataServers = QuoteServerUtil.getFromAssets(mActivity);
                        LogUtil.i(TAG, "从Assets获取数据服务器: " + dataServers);
                    }
                    if (dataServers != null && dataServers.size() != 0) {
                        // A random start spreads clients over the servers. For example, with 4
                        // servers a Math.random() of 0.6 gives floor(2.4) = index 2; failover only
                        // moves forward from here, so only indexes 2 and 3 are tried.
                        mServerIndex = (int) Math.floor(Math.random() * dataServers.size());
                        mDataServers = dataServers;
                        DataServer dataServer = dataServers.get(mServerIndex);
                        connectDataServer(dataServer);
                    } else {
                        Message msg = new Message();
                        msg.what = ConnectHandler.MSG_GETSERVERFAILED;
                        mHandler.sendMessage(msg);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupted connect is only logged, so no dialog appears and the screen keeps
                // waiting.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                // Any other exception, from the lookup or from connecting, reaches the UI as the
                // same get-server-failed message.
                mHandler.sendEmptyMessage(ConnectHandler.MSG_GETSERVERFAILED);
            }
        }
    }

    private void startConnect() {
        mLoading.setProgress(0);
        mProgress.setText("0%");
        LogUtil.i(TAG, "startConnect");
        // The heartbeat service is stopped before each attempt, including retries. It is started
        // again only when loading completes or on MSG_CANCEL.
        stopService();
        // Connecting blocks, so it runs off the main thread, and results come back only through
        // the listener callbacks.
        Thread thread = new Thread(new Connect());
        thread.start();
    }

    private void promptMessage(Message message) {
        Bundle bundle = message.getData();
        if (bundle == null) {
            return;
        }
        // Messages can arrive after the activity is gone, and a dialog cannot be shown for a
        // destroyed activity, so such messages are dropped.
        if (mActivity.isDestroyed()) {
            return;
        }
        int code = 0;
        if (bundle.containsKey("code")) {
            code = bundle.getInt("code");
        }
        String text = "";
        if (bundle.containsKey("text")) {
            text = bundle.getString("text");
        }

        // Code 1 shows the server's own text and leaves with RESULT_OK whether the user taps OK or
        // cancels. Code -13 shows the account-expired string and leaves without setting a result.
        // Any other code is ignored.
        if (code == 1) {
            mPromptMsgDialog = new AlertDialog.Builder(mActivity).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    setResult(RESULT_OK);
                    Server.getInstance(mActivity).cancelConnect();
                    finish();
                }
            }).setMessage(text).setNegativeButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK);
                            Server.getInstance(mActivity).cancelConnect();
                            finish();
                        }
                    }).show();
        } else if (code == -13) {
            mPromptMsgDialog = new AlertDialog.Builder(mActivity).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Server.getInstance(mActivity).cancelConnect();
                    finish();
                }
            }).setMessage(R.string.connect_account_expired).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Server.getInstance(mActivity).cancelConnect();
                    finish();
                }
            }).show();
        }
    }

    private void startService() {
        try {
            Intent intent = new Intent(mActivity, HeartCheckService.class);
            // From Android O, the service is started with startForegroundService. Failures are
            // only logged, so the caller's finish still goes ahead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "startService:" + Log.getStackTraceString(e));
        }
    }

    private void stopService() {
        LogUtil.e(TAG, "stopService:");
        Intent intent = new Intent(mActivity, HeartCheckService.class);
        stopService(intent);
    }

    private void connectDataServer(DataServer dataServer) throws InterruptedException {
        // Each call reconfigures the shared Server singleton with this activity as listener before
        // connecting, so later callbacks reach this instance.
        Server.getInstance(this).setProject(mParamProject).setAccount(mAccount).setQuoteStateListener(this).connect(dataServer.getServerName(), dataServer.getPort());
    }

    /**
     * Nothing happens on success itself; the progress bar first moves on the first
     * onStockListFinish.
     */
    @Override
    public void onConnectSuccess() {
    }

    /**
     * This is called from the connecting thread, so it only posts; the handler decides whether to
     * try the next server.
     */
    @Override
    public void onConnectFailed() {
        Message msg = new Message();
        msg.what = ConnectHandler.MSG_CONNECTSERVERFAILED;
        mHandler.sendMessage(msg);
    }

    /**
     * Each load callback posts its market type under its own message code, so the handler can
     * record which step finished for which market.
     */
    @Override
    public void onStockListFinish(short marketType) {
        Message msg = new Message();
        msg.what = ConnectHandler.MSG_INITDATAFINISH;
        Bundle bundle = new Bundle();
        bundle.putShort("marketType", marketType);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCPFileFinish(short marketType) {
        Message msg = new Message();
        msg.what = ConnectHandler.MSG_CPFILE_FINISH;
        Bundle bundle = new Bundle();
        bundle.putShort("marketType", marketType);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onBlockFileFinish(short marketType) {
        Message msg = new Message();
        msg.what = ConnectHandler.MSG_BLOCKFILE_FINISH;
        Bundle bundle = new Bundle();
        bundle.putShort("marketType", marketType);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * The code and text travel in the bundle under the keys that promptMessage reads back.
     */
    @Override
    public void onPromptMessage(int code, String text) {
        Message message = new Message();
        message.what = ConnectHandler.MSG_PROMPT_MESSAGE;
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("text", text);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    private class ConnectHandler implements Handler.Callback {
        public static final int MSG_GETSERVERFAILED = 0x01;
        public static final int MSG_CONNECTSERVERFAILED = 0x02;
        public static final int MSG_INITDATAFINISH = 0x03;
        public static final int MSG_CANCEL = 0x04;
        public static final int MSG_PROMPT_MESSAGE = 0x05;
        public static final int MSG_CPFILE_FINISH = 0x06;
        public static final int MSG_BLOCKFILE_FINISH = 0x07;

        /**
         * Set once by MSG_CANCEL. After that, every message, including late progress or failures,
         * is ignored.
         */
        private boolean isCancel;

        @Override
        public boolean handleMessage(Message message) {
            if (isCancel) {
                return false;
            }
            switch (message.what) {
                case MSG_GETSERVERFAILED:
                    getServerFailed();
                    break;

                case MSG_CONNECTSERVERFAILED:
                    connectServerFailed();
                    break;

                case MSG_INITDATAFINISH:
                    initDataFinish(message);
                    break;

                case MSG_CPFILE_FINISH:
                    cpFileFinish(message);
                    break;

                case MSG_BLOCKFILE_FINISH:
                    blockFileFinish(message);
                    break;

                case MSG_CANCEL:
                    isCancel = true;
                    startService();
                    finish();
                    break;

                case MSG_PROMPT_MESSAGE:
                    promptMessage(message);
                    break;

                default:
                    break;
            }
            return false;
        }

        private void getServerFailed() {
            showFailedDialog(getString(R.string.getDataServerFailed));
        }

        private void connectServerFailed() {
            // Gives up when there is no list (a direct server) or the last list entry has already
            // failed. For example, with 3 servers, index 2 ends here, while index 0 moves on to 1.
            if (mDataServers.size() == 0 || (mDataServers.size() - 1 == mServerIndex)) {
                showFailedDialog(getString(R.string.connectDataServerFailed));
                return;
            }

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The index is changed on this new thread, and the next failure is checked
                        // against it on the main thread.
                        mServerIndex++;
                        DataServer dataServer = mDataServers.get(mServerIndex);
                        connectDataServer(dataServer);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }

        private void showFailedDialog(String message) {
            if (mActivity.isDestroyed()) {
                return;
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity).setTitle(R.string.failed).setMessage(message).setNegativeButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retry reruns the whole lookup, so a fresh random server is chosen.
                    startConnect();
                }
            }).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel aborts the shared connection and finishes without setting a result.
                    Server.getInstance(mActivity).cancelConnect();
                    finish();
                }
            });
            dialog.show();
        }

        private void initDataFinish(Message message) {
            Bundle bundle = message.getData();
            if (bundle == null) {
                return;
            }
            if (mActivity.isDestroyed()) {
                return;
            }
            // A missing key falls back to market type 0.
            short marketType = 0;
            if (bundle.containsKey("marketType")) {
                marketType = bundle.getShort("marketType");
            }
            // The step passed is 0 after the stock list, 1 after the CP file and 2 after the block
            // file, as the three handlers here pass them.
            setProgressValue(marketType, 0);
        }

        private void cpFileFinish(Message message) {
            Bundle bundle = message.getData();
            if (bundle == null) {
                return;
            }
            if (mActivity.isDestroyed()) {
                return;
            }
            short marketType = 0;
            if (bundle.containsKey("marketType")) {
                marketType = bundle.getShort("marketType");
            }

            setProgressValue(marketType, 1);
        }

        private void blockFileFinish(Message message) {
            Bundle bundle = message.getData();
            if (bundle == null) {
                return;
            }
            if (mActivity.isDestroyed()) {
                return;
            }
            short marketType = 0;
            if (bundle.containsKey("marketType")) {
                marketType = bundle.getShort("marketType");
            }
            setProgressValue(marketType, 2);
        }

        private void setProgressValue(short marketType, int progressType) {
            // The step is recorded first so that the recount below includes it.
            StockMap.getInstance().updateMarketDetails(marketType, progressType);

            int marketNumber = 0;
            int progress = 0;
            // Each market with getLast() above zero adds two to the target, and every market adds
            // one per set flag. For example, two such markets with three flags set give 3 of 4,
            // shown as 75%.
            for (MarketDataDetails marketDataDetails : StockMap.getInstance().getMarketDataDetails()) {
                if (marketDataDetails.getLast() > 0) {
                    marketNumber++;
                }
                if (marketDataDetails.isDataLoadSuccess()) {
                    progress++;
                }
                if (marketDataDetails.isBlockFileLoadSuccess()) {
                    progress++;
                }
            }

            int maxProgress = marketNumber * 2;
            // Dividing as floats before scaling keeps the fraction; integer division would show 0%
            // until the load was complete.
            int i = (int) (((float) progress / (float) maxProgress) * 100);
            mLoading.setProgress(i);
            mProgress.setText(i + "%");

            // Completion needs exact equality, so progress must reach exactly twice the counted
            // markets. The service restart here is the only one on the success path.
            if (progress == maxProgress) {
                startService();
                setResult(RESULT_OK, null);
                finish();
            }
        }
    }
}
