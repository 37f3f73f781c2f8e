/*
 * Checks the unread-notice count that the message tab posts as an EventBean of type 2. messageTab
 * is also used by NoticeListActivityTest. It opens MainActivity, switches to the message tab and
 * returns once BADGE holds a count. The test has 张三 publish two notices and then signs in as 李四,
 * who must see both as unread.
 */
package com.sysanix.panda.new_model.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.bean.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The message tab's unread-notice count: MessageFragment hosts PlugFragment type 1 and shows the red
 * dot from its EventBean type 2, whose count the test reads too.
 */
@RunWith(RobolectricTestRunner.class)
public class PlugFragmentTest {

    public static class Badge {
        public Integer count;

        @Subscribe
        public void onEvent(EventBean bean) {
            // Other event types are ignored, so count only changes when a type 2 event arrives;
            // that event's value is cast to Integer.
            if (bean.type == 2) count = (Integer) bean.value;
        }
    }

    /**
     * One static instance is shared across test classes, so callers set count to null before each
     * wait.
     */
    static final Badge BADGE = new Badge();

    /** MainActivity on its message tab, once the work tab has a current project; BADGE gets the tab's count. */
    static ActivityController<MainActivity> messageTab() throws Exception {
        // greenrobot EventBus throws when an object registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(BADGE)) EventBus.getDefault().register(BADGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // 没有当前项目时，工作台选第一个项目为当前项目
        TestEnv.waitFor(() -> LocalManager.getInstance().getCurrProject() != null);
        BADGE.count = null;
        main.get().findViewById(R.id.rb_message).performClick();
        // Pausing and resuming after switching to the tab makes it send the count again, which the
        // wait below picks up.
        main.pause().resume();
        TestEnv.waitFor(() -> BADGE.count != null);
        return main;
    }

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(BADGE);
    }

    @Test
    public void anotherMemberLoggedInNextSeesUnreadCount() throws Exception {
        int project = CreateNoticeActivityTest.signInWithProject("13800000001", "张三");
        int zhang = LocalManager.getInstance().getUserBean().No;
        int li = TestEnv.register("13800000002", "李四");
        TestEnv.call("/ProjectUser", "_Type", 2, "ProjectNo", project, "UserNo", li, "IsAdmin", false);
        for (String title : new String[]{"停电通知", "安全检查"}) {
            TestEnv.call("/Announcement", "_Type", 4, "Title", title, "Content", "内容", "ProjectNo", project,
                    "PublishUserNo", zhang);
        }

        // 李四 is signed in after 张三 published both notices, so both are unread for 李四 and the badge
        // should show 2.
        TestEnv.signIn("13800000002");
        ActivityController<MainActivity> main = messageTab();
        assertEquals(Integer.valueOf(2), BADGE.count);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.notice_red_dot).getVisibility());
    }
}
