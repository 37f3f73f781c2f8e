/*
 * Robolectric test of resetting a password by SMS, starting from the login screen. A code is
 * requested, and a code known to be wrong is refused with a dialog. The right code opens the
 * set-password screen, and saving the new password returns to login. The old password then fails,
 * and the new one reaches the main screen. The screens keep the server's answers in their
 * presenters, so the test reads those fields by reflection and waits for them.
 */
package com.sysanix.panda.app.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.new_model.ui.LoginActivity;
import com.sysanix.panda.new_model.ui.LoginActivityTest;
import com.sysanix.panda.new_model.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    /**
     * Clicks, then drains the main looper so that posted work finishes before the caller asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A field of the screen's presenter (where the old screens keep what the server answered). */
    private static <T> T presenterField(Activity a, String name) {
        // Reads the activity's mPresenter and then the named field on it. The result stays null
        // until the server's answer has been stored.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(a, "mPresenter"), name);
    }

    @Test
    public void resetsPasswordBySmsAndLogsInWithIt() throws Exception {
        TestEnv.register("13800000001", "张三");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_password);
        final ForgetPasswordActivity forget = LoginActivityTest.open(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity());
        type(forget, R.id.et_mobile, "13800000001");
        click(forget, R.id.count_down);
        // The code arrives asynchronously, so the test waits until the presenter holds it.
        TestEnv.waitFor(() -> presenterField(forget, "mAuthCode") != null);
        String code = presenterField(forget, "mAuthCode");
        // Picks a code that surely differs: if the real code is 123456 it types 654321, otherwise
        // it types 123456.
        type(forget, R.id.et_auth_code, code.equals("123456") ? "654321" : "123456");
        click(forget, R.id.tv_submit);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("验证码错误", ((TextView) warning.findViewById(R.id.tv_content)).getText().toString());
        assertNull(shadowOf(forget).getNextStartedActivity());
        // The warning is dismissed so that the retry works on a screen with no dialog.
        warning.findViewById(R.id.tv_confirm).performClick();

        type(forget, R.id.et_auth_code, code);
        click(forget, R.id.tv_submit);
        final SetPasswordActivity set = LoginActivityTest.open(SetPasswordActivity.class, shadowOf(forget).getNextStartedActivity());
        // Submitting before the presenter has loaded the user would leave nothing to update, so
        // the test waits for it.
        TestEnv.waitFor(() -> presenterField(set, "userBean") != null);
        type(set, R.id.et_new_password, "new456");
        type(set, R.id.et_sure_password, "new456");
        click(set, R.id.tv_submit);
        TestEnv.waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        // LoginActivityTest.logIn gives null when the login does not go through, which proves the
        // old password was replaced.
        assertNull(LoginActivityTest.logIn("13800000001", TestEnv.PASSWORD));
        LoginActivityTest.open(MainActivity.class, LoginActivityTest.logIn("13800000001", "new456"));
    }
}
