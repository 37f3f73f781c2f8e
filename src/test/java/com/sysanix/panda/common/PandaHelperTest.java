/*
 * Each test causes a server or IM event and then reads the posted notifications from the shadow
 * NotificationManager. tap finds the notification whose content intent opens a given screen and
 * checks that MainActivity sits below it. The tests cover report notifications, project membership
 * added and removed, and chat messages while the app is in the background, with notices on and
 * then off.
 */
package com.sysanix.panda.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.hyphenate.chat.ImHub;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.message.ChatSupport;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.app.user.activity.SettingActivity;
import com.sysanix.panda.app.work.activity.AlreadyFinishActivity;
import com.sysanix.panda.app.work.activity.PendingActivity;
import com.sysanix.panda.app.work.activity.SwitchProjActivity;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.ui.MainActivity;
import com.sysanix.panda.new_model.ui.Reports;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** System and chat notifications that PandaHelper raises from the IM listeners. */
@RunWith(RobolectricTestRunner.class)
public class PandaHelperTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    private static NotificationManager manager() {
        return (NotificationManager) PandaApplication.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The intent that a showing notification's tap opens for that screen (behind MainActivity), or null. */
    private static Intent tap(Class<?> screen) {
        // Goes through every posted notification and returns on the first match; a notification
        // with other than two saved intents, or with another target, is skipped.
        for (Notification n : shadowOf(manager()).getAllNotifications()) {
            Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
            // A two-intent stack must have MainActivity first; a wrong bottom screen fails the
            // test here instead of being skipped.
            if (intents.length == 2 && intents[1].getComponent().getClassName().equals(screen.getName())) {
                assertEquals(MainActivity.class.getName(), intents[0].getComponent().getClassName());
                return intents[1];
            }
        }
        return null;
    }

    @Test
    public void raisedAndConfirmedReportsNotifyTheHandler() throws Exception {
        Reports.seed();
        int no = Reports.raised("脚手架松动");
        Reports.as(Reports.HANDLER);
        Intent pending = tap(PendingActivity.class);
        // The default of -1 makes a missing projectNo extra fail the comparison.
        assertEquals(Reports.project, pending.getIntExtra("projectNo", -1));
        PendingActivity list = Robolectric.buildActivity(PendingActivity.class, pending).setup().get();
        Reports.rows(list, 1);
        assertEquals(no, Reports.row(list, 0).No);

        TestEnv.call("/Report", "_Type", 4, "No", no, "Result", true, "Remark", "已整改");
        TestEnv.call("/Report", "_Type", 5, "No", no, "Result", true, "Remark", "合格");
        // Two further report calls, _Type 4 then _Type 5, both with Result true, lead to a
        // notification that opens AlreadyFinishActivity; the wait allows for it to arrive late.
        TestEnv.waitFor(() -> tap(AlreadyFinishActivity.class) != null);
    }

    @Test
    public void addedToAProjectOpensSwitchAndRemovalClearsTheCurrentProject() throws Exception {
        int admin = TestEnv.register("13800000001", "张三");
        int me = TestEnv.register("13800000002", "李四");
        int project = (Integer) TestEnv.call("/Project", "_Type", 4, "Name", "一号工地", "CreateUserNo", admin);
        TestEnv.call("/ProjectUser", "_Type", 2, "ProjectNo", project, "UserNo", me, "IsAdmin", false);
        TestEnv.signIn("13800000002");
        // Checked right after sign-in without waiting, so the add notification must already be
        // posted by then.
        assertNotNull(tap(SwitchProjActivity.class));
        // Clearing all notifications makes the later wait see only what the removal posts.
        manager().cancelAll();

        // Stores the project as current first, so the removal has a current project to clear.
        LocalManager.getInstance().storeCurrProject(TestEnv.call("/Project", "_Type", 2, "No", project, "UserNo", me).toString());
        TestEnv.call("/ProjectUser", "_Type", 4, "ProjectNo", project, "UserNo", me);
        TestEnv.waitFor(() -> tap(SwitchProjActivity.class) != null);
        assertNull(LocalManager.getInstance().getCurrProject());
    }

    @Test
    public void chatMessageWhileInTheBackgroundNotifiesUnlessSwitchedOff() throws Exception {
        UserBean[] users = ChatSupport.friends("张三", "李四");
        ChatSupport.main();
        // the app goes to the background
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                PandaApplication.mContext.getPackageName(), 0, null);
        // A single process entry for this package with background importance makes the app look
        // not in the foreground.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) PandaApplication.mContext.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        ImHub.sendText(users[1].EasemobId, users[0].EasemobId, "在吗", null);
        Intent chat = tap(ChatActivity.class);
        // The chat notification targets the sender's conversation.
        assertEquals(users[1].EasemobId, chat.getStringExtra("conversationId"));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.receive_msg).performClick();
        // Waits until the settings click has turned the notice flag off, then idles the main
        // looper so posted work finishes before notifications are cleared.
        TestEnv.waitFor(() -> !LocalManager.getInstance().getNoticeFlag());
        shadowOf(Looper.getMainLooper()).idle();
        manager().cancelAll();
        ImHub.sendText(users[1].EasemobId, users[0].EasemobId, "收到请回复", null);
        // With the flag off, the same kind of message posts no chat notification.
        assertNull(tap(ChatActivity.class));
    }
}
