/*
 * Holds the steps the contact tests share. It seeds friend requests and friendships through IM as
 * different signed-in users, opens MainActivity's contact tab, follows started activities and
 * reads the names the tab lists. It also provides settle, which each test's tearDown runs to wait
 * out pending HTTP calls and destroy the MainActivities that contactTab started.
 */
package com.sysanix.panda.app.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.new_model.ui.MainActivity;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Steps the contact tests share. */
public final class ContactTests {
    private ContactTests() {
    }

    /**
     * Every controller that contactTab starts is kept here so settle can destroy it; settle then
     * clears the list.
     */
    private static final List<ActivityController<MainActivity>> MAINS = new ArrayList<>();

    /** The contact tab of a started MainActivity. */
    public static ContactFragment contactTab() {
        // setup takes the activity through create, start and resume, which attaches its fragments.
        // The first ContactFragment found is returned.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MAINS.add(controller);
        MainActivity main = controller.get();
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactFragment) return (ContactFragment) f;
        }
        throw new AssertionError("no contact tab");
    }

    /** Builds the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, and the class check fails the
        // test if a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Acts on whatever dialog Robolectric saw last, so that dialog must be the one holding a
     * tv_confirm button.
     */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** The names shown in the rows of the contact tab's list. */
    public static String names(ContactFragment tab) {
        ListView list = tab.getView().findViewById(R.id.slide_list);
        // The wrapped adapter leaves out the header view, so only contact rows are read.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView name = rows.getView(i, null, list).findViewById(R.id.tv_name);
            // A row without tv_name adds nothing. Each name is followed by a space and the trim
            // drops the last one, so two rows read "安娜 张三" and an empty list reads "".
            s.append(name == null ? "" : name.getText() + " ");
        }
        return s.toString().trim();
    }

    /** Lets replies still under way come back and closes the shared dialog, so nothing reaches the next test. */
    public static void settle() throws Exception {
        // The client is HttpUtil's static CLIENT. Once the running calls finish, idling the main
        // looper delivers their callbacks, and those may start new calls. The loop repeats until
        // none are running after an idle.
        final OkHttpClient client = ReflectionHelpers.getStaticField(HttpUtil.class, "CLIENT");
        do {
            TestEnv.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (client.dispatcher().runningCallsCount() > 0);
        // Without this, the dialog singleton would carry this test's dialog into the next test.
        DialogUtil.getInstance(RuntimeEnvironment.getApplication()).dismissDialog();
        for (ActivityController<MainActivity> main : MAINS) main.destroy();
        MAINS.clear();
    }

    /**
     * Callback for the seeding calls: onError throws the error as an AssertionError, while success
     * and progress are ignored.
     */
    private static final EMCallBack OK = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
            throw new AssertionError(error);
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    /** Seeds a friend request from one account to another through the IM stand-in. */
    public static void request(String fromMobile, String to) throws Exception {
        // The request is sent by the signed-in account, so the sender signs in first; to is an IM
        // id, not a mobile.
        TestEnv.signIn(fromMobile);
        EMClient.getInstance().contactManager().aysncAddContact(to, "添加好友：我是", OK);
    }

    /** Seeds a friendship through the IM stand-in and signs the first user in again; returns the friend's No. */
    public static int befriend(String mobile, String friendMobile, String friendName) throws Exception {
        // Order matters here. Each side signs in to learn its IM id, the first user sends the
        // request, the friend signs in to accept it, and the first user signs in last so the test
        // goes on as them. The first mobile must already be registered.
        int no = TestEnv.register(friendMobile, friendName);
        String friend = TestEnv.signIn(friendMobile).EasemobId;
        String me = TestEnv.signIn(mobile).EasemobId;
        request(mobile, friend);
        TestEnv.signIn(friendMobile);
        EMClient.getInstance().contactManager().asyncAcceptInvitation(me, OK);
        TestEnv.signIn(mobile);
        return no;
    }
}
