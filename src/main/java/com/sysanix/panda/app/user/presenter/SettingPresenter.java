/*
 * Contract for a settings screen: opening password change, clearing the user with a confirm step,
 * clearing cache, and message-receiving preferences.
 */
package com.sysanix.panda.app.user.presenter;

import android.content.Context;

import com.sysanix.panda.type.ReceiveMessageType;

public interface SettingPresenter {

    void startRePassword(Context context);

    void clearUser(Context context);

    void sureClearUser(Context context);

    void clearCache(Context context);

    void updReceiveMsg(ReceiveMessageType receiveMessageType);

    void initMsg();
}
