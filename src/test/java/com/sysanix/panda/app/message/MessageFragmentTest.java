/*
 * Robolectric tests of the conversation list on the main screen. Text messages are injected with
 * the same extension attributes the chat screen sets. The list is then checked for newest-first
 * order, search narrowing, swipe deletion and opening a stranger's conversation. Position 0 of the
 * adapter is a header, so conversations start at position 1.
 */
package com.sysanix.panda.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.ImHub;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
    }

    /** A text from a contact, with the attributes the chat screen sets. */
    static void textFrom(UserBean from, UserBean to, String text) {
        // The keys match those the chat screen attaches, and the list reads the sender's number
        // and nickname from them.
        Map<String, Object> ext = new HashMap<>();
        ext.put("ChatUserNo", "" + from.No);
        ext.put("ChatUserNick", from.UserName);
        ext.put("ChatUserPic", "-1");
        ImHub.sendText(from.EasemobId, to.EasemobId, text, ext);
    }

    /**
     * Builds a fresh row for the position, with no view to reuse, and reads its name label.
     */
    static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void searchNarrowsAndSwipeDeleteRemoves() throws Exception {
        UserBean[] u = ChatSupport.friends("张三", "李四", "王五");
        textFrom(u[1], u[0], "在吗");
        textFrom(u[2], u[0], "开会");
        MainActivity main = ChatSupport.main();
        ListView list = main.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount()); // the header and two conversations
        assertEquals("王五", name(list, 1)); // newest first

        EditText search = main.findViewById(R.id.et_search);
        search.setText("李四");
        // One conversation matches, and the header is always counted.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("李四", name(list, 1));
        search.setText("");

        // Row 1 is the newest conversation, the one with the third user.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.tv_remove).performClick();
        // The looper runs so the delayed list refresh happens after the delete.
        ChatSupport.idle();
        // The remove button deletes the conversation from the chat SDK, not just from the list.
        assertNull(EMClient.getInstance().chatManager().getConversation(u[2].EasemobId));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("李四", name(list, 1));
    }

    @Test
    public void aStrangersConversationIsSearchedPastAndOpens() throws Exception {
        UserBean[] u = ChatSupport.friends("张三", "李四");
        // The stranger is registered and signed in once so that the account exists, and the test
        // then signs back in as the first user.
        TestEnv.register("13800000009", "赵六");
        UserBean stranger = TestEnv.signIn("13800000009");
        TestEnv.signIn("13800000000");
        textFrom(u[1], u[0], "在吗");
        // The stranger's text is sent last, so their conversation is newest and sits at row 1.
        textFrom(stranger, u[0], "你好");
        MainActivity main = ChatSupport.main();
        ListView list = main.findViewById(R.id.listview);
        EditText search = main.findViewById(R.id.et_search);
        search.setText("李四");
        // Searching a contact's name leaves out the stranger's conversation.
        assertEquals(2, list.getAdapter().getCount());
        search.setText("");

        ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(0).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(stranger.EasemobId, chat.getStringExtra("conversationId"));
        // There is no contact entry for the stranger, so the title passed on is the stranger's id.
        assertEquals(stranger.EasemobId, chat.getStringExtra("conversationTitle"));
    }
}
