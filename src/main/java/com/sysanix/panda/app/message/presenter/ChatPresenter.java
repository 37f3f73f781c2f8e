/*
 * Presenter contract for the chat screen: setting up the swipe-refresh list and the conversation,
 * building and sending text, voice and image messages, resending, lifecycle hooks, activity and
 * permission results, and opening the camera, image library, contact or group info screens.
 */
package com.sysanix.panda.app.message.presenter;

import android.content.Intent;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public interface ChatPresenter {
    void initSwipeRefreshLayout();
    void initRecyclerView();
    void initConversation(String mConversationId);
    void createTxtMsg(String content);
    void createVoiceMsg(String voicePath, int duration);
    void createImageMsg(String imagePath, boolean isOriginal);
    void sendMsg(EMMessage emMessage);
    void onChatPagedestory();
    void onResume();
    void onPause();
    void toReSendMsg();
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    void startCamera();
    void startImageLib();
    void startContactInfo();
    void startGroupInfo();
    EMConversation getConversation();
}
