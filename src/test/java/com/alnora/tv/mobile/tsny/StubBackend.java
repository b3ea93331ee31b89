package com.alnora.tv.mobile.tsny;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Test support: runs the XMedia stand-in (stubs/server) in-process, once, on a free port, and
 * points MainApplication at it through the xmedia.api.address property. Call start() from a
 * static initializer or @BeforeClass, before Robolectric creates the Application.
 */
public final class StubBackend {

    /** The account that the catalogue seeds, already verified. */
    public static final String PHONE = "255712345678";
    public static final String PASSWORD = "123456";

    private static StubServer sServer;

    private StubBackend() {
    }

    public static synchronized StubServer start() {
        if (sServer == null) {
            try {
                sServer = new StubServer(new File("stubs/server"), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("xmedia.api.address", sServer.apiAddress());
        return sServer;
    }

    /** The latest verification code that the stand-in's SMS gateway logged for the phone, or null. */
    public static String latestCode(String phone) {
        String text = start().sms.latest(phone);
        return text == null ? null : text.replaceAll("\\D", "");
    }

    /** Marks an order paid. Only tests may do this: the billing stand-in never does. */
    public static void markPaid(String orderId) {
        start().state().orders.get(orderId).paidAt = System.currentTimeMillis();
    }

    /**
     * Runs the paused main looper until the condition holds, so that work on background threads
     * (AsyncTasks, plain threads) can post its result; fails after about 10 seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for background work", condition.call());
    }
}
