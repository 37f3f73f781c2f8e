package com.sysanix.panda.app.message;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupOptions;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.PandaApplication;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.new_model.ui.MainActivity;

import org.robolectric.Robolectric;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the chat tests: contacts, the main screen, files. */
public final class ChatSupport {
    public static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String error) {
        }

        public void onProgress(int progress, String status) {
        }
    };

    private ChatSupport() {
    }

    /** Runs the main looper 300 ms on (the chat list refreshes after 100 ms). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Registers users 1380000000i and makes user 0 a contact of each other one; user 0 is signed in at the end. */
    public static UserBean[] friends(String... names) throws Exception {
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

    /** MainActivity as the signed-in user opens it, once its contacts are loaded. */
    public static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitFor(() -> !new UserDao().selectAllContactMap().isEmpty());
        idle();
        return main;
    }

    /** The group's members without its owner, as the signed-in account sees them. */
    public static List<String> members(String groupId) {
        List<String> members = new ArrayList<>();
        EMClient.getInstance().groupManager().asyncFetchGroupMembers(groupId, "", 200, new EMValueCallBack<EMCursorResult<String>>() {
            public void onSuccess(EMCursorResult<String> result) {
                members.addAll(result.getData());
            }

            public void onError(int code, String error) {
            }
        });
        return members;
    }

    /** A group the signed-in user owns, with the given members. */
    public static String group(String name, String... members) {
        EMGroupOptions options = new EMGroupOptions();
        options.maxUsers = 200;
        String[] id = new String[1];
        EMClient.getInstance().groupManager().asyncCreateGroup(name, "巡查", members, "", options, new EMValueCallBack<EMGroup>() {
            public void onSuccess(EMGroup group) {
                id[0] = group.getGroupId();
            }

            public void onError(int code, String error) {
            }
        });
        return id[0];
    }

    /** A small PNG in the cache folder. */
    public static File file(String name) throws Exception {
        File f = new File(PandaApplication.mContext.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
