package com.sysanix.panda.app.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.PandaApplication;
import com.sysanix.panda.new_model.ui.MainActivity;
import com.sysanix.panda.widget.BadgeCircleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String error) {
        }

        public void onProgress(int progress, String status) {
        }
    };

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Registers the users and makes the first a contact of each of the others; returns their beans, the first signed in. */
    static UserBean[] friends(String... names) throws Exception {
        UserBean[] users = new UserBean[names.length];
        for (int i = names.length - 1; i >= 0; i--) {
            TestEnv.register("1380000000" + i, names[i]);
            users[i] = TestEnv.signIn("1380000000" + i);
        }
        for (int i = 1; i < names.length; i++) {
            EMClient.getInstance().contactManager().aysncAddContact(users[i].EasemobId, "", NONE);
        }
        for (int i = 1; i < names.length; i++) {
            TestEnv.signIn("1380000000" + i);
            EMClient.getInstance().contactManager().asyncAcceptInvitation(users[0].EasemobId, NONE);
        }
        TestEnv.signIn("13800000000");
        return users;
    }

    /** MainActivity as the signed-in user finds it, once its contacts are loaded. */
    static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitFor(() -> !new com.sysanix.panda.db.UserDao().selectAllContactMap().isEmpty());
        return main;
    }

    static File file(String name) throws Exception {
        File f = new File(PandaApplication.mContext.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void sendsTextImageVoiceAndVideoAndTheContactReadsThem() throws Exception {
        UserBean[] u = friends("张三", "李四");
        main();
        Intent intent = new Intent(PandaApplication.mContext, ChatActivity.class)
                .putExtra("conversationTitle", "李四").putExtra("conversationId", u[1].EasemobId).putExtra("conversationType", 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // text; an empty one shows no send button and sends nothing
        chat.etSendMsg.setText("");
        assertEquals(View.GONE, chat.tvSend.getVisibility());
        chat.etSendMsg.setText("你好");
        chat.tvSend.performClick();
        idle();
        // image from the gallery
        chat.ivImagelib.performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("a.png"))));
        idle();
        // voice: hold the record button for two seconds
        shadowOf(PandaApplication.mContext.getApplicationContext() instanceof android.app.Application
                ? (android.app.Application) PandaApplication.mContext.getApplicationContext() : null)
                .grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.ivVoice.performClick();
        assertEquals(View.VISIBLE, chat.tvRecord.getVisibility());
        chat.tvRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        chat.tvRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        // video: the recorder's capture answered with a file
        chat.findViewById(R.id.iv_video).performClick();
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        File video = file("v.mp4");
        String v = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(v, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
        ShadowMediaMetadataRetriever.addMetadata(v, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
        ShadowMediaMetadataRetriever.addMetadata(v, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(v, 1000000, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        idle();
        EMMessage.Type[] kinds = {EMMessage.Type.TXT, EMMessage.Type.IMAGE, EMMessage.Type.VOICE, EMMessage.Type.VIDEO};
        assertEquals(4, chat.recyclerview.getAdapter().getItemCount());
        java.util.List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(u[1].EasemobId).getAllMessages();
        for (int i = 0; i < 4; i++) {
            assertEquals(kinds[i], sent.get(i).getType());
        }
        chat.finish();

        TestEnv.signIn("13800000001");
        MainActivity main = main();
        idle();
        ListView list = main.findViewById(R.id.listview);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(4, ((BadgeCircleImageView) row.findViewById(R.id.iv_user_logo)).getNum());
        ((android.view.ViewGroup) row).getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ChatActivity theirs = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        idle();
        assertEquals(4, theirs.recyclerview.getAdapter().getItemCount());
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(u[0].EasemobId).getUnreadMsgCount());
    }
}
