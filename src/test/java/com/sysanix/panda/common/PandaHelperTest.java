package com.sysanix.panda.common;

import static org.junit.Assert.assertEquals;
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
import java.util.List;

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

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) PandaApplication.mContext.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    /** The screen that the notification's tap opens (behind MainActivity). */
    private static Intent tap(Notification n) {
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), intents[0].getComponent().getClassName());
        return intents[1];
    }

    @Test
    public void raisedAndConfirmedReportsNotifyTheHandler() throws Exception {
        Reports.seed();
        int no = Reports.raised("脚手架松动");
        Reports.as(Reports.HANDLER);
        Intent pending = tap(notifications().get(notifications().size() - 1));
        assertEquals(PendingActivity.class.getName(), pending.getComponent().getClassName());
        assertEquals(Reports.project, pending.getIntExtra("projectNo", -1));
        PendingActivity list = Robolectric.buildActivity(PendingActivity.class, pending).setup().get();
        Reports.rows(list, 1);
        assertEquals(no, Reports.row(list, 0).No);

        TestEnv.call("/Report", "_Type", 4, "No", no, "Result", true, "Remark", "已整改");
        TestEnv.call("/Report", "_Type", 5, "No", no, "Result", true, "Remark", "合格");
        TestEnv.waitFor(() -> AlreadyFinishActivity.class.getName().equals(
                tap(notifications().get(notifications().size() - 1)).getComponent().getClassName()));
    }

    @Test
    public void addedToAProjectOpensSwitchAndRemovalClearsTheCurrentProject() throws Exception {
        int admin = TestEnv.register("13800000001", "张三");
        int me = TestEnv.register("13800000002", "李四");
        int project = (Integer) TestEnv.call("/Project", "_Type", 4, "Name", "一号工地", "CreateUserNo", admin);
        TestEnv.call("/ProjectUser", "_Type", 2, "ProjectNo", project, "UserNo", me, "IsAdmin", false);
        TestEnv.signIn("13800000002");
        assertEquals(SwitchProjActivity.class.getName(), tap(notifications().get(0)).getComponent().getClassName());

        LocalManager.getInstance().storeCurrProject(TestEnv.call("/Project", "_Type", 2, "No", project, "UserNo", me).toString());
        TestEnv.call("/ProjectUser", "_Type", 4, "ProjectNo", project, "UserNo", me);
        TestEnv.waitFor(() -> notifications().size() == 2);
        assertEquals(SwitchProjActivity.class.getName(), tap(notifications().get(1)).getComponent().getClassName());
        assertNull(LocalManager.getInstance().getCurrProject());
    }

    @Test
    public void chatMessageWhileInTheBackgroundNotifiesUnlessSwitchedOff() throws Exception {
        UserBean[] users = ChatSupport.friends("张三", "李四");
        ChatSupport.main();
        // the app goes to the background
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                PandaApplication.mContext.getPackageName(), 0, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) PandaApplication.mContext.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        int before = notifications().size();
        ImHub.sendText(users[1].EasemobId, users[0].EasemobId, "在吗", null);
        assertEquals(before + 1, notifications().size());
        Intent chat = tap(notifications().get(notifications().size() - 1));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(users[1].EasemobId, chat.getStringExtra("conversationId"));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.receive_msg).performClick();
        TestEnv.waitFor(() -> !LocalManager.getInstance().getNoticeFlag());
        shadowOf(Looper.getMainLooper()).idle();
        int silenced = notifications().size();
        ImHub.sendText(users[1].EasemobId, users[0].EasemobId, "收到请回复", null);
        assertEquals(silenced, notifications().size());
    }
}
