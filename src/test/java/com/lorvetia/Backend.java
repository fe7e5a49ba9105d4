package com.lorvetia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import stubserver.BackendServer;

import java.util.concurrent.Callable;

/** Test helper: the backend stand-in, started once per JVM, and waiting on the UI thread. */
public final class Backend {

    private Backend() {
    }

    public static void start() {
        BackendServer.start();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
