/*
 * Checks where the launch screen goes after its delay: to login with no stored user, to main with
 * one, and back to login after logging out through settings. nextScreen builds a fresh launch
 * activity each time, so it reads the stored state at that moment; the second test calls it before
 * and after logging out.
 */
package com.sysanix.panda.new_model.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.hyphenate.chat.EMClient;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.user.activity.SettingActivity;
import com.sysanix.panda.common.LocalManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    private String nextScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Runs main-looper work due within 1.5 s; the next screen must have been started by then,
        // or getNextStartedActivity returns null and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return shadowOf(launch).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutStoredUserLoginFollows() {
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void withStoredUserMainFollowsAndLogOutLeadsToLogin() throws Exception {
        TestEnv.register("13800000001", "张三");
        TestEnv.signIn("13800000001");
        assertEquals(MainActivity.class.getName(), nextScreen());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user tab holds the settings entry; idling runs work the clicks posted before the
        // started intent is read.
        main.findViewById(R.id.rb_user).performClick();
        main.findViewById(R.id.tv_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity setting = LoginActivityTest.open(SettingActivity.class, shadowOf(main).getNextStartedActivity());
        // Submit opens a confirm dialog; after confirming and idling, settings must start login,
        // the stored user must be cleared and the IM client must no longer count as logged in.
        setting.findViewById(R.id.tv_submit).performClick();
        Dialog decide = ShadowDialog.getLatestDialog();
        decide.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertNull(LocalManager.getInstance().getUserBean());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        // A new launch now finds no stored user, so it goes to login again.
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }
}
