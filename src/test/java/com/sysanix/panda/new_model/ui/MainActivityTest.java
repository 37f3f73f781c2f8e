/*
 * Checks the main screen: that it hosts its four tabs with the message tab second, and that a kick
 * from the IM side ends in a dialog leading back to login with the stored user cleared. The second
 * test enters through LoginActivityTest's logIn and open rather than TestEnv.signIn.
 */
package com.sysanix.panda.new_model.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.hyphenate.chat.ImHub;
import com.sysanix.panda.R;
import com.sysanix.panda.common.LocalManager;

import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.message.MessageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    @Test
    public void hostsTheFourTabs() throws Exception {
        TestEnv.register("13800000001", "张三");
        TestEnv.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is already true, so this returns as soon as TestEnv.waitFor first checks
        // it, before the fragments are counted.
        TestEnv.waitFor(() -> true);
        // the four tabs in fl_main (Glide and the message tab's PlugFragment add fragments of their own), Message at index 1
        assertEquals(4, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fl_main).count());
        // Index 1 of the manager's whole list, not just the tab fragments, must be the message
        // fragment, so nothing may be added ahead of the tabs.
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof MessageFragment);
    }

    @Test
    public void loggedInOnAnotherDeviceLeadsToLogin() throws Exception {
        TestEnv.register("13800000001", "张三");
        // the login screen's path registers PandaHelper's IM listeners
        MainActivity main = LoginActivityTest.open(MainActivity.class, LoginActivityTest.logIn("13800000001", TestEnv.PASSWORD));
        // kick is given the stored user's IM id; idling the main looper lets the resulting dialog
        // show.
        ImHub.kick(LocalManager.getInstance().getUserBean().EasemobId);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在其他设备登录", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Confirming the dialog must start login and clear the stored user.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(LocalManager.getInstance().getUserBean());
    }
}
