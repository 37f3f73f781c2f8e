/*
 * Drives a Hyphenate chat screen: the constructor opens the conversation, binds its messages to a
 * ChatAdapter on the view's recycler view, and wires the swipe refresh, voice recorder and resend
 * callbacks. Text, voice and image input becomes EMMessages that go through sendMsg or the batch
 * image path, which refuse single chats with non-friends, stamp sender and conversation
 * attributes, and attach a status callback that redraws the adapter. Pulling down pages older
 * messages in from the local database. Between onResume and onPause the presenter is a registered
 * message listener that refreshes the list and marks incoming messages read.
 */
package com.sysanix.panda.app.message.presenter.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.ImageUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sysanix.panda.R;
import com.sysanix.panda.app.contact.activity.ContactInfoActivity;
import com.sysanix.panda.app.message.adapter.ChatAdapter;
import com.sysanix.panda.app.message.model.ChatModel;
import com.sysanix.panda.app.message.model.impl.ChatModelImpl;
import com.sysanix.panda.app.message.presenter.ChatPresenter;
import com.sysanix.panda.app.message.view.ChatView;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.localimagelib.ChooseImageParam;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.new_model.image.PandaManager;
import com.sysanix.panda.new_model.ui.GroupManagerActivity;
import com.sysanix.panda.permission.PermissionHelper;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.CustomRecyclerView;
import com.sysanix.panda.widget.RecyclerViewNotBugGridLayoutManager;
import com.sysanix.panda.widget.audio.AudioButton;
import com.sysanix.panda.widget.audio.MediaManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements EMMessageListener so the same object can be added to and removed from the chat
 * manager in onResume and onPause.
 */
public class ChatPresenterImpl implements ChatPresenter, EMMessageListener {
    private ChatView mChatView;
    private AudioButton tvRecorder;
    private CustomRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String mConversationId;
    private List<EMMessage> mList;
    private ChatAdapter mAdapter;
    private int chatType;//1 聊天 2 群聊
    private EMConversation mConversation;
    /**
     * Target number of messages preloaded into memory when the conversation is opened.
     */
    private int pagesize=20;
    /**
     * Keeps loadMessage from starting a second load while one is in progress.
     */
    private boolean isLoading = false;
    /**
     * Message picked for resending in onReSender, kept until the user confirms the dialog and
     * toReSendMsg runs.
     */
    private EMMessage reEMMessage;
    private ChatModel mModel;
    private UserBean mUserBean;
    private UserDao mUserDao;
    /**
     * Number of older messages fetched on each pull-to-refresh.
     */
    private int mPageSize = 15;

    /**
     * Request codes matched in onActivityResult to tell the image chooser, camera and group info
     * results apart.
     */
    private static final int CHOOSE_IMAGE_SUCCESS = 100;
    private static final int CAMERA_GET_IMAGE_SUCCESS = 101;
    private static final int GROUP_INFO_RESULT = 102;
    /**
     * Set each time the camera is launched and read back when its result arrives; it is null until
     * the first launch, which the camera branch of onActivityResult checks.
     */
    private File cameraImageFile;

    /**
     * Folder under external storage that receives camera photos; startCamera creates it on demand.
     */
    private String cameraImageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhuzhu/";

    /**
     * Construction order matters: chat type before conversation, conversation before the contact
     * lookup and message list, adapter before the recycler view that receives it.
     */
    public ChatPresenterImpl(ChatView chatView) {
        mChatView = chatView;
        // Must run before initConversation, which picks a Chat or GroupChat conversation from
        // chatType.
        initChatType();
        initConversation(mChatView.getEMConversationId());
        mUserDao = new UserDao();
        // The contact is looked up only for single chats; in group chats mUserBean stays null, so
        // setMessageAttribute keeps the view's conversation name and the "-1" picture.
        if (mConversation.getType() == EMConversation.EMConversationType.Chat){
            mUserBean = mUserDao.selectContactByEasemobId(mConversation.conversationId());
        }
        mList = mConversation.getAllMessages();
        // The adapter must exist before initRecyclerView, which sets it on the list.
        mAdapter = new ChatAdapter(mChatView.getContext(), mList, mConversationId, mConversation);
        initSwipeRefreshLayout();
        mModel = new ChatModelImpl();

        initRecyclerView();
        // Safe only after initRecyclerView, which is where recyclerView is fetched from the view.
        mAdapter.setRecyclerView(recyclerView);
        initRecorder();
        mAdapter.refreshSelectLast();

        // Opens the list on the newest message; with no messages there is no position to scroll
        // to.
        if(!mList.isEmpty()) {
            recyclerView.scrollToPosition(mList.size() - 1);
        }
    }

