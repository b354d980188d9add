/*
 * Base activity that keeps a connection to the market data server. On resume and when the network
 * returns, it checks Server.isConnected and, if disconnected, starts ConnectDataServerActivity for
 * a result with host, port, project, version and account extras. A static connecting flag blocks a
 * second launch while one is pending. The flag is cleared by result code 1, a network drop, being
 * already connected on resume, or connectState. Subclasses override reConnectAndRefreshData to
 * reload once result code 1 arrives.
 */
package com.dradetro.hwquoteinterface.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.market.SelectMarketServersUtil;
import com.dradetro.generaltools.market.model.MarketStateResponse;
import com.dradetro.generaltools.network.statechangereceiver.NetStateChangeObserver;
import com.dradetro.generaltools.network.statechangereceiver.NetStateChangeReceiver;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.dradetro.generaltools.utils.LogUtil;
import com.dradetro.generaltools.utils.NetworkType;
import com.obranor.hw.ConnectDataServerActivity;
import com.obranor.hw.Server;
import com.obranor.hw.market.StockMarket;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.StockMap;

public class BaseConnectActivity extends BaseActivity implements NetStateChangeObserver {

    private static final String TAG = BaseConnectActivity.class.getSimpleName();

    protected static final int REQUEST_CODE_CONNECTDATASERVER = 1;

    /**
     * Because the flag is static, one pending launch from any subclass blocks launches from every
     * other instance until it is reset.
     */
    private static boolean connecting = false;

    /**
     * When true, connectDataServer sends the fixed debug host instead of the selected market
     * server.
     */
    public static boolean isDebug = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer and receiver registered here are unregistered in onDestroy, so the
        // callbacks stop once the activity is gone.
        NetStateChangeReceiver.registerObserver(this);
        NetStateChangeReceiver.registerReceiver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetStateChangeReceiver.unRegisterObserver(this);
        NetStateChangeReceiver.unRegisterReceiver(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "connected=" + Server.getInstance(getApplicationContext()).isConnected());

        // When already connected, any leftover connecting flag is cleared so that a later
        // disconnection can trigger a new launch.
        if (!Server.getInstance(getApplicationContext()).isConnected()) {
            connectDataServer();
        } else {
            connecting = false;
        }
        LogUtil.i(TAG, "connected=" + Server.getInstance(getApplicationContext()).isConnected());
    }

    public void connectDataServer() {
        // This check keeps a second ConnectDataServerActivity from stacking on top of one that is
        // still pending.
        if (connecting) return;

        // Without market details, the cached market authorization for the current user goes to
        // StockMarket.initMarketAuth and no connection starts. connecting stays false, so a later
        // call can try again.
        if (StockMap.getInstance().getMarketDataDetails().size() == 0) {
            MarketStateResponse responseModel = CaCheUtils.get(mContext, UserManager.getUserJwcode(mContext) + "MarketAuth", MarketStateResponse.class);
            StockMarket.initMarketAuth(JSONObject.toJSONString(responseModel));
            return;
        }

        // The flag is set before launching, so repeated onResume or network callbacks return
        // early.
        connecting = true;

        //返回码为连接数据服务器的指令
        Intent connectIntent = new Intent(this, ConnectDataServerActivity.class);

        if (isDebug) {
            connectIntent.putExtra("data_server", "203.0.113.10");
            connectIntent.putExtra("data_port", 10050);
        } else {
            // If the current server matches neither constant, no host or port extras are added.
            if (SelectMarketServersUtil.getCurrentMarketServer(this) == SelectMarketServersUtil.MARKET_SERVE1) {
                connectIntent.putExtra("data_server", "data-one.example");
                connectIntent.putExtra("data_port", 10050);
            } else if (SelectMarketServersUtil.getCurrentMarketServer(this) == SelectMarketServersUtil.MARKET_SERVE2) {
                connectIntent.putExtra("data_server", "data-two.example");
                connectIntent.putExtra("data_port", 10050);
            }
        }
        connectIntent.putExtra("project", 22);
        Account account = new Account();
        // Username and password are filled only when a logged-in user has a jwcode, and a null
        // password becomes an empty string. Otherwise the Account is sent unchanged.
        if (UserManager.getLoginUser(this) != null) {
            if (UserManager.getLoginUser(this).getJwcode() != null) {
                account.setUsername(UserManager.getLoginUser(this).getJwcode());
                account.setPassword(UserManager.getLoginUser(this).getLogin_password() == null ? "" : UserManager.getLoginUser(this).getLogin_password());
            }
        }
        connectIntent.putExtra("version", AppInformation.getVersionName(this));

        connectIntent.putExtra("account", account);

        // The result comes back in onActivityResult under REQUEST_CODE_CONNECTDATASERVER.
        startActivityForResult(connectIntent, REQUEST_CODE_CONNECTDATASERVER);
    }

    public void reConnect() {
        connectDataServer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 clears the flag and triggers a refresh, and the request code is not
        // checked. Any other result leaves connecting true until onNetDisconnected, connectState
        // or a connected onResume resets it.
        if (1 == resultCode) {
            connecting = false;
            reConnectAndRefreshData();
        }
    }

    /**
     * Empty hook that subclasses override to reload data after the connection activity returns
     * result code 1.
     */
    public void reConnectAndRefreshData() {}

    @Override
    public void onNetConnected(NetworkType netType) {
        // The mobile-data toast is shown only for the 2G to 5G types; other network types skip it.
        if (netType == NetworkType.NETWORK_2G || netType == NetworkType.NETWORK_3G
                || netType == NetworkType.NETWORK_4G || netType == NetworkType.NETWORK_5G) {
            String type = netType.toString();
            Toast.makeText(mContext, "已切换到" + type + "网络，请注意流量消耗", Toast.LENGTH_SHORT).show();
        }
        if (!Server.getInstance(getApplicationContext()).isConnected()) {
            connectDataServer();
        }
    }

    /**
     * Sets the shared flag directly; for example, passing false allows a fresh connectDataServer
     * attempt.
     */
    public void connectState(boolean state) {
        BaseConnectActivity.connecting = state;
    }

    @Override
    public void onNetDisconnected() {
        // Clearing the flag here lets the next onNetConnected start a new connection.
        connecting = false;
    }
}
