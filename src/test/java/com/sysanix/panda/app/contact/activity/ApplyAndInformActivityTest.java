/*
 * Seeds three friend requests to 李四 and opens them from 李四's contact tab, then accepts two and
 * declines one. It checks the decisions in the request list, the accepted names in the contact
 * list and the index bar's jump. Last, it checks that the accepted request shows on the sender's
 * side.
 */
package com.sysanix.panda.app.contact.activity;

import static com.sysanix.panda.app.contact.ContactTests.contactTab;
import static com.sysanix.panda.app.contact.ContactTests.names;
import static com.sysanix.panda.app.contact.ContactTests.next;
import static com.sysanix.panda.app.contact.ContactTests.request;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.contact.ContactTests;
import com.sysanix.panda.app.contact.ContactFragment;
import com.sysanix.panda.bean.InviteMessageBean;
import com.sysanix.panda.db.InviteMessageDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplyAndInformActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    @After
    public void tearDown() throws Exception {
        ContactTests.settle();
    }

    /** The view of the request row from this name. */
    static View row(ListView list, String from) {
        // Rows are matched on each InviteMessageBean's from field, which the test compares with
        // the sender's display name. A fresh row view is built for the match.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (from.equals(((InviteMessageBean) list.getAdapter().getItem(i)).getFrom())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no request from " + from);
    }

    @Test
    public void requestsAcceptedAndDeclinedShowInBothLists() throws Exception {
        TestEnv.register("13800000001", "张三");
        TestEnv.register("13800000002", "李四");
        TestEnv.register("13800000003", "王五");
        TestEnv.register("13800000004", "安娜");
        // 李四's IM id is the target of the three requests; request signs each sender in before
        // sending.
        String lisi = TestEnv.signIn("13800000002").EasemobId;
        request("13800000001", lisi);
        request("13800000003", lisi);
        request("13800000004", lisi);

        // The last request left 安娜 signed in, so 李四 signs in again before the tab opens.
        TestEnv.signIn("13800000002");
        final ContactFragment tab = contactTab();
        // Waits until the three received requests are stored before the request list is opened.
        TestEnv.waitFor(() -> new InviteMessageDao().getReceiveStatusCount() == 3);
        tab.getView().findViewById(R.id.ll_apply).performClick();
        ApplyAndInformActivity apply = next(tab.getActivity(), ApplyAndInformActivity.class);
        final ListView list = apply.findViewById(R.id.listview);
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 3);
        row(list, "张三").findViewById(R.id.tv_agree).performClick();
        row(list, "安娜").findViewById(R.id.tv_agree).performClick();
        row(list, "王五").findViewById(R.id.tv_decline).performClick();
        // 王五 was declined, so the contact list holds only the two accepted senders, with 安娜 listed
        // before 张三.
        TestEnv.waitFor(() -> "安娜 张三".equals(names(tab)));
        assertEquals("已同意", ((TextView) row(list, "张三").findViewById(R.id.tv_decide)).getText().toString());
        assertEquals("已拒绝", ((TextView) row(list, "王五").findViewById(R.id.tv_decide)).getText().toString());

        // 索引条：按下 Z 跳到张三
        View bar = tab.getView().findViewById(R.id.slide_bar);
        // The bar is given a size by hand, 20 × 270 pixels, and a press at y 255, near its bottom,
        // is expected to select Z.
        bar.layout(0, 0, 20, 270);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 255, 0));
        assertEquals("Z", ((TextView) tab.getView().findViewById(R.id.slide_text)).getText().toString());
        // List positions count the header row, so 安娜 is at 1 and 张三 at 2.
        assertEquals(2, ((ListView) tab.getView().findViewById(R.id.slide_list)).getSelectedItemPosition());

        // Signing in as 张三 and opening a new tab shows that the acceptance reached the sender.
        TestEnv.signIn("13800000001");
        ContactFragment other = contactTab();
        TestEnv.waitFor(() -> "李四".equals(names(other)));
    }
}
