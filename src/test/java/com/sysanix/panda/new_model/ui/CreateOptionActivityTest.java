/*
 * Checks the feedback screen, opened as the user tab's tv_option tap would open it. Blank text and
 * short text are refused with toasts and no dialog; longer text shows a confirmation, and after it
 * the server holds exactly one entry with that content and the sender's No. advices reads the
 * server's private advices list by reflection, and send types, taps submit and idles the main
 * looper.
 */
package com.sysanix.panda.new_model.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateOptionActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    /** The feedback the server stand-in holds (it has no operation that reads it back). */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> advices() throws Exception {
        // getDeclaredField looks only at the server's own class, so renaming the field raises
        // NoSuchFieldException.
        Field f = TestEnv.server().getClass().getDeclaredField("advices");
        f.setAccessible(true);
        return (List<JSONObject>) f.get(TestEnv.server());
    }

    private static void send(CreateOptionActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_option)).setText(text);
        screen.findViewById(R.id.rl_page_right).performClick();
        // Idling lets any toast or dialog posted by the click appear before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackReachesServerEmptyAndShortRefused() throws Exception {
        int me = TestEnv.register("13800000001", "张三");
        TestEnv.signIn("13800000001");
        CreateOptionActivity screen = Robolectric.buildActivity(CreateOptionActivity.class,
                UserInfoActivityTest.tapOnUserTab(R.id.tv_option)).setup().get();

        // Whitespace-only input counts as empty.
        send(screen, "   ");
        assertEquals("请输入建议内容", ShadowToast.getTextOfLatestToast());
        // Three characters are refused as too short.
        send(screen, "太短了");
        assertEquals("内容太短", ShadowToast.getTextOfLatestToast());
        // No dialog has opened yet, so both refusals stop before confirmation.
        assertNull(ShadowDialog.getLatestDialog());

        String text = "希望能在报告里直接添加语音说明。";
        send(screen, text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        // Sending completes asynchronously, so the test waits for the success toast before reading
        // the server.
        TestEnv.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, advices().size());
        assertEquals(text, advices().get(0).getString("Content"));
        assertEquals(me, advices().get(0).getIntValue("UserNo"));
    }
}
