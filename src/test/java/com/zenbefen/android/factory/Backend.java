package com.zenbefen.android.factory;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import backend.StandInServer;
import okhttp3.Dispatcher;
import com.lzy.okgo.OkGo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in in-process on a free port from a seed the test writes, and points
 * the app's server addresses at it through the JVM's HTTP proxy setting.
 */
public class Backend {
    public final StandInServer server;

    public Backend(String seedJson) throws Exception {
        // The server reads its seed from a file, so the JSON is written to a temp file first.
        File seed = File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        FileOutputStream out = new FileOutputStream(seed);
        out.write(seedJson.getBytes("UTF-8"));
        out.close();
        // Port 0 asks for a free port; the actual one comes from getListeningPort.
        server = new StandInServer(seed, 0);
        server.start();
        // Connections kept alive to an earlier test's stand-in lead nowhere now.
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        // The proxy is set only after start, once the listening port is known.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getListeningPort()));
    }

    public void stop() {
        server.stop();
        // Clearing the proxy lets later tests connect directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Deadline of 10,000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs main-thread work such as response callbacks that the HTTP library posted.
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives network threads time to progress between checks.
            Thread.sleep(10);
        }
        // A last idle runs callbacks posted just as the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until no request is queued or running. */
    public static void waitForIdle() throws Exception {
        final Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // The short pause keeps the counts from being read before just-started work reaches the
        // dispatcher.
        Thread.sleep(50);
        // Both running and queued calls must be zero.
        waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
    }
}