    /**
     * A chatType of 1 marks a single chat; any other value is handled as a group chat here and in
     * initConversation and setMessageAttribute.
     */
    private void initChatType() {
        chatType = mChatView.getChatType();
        if(chatType==1) {
            mChatView.isSingleChat(true);
        }else{
            mChatView.isSingleChat(false);
        }
    }

    private void initRecorder() {
        tvRecorder = mChatView.getRecorderView();
        tvRecorder.setOnRecorderClickListener(new AudioButton.OnRecorderClickListener() {
            @Override
            public void onRecorderClick() {
                // Stops any voice message that is playing, and its animation, before a recording
                // starts.
                MediaManager.pause();
                mAdapter.releaseVoiceAnim();
                PermissionHelper.requestPermission((Activity)mChatView.getContext(),
                        Manifest.permission.RECORD_AUDIO, new PermissionHelper.OnRequestPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // The button is told it may record only once RECORD_AUDIO has been
                                // granted.
                                tvRecorder.setPermission(true);
                            }

                            @Override
                            public void onPermissionDenied() {
                                PermissionHelper.showTipsDialog(mChatView.getContext());
                            }

                        });
            }
        });
        tvRecorder.setAudioFinishRecorderListener(new AudioButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String FilePath) {
                // The duration is truncated to whole seconds, so a 3.8-second recording is sent
                // with duration 3.
                createVoiceMsg(FilePath, (int) seconds);

            }
        });
    }

    @Override
    public void initSwipeRefreshLayout() {
        swipeRefreshLayout = mChatView.getSwipeRefreshLayout();
        swipeRefreshLayout.setColorSchemeColors(UIUtil.getColor(R.color.main_color));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The load runs 300 ms after the pull, on a Handler bound to the thread that
                // delivered onRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMessage();
                    }
                }, 300);

            }
        });
    }


    @Override
    public void initRecyclerView() {
        recyclerView = mChatView.getRecyclerView();
        // A span count of 1 makes the grid manager behave as a single-column list.
        RecyclerViewNotBugGridLayoutManager layoutManager = new RecyclerViewNotBugGridLayoutManager(mChatView.getContext(),1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnSizeChangedListener(new CustomRecyclerView.OnSizeChangedListener() {
            @Override
            public void onSizeChange(int w, int h, int oldw, int oldh) {
                // Keeps the newest message in view when the list changes size, for example when
                // the keyboard opens; this is skipped when the list is empty, where the last
                // position would be -1.
                if (mList.size() > 0) {
                    int lastPosition = recyclerView.getAdapter().getItemCount()-1;
                    recyclerView.smoothScrollToPosition(lastPosition);
                }
            }
        });

        // Resend flow: the adapter reports a failed message, it is stored and a confirm dialog is
        // shown, and the view is expected to call toReSendMsg on confirmation.
        mAdapter.setOnReSendMsgListener(new ChatAdapter.OnReSendMsgListener() {
            @Override
            public void onReceiveImage() {

            }

            @Override
            public void onReSender(EMMessage message) {
                reEMMessage = message;
                mChatView.showDecideDialog(UIUtil.getString(R.string.resend_msg));
            }
        });
    }

    @Override
    public void initConversation(String conversationId) {
        mConversationId = conversationId;
        // The third argument true asks the SDK to create the conversation if it does not exist
        // yet.
        mConversation = EMClient.getInstance().chatManager().getConversation(
                mConversationId,
                chatType==1? EMConversation.EMConversationType.Chat: EMConversation.EMConversationType.GroupChat, true);
        // Everything already in the conversation counts as read once the chat is opened.
        mConversation.markAllMessagesAsRead();
        final List<EMMessage> msgs = mConversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Tops memory up to pagesize. With 5 messages in memory and 50 in total, 15 older than the
        // first one are loaded, making 20. Nothing is loaded once 20 are present or everything is
        // already in memory.
        if(msgCount < mConversation.getAllMsgCount() && msgCount < pagesize){
            // Stays null when no message is in memory, so the load has no start id.
            String msgId = null;
            if(msgs != null && msgs.size()>0){
                msgId = msgs.get(0).getMsgId();
            }
            mConversation.loadMoreMsgFromDB(msgId, pagesize - msgCount);
        }


    }

    @Override
    public void createTxtMsg(String content) {
        EMMessage txtMessage = EMMessage.createTxtSendMessage(content, mConversationId);
        sendMsg(txtMessage);
        // The input field is cleared after sendMsg returns.
        mChatView.clearEditText();
    }

    @Override
    public void createVoiceMsg(String voicePath, int duration) {
        EMMessage voiceMessage = EMMessage.createVoiceSendMessage(voicePath, duration, mConversationId);
        sendMsg(voiceMessage);
    }

    @Override
    public void createImageMsg(String imagePath, boolean isOriginal) {
        EMMessage imageMessage = EMMessage.createImageSendMessage(imagePath, isOriginal, mConversationId);
        sendMsg(imageMessage);
    }

    /**
     * Shares the instance lock with sendMsg. It builds every message first, each carrying its
     * scaled size, then checks friendship once for the whole batch.
     */
    private synchronized void sendImageMessageList(final List<String> imagePathList, boolean isOriginal) {
        final List<EMMessage> sendImageMessageList = new ArrayList<>();
        for(String imagePath : imagePathList) {
            final BitmapFactory.Options opts = getSimpleSize(imagePath);
            // Dimensions at decoded scale: a 1280x1920 image with inSampleSize 2 gives 640x960.
            final int imageWidth = opts.outWidth / opts.inSampleSize;
            final int imageHeight = opts.outHeight / opts.inSampleSize;
            LogUtil.d("width = " + imageWidth + "  height = " + imageHeight);
            EMMessage imageSendMessage = EMMessage.createImageSendMessage(imagePath, isOriginal, mConversationId);
            imageSendMessage.setAttribute("ImageWidth", imageWidth);
            imageSendMessage.setAttribute("ImageHeight", imageHeight);
            // Attributes and the status callback are attached while the message is being built,
            // before the friend check decides whether anything is sent.
            setMessageAttribute(imageSendMessage);
            sendImageMessageList.add(imageSendMessage);
        }


        // One friend check covers the whole batch, so either every image is sent or none is.
        if (mConversation.getType() == EMConversation.EMConversationType.Chat && !LocalManager.getInstance().isFriend(mConversation.conversationId())) {
            ToastUtil.show(mChatView.getConversationName() + "已和您解除好友关系");
        } else {
            for (EMMessage sendImageMessage : sendImageMessageList) {
                EMClient.getInstance().chatManager().sendMessage(sendImageMessage);
            }
            // The list is refreshed once, after all sends.
            mAdapter.refreshSelectLast();
        }

    }


    @Override
    public synchronized void sendMsg(EMMessage emMessage) {

        if (mConversation.getType() == EMConversation.EMConversationType.Chat && !LocalManager.getInstance().isFriend(mConversation.conversationId())) {
            ToastUtil.show(mChatView.getConversationName() + "已和您解除好友关系");
        } else {
            setMessageAttribute(emMessage);
            EMClient.getInstance().chatManager().sendMessage(emMessage);
            mAdapter.refreshSelectLast();
        }

    }

    /**
     * Stamps each outgoing message with the logged-in user's id, photo number, nickname and
     * number, plus the conversation's id, name and picture, and sets the SDK chat type from
     * chatType.
     */
    private void setMessageAttribute(EMMessage emMessage) {
        emMessage.setAttribute("ChatUserId", LocalManager.getInstance().getUserBean().EasemobId);
        emMessage.setAttribute("ChatUserPic", "" + LocalManager.getInstance().getUserBean().PhotoNo);
        emMessage.setAttribute("ChatUserNick", LocalManager.getInstance().getUserBean().UserName);
        emMessage.setAttribute("ChatUserNo", "" + LocalManager.getInstance().getUserBean().No);
        emMessage.setAttribute("ConversationId", mConversation.conversationId());
        emMessage.setAttribute("ConversationName", mChatView.getConversationName());
        // "-1" stays unless this is a single chat whose contact has a PhotoNo; the contact's name
        // then replaces the view's conversation name as well.
        emMessage.setAttribute("ConversationPic", "-1");
        if(chatType==1){
            emMessage.setChatType(EMMessage.ChatType.Chat);
            if(mUserBean != null && mUserBean.PhotoNo != null){
                emMessage.setAttribute("ConversationName", mUserBean.UserName);
                emMessage.setAttribute("ConversationPic", "" + mUserBean.PhotoNo);
            }
        }else {
            emMessage.setChatType(EMMessage.ChatType.GroupChat);
            // Only group messages carry the project name.
            emMessage.setAttribute("ProjectName", mChatView.getProjectName());
        }
        // Because the status callback is attached here, every message that passes through this
        // method redraws the adapter on success, error and progress.
        setMsgListener(emMessage);
    }

    private void loadMessage() {
        if (!isLoading) {
            isLoading = true;
            List<EMMessage> list = null;
            try {
                // Fetches mPageSize messages older than the earliest one in memory; when memory is
                // empty, a blank start id is passed.
                list = mConversation.loadMoreMsgFromDB(mConversation.getAllMessages().size() == 0 ? ""
                        : mConversation.getAllMessages().get(0).getMsgId(), mPageSize);
            } catch (Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                return;
            }
            swipeRefreshLayout.setRefreshing(false);
            isLoading = false;

            // When the adapter already holds at least the conversation's total count, a toast says
            // there are no more messages and the list is not repositioned.
            if(mAdapter.getItemCount() >= mConversation.getAllMsgCount()){
                ToastUtil.show("没有更多消息");
                return;
            }

            // Passes the index of the last message in the loaded batch: 14 when 15 were loaded.
            mAdapter.refreshSeekTo(list.size() - 1);
        }
    }

    @Override
    public void onChatPagedestory() {
        // Marks everything read on leaving, and removes the conversation when it holds no messages
        // at all.
        if(mConversation != null){
            mConversation.markAllMessagesAsRead();
            if(mConversation.getAllMsgCount() < 1){
                EMClient.getInstance().chatManager().deleteConversation(mConversationId, true);
            }
        }
    }


    @Override
    public void onPause() {
        MediaManager.pause();
        // Paired with addMessageListener in onResume, so incoming messages reach this presenter
        // only while the screen is resumed.
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onResume() {
        EMClient.getInstance().chatManager().addMessageListener(this);
        MediaManager.resume();
        // Redraws and selects the last message, because messages that arrived while paused were
        // not passed to this listener.
        mAdapter.refreshSelectLast();
    }

    @Override
    public void toReSendMsg() {
        // Only the status callback is reattached before the message is sent again; the friend
        // check and attribute stamping are not repeated.
        if(reEMMessage!=null){
            setMsgListener(reEMMessage);
            EMClient.getInstance().chatManager().sendMessage(reEMMessage);
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Every picture picked in the selector is sent as one batch, not as originals.
                List<LocalMedia> PictureSelectorList = PictureSelector.obtainMultipleResult(data);
                List<String> imagePathList = new ArrayList<>();
                for (LocalMedia localMedia : PictureSelectorList) {
                    String imagePath = localMedia.getPath();
                    LogUtil.d("imagePath = " + imagePath);
                    imagePathList.add(imagePath);
                }
                sendImageMessageList(imagePathList, false);

                break;
            case CHOOSE_IMAGE_SUCCESS:
                if(resultCode==Activity.RESULT_OK){
                    // Only the first selected file name is used, joined to the chosen directory
                    // with "/".
                    ChooseImageParam data1= (ChooseImageParam) data.getSerializableExtra("data");
                    LogUtil.e(data1.getDirPath()+"  \n "+data1.getImages().toString());
                    createImageMsg(data1.getDirPath() + "/" +data1.getImages().get(0),data1.isOriginal());
                }
                break;
            case CAMERA_GET_IMAGE_SUCCESS:
                // Needs the file that startCamera created; camera photos are sent as originals.
                if(resultCode==Activity.RESULT_OK&&cameraImageFile!=null){
                    LogUtil.e(cameraImageFile.getAbsolutePath());
                    createImageMsg(cameraImageFile.getAbsolutePath(),true);
                }
                break;
            case GROUP_INFO_RESULT:
                if (resultCode == Activity.RESULT_OK) {
                    // "type" reads as 0 when the extra is absent, so only an explicit -1 detaches
                    // the last activity.
                    int flag = data.getIntExtra("type", 0);
                    // 如果需要退出
                    if (flag == -1) {
                        AppManager.getInstance().detachLastActivity();
                    }
                }
                break;
        }
    }

    @Override
    public void startCamera() {
        PermissionHelper.requestPermission((Activity)mChatView.getContext(), Manifest.permission.CAMERA, new PermissionHelper.OnRequestPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Runs only after CAMERA is granted; a denial shows the permission tips dialog
                // instead.
                File cameraImageFileDir = new File(cameraImageDir);
                if (!cameraImageFileDir.exists()) cameraImageFileDir.mkdirs();
                // A millisecond timestamp gives each capture its own file name.
                cameraImageFile = new File(cameraImageFileDir, System.currentTimeMillis() + ".png");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//设置Action为拍照
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));//将拍取的照片保存到指定URI
                // The photo comes back through onActivityResult under CAMERA_GET_IMAGE_SUCCESS,
                // read from cameraImageFile.
                UIUtil.getActivity(mChatView.getContext()).startActivityForResult(intent, CAMERA_GET_IMAGE_SUCCESS);
                mChatView.setViewVisiable(View.GONE);
            }

            @Override
            public void onPermissionDenied() {
                PermissionHelper.showTipsDialog(mChatView.getContext());
            }
        });
    }

    @Override
    public void startImageLib() {
        PandaManager.pickerImage((Activity) mChatView.getContext(), 6);
        mChatView.setViewVisiable(View.GONE);
    }


    @Override
    public void startContactInfo() {
        // The chat partner found by ChatModel for this conversation id is passed under "data"; the
        // extra_from_single_chat flag is added only for single chats.
        Intent intent = new Intent(mChatView.getContext(), ContactInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mModel.findChatUser(mConversationId));
        intent.putExtras(bundle);
        if(mConversation.getType() == EMConversation.EMConversationType.Chat){
            intent.putExtra("extra_from_single_chat", true);
        }
        mChatView.getContext().startActivity(intent);
    }

    @Override
    public void startGroupInfo() {
        Intent intent = new Intent(mChatView.getContext(), GroupManagerActivity.class);
        intent.putExtra("extra_group_id", mConversationId);
        // Started for a result, so that GROUP_INFO_RESULT can detach the last activity when the
        // group screen returns type -1.
        UIUtil.getActivity(mChatView.getContext()).startActivityForResult(intent, GROUP_INFO_RESULT);

    }

    @Override
    public EMConversation getConversation() {
        return mConversation;
    }


    private void setMsgListener(EMMessage emMessage) {
        // All three status events redraw the adapter, so progress, failure and success each show
        // up in the list.
        emMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                mAdapter.refresh();
            }

            @Override
            public void onError(int i, String s) {
                mAdapter.refresh();
            }

            @Override
            public void onProgress(int i, String s) {
                mAdapter.refresh();
            }
        });
    }

    /**
     * Message events callback, receiving message
     */
    @Override
    public void onMessageReceived(List<EMMessage> msgs) {
        for (EMMessage msg : msgs) {
            // Only messages that belong to the open conversation refresh the list and are marked
            // read.
            if(msg.conversationId().equals(mConversationId)){
                mAdapter.refreshSelectLast();
                mConversation.markMessageAsRead(msg.getMsgId());
            }
            // Messages from the "system" and "admin" senders get their whole conversation marked
            // read, whichever conversation is open.
            if (msg.getFrom().equals("system") | msg.getFrom().equals("admin")) {
                EMClient.getInstance().chatManager().getConversation(msg.getFrom()).markAllMessagesAsRead();
            }

        }
    }
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    private BitmapFactory.Options getSimpleSize(String path) {
        // Returns ImageUtils' options for the image at path, with an inSampleSize that ImageUtils
        // chooses for a 640x960 target; sendImageMessageList divides outWidth and outHeight by
        // that value.
        final BitmapFactory.Options options = ImageUtils.getBitmapOptions(path);
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, 640, 960);
        return options;
    }

}
