/*
 * Checks that the default uncaught-exception handler, once a user is signed in, posts a log with
 * _Type 5, that user's No and a message ending in the exception text, then exits with status 0. A
 * temporary SecurityManager turns System.exit into a SecurityException so the JVM survives. The
 * crash runs on a fresh thread, and the exit message lands in a one-slot array.
 */
package com.sysanix.panda.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.TestEnv;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    @Test
    public void uncaughtExceptionIsWrittenToTheServersLogWithTheUserNo() throws Exception {
        int no = TestEnv.register("13800000001", "张三");
        TestEnv.signIn("13800000001");
        // the handler ends the process when it is done: keep this JVM alive
        SecurityManager previous = System.getSecurityManager();
        // checkPermission is left empty so every other permission passes and only the exit check
        // throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        // a crash on a worker thread, which has no Looper of its own
        final String[] exit = new String[1];
        // The one-slot array lets the lambda hand the exit message back to the test thread.
        Thread worker = new Thread(() -> {
            try {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            } catch (SecurityException e) {
                exit[0] = e.getMessage();
            }
        });
        // The finally restores the previous manager even if the wait fails; otherwise later tests
        // would run with exit blocked.
        try {
            worker.start();
            TestEnv.waitFor(() -> !worker.isAlive());
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals("exit 0", exit[0]);
        // The log can reach the server after the worker has ended, so the test waits for it rather
        // than reading at once.
        TestEnv.waitFor(() -> !TestEnv.server().logs().isEmpty());
        JSONObject log = TestEnv.server().logs().get(0);
        assertEquals(5, log.getIntValue("_Type"));
        assertEquals(no, log.getIntValue("UserNo"));
        assertTrue(log.getString("Message").endsWith("boom"));
    }
}
