/*
 * Lists the signed-in user's chat groups sorted by name, with a project name shown only for a
 * group linked to a report. Three users register and sign in in turn, so the last one is current,
 * and groups are created while different users are signed in. A project and report created by the
 * current user are linked to one group through /Report _Type 21. The test waits for two rows and
 * the second row's project name, checks their texts and visibility, and checks the extras of the
 * chat intent started by a row click.
 */
package com.sysanix.panda.new_model.ui;

import static com.sysanix.panda.app.message.ChatSupport.group;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.message.ChatSupport;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
    }

    /**
     * A null convertView makes each call build a fresh row from the adapter's current data.
     */
    static TextView text(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void listsMyGroupsWithTheirProjectNames() throws Exception {
        TestEnv.register("13800000002", "王五");
        UserBean other = TestEnv.signIn("13800000002");
        TestEnv.register("13800000001", "李四");
        UserBean b = TestEnv.signIn("13800000001");
        // Created before the last sign-in, with a member list that leaves out the user who signs
        // in last; the list later shows only two groups.
        group("外部组", other.EasemobId);
        TestEnv.register("13800000000", "张三");
        UserBean a = TestEnv.signIn("13800000000");
        // 巡查组 is linked to a report of project 一号楼
        String patrol = group("巡查组", b.EasemobId);
        group("安全组", b.EasemobId);
        int project = (Integer) TestEnv.call("/Project", "_Type", 4, "Name", "一号楼", "CreateUserNo", a.No);
        int report = (Integer) TestEnv.call("/Report", "_Type", 1, "ProjectNo", project, "Subject", "护栏缺失",
                "CreateUserNo", a.No, "RectifierNo", b.No);
        TestEnv.call("/Report", "_Type", 21, "No", report, "EasemobGroupId", patrol);

        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        ListView list = groups.findViewById(R.id.list_view);
        // The project name fills in after the rows, so the wait covers both the count and its
        // visibility.
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 2
                && text(list, 1, R.id.tv_project_name).getVisibility() == View.VISIBLE);
        assertEquals("安全组", text(list, 0, R.id.tv_name).getText().toString()); // by pinyin: anquan, xuncha
        assertEquals(View.GONE, text(list, 0, R.id.tv_project_name).getVisibility());
        assertEquals("巡查组", text(list, 1, R.id.tv_name).getText().toString());
        assertEquals("一号楼", text(list, 1, R.id.tv_project_name).getText().toString());

        // A click at position 1 needs no view here; the started intent alone is checked.
        list.performItemClick(null, 1, 0);
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(patrol, chat.getStringExtra("conversationId"));
        // The chat intent carries conversationType 2, the same value manager puts on its own chat
        // intents.
        assertEquals(2, chat.getIntExtra("conversationType", 0));
    }
}
