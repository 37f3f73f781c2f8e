/*
 * Tests the login screen against the server reached through TestEnv and provides static helpers
 * that other screen tests reuse: logIn fills and submits the form, dialogText reads a message
 * dialog, and open builds a started activity and waits out its first requests. logIn returns the
 * started intent, which callers hand to open, so a test can go from login to main with the
 * requests main sends on start completed. The tests cover a good login, the server's messages for
 * a wrong password and an unknown mobile, and how the current project is bound at the first login
 * and fetched at the next.
 */
package com.sysanix.panda.new_model.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.HttpUtil;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    /** Types the mobile and password on the login screen and taps log in; returns the screen started next, or null. */
    public static Intent logIn(String mobile, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        // Waits until either a screen was started or a message dialog shows; peek leaves the
        // intent in place for getNextStartedActivity, which returns null when only the dialog
        // appeared.
        TestEnv.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || dialogText(R.id.tv_dialog_message) != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** The message of the latest showing message dialog (not a loading one), or null. */
    public static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog counts only if it is showing and has a positive button, which tells message
        // dialogs from loading ones; only then is the view looked up by id.
        TextView v = d == null || !d.isShowing() || d.findViewById(R.id.tv_dialog_positive) == null ? null : (TextView) d.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** Builds the activity that an intent starts, and lets the requests it makes on start come back. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The app's shared OkHttpClient is read from HttpUtil's private static field so its
        // dispatcher can be polled.
        final OkHttpClient client = ReflectionHelpers.getStaticField(HttpUtil.class, "CLIENT");
        // Idling the looper may run code that starts new calls, so the loop waits for none
        // running, idles, and repeats until idling has left no call running.
        do {
            TestEnv.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (client.dispatcher().runningCallsCount() > 0);
        return activity;
    }

    @Test
    public void logsInAndMainShows() throws Exception {
        TestEnv.register("13800000001", "张三");
        Intent next = logIn("13800000001", TestEnv.PASSWORD);
        open(MainActivity.class, next);
        // The stored user bean must hold the mobile that was logged in.
        assertEquals("13800000001", LocalManager.getInstance().getUserBean().Mobile);
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        TestEnv.register("13800000001", "张三");
        // A failed login starts nothing, shows the server's message and stores no user; a mobile
        // never registered gives its own message.
        assertNull(logIn("13800000001", "wrong123"));
        assertEquals("密码错误", dialogText(R.id.tv_dialog_message));
        assertNull(LocalManager.getInstance().getUserBean());
        assertNull(logIn("13800000009", TestEnv.PASSWORD));
        assertEquals("该手机号尚未注册", dialogText(R.id.tv_dialog_message));
    }

    @Test
    public void firstLoginBindsTheFirstProjectAndNextLoginFetchesIt() throws Exception {
        TestEnv.register("13800000000", "王五"); // so the user's No (2) differs from the project's (1)
        int user = TestEnv.register("13800000001", "张三");
        // The call returns the new project's No, later compared with what login stores.
        int project = (Integer) TestEnv.call("/Project", "_Type", 4, "Name", "一号工地", "CreateUserNo", user);
        open(MainActivity.class, logIn("13800000001", TestEnv.PASSWORD));
        assertEquals(project, LocalManager.getInstance().getCurrProject().No);
        // Clearing the stored project makes the second login fetch it from the server, checked
        // through the user's CurrentProjectNo and the project's name.
        LocalManager.getInstance().storeCurrProject("");
        // now the user has a current project on the server: the login fetches it (/Project 2 with No and UserNo)
        open(MainActivity.class, logIn("13800000001", TestEnv.PASSWORD));
        assertEquals((Integer) project, LocalManager.getInstance().getUserBean().CurrentProjectNo);
        assertEquals("一号工地", LocalManager.getInstance().getCurrProject().Name);
    }
}
