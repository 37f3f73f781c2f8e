/*
 * Robolectric test of the register screen. A requested SMS code is read from the presenter by
 * reflection, a code known to be wrong is refused with a dialog, and the right code starts the
 * user-info screen with the mobile number passed in the "data" extra.
 */
package com.sysanix.panda.app.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The old register screen: the code from /Sms 1 is checked before the mobile moves on to the user info. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    @Test
    public void wrongCodeIsRefusedAndTheRightOneLeadsToTheUserInfo() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_mobile)).setText("13800000001");
        register.findViewById(R.id.count_down).performClick();
        // The presenter is read once, and the wait below polls its mAuthCode field until the
        // server's answer is stored.
        final Object presenter = ReflectionHelpers.getField(register, "mPresenter");
        TestEnv.waitFor(() -> ReflectionHelpers.getField(presenter, "mAuthCode") != null);
        String code = ReflectionHelpers.getField(presenter, "mAuthCode");
        // The code has six characters, so the wrong code typed next has the same length and fails
        // only on its value.
        assertEquals(6, code.length());
        ((EditText) register.findViewById(R.id.et_auth_code)).setText(code.equals("123456") ? "654321" : "123456");
        // Drains the main looper so that the typed text has been handled before the submit click.
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.tv_submit).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("验证码错误", ((TextView) warning.findViewById(R.id.tv_content)).getText().toString());
        // A refused code starts no screen.
        assertNull(shadowOf(register).getNextStartedActivity());

        ((EditText) register.findViewById(R.id.et_auth_code)).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.tv_submit).performClick();
        // The right code is checked asynchronously, so the test waits for the started activity.
        TestEnv.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(CompleteUserInfoActivity.class.getName(), shadowOf(register).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", shadowOf(register).getNextStartedActivity().getStringExtra("data"));
    }
}
