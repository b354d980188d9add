/*
 * Checks that RetrofitManager can be pointed at a local HTTP server through a system property,
 * that a common request reaches it with the expected path and header, and that an HTTP failure
 * reaches the subscriber's error callback. One JDK HttpServer runs for the whole class. Its
 * handler records each request in static fields and echoes the body back inside a JSON answer. The
 * answer's code and HTTP status come from the status field, which each test sets before
 * subscribing. Each test then pumps the Robolectric main looper until an answer or an error
 * arrives.
 */
package com.dradetro.generaltools.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.dradetro.generaltools.network.common.CommonDataManager;
import com.dradetro.generaltools.network.common.CommonServerUrl;
import com.dradetro.generaltools.utils.LifecycleUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.HttpException;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {

    private static HttpServer server;
    /**
     * Written on the test thread and read on the server's handler thread, so volatile makes each
     * test's value visible to the next request.
     */
    private static volatile int status;
    private static volatile String lastPath;
    private static volatile String lastBody;
    private static volatile String lastClientHeader;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 means the system
        // default is used.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastPath = exchange.getRequestURI().getPath();
            lastClientHeader = exchange.getRequestHeaders().getFirst("client");
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                // The whole body is read before answering, because the answer echoes it and the
                // test later asserts on it.
                in.transferTo(buf);
                lastBody = buf.toString(StandardCharsets.UTF_8);
            }
            // The body is spliced in unquoted, so the answer parses as JSON when the request body
            // is JSON: for example, status 200 and a body of {"token":"t0k"} give
            // {"code":200,"echo":{"token":"t0k"}}.
            byte[] answer = ("{\"code\":" + status + ",\"echo\":" + lastBody + "}").getBytes(StandardCharsets.UTF_8);
            // The HTTP status is the test's chosen status, so 500 makes the call fail on the
            // client side rather than only in the JSON.
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The property is set once before any test runs, so RetrofitManager resolves base URLs
        // against this server's port; the trailing slash keeps the paths relative to the root.
        System.setProperty(RetrofitManager.BACKEND_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared so that later test classes in the same JVM get the URLs written
        // in the code.
        System.clearProperty(RetrofitManager.BACKEND_PROPERTY);
        server.stop(0);
    }

    @Before
    public void setUp() {
        // The common request headers are built from the app context, which screens register, and
        // carry the device id, which a device always has.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        LifecycleUtils.INSTANCE.init(activity);
    }

    /**
     * Each round runs the tasks queued on the main looper, so that callbacks posted there are
     * delivered. It returns as soon as any of the references is set. After 500 rounds of about 10
     * ms, it returns without failing, and the assertions then report the missing result.
     */
    private static void await(AtomicReference<?>... results) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (AtomicReference<?> r : results) {
                if (r.get() != null) return;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void theSettingPointsTheBaseUrlAtTheLocalServerAndTheAnswerIsHandedBack() throws Exception {
        status = 200;
        AtomicReference<String> answer = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();

        // The first two arguments come back in the echo as the fields token and name, which is how
        // the test sees the request body that was sent.
        CommonDataManager.getInstance().getSTSToken("t0k", "a.mp4", "video").subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                error.set(e);
            }

            @Override
            public void onNext(String item) {
                answer.set(item);
            }
        });
        // Both references are passed because only one of onNext and onError is expected to fire.
        await(answer, error);

        assertNull(error.get());
        assertEquals("/hljw/api/oss/getStsToken", lastPath);
        assertEquals("android", lastClientHeader);
        // The answer is the server's raw body, parsed here with fastjson.
        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(answer.get());
        assertEquals(200, json.getIntValue("code"));
        assertEquals("t0k", json.getJSONObject("echo").getString("token"));
        assertEquals("a.mp4", json.getJSONObject("echo").getString("name"));
    }

    @Test
    public void aFailedRequestReachesTheErrorPath() throws Exception {
        // With 500, the handler replies with that HTTP status, so the request fails.
        status = 500;
        AtomicReference<String> answer = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();

        CommonDataManager.getInstance().getSTSToken("t0k", "a.mp4", "video").subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                error.set(e);
            }

            @Override
            public void onNext(String item) {
                answer.set(item);
            }
        });
        await(answer, error);

        assertNull(answer.get());
        // Retrofit wraps a non-2xx reply in HttpException, and its code() carries the status the
        // server sent.
        assertTrue(error.get() instanceof HttpException);
        assertEquals(500, ((HttpException) error.get()).code());
    }

    @Test
    public void withoutTheSettingTheCodesUrlStays() {
        // The value is kept so that the finally block can restore it, because the other tests in
        // this class depend on it.
        String backend = System.getProperty(RetrofitManager.BACKEND_PROPERTY);
        System.clearProperty(RetrofitManager.BACKEND_PROPERTY);
        try {
            // With no property set, build leaves the given base URL unchanged.
            assertEquals(CommonServerUrl.BASE_URL, RetrofitManager.build(CommonServerUrl.BASE_URL).baseUrl().toString());
        } finally {
            System.setProperty(RetrofitManager.BACKEND_PROPERTY, backend);
        }
        // With the property back, resolve keeps the path /hwhcnewA/ and replaces the scheme, host
        // and port with the local server's.
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/hwhcnewA/",
                RetrofitManager.resolve("https://quote.example/hwhcnewA/"));
    }
}
