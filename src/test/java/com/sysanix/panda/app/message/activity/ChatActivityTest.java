/*
 * Robolectric tests of the chat screen for single chats. The first test sends text, a gallery
 * image, a held voice recording and a captured video. It checks their message types and row view
 * types, then signs in as the contact to check the unread badge, the read marking and opening the
 * received image. The second test shows that a voice recording held too briefly and a text to a
 * non-contact are both refused and leave nothing stored. Media results are fed back through
 * Robolectric's started-activity records, and time is advanced on the shadow clock.
 */
package com.sysanix.panda.app.message.activity;

import static com.sysanix.panda.app.message.ChatSupport.file;
import static com.sysanix.panda.app.message.ChatSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.message.ChatSupport;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.ui.MainActivity;
import com.sysanix.panda.new_model.ui.ShowBigImageActivity;
import com.sysanix.panda.widget.BadgeCircleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
    }

    /**
     * Opens the chat screen with the extras it reads. Type 1 is used here for every single chat.
     */
    static ChatActivity chat(String id, String title, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversationTitle", title).putExtra("conversationId", id).putExtra("conversationType", type);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @Test
    public void sendsTextImageVoiceAndVideoAndTheContactReadsThem() throws Exception {
        UserBean[] u = ChatSupport.friends("张三", "李四");
        ChatSupport.main();
        ChatActivity chat = chat(u[1].EasemobId, "李四", 1);
        // text; an empty one leaves no send button
        chat.etSendMsg.setText("");
        // An empty text hides the send button, so an empty message cannot be sent.
        assertEquals(View.GONE, chat.tvSend.getVisibility());
        chat.etSendMsg.setText("你好");
        chat.tvSend.performClick();
        idle();
        // an image from the gallery
        chat.ivImagelib.performClick();
        // The gallery request is answered by hand with a file uri for a small PNG written to the
        // cache folder.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        File image = file("a.png");
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        // voice: hold the record button for two seconds
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.ivVoice.performClick();
        // The recording length is measured on the shadow clock, so two seconds between down and up
        // counts as long enough, while the 500 ms hold in the second test does not.
        chat.tvRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        chat.tvRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        // video: the recorder's capture request answered with a file
        chat.findViewById(R.id.iv_video).performClick();
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        String video = file("v.mp4").getAbsolutePath();
        // The shadow retriever gives this path an 8 by 8 size and a 2000 ms duration. The frame is
        // registered at 1,000,000 microseconds, which is one second in.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video, 1000000, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(video))));
        idle();
        EMMessage.Type[] kinds = {EMMessage.Type.TXT, EMMessage.Type.IMAGE, EMMessage.Type.VOICE, EMMessage.Type.VIDEO};
        int[] views = {0, 2, 1, 8}; // ChatAdapter's sent text, image, voice and video rows
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(u[1].EasemobId).getAllMessages();
        assertEquals(4, chat.recyclerview.getAdapter().getItemCount());
        // Messages stay in send order, so index i pairs each message with its expected type and
        // its row's view type.
        for (int i = 0; i < 4; i++) {
            assertEquals(kinds[i], sent.get(i).getType());
            assertEquals(views[i], chat.recyclerview.getAdapter().getItemViewType(i));
        }
        // Finishing the screen means the contact's unread count is no longer affected by the
        // sender having the conversation open.
        chat.finish();

        TestEnv.signIn("13800000001");
        MainActivity main = ChatSupport.main();
        ListView list = main.findViewById(R.id.listview);
        // Row 1 is the conversation with the sender, right after the header, and its badge counts
        // all four messages as unread.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(4, ((BadgeCircleImageView) row.findViewById(R.id.iv_user_logo)).getNum());
        ((ViewGroup) row).getChildAt(0).performClick();
        ChatActivity theirs = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView rv = theirs.recyclerview;
        assertEquals(4, rv.getAdapter().getItemCount());
        // Opening the conversation marks everything in it as read.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(u[0].EasemobId).getUnreadMsgCount());
        // the received image opens in the viewer with its local path
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // After layout, position 1 is the received image row.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        Intent viewer = shadowOf(theirs).getNextStartedActivity();
        assertEquals(ShowBigImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets a list of paths whose first entry is the sender's cache file, because
        // both accounts share one file system in the test.
        assertEquals(image.getAbsolutePath(), ((List<?>) viewer.getSerializableExtra(ShowBigImageActivity.EXTRA_URL)).get(0));
    }

    @Test
    public void aTooShortVoiceAndATextToAStrangerAreNotSent() throws Exception {
        UserBean[] u = ChatSupport.friends("张三", "李四");
        ChatSupport.main();
        ChatActivity chat = chat(u[1].EasemobId, "李四", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.ivVoice.performClick();
        chat.tvRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        chat.tvRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        // The refused recording adds no message to the conversation.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(u[1].EasemobId).getAllMsgCount());

        TestEnv.register("13800000009", "钱七");
        // Gets the new account's EasemobId from the JSON answer of the /User call made with its
        // mobile, without any friend request.
        String stranger = ((JSONObject) TestEnv.call("/User", "_Type", 13, "Mobile", "13800000009")).getString("EasemobId");
        ChatActivity other = chat(stranger, "钱七", 1);
        other.etSendMsg.setText("你好");
        other.tvSend.performClick();
        // The person is not a contact, so sending is refused with a toast and nothing is stored in
        // the conversation.
        assertEquals("钱七已和您解除好友关系", ShadowToast.getTextOfLatestToast());
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(stranger).getAllMsgCount());
    }
}
