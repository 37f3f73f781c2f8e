/*
 * Robolectric tests of sign-up against the TestEnv server. The first test goes from LoginActivity
 * through RegisterActivity to CompleteUserInfoActivity: it requests an SMS code, reads the code
 * the screen kept, and checks that a wrong code is refused. It then fills in the profile and signs
 * in on the server to check the stored user. The second test registers the mobile first and
 * expects the agreement prompt, then the already-registered dialog, and no further screen.
 */
package com.sysanix.panda.new_model.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.login.activity.CompleteUserInfoActivity;
import com.sysanix.panda.common.EncryptionUtil;
import com.sysanix.panda.common.PandaApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper lets work posted by the click, such as toasts and started
        // activities, finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registersWithSmsCodeAndUserInfo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        final RegisterActivity register = LoginActivityTest.open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        type(register, R.id.et_mobile, "13900000002");
        click(register, R.id.count_down);
        // the screen keeps the code that /Sms 1 returned and compares the typed one with it
        TestEnv.waitFor(() -> ReflectionHelpers.getField(register, "verificationCode") != null);
        String code = ReflectionHelpers.getField(register, "verificationCode");
        click(register, R.id.iv_service_agreement);
        // Picks a code that surely differs from the real one: if the real code is 123456 it types
        // 654321, otherwise 123456.
        type(register, R.id.et_auth_code, code.equals("123456") ? "654321" : "123456");
        click(register, R.id.tv_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code shows a toast and starts no screen.
        assertNull(shadowOf(register).getNextStartedActivity());

        type(register, R.id.et_auth_code, code);
        click(register, R.id.tv_submit);
        // Peeking leaves the intent queued, so the next line can still take it.
        TestEnv.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = shadowOf(register).getNextStartedActivity();
        final CompleteUserInfoActivity complete = LoginActivityTest.open(CompleteUserInfoActivity.class, next);
        type(complete, R.id.et_password, "pass789");
        type(complete, R.id.et_sure_password, "pass789");
        type(complete, R.id.et_real_name, "李四");
        type(complete, R.id.et_dept_name, "工程部");
        type(complete, R.id.et_post, "安全员");
        click(complete, R.id.tv_submit);
        TestEnv.waitFor(() -> shadowOf(complete).peekNextStartedActivity() != null);
        // Finishing the profile leads back to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
        assertEquals("资料已完善", ShadowToast.getTextOfLatestToast());

        // Signing in with the password run through the app's encryption proves the password was
        // stored from what was typed.
        JSONObject user = (JSONObject) TestEnv.call("/User", "_Type", 2, "Mobile", "13900000002",
                "Password", EncryptionUtil.encryptionPassword(PandaApplication.mContext, "pass789"));
        // The three fields are joined so one assertion checks them all.
        assertEquals("李四/工程部/安全员", user.getString("UserName") + "/" + user.getString("Department") + "/" + user.getString("Post"));
    }

    @Test
    public void registeredMobileIsRefused() throws Exception {
        TestEnv.register("13900000002", "张三");
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_mobile, "13900000002");
        click(register, R.id.count_down);
        TestEnv.waitFor(() -> ReflectionHelpers.getField(register, "verificationCode") != null);
        type(register, R.id.et_auth_code, (String) ReflectionHelpers.getField(register, "verificationCode"));
        click(register, R.id.tv_submit);
        // Submitting before ticking the agreement shows this prompt and goes no further.
        assertEquals("注册帐号前请详细阅读并同意服务协议、隐私政策!", LoginActivityTest.dialogText(R.id.tv_dialog_message));
        click(register, R.id.iv_service_agreement);
        click(register, R.id.tv_submit);
        // Once the agreement is ticked, the server refuses the mobile; the reply arrives later,
        // hence the wait.
        TestEnv.waitFor(() -> "该手机号已注册".equals(LoginActivityTest.dialogText(R.id.tv_dialog_message)));
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
