package com.sysanix.panda;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hyphenate.chat.ImHub;
import com.sysanix.panda.common.CommonData;
import com.sysanix.panda.db.DbManager;
import com.sysanix.panda.utils.DialogUtil;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.EncryptionUtil;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.common.PandaApplication;
import com.sysanix.panda.common.PandaHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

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

    /**
     * Empties the server, the IM hub and what the app keeps in its singletons; opens ButterKnife's
     * click debounce again (static, it reopens from the main looper, so a click at the end of an
     * earlier test would swallow this test's first one) and drops DialogUtil's singleton (it still
     * holds an earlier test's dialog).
     */
    public static PandaServer reset() {
        server().reset();
        ImHub.reset();
        CommonData.release();
        DbManager.getInstance().destory();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(DialogUtil.class, "mInstance", null);
        return server;
    }

    public static final String PASSWORD = "abc123";

    /** Posts one operation to the server stand-in: keyValues are the body's fields; returns Data, failing on a Result other than 0. */
    public static Object call(String path, Object... keyValues) throws Exception {
        JSONObject body = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server().url() + path + "?Sign=test").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        byte[] bytes;
        try (InputStream in = c.getInputStream()) {
            bytes = new byte[0];
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                byte[] more = new byte[bytes.length + n];
                System.arraycopy(bytes, 0, more, 0, bytes.length);
                System.arraycopy(buf, 0, more, bytes.length, n);
                bytes = more;
            }
        }
        JSONObject reply = JSONObject.parseObject(new String(bytes, StandardCharsets.UTF_8));
        assertTrue("server said " + reply, reply.getIntValue("Result") == 0);
        return reply.get("Data");
    }

    /** Registers a user with PASSWORD on the server (which hands out an IM account); returns the user's No. */
    public static int register(String mobile, String name) throws Exception {
        return (Integer) call("/User", "_Type", 1, "Mobile", mobile, "UserName", name, "Department", "工程部",
                "Post", "安全员", "Password", EncryptionUtil.encryptionPassword(PandaApplication.mContext, PASSWORD));
    }

    /**
     * Signs in as the app leaves things after a login: the user stored, the IM account logged in
     * and PandaHelper's listeners registered (whoever was signed in before is logged out).
     */
    public static UserBean signIn(String mobile) throws Exception {
        EMClient.getInstance().logout(true, null);
        CommonData.release();
        Object user = call("/User", "_Type", 2, "Mobile", mobile,
                "Password", EncryptionUtil.encryptionPassword(PandaApplication.mContext, PASSWORD));
        LocalManager.getInstance().storeUserBean(JSONObject.toJSONString(user));
        UserBean bean = LocalManager.getInstance().getUserBean();
        final boolean[] ok = {false};
        EMClient.getInstance().login(bean.EasemobId, bean.EasemobPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                ok[0] = true;
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        assertTrue("IM login", ok[0]);
        PandaHelper.getInstance().init(PandaApplication.mContext);
        return bean;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
