/*
 * Robolectric test of the notice list screen against the TestEnv server. It seeds a project whose
 * second member 李四 publishes eleven notices, while the signed-in 张三 publishes one. It then opens
 * the message tab so PlugFragmentTest.BADGE records the unread count, and drives
 * NoticeListActivity through both pages, the end-of-list toast and deleting a notice. Loading
 * pages marks notices read on the server, which resumeTab checks. BADGE is a static subscriber
 * shared with PlugFragmentTest, so tearDown unregisters it after each test.
 */
package com.sysanix.panda.new_model.ui;

import static com.sysanix.panda.new_model.ui.CreateNoticeActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.widget.ptr.PTRListView;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    @After
    public void tearDown() {
        // messageTab registers BADGE only when it is not registered yet, so unregistering here
        // lets the next test register it again on a clean bus.
        EventBus.getDefault().unregister(PlugFragmentTest.BADGE);
    }

    /** Once the server holds the reads the list sent, the message tab shows the count again on resume. */
    private static void resumeTab(ActivityController<MainActivity> main, int project, int user, int unread) throws Exception {
        // Polls the server's _Type 8 announcement call for this project and user until it returns
        // the expected number, so the resume below reads a settled value.
        TestEnv.waitFor(() -> unread == (Integer) TestEnv.call("/Announcement", "_Type", 8, "ProjectNo", project, "UserNo", user));
        // Clearing count first lets the wait below tell a fresh type 2 event from the value left
        // by the earlier resume.
        PlugFragmentTest.BADGE.count = null;
        main.pause().resume();
        TestEnv.waitFor(() -> PlugFragmentTest.BADGE.count != null);
        assertEquals(Integer.valueOf(unread), PlugFragmentTest.BADGE.count);
    }

    @Test
    public void pagesMarksReadAndDeletes() throws Exception {
        int project = CreateNoticeActivityTest.signInWithProject("13800000001", "张三");
        int zhang = LocalManager.getInstance().getUserBean().No;
        int li = TestEnv.register("13800000002", "李四");
        TestEnv.call("/ProjectUser", "_Type", 2, "ProjectNo", project, "UserNo", li, "IsAdmin", false);
        for (int i = 1; i <= 11; i++) {
            TestEnv.call("/Announcement", "_Type", 4, "Title", "公告" + i, "Content", "内容", "ProjectNo", project,
                    "PublishUserNo", li);
        }
        TestEnv.call("/Announcement", "_Type", 4, "Title", "我的公告", "Content", "内容", "ProjectNo", project,
                "PublishUserNo", zhang);
        ActivityController<MainActivity> main = PlugFragmentTest.messageTab();
        // Twelve notices exist, but the badge expects 11, the number published by 李四; 张三's own
        // notice is not counted.
        assertEquals(Integer.valueOf(11), PlugFragmentTest.BADGE.count);

        // 第一页十条（最新的在前）
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        TestEnv.waitFor(() -> row(list, 0) != null);
        assertEquals("我的公告", row(list, 0).Title);
        // The newest notice comes first: row 0 is 我的公告 (published last), then 公告11 down to 公告3 at
        // row 9, and row 10 is still empty.
        assertEquals("公告3", row(list, 9).Title);
        assertNull(row(list, 10));
        // The first page showed 9 of 李四's 11 notices, so 11 − 9 = 2 remain unread (公告2 and 公告1).
        resumeTab(main, project, zhang, 2);
        // 滑到底部加载下一页
        ListView view = ((PTRListView) list.findViewById(R.id.list_view)).getRefreshableView();
        while (view.canScrollList(1)) view.scrollListBy(300);
        // Runs the main looper's delayed tasks so the scroll to the bottom can trigger the
        // next-page load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestEnv.waitFor(() -> row(list, 10) != null);
        // The second page adds 公告2 at row 10 and 公告1 at row 11.
        assertEquals("公告1", row(list, 11).Title);
        // 再拉到底：没有更多
        view.scrollListBy(-300);
        while (view.canScrollList(1)) view.scrollListBy(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A second scroll to the bottom asks for more and only gets the no_more toast.
        TestEnv.waitFor(() -> list.getString(R.string.no_more).equals(ShadowToast.getTextOfLatestToast()));
        // Counts adapter rows without the pull-to-refresh list's header and footer views: 12
        // notices.
        assertEquals(12, view.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount());

        // Both pages have been shown, so all 11 notices are now read.
        resumeTab(main, project, zhang, 0);

        // 只有自己发布的公告能删除
        view.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child views are indexed from the first visible position, so adapter row 0, which sits
        // after the headers, is found by subtracting getFirstVisiblePosition.
        View mine = view.getChildAt(view.getHeaderViewsCount() - view.getFirstVisiblePosition());
        // Row 1 is 公告11, published by 李四, so its remove button is hidden.
        assertEquals(View.GONE, view.getChildAt(view.getHeaderViewsCount() + 1 - view.getFirstVisiblePosition())
                .findViewById(R.id.tv_remove).getVisibility());
        mine.findViewById(R.id.tv_remove).performClick();
        CreateNoticeActivityTest.clickDialog(R.id.tv_dialog_positive);
        TestEnv.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // With 张三's notice deleted, 公告11 moves up to row 0 and one row fewer remains.
        assertEquals("公告11", row(list, 0).Title);
        assertEquals(11, view.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount());
    }
}
