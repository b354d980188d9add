/*
 * Starts ConnectDataServerActivity with the extras it reads (server address, port, project,
 * version, account) and checks both ends: against a running StubQuoteServer it finishes with
 * RESULT_OK and leaves the Server singleton connected, and against a port nobody listens on it
 * stays open with the failure dialog. setUp registers one market in StockMap and opens StockDB
 * before any activity is built; tearDown closes the Server singleton so no connection leaks into
 * the next test. waitFor polls a condition while idling the main looper, because the connection
 * work finishes after setup() has returned.
 */
package com.obranor.hw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dradetro.baseindicator.common.db.StockDB;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.StockMap;
import com.solrevik.stub.quote.StubQuoteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * ConnectDataServerActivity started the way BaseConnectActivity starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectDataServerActivityTest {
    private Application app;
    private StubQuoteServer stub;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StockDB.getInstance().init(app);
        List<MarketDataDetails> markets = new ArrayList<>();
        // Registers the market so StockMap knows it before the activity connects.
        markets.add(new MarketDataDetails((short) 24368, false, false, 1));
        StockMap.getInstance().addMarketDetails(markets);
        // The server is only created here; the successful test starts it, and the failing one
        // never does.
        stub = new StubQuoteServer();
    }

    @After
    public void tearDown() throws Exception {
        // Server is a singleton, so without closing it the next test would start on an already
        // open connection.
        Server.getInstance(app).close();
        stub.stop();
    }

    /**
     * Gives up after 30 seconds; idling every 20 ms runs whatever the connection posted to the
     * main thread.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Intent intent(int port) {
        // Only the username is set on the account the activity receives.
        Account account = new Account();
        account.setUsername("demo");
        Intent intent = new Intent(app, ConnectDataServerActivity.class);
        intent.putExtra("data_server", "127.0.0.1");
        intent.putExtra("data_port", port);
        intent.putExtra("project", 22);
        intent.putExtra("version", "1.0");
        intent.putExtra("account", account);
        return intent;
    }

    @Test
    public void connectsLoadsTheMarketAndFinishes() throws Exception {
        // start(0) binds a free port and returns it, so the intent points at the running server.
        ConnectDataServerActivity activity = Robolectric.buildActivity(ConnectDataServerActivity.class, intent(stub.start(0))).setup().get();
        waitFor("finish", activity::isFinishing);
        assertEquals(ConnectDataServerActivity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(Server.getInstance(app).isConnected());
    }

    @Test
    public void saysSoWhenNoServerIsReachable() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket at once yields a port that is free, and so
        // refused, when the activity connects.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        ConnectDataServerActivity activity = Robolectric.buildActivity(ConnectDataServerActivity.class, intent(closedPort)).setup().get();
        waitFor("failure dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.connectDataServerFailed), shadowOf(dialog).getMessage().toString());
        // On failure the activity stays open behind the dialog instead of finishing.
        assertFalse(activity.isFinishing());
    }
}
