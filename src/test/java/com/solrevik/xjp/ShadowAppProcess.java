/*
 * myPid starts the helper on first use, waits until /proc shows the helper's new name, and starts
 * a new helper if the old one has died. The method is synchronized, so concurrent first calls
 * start only one helper.
 */
package com.solrevik.xjp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Gives the Robolectric run a process named after the app's package, as a phone does: myPid()
 * answers the pid of a helper process started as `exec -a com.solrevik.xjp cat`, whose
 * /proc/<pid>/cmdline is the package name, so SolrevikApp.getProcessName finds its own package.
 * The helper waits on its stdin and is ended when the JVM exits. Use it with
 * {@code @Config(shadows = ShadowAppProcess.class)} (or in robolectric.properties' shadows=).
 */
@Implements(android.os.Process.class)
public class ShadowAppProcess extends ShadowProcess {
    public static final String PACKAGE = "com.solrevik.xjp";
    private static Process helper;

    @Implementation
    protected static synchronized int myPid() {
        if (helper == null || !helper.isAlive()) {
            try {
                // exec keeps the pid but runs cat with argv[0] set to the package name; cat blocks
                // on its stdin pipe, so the helper lives until it is destroyed.
                helper = new ProcessBuilder("bash", "-c", "exec -a " + PACKAGE + " cat").start();
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the process named " + PACKAGE, e);
            }
            // The local copy ties the shutdown hook to this helper rather than to whatever the
            // field holds at exit.
            Process started = helper;
            Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
            awaitExec(started.pid());
        }
        // pid() returns a long, which is narrowed for the int API.
        return (int) helper.pid();
    }

    /** bash shows its own command line until exec has replaced it with the named one. */
    private static void awaitExec(long pid) {
        Path cmdline = Paths.get("/proc/" + pid + "/cmdline");
        // Up to 200 tries, 10 ms apart, which is about two seconds.
        for (int i = 0; i < 200; i++) {
            try {
                // cmdline ends in a NUL byte; trim() strips every character up to U+0020, so
                // "com.solrevik.xjp\0" compares equal to the package name.
                if (new String(Files.readAllBytes(cmdline), StandardCharsets.UTF_8).trim().equals(PACKAGE)) {
                    return;
                }
                Thread.sleep(10);
            } catch (IOException | InterruptedException e) {
                // A missing file or an interrupt stops the polling and ends in the exception
                // below.
                break;
            }
        }
        throw new IllegalStateException("the process named " + PACKAGE + " did not start");
    }
}
