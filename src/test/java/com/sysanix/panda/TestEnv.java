package com.sysanix.panda;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hyphenate.chat.ImHub;
import com.sysanix.panda.common.CommonData;
import com.sysanix.panda.db.DbManager;

import java.net.URI;
import java.util.concurrent.Callable;

import server.PandaServer;

/** The server stand-in on the port that the "panda.server" setting names, and a clean slate for each test. */
public final class TestEnv {
    private static PandaServer server;

    private TestEnv() {
    }

    public static synchronized PandaServer server() {
        if (server == null) {
            server = PandaServer.start(URI.create(CommonData.OUTSIDE).getPort());
        }
        return server;
    }

    /** Empties the server, the IM hub and what the app keeps in its singletons. */
    public static PandaServer reset() {
        server().reset();
        ImHub.reset();
        CommonData.release();
        DbManager.getInstance().destory();
        return server;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
