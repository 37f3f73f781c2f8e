package com.sysanix.panda.app.contact.activity;

import static com.sysanix.panda.app.contact.activity.ApplyAndInformActivityTest.names;
import static com.sysanix.panda.app.contact.activity.ReadMobileContactActivityTest.confirmDialog;
import static com.sysanix.panda.app.contact.activity.ReadMobileContactActivityTest.contactTab;
import static com.sysanix.panda.app.contact.activity.ReadMobileContactActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.contact.ContactFragment;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.app.user.activity.UpdUserInfoActivity;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.widget.KeyValueTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactInfoActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    /** Seeds a friendship through the IM stand-in and signs the first user in again; returns the friend's No. */
    static int befriend(String mobile, String friendMobile, String friendName) throws Exception {
        int no = TestEnv.register(friendMobile, friendName);
        String friend = TestEnv.signIn(friendMobile).EasemobId;
        String me = TestEnv.signIn(mobile).EasemobId;
        ApplyAndInformActivityTest.request(mobile, friend);
        TestEnv.signIn(friendMobile);
        EMClient.getInstance().contactManager().asyncAcceptInvitation(me, new EMCallBack() {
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
        });
        TestEnv.signIn(mobile);
        return no;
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
        confirmDialog();
        TestEnv.waitFor(() -> shadowOf(edit).getResultCode() == Activity.RESULT_OK);
        shadowOf(info).receiveResult(new Intent(info, UpdUserInfoActivity.class), Activity.RESULT_OK,
                shadowOf(edit).getResultIntent());
        assertEquals("老李", ((KeyValueTextView) info.findViewById(R.id.tv_remark)).getValueText());
        TestEnv.waitFor(() -> "老李".equals(names(tab)));
        assertEquals("老李", ((JSONObject) TestEnv.call("/User", "_Type", 11, "OwnerNo", me, "No", lisi)).getString("Remark"));

        // 发消息
        info.findViewById(R.id.tv_chat).performClick();
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(LocalManager.getInstance().getEasemobIdList().get(0), chat.getStringExtra("conversationId"));

        // 删除好友
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.tv_delete).performClick();
        confirmDialog();
        TestEnv.waitFor(() -> "".equals(names(tab)));
        String zhang = LocalManager.getInstance().getUserBean().EasemobId;
        TestEnv.signIn("13800000002");
        TestEnv.waitFor(() -> !LocalManager.getInstance().isFriend(zhang));
    }
}
