/*
 * Checks that each switch on the settings screen updates its local flag and the value stored on
 * the server, that clearing the cache shows a toast, and that logging out after confirming returns
 * to the login screen with the local user removed. onServer reads one key back from the server's
 * settings list for a user. Steps that run background work are awaited with TestEnv.waitFor before
 * anything is asserted.
 */
package com.sysanix.panda.app.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.LoginActivity;
import com.sysanix.panda.new_model.ui.UserInfoActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    /**
     * Walks the JSON array of Key/Value objects returned for the user and returns the first
     * matching Value as a string; a missing key gives null, which fails the equality checks that
     * use it.
     */
    private static String onServer(int userNo, String key) throws Exception {
        for (Object o : (JSONArray) TestEnv.call("/Setting", "_Type", 1, "UserNo", userNo)) {
            if (key.equals(((JSONObject) o).getString("Key"))) return ((JSONObject) o).getString("Value");
        }
        return null;
    }

    @Test
    public void switchesAreStoredAndSentClearCacheAndLogOut() throws Exception {
        // register returns the user number that onServer queries with.
        int me = TestEnv.register("13800000001", "张三");
        TestEnv.signIn("13800000001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                UserInfoActivityTest.tapOnUserTab(R.id.tv_setting)).setup().get();
        LocalManager local = LocalManager.getInstance();

        // Each switch is expected to start on, so one click turns it off; waiting for the local
        // flag first gives the request time to reach the server before the value is read back.
        setting.findViewById(R.id.open_voice).performClick();
        TestEnv.waitFor(() -> !local.getVoiceFlag());
        assertEquals("false", onServer(me, "OpenSounds"));
        setting.findViewById(R.id.open_vibrate).performClick();
        TestEnv.waitFor(() -> !local.getVibrateFlag());
        assertEquals("false", onServer(me, "OpenVibrate"));
        setting.findViewById(R.id.receive_msg).performClick();
        TestEnv.waitFor(() -> !local.getNoticeFlag());
        assertEquals("false", onServer(me, "ReceiverNotification"));
        // The CheckBox's own checked state must agree with the stored flag.
        assertFalse(((CheckBox) setting.findViewById(R.id.receive_msg)).isChecked());

        setting.findViewById(R.id.tv_clear_cache).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through after this

        // 退出登录：确认后回到登录页，本地用户清空
        setting.findViewById(R.id.tv_submit).performClick();
        // Idling lets the logout confirmation dialog appear before getLatestDialog looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Peeking leaves the intent in place for the class-name check on the next line.
        TestEnv.waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertNull(local.getUserBean());
    }
}
