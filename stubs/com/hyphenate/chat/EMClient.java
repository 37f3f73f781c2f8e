// Stand-in for the Hyphenate IM SDK: the client singleton, working in-process on ImHub (no network).
// Callbacks run synchronously on the caller's thread.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Empty here; the SDK's init sets up the client and must come before other calls.
     */
    public void init(Context context, EMOptions options) {
    }

    /** Succeeds only for an account registered in ImHub with its password. */
    public void login(String username, String password, EMCallBack callback) {
        try {
            ImHub.login(username, password);
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callback.onSuccess();
        ImHub.connected();
        ImHub.flush();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        ImHub.logout();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return ImHub.current() != null;
    }

    public boolean isConnected() {
        // Same as isLoggedInBefore here; in the SDK it follows the server connection.
        return ImHub.current() != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        ImHub.connectionListeners.add(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
