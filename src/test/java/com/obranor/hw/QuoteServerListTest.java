package com.obranor.hw;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obranor.hw.modal.DataServer;
import com.obranor.hw.service.ServerService;
import com.obranor.hw.util.QuoteServerUtil;
import com.solrevik.stub.backend.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * The quote server list: ServerService refreshes the kept copy, which serves when the list can't
 * be fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteServerListTest {
    private StubBackend backend;

    @After
    public void tearDown() {
        // The test nulls backend once it stops it, so this only stops a backend left running by a
        // test that failed earlier.
        if (backend != null) backend.stop();
        System.clearProperty("xjp.backend");
        System.clearProperty("xjp.quote.port");
    }

    @Test
    public void keptListServesWhenTheBackendIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = new StubBackend();
        // start(0) lets the stub pick a free port, and the URL is built from the port it returns.
        System.setProperty("xjp.backend", "http://127.0.0.1:" + backend.start(0) + "/");
        System.setProperty("xjp.quote.port", "18123");

        ServerService.updateServers(app);
        File kept = new File(app.getFilesDir(), "server_list_hw");
        // Polls every 20 ms for up to 30 s until the kept file is non-empty; on timeout the loop
        // just ends and the assertions below fail.
        long end = System.currentTimeMillis() + 30000;
        while (kept.length() == 0 && System.currentTimeMillis() < end) Thread.sleep(20);

        // With the backend stopped, the lookup below can only be answered from the kept file.
        backend.stop();
        backend = null;
        List<DataServer> servers = QuoteServerUtil.getQuoteServers(app, "1.0", "");
        assertEquals(1, servers.size());
        assertEquals("127.0.0.1", servers.get(0).getServerName());
        assertEquals(18123, servers.get(0).getPort());
    }
}
