/*
 * Follows one friendship through the contact info screen. It sets a remark that the server, the
 * info screen and the contact list all show, and opens a chat. It also checks that
 * AddFriendActivity refuses a repeated request, then deletes the friend. The deletion is checked
 * from 李四's side, where only the earlier text message is left in the conversation, all of it read.
 */
package com.sysanix.panda.app.contact.activity;

import static com.sysanix.panda.app.contact.ContactTests.befriend;
import static com.sysanix.panda.app.contact.ContactTests.confirmDialog;
import static com.sysanix.panda.app.contact.ContactTests.contactTab;
import static com.sysanix.panda.app.contact.ContactTests.names;
import static com.sysanix.panda.app.contact.ContactTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.ImHub;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.contact.ContactTests;
import com.sysanix.panda.app.contact.ContactFragment;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.app.user.activity.UpdUserInfoActivity;
import com.sysanix.panda.bean.MobileBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.widget.KeyValueTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactInfoActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    @After
    public void tearDown() throws Exception {
        ContactTests.settle();
    }

    @Test
    public void remarkChatAndDelete() throws Exception {
        int me = TestEnv.register("13800000001", "张三");
        int lisi = befriend("13800000001", "13800000002", "李四");
        ContactFragment tab = contactTab();
        TestEnv.waitFor(() -> "李四".equals(names(tab)));
        ((ListView) tab.getView().findViewById(R.id.slide_list)).performItemClick(null, 1, 1);
        ContactInfoActivity info = next(tab.getActivity(), ContactInfoActivity.class);

        // 备注：写到服务器，并显示在资料和好友列表中
        info.findViewById(R.id.tv_remark).performClick();
        UpdUserInfoActivity edit = next(info, UpdUserInfoActivity.class);
        ((EditText) edit.findViewById(R.id.et_info)).setText("老李");
        edit.findViewById(R.id.title_sure).performClick();
        // Confirms the save dialog; the wait then lasts until the edit screen has set RESULT_OK.
        confirmDialog();
        TestEnv.waitFor(() -> shadowOf(edit).getResultCode() == Activity.RESULT_OK);
        // Robolectric does not pass a result between activities built separately, so the edit
        // screen's result intent is handed to the info screen by hand.
        shadowOf(info).receiveResult(new Intent(info, UpdUserInfoActivity.class), Activity.RESULT_OK,
                shadowOf(edit).getResultIntent());
        assertEquals("老李", ((KeyValueTextView) info.findViewById(R.id.tv_remark)).getValueText());
        TestEnv.waitFor(() -> "老李".equals(names(tab)));
        // Reads the server's copy of the remark with _Type 11 for owner 张三 and contact 李四.
        assertEquals("老李", ((JSONObject) TestEnv.call("/User", "_Type", 11, "OwnerNo", me, "No", lisi)).getString("Remark"));

        // 发消息
        info.findViewById(R.id.tv_chat).performClick();
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // 李四 is the only friend, so the first stored IM id is his and names the conversation.
        assertEquals(LocalManager.getInstance().getEasemobIdList().get(0), chat.getStringExtra("conversationId"));

        // 已是好友：不能再发请求
        MobileBean bean = new MobileBean();
        bean.setName("李四");
        bean.setMobileNo("13800000002");
        bean.setRegister(true);
        // A MobileBean for a registered user who is already a friend is passed as the data extra.
        TextView submit = Robolectric.buildActivity(AddFriendActivity.class, new Intent().putExtra("data", bean))
                .setup().get().findViewById(R.id.tv_submit);
        assertEquals("已邀请", submit.getText().toString());
        assertFalse(submit.isClickable());

        // 删除好友：对方登录时与先到的消息同批收到通知，会话全部已读，通知本身不留
        String zhang = LocalManager.getInstance().getUserBean().EasemobId;
        // ImHub delivers a text from 张三 into the conversation the chat screen was opened for, and
        // idling lets the app handle it before the delete.
        ImHub.sendText(zhang, chat.getStringExtra("conversationId"), "在吗", null);
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.tv_delete).performClick();
        confirmDialog();
        // The friend's row leaving the tab shows that the deletion went through on 张三's side.
        TestEnv.waitFor(() -> "".equals(names(tab)));
        TestEnv.signIn("13800000002");
        // Waits until 李四's local friend list no longer has 张三, since the notice arrives only after
        // this sign-in.
        TestEnv.waitFor(() -> !LocalManager.getInstance().isFriend(zhang));
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(zhang);
        // Exactly one message, the text, remains, and none of it is unread.
        assertEquals(1, conversation.getAllMsgCount());
        assertEquals(0, conversation.getUnreadMsgCount());
    }
}
