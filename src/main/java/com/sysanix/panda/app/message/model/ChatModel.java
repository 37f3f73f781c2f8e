/*
 * Contract for resolving chat partners: a server lookup by EasemobId answered through
 * OnContactInfoListener, plus local lookups for one user or several.
 */
package com.sysanix.panda.app.message.model;

import com.sysanix.panda.bean.UserBean;

import java.util.List;

public interface ChatModel {
    void getContactInfoFromServer(String EasemobId, OnContactInfoListener listener);

    UserBean findChatUser(String easemobId);

    List<UserBean> findGroupChatUsers(List<String> easemobIds);

    interface OnContactInfoListener {
        void onSuccess(String json);

        void onError(String error);
    }
}
