/*
 * Covers changing the password from the settings screen: a wrong old password and an unchanged new
 * password are each refused with a dialog message, and a valid change sends the user to the login
 * screen with the local user cleared. The test then signs in on that login screen with the new
 * password, showing the change reached the server. TestEnv.waitFor polls for results of background
 * work, and the main looper is idled between submits so the next click is accepted.
 */
package com.sysanix.panda.app.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class RePasswordActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    /**
     * setText replaces the field's whole text, so a later call overwrites the earlier value
     * instead of appending.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void wrongOldPasswordRefusedRightOneChangesItAndLogsOut() throws Exception {
        TestEnv.register("13800000001", "张三");
        TestEnv.signIn("13800000001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                UserInfoActivityTest.tapOnUserTab(R.id.tv_setting)).setup().get();
        // The replace-password row's click records an intent on the settings activity, which then
        // builds the password screen.
        setting.findViewById(R.id.tv_replace_pwd).performClick();
        RePasswordActivity re = Robolectric.buildActivity(RePasswordActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();

        type(re, R.id.old_pwd, "wrong1");
        type(re, R.id.new_pwd, "newpass1");
        type(re, R.id.sure_pwd, "newpass1");
        re.findViewById(R.id.tv_submit).performClick();
        // getLatestDialog returns the most recent dialog, so each check reads the message opened
        // by the submit just before it.
        assertEquals("原密码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through after this
        type(re, R.id.old_pwd, TestEnv.PASSWORD);
        type(re, R.id.new_pwd, TestEnv.PASSWORD);
        type(re, R.id.sure_pwd, TestEnv.PASSWORD);
        re.findViewById(R.id.tv_submit).performClick();
        // Old and new passwords are both TestEnv.PASSWORD here, which the screen must refuse as
        // unchanged.
        assertEquals("新密码不能与原密码相同", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        // The old-password field still holds the correct value from the previous attempt, so only
        // the new and confirm fields are retyped.
        type(re, R.id.new_pwd, "newpass1");
        type(re, R.id.sure_pwd, "newpass1");
        re.findViewById(R.id.tv_submit).performClick();
        // The change finishes asynchronously; peeking waits without taking the intent, so
        // getNextStartedActivity can still read it below.
        TestEnv.waitFor(() -> shadowOf(re).peekNextStartedActivity() != null);
        Intent login = shadowOf(re).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A null user bean shows the logout cleared the locally stored user.
        assertNull(LocalManager.getInstance().getUserBean());

        // 新密码在登录页登录
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        type(screen, R.id.et_account, "13800000001");
        type(screen, R.id.et_password, "newpass1");
        screen.findViewById(R.id.tv_login).performClick();
        // Passes once the local user bean is set again after logging in with the new password.
        TestEnv.waitFor(() -> LocalManager.getInstance().getUserBean() != null);
    }
}
