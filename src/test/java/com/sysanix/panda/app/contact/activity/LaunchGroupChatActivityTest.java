/*
 * Robolectric tests for launching a group chat, driven as the signed-in owner through the launch
 * screen, the member chooser and the chat screen. In the first test, the chooser's result is
 * handed back by hand, and the created group is checked in the chat SDK. The conversation is then
 * reopened as a chosen member after a fresh login. In the second test, an unfilled form is
 * submitted three times, and each warning dialog is checked in turn. The looper is run between
 * steps because group creation, message sending and list refreshes finish through posted work.
 */
package com.sysanix.panda.app.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.message.ChatSupport;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.ui.LoginActivityTest;
import com.sysanix.panda.new_model.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchGroupChatActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
    }

    @Test
    public void startsAGroupChatWithTwoChosenContacts() throws Exception {
        // Gives three users, with the first as the signed-in owner and the other two as accepted
        // contacts, so the chooser has exactly two rows.
        UserBean[] u = ChatSupport.friends("张三", "李四", "王五");
        // Opening the main screen loads the contacts into the local database, which the chooser
        // lists.
        ChatSupport.main();
        LaunchGroupChatActivity launch = Robolectric.buildActivity(LaunchGroupChatActivity.class).setup().get();
        launch.etGoroupName.setText("安全组");
        launch.etGroupDescribe.setText("日常巡查");
        launch.tvAdd.performClick();
        // The launch screen opened the chooser with this intent, so building the chooser from it
        // keeps the extras the launch screen put in.
        Intent request = shadowOf(launch).getNextStartedActivity();
        ChooseMemberActivity choose = Robolectric.buildActivity(ChooseMemberActivity.class, request).setup().get();
        ListView list = choose.findViewById(R.id.slide_list);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
        choose.findViewById(R.id.title_sure).performClick();
        // Robolectric does not pass a result between separately built activities, so the chooser's
        // result intent is delivered to the launch screen by hand.
        shadowOf(launch).receiveResult(request, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals(3, launch.listview.getAdapter().getCount()); // the owner and the two chosen
        ChatSupport.idle(); // ButterKnife takes the next click once the looper has run

        launch.tvCreate.performClick();
        // Group creation answers through a callback, so the looper must run before the chat
        // screen's start request exists.
        ChatSupport.idle();
        Intent open = shadowOf(launch).getNextStartedActivity();
        // Group chats open with type 2, while the single chats in ChatActivityTest open with type
        // 1.
        assertEquals(2, open.getIntExtra("conversationType", 0));
        EMGroup group = EMClient.getInstance().groupManager().getGroup(open.getStringExtra("conversationId"));
        assertEquals("安全组", group.getGroupName());
        assertEquals(u[0].EasemobId, group.getOwner());
        // ChatSupport.members leaves out the owner, so only the two chosen members are compared,
        // in their chosen order.
        assertEquals(Arrays.asList(u[1].EasemobId, u[2].EasemobId), ChatSupport.members(group.getGroupId()));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ChatSupport.idle();
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.recyclerview)).getAdapter().getItemCount()); // the robot's "started a group chat"

        // the owner, who has no photo, writes; a chosen member who never chatted with the owner alone
        // gets the group's announcement at login, logs in through the login screen and sees the owner by name
        ((EditText) chat.findViewById(R.id.et_send_msg)).setText("大家好");
        chat.findViewById(R.id.tv_send).performClick();
        ChatSupport.idle();
        // Logging out drops the owner's session, so the login screen then signs in the second
        // registered user, who is a chosen member.
        EMClient.getInstance().logout(true, null);
        LoginActivityTest.open(MainActivity.class, LoginActivityTest.logIn("13800000001", TestEnv.PASSWORD));
        // The same intent reopens the group conversation, now as that member.
        ChatActivity theirs = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ChatSupport.idle();
        RecyclerView rv = theirs.findViewById(R.id.recyclerview);
        // Without a measure and layout pass no view holders are bound, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // The last row is the owner's text, which comes after the robot's opening message.
        View row = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
        TextView name = row.findViewById(R.id.tv_name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("张三", name.getText().toString());
        row.findViewById(R.id.iv_imageview).performClick();
        // Tapping the sender's avatar starts the owner's profile, which is keyed by the owner's
        // user number.
        assertEquals(u[0].No, shadowOf(theirs).getNextStartedActivity().getIntExtra("extra_user_no", 0));
    }

    /**
     * Reads the content text of the latest dialog, where the launch screen puts each validation
     * warning.
     */
    static String warning() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void aGroupNeedsANameADescriptionAndAMember() throws Exception {
        ChatSupport.friends("张三", "李四");
        ChatSupport.main();
        LaunchGroupChatActivity launch = Robolectric.buildActivity(LaunchGroupChatActivity.class).setup().get();
        // With every field empty, the first check to fail is the group name.
        launch.tvCreate.performClick();
        assertEquals("请输入群名称", warning());
        launch.etGoroupName.setText("安全组");
        ChatSupport.idle();
        launch.tvCreate.performClick();
        assertEquals("请输入群描述", warning());
        launch.etGroupDescribe.setText("日常巡查");
        ChatSupport.idle();
        launch.tvCreate.performClick();
        assertEquals("请选择群成员", warning());
        // None of the three refused submits may have created a group.
        assertEquals(0, EMClient.getInstance().groupManager().getAllGroups().size());
    }
}
