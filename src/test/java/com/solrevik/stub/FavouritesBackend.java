/*
 * Starts and stops a stub backend for a test and publishes its base URL in the xjp.backend system
 * property. It keeps the chosen port in a second property, so every later start in the same JVM
 * binds that port again. await drives Robolectric's main looper until a condition holds.
 */
package com.solrevik.stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrevik.stub.backend.StubBackend;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts a fresh stand-in backend for a test and points xjp.backend at it. Every start in the JVM
 * takes the same port, since the app's data managers keep the base URL they were built with.
 */
public final class FavouritesBackend {
    /**
     * System property that holds the port of the first start in this JVM; while it is absent,
     * start asks for 0.
     */
    private static final String PORT = "xjp.test.favourites.port";

    private FavouritesBackend() {
    }

    public static StubBackend start() throws IOException {
        StubBackend backend = new StubBackend();
        // The first start asks for 0 and records whatever port comes back, say 51234; each later
        // start asks for 51234 again.
        int port = backend.start(Integer.getInteger(PORT, 0));
        System.setProperty(PORT, String.valueOf(port));
        System.setProperty("xjp.backend", "http://127.0.0.1:" + port + "/");
        return backend;
    }

    public static void stop(StubBackend backend) {
        if (backend != null) backend.stop();
        // Only the URL is cleared; the port property stays so that the next start binds the same
        // port.
        System.clearProperty("xjp.backend");
    }

    /**
     * Runs the main looper until the condition holds (answers arrive there); its clock moves on
     * with the waiting, so the screens' delayed posts run too.
     */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The limit is thirty seconds of wall-clock time.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Each turn moves the looper's clock 10 ms, so delayed posts become due, and then
            // sleeps 10 ms for real so the backend's own threads can deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // One more idle runs whatever the answer posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
