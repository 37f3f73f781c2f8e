/*
 * Checks the group details screen reached from a group chat's title icon. manager builds
 * ChatActivity with conversation extras, taps title_group, builds GroupManagerActivity from the
 * started intent and waits for a given number of member rows. edit opens UpdUserInfoActivity,
 * types, confirms twice and returns the result. The first test has the owner add, remove, rename,
 * describe and dissolve, then checks that the added member logs in without the group. The second
 * shows that a member cannot leave a report-linked group but can leave another, and that the
 * owner's dissolve also unlinks the report.
 */
package com.sysanix.panda.new_model.ui;

import static com.sysanix.panda.app.message.ChatSupport.group;
import static com.sysanix.panda.app.message.ChatSupport.idle;
import static com.sysanix.panda.app.message.ChatSupport.members;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.contact.activity.ChooseMemberActivity;
import com.sysanix.panda.app.message.ChatSupport;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.app.user.activity.UpdUserInfoActivity;
import com.sysanix.panda.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GroupManagerActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
    }

    /** The group's chat, then its details screen from the title's group icon, with the members loaded. */
    static GroupManagerActivity manager(String groupId, int rows) throws Exception {
        // The title extra is the same fixed text for every group opened here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversationId", groupId).putExtra("conversationTitle", "安全组").putExtra("conversationType", 2);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        chat.findViewById(R.id.title_group).performClick();
        GroupManagerActivity m = Robolectric.buildActivity(GroupManagerActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // Row counts include the owner: a group of the owner plus two members has 3 rows.
        TestEnv.waitFor(() -> m.listView.getAdapter().getCount() == rows);
        return m;
    }

    /** Opens the edit screen for a name or description row, types the text and confirms; the result goes back. */
    static void edit(GroupManagerActivity m, View row, String text) throws Exception {
        // Calls idle before the click and again before the result is returned.
        idle();
        row.performClick();
        Intent request = shadowOf(m).getNextStartedActivity();
        UpdUserInfoActivity upd = Robolectric.buildActivity(UpdUserInfoActivity.class, request).setup().get();
        ((EditText) upd.findViewById(R.id.et_info)).setText(text);
        upd.findViewById(R.id.title_sure).performClick();
        // Saving takes two confirmations: title_sure, then tv_confirm in the dialog it opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        // Returns the edit screen's result intent under the original request, as the system would
        // for startActivityForResult.
        shadowOf(m).receiveResult(request, Activity.RESULT_OK, shadowOf(upd).getResultIntent());
    }

    static void confirm() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
    }

    @Test
    public void ownerAddsRemovesRenamesDescribesAndDissolves() throws Exception {
        UserBean[] u = ChatSupport.friends("张三", "李四", "王五", "赵六");
        ChatSupport.main();
        // Two members plus the owner, so manager waits for 3 rows.
        String id = group("安全组", u[1].EasemobId, u[2].EasemobId);
        GroupManagerActivity m = manager(id, 3);
        // add 赵六, the only friend not in the group
        m.tvAdd.performClick();
        Intent request = shadowOf(m).getNextStartedActivity();
        ChooseMemberActivity choose = Robolectric.buildActivity(ChooseMemberActivity.class, request).setup().get();
        ((ListView) choose.findViewById(R.id.slide_list)).performItemClick(null, 0, 0);
        choose.findViewById(R.id.title_sure).performClick();
        // The chooser's result intent goes back under the add request, and the list grows to 4
        // rows.
        shadowOf(m).receiveResult(request, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        TestEnv.waitFor(() -> m.listView.getAdapter().getCount() == 4);
        // members returns the group's members without the owner, in the order they were added.
        assertEquals(Arrays.asList(u[1].EasemobId, u[2].EasemobId, u[3].EasemobId), members(id));
        // remove 李四 (row 1; row 0 is the owner)
        m.listView.getAdapter().getView(1, null, m.listView).findViewById(R.id.tv_remove).performClick();
        // Removal waits for the dialog's positive button.
        confirm();
        TestEnv.waitFor(() -> m.listView.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList(u[2].EasemobId, u[3].EasemobId), members(id));
        // rename and describe
        edit(m, m.tvName, "巡查组");
        edit(m, m.tvDescribe, "每周巡查");
        // Reads the group back from the IM client to confirm that both edits reached it, not only
        // the screen's text.
        EMGroup g = EMClient.getInstance().groupManager().getGroup(id);
        assertEquals("巡查组", g.getGroupName());
        assertEquals("每周巡查", g.getDescription());
        assertEquals("巡查组", m.tvName.getText().toString());
        // the owner dissolves it; 赵六, who got the announcement of being added while logged out, still logs in
        m.tvSubmit.performClick();
        confirm();
        TestEnv.waitFor(() -> m.isFinishing());
        // Logs out, then logs in through the login screen, so group state is loaded again for
        // another account.
        EMClient.getInstance().logout(true, null);
        LoginActivityTest.open(MainActivity.class, LoginActivityTest.logIn("13800000003", TestEnv.PASSWORD));
        // After that login, neither the group nor its conversation exists on this client.
        assertNull(EMClient.getInstance().groupManager().getGroup(id));
        assertNull(EMClient.getInstance().chatManager().getConversation(id));
    }

    @Test
    public void aMemberLeavesAndTheOwnerDissolvesAfterUnbindingTheReport() throws Exception {
        UserBean[] u = ChatSupport.friends("张三", "李四", "王五");
        String id = group("安全组", u[1].EasemobId, u[2].EasemobId);
        int project = (Integer) TestEnv.call("/Project", "_Type", 4, "Name", "一号楼", "CreateUserNo", u[0].No);
        int report = (Integer) TestEnv.call("/Report", "_Type", 1, "ProjectNo", project, "Subject", "护栏缺失",
                "CreateUserNo", u[0].No, "RectifierNo", u[1].No);
        TestEnv.call("/Report", "_Type", 21, "No", report, "EasemobGroupId", id);
        String other = group("临时组", u[1].EasemobId, u[2].EasemobId);
        // Signs in as a member, not the owner, before opening either group.
        TestEnv.signIn("13800000002");
        // a member may not leave the group that has a report
        GroupManagerActivity reported = manager(id, 3);
        reported.tvSubmit.performClick();
        // Leaving a report-linked group shows only a message dialog, and the group keeps its
        // members.
        assertEquals("该群组关联了一个报告,只能由群主解散该群",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        // but leaves the other one
        GroupManagerActivity m = manager(other, 3);
        m.tvSubmit.performClick();
        confirm();
        TestEnv.waitFor(() -> m.isFinishing());
        assertNull(EMClient.getInstance().groupManager().getGroup(other));
        // The linked group still has both members after the other group is left.
        assertEquals(2, members(id).size());
        TestEnv.signIn("13800000000");
        // Back as the owner, the left group now has one member.
        assertEquals(Collections.singletonList(u[1].EasemobId), members(other));

        GroupManagerActivity owner = manager(id, 3);
        // tvFromProject shows the name of the project whose report is linked to this group.
        assertEquals("一号楼", owner.tvFromProject.getText().toString());
        owner.tvSubmit.performClick();
        confirm();
        TestEnv.waitFor(() -> owner.isFinishing());
        assertNull(EMClient.getInstance().groupManager().getGroup(id));
        // After dissolving, the /Report _Type 22 lookup by group id returns null.
        assertNull(TestEnv.call("/Report", "_Type", 22, "EasemobGroupId", id));
    }
}
