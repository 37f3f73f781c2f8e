/*
 * Connects the Hyphenate chat client's connection, contact, message and group callbacks to the
 * app's local store, EventBus events and system notifications. init must run first. It captures
 * the application context, the notification manager and the app label, and registers the listeners
 * only when LocalManager holds a logged-in user; it also builds the API client and DAOs those
 * listeners use. Incoming messages are split into work-system notices, server notices, robot
 * messages and ordinary chat messages. Chat notices all share id 341 and show running counts kept
 * in static fields, which removeAllChatList resets. Contact and invite callbacks fetch profiles
 * over HTTP, save them, post sticky events and record notice ids so the matching removeAll methods
 * can cancel them, while every notice starts from getNotificationBuild, which applies the sound
 * and vibration settings.
 */
package com.sysanix.panda.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EasyUtils;
import com.hyphenate.util.NetUtils;
import com.sysanix.panda.R;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.contact.activity.ApplyAndInformActivity;
import com.sysanix.panda.app.contact.activity.ContactInfoActivity;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.app.work.activity.AlreadyFinishActivity;
import com.sysanix.panda.app.work.activity.DealingActivity;
import com.sysanix.panda.app.work.activity.PendingActivity;
import com.sysanix.panda.app.work.activity.SwitchProjActivity;
import com.sysanix.panda.bean.InviteMessageBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.event.InviteMessageEvent;
import com.sysanix.panda.bean.event.LoginOnOtherDeviceEvent;
import com.sysanix.panda.bean.event.UpdContactListEvent;
import com.sysanix.panda.bean.event.UpdMessageListEvent;
import com.sysanix.panda.bean.event.UpdWorkProjectEvent;
import com.sysanix.panda.bean.event.UpdWorkViewEvent;
import com.sysanix.panda.db.DbManager;
import com.sysanix.panda.db.InviteMessageDao;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.new_model.ui.MainActivity;
import com.sysanix.panda.new_model.ui.NoticeListActivity;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton that holds the notification state and the listener wiring. Get it through getInstance
 * and call init before anything that needs the DAOs or the API client, which stay null until init
 * finds a logged-in user.
 */
public class PandaHelper {

    /**
     * Created lazily by getInstance; the private constructor leaves every field unset until init
     * runs.
     */
    private static PandaHelper instance;

    /**
     * One notification id shared by every ordinary chat message, so each new chat notice replaces
     * the previous one instead of stacking. It is also the PendingIntent request code for those
     * notices.
     */
    public static final int chatMsgTag = 341;
    /**
     * Maps a group id to the id of its latest group-invitation notice, so a repeat invitation for
     * the same group cancels the older notice first. It is public and static, so all callers share
     * the same map.
     */
    public static Map<String, Integer> chatTag = new HashMap<>();

    private NotificationManager mManager;
    private Context mContext;
    /**
     * Number of chat messages counted into the current combined notice since the last
     * removeAllChatList; for example, after three messages the text ends in "3条消息".
     */
    public static int notifyCount = 0;
    /**
     * Distinct user or group ids behind the current combined chat notice. Because it is a set,
     * repeat messages from one sender count once. It is cleared together with notifyCount.
     */
    public static Set<String> notifyContacts = new HashSet<>();

    /**
     * These three are created in init only when a user is logged in. The listeners use them
     * without null checks, which holds because the listeners are registered in that same branch of
     * init.
     */
    private ApiUser apiUser;
    private UserDao userDao;
    private InviteMessageDao inviteDao;

    /**
     * Application label, read once in init; sendNotice uses it as the title of every notice it
     * posts.
     */
    private String mAppName;

    private PandaHelper() {}

    /**
     * synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized PandaHelper getInstance() {
        if (instance == null) {
            instance = new PandaHelper();
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the caller's, so no activity is held. With no
     * stored user it returns early: mManager and mAppName are set, but no SDK listener is
     * registered, so no chat, contact or group event is handled.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PackageManager pm = context.getPackageManager();
        mAppName = (String) pm.getApplicationLabel(UIUtil.getContext().getApplicationInfo());

        DbManager.getInstance().destory();
        DbManager.getInstance();

        // The listeners need the user's No for API calls and need the DAOs, so setup stops here
        // without a logged-in user.
        UserBean userBean = LocalManager.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }

        apiUser = new ApiUser();
        userDao = new UserDao();
        inviteDao = new InviteMessageDao();

        //设置连接监听
        initConnectionListener();

        //设置联系人监听
        initInviteListener();

        //设置消息监听
        initChatMessageListener();

        //设置群组通知监听
        initGroupListener();

        NetUtils.hasNetwork(UIUtil.getContext());

    }

    /**
     * Registers a group listener. Only destroyed groups, auto-accepted invitations, received
     * invitations and member exits do anything; the other callbacks are empty.
     */
    private void initGroupListener(){
        EMClient.getInstance().groupManager().addGroupChangeListener(new EMGroupChangeListener() {
            @Override
            public void onGroupDestroyed(String s, String s1) {
                // Deletes the local conversation of the destroyed group along with its messages
                // (the true argument), then asks the message list to refresh. The null check skips
                // the deletion when no conversation exists for that group.
                if(EMClient.getInstance().chatManager().getConversation(s)!= null){
                    EMClient.getInstance().chatManager().deleteConversation(s,true);
                }
                EventBus.getDefault().post(new UpdMessageListEvent());
            }

            // Shows a notice for a group the SDK joined automatically. It skips the notice when
            // the group is not in the local group cache or notices are turned off. Unlike the
            // other notices, it posts straight to the system manager instead of going through
            // sendNotice, so it sets its own title and keeps the builder's flags.
            @Override
            public void onAutoAcceptInvitationFromGroup(String s, String s1, String s2) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(s);
                if(group == null){
                    return;
                }

                if(LocalManager.getInstance().getNoticeFlag() == false){
                    return;
                }

                NotificationCompat.Builder noticeBuilder = getNotificationBuild();
                NotificationManager mNotificationManager = (NotificationManager) UIUtil.getContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // Casting the millisecond clock to int keeps only its low 32 bits, so the value
                // can be negative. It only needs to differ between notices. As the PendingIntent
                // request code, it lets each notice keep its own extras.
                int noticeId = (int) System.currentTimeMillis(); //获取通知Id
                Intent mainIntent = new Intent(UIUtil.getContext(), MainActivity.class);
                Intent toIntent = new Intent(UIUtil.getContext(), ChatActivity.class);

                toIntent.putExtra("conversationId", group.getGroupId());
                toIntent.putExtra("conversationTitle", group.getGroupName());
                // conversationType 2 tells ChatActivity this is a group chat, the same convention
                // the chat listener uses (1 for single chat).
                toIntent.putExtra("conversationType", 2);
                // Two intents build a back stack: tapping opens ChatActivity on top of
                // MainActivity, so pressing back lands on the main screen.
                Intent[] intents = {mainIntent, toIntent};

                PendingIntent pi = PendingIntent.getActivities(UIUtil.getContext(), noticeId, intents, PendingIntent.FLAG_UPDATE_CURRENT);
                noticeBuilder.setContentTitle((String) UIUtil.getContext().getPackageManager().getApplicationLabel(UIUtil.getContext().getApplicationInfo()));
                noticeBuilder.setContentText("您被邀请加入了群: " + group.getGroupName());
                noticeBuilder.setContentIntent(pi);

                // Cancels the previous invitation notice for this group, so at most one per group
                // is shown; the map then points at the new id.
                if (chatTag.get(s) != null) {
                    mNotificationManager.cancel(chatTag.get(s));
                    chatTag.remove(s);
                }
                chatTag.put(s, noticeId);
                mNotificationManager.notify(noticeId, noticeBuilder.build());
            }

            @Override
            public void onSharedFileAdded(String s, EMMucSharedFile emMucSharedFile) {

            }

            @Override
            public void onSharedFileDeleted(String s, String s1) {

            }

            @Override
            public void onAdminRemoved(String s, String s1) {

            }

            // Received invitations and member exits (below) only refresh the message list; no
            // notice is shown.
            @Override
            public void onInvitationReceived(String s, String s1, String s2, String s3) {
                EventBus.getDefault().post(new UpdMessageListEvent());
            }

            @Override
            public void onInvitationDeclined(String s, String s1, String s2) {

            }

            @Override
            public void onInvitationAccepted(String s, String s1, String s2) {

            }

            @Override
            public void onUserRemoved(String s, String s1) {

            }

            @Override
            public void onMemberExited(String s, String s1) {
                EventBus.getDefault().post(new UpdMessageListEvent());
            }

            @Override
            public void onRequestToJoinReceived(String s, String s1, String s2, String s3) {

            }

            @Override
            public void onRequestToJoinAccepted(String s, String s1, String s2) {

            }

            @Override
            public void onRequestToJoinDeclined(String s, String s1, String s2, String s3) {

            }

            @Override
            public void onMuteListAdded(String s, List<String> list, long l) {

            }

            @Override
            public void onMuteListRemoved(String s, List<String> list) {

            }

            @Override
            public void onOwnerChanged(String s, String s1, String s2) {

            }

            @Override
            public void onAnnouncementChanged(String s, String s1) {

            }

            @Override
            public void onAdminAdded(String s, String s1) {

            }

            @Override
            public void onMemberJoined(String s, String s1) {

            }
        });
    }

    /**
     * Resets the combined chat notice. It clears the count and the sender set, so the next message
     * starts again at "1个联系人发来1条消息", and it removes the notice with id 341. Before init, mManager
     * is null and only the counters are reset.
     */
    public void removeAllChatList() {
        notifyCount = 0;
        notifyContacts.clear();

        if (mManager != null) {
            mManager.cancel(chatMsgTag);
        }
    }

    private void initChatMessageListener() {
        EMMessageListener messageListener = new EMMessageListener() {
            // Each message is checked in turn. Robot messages may be consumed, system messages
            // become work notices, and admin and other messages update state and may then produce
            // a chat notice.
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                for (EMMessage emMessage : list) {
                    // robotMsg returns true for messages it has fully handled (RobotMessage "1" or
                    // "3"). Those produce neither the events below nor a notice.
                    if (robotMsg(emMessage)) {
                        continue;
                    }

                    // Messages from the "system" sender carry work-flow data in their extension
                    // map. They are marked read, trigger a sticky work-view refresh and become a
                    // dedicated notice instead of a chat notice.
                    if (emMessage.getFrom().equals("system")) {
                        EMClient.getInstance().chatManager().getConversation(emMessage.getFrom()).markAllMessagesAsRead();
                        EventBus.getDefault().postSticky(new UpdWorkViewEvent());
                        try {
                            // Category, ProjectNo and ReportNo are read as Long, and a missing key
                            // yields null. A value of another type throws ClassCastException. That
                            // exception is caught below, as is any failure inside
                            // sendSystemNotification, so the message is only logged.
                            HashMap<String, Object> message = (HashMap<String, Object>) emMessage.ext();
                            Long category = (Long) message.get("Category");
                            Long projectNo = (Long) message.get("ProjectNo");
                            Long reportNo = (Long) message.get("ReportNo");

                            LogUtil.e(message.toString());
                            LogUtil.e(category+"  "+projectNo+"  "+reportNo);
                            sendSystemNotification(emMessage,category,projectNo,reportNo);
                        }catch (Exception e){
                            LogUtil.e(e.getMessage());
                        }
                        continue;
                    } else {
                        // Admin messages are only marked read; messages from every other sender
                        // post a sticky UpdMessageListEvent carrying the message.
                        if (emMessage.getFrom().equals("admin")){
                            EMClient.getInstance().chatManager().getConversation(emMessage.getFrom()).markAllMessagesAsRead();
                        } else {
                            EventBus.getDefault().postSticky(new UpdMessageListEvent(emMessage));
                        }
                    }

                    // No chat notice is shown when the user has turned notices off or the app is
                    // in the foreground. The events above have already been posted either way.
                    if (LocalManager.getInstance().getNoticeFlag() == false || EasyUtils.isAppRunningForeground(mContext)) {
                        continue;
                    }

                    NotificationCompat.Builder noticeBuilder = getNotificationBuild();

                    // Server messages show "服务器消息", followed by the text when the body is text.
                    // They get no content intent.
                    if (emMessage.getFrom().equals("admin")) {
                        String contentText = "服务器消息";

                        if (emMessage.getBody() instanceof EMTextMessageBody) {
                            contentText = "服务器消息" + ":" + ((EMTextMessageBody) emMessage.getBody()).getMessage();
                        }
                        noticeBuilder.setContentText(contentText);
                        noticeBuilder.setTicker("服务器消息");
                    } else {

                        // SINGLE_TOP lets an existing top MainActivity be reused instead of
                        // stacking a second copy beneath ChatActivity.
                        Intent mainIntent = new Intent(UIUtil.getContext(), MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Intent toIntent = new Intent(mContext, ChatActivity.class);
                        Intent[] intents = {mainIntent, toIntent};
                        String conversationId;
                        String conversationTitle;
                        // 1: single chat, 2: group chat
                        int conversationType;

                        EMMessage.ChatType chatType = emMessage.getChatType();
                        StringBuffer buffer = new StringBuffer();

                        if (chatType == EMMessage.ChatType.Chat) {
                            // Single chats look up the sender by chat id in the local contact
                            // table. If there is no match, or the match has an empty id, the
                            // callback returns here.
                            UserBean userBean = userDao.selectContactByEasemobId(emMessage.getFrom());

                            if (userBean == null || StringUtil.isEmpty(userBean.EasemobId)) {
                                return;
                            }

                            conversationId = userBean.EasemobId;
                            buffer.append(userBean.UserName);
                            conversationTitle = buffer.toString();
                            conversationType = 1;
                            notifyContacts.add(userBean.EasemobId);
                        } else {
                            // Group messages are addressed to the group, so the group id comes
                            // from getTo rather than getFrom.
                            EMGroup group = EMClient.getInstance().groupManager().getGroup(emMessage.getTo());

                            if (group == null) {
                                return;
                            }

                            conversationId = group.getGroupId();
                            buffer.append(group.getGroupName());
                            conversationTitle = group.getGroupName();
                            conversationType = 2;
                            notifyContacts.add(group.getGroupId());
                        }

                        // Counted only after the sender resolves. For example, two messages from A
                        // and one in group G give notifyContacts {A, G} and notifyCount 3, so the
                        // text reads "2个联系人发来3条消息".
                        notifyCount++;

                        toIntent.putExtra("conversationId", conversationId);
                        toIntent.putExtra("conversationTitle", conversationTitle);
                        toIntent.putExtra("conversationType", conversationType);

                        // Request code 341 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                        // overwrites its extras. Tapping the combined notice therefore opens the
                        // conversation of the newest message.
                        PendingIntent pi = PendingIntent.getActivities(UIUtil.getContext(), chatMsgTag, intents, PendingIntent.FLAG_UPDATE_CURRENT);

                        // Ticker reads "name:content". A text "hi" from Li gives "Li:hi" and an
                        // image gives "Li:[图片消息]"; types not listed in the switch leave just
                        // "Li:".
                        buffer.append(":");

                        switch (emMessage.getType()) {
                            case TXT:
                                buffer.append(((EMTextMessageBody) emMessage.getBody()).getMessage());
                                break;
                            case IMAGE:
                                buffer.append("[图片消息]");
                                break;
                            case VOICE:
                                buffer.append("[语音消息]");
                                break;
                        }

                        noticeBuilder.setContentText(notifyContacts.size() + "个联系人发来" + notifyCount + "条消息");
                        noticeBuilder.setContentIntent(pi);
                        noticeBuilder.setTicker(buffer.toString());
                    }

                    // The old combined notice is cancelled before the new one is posted under the
                    // same id, so a fresh notice is posted rather than the existing one being
                    // updated in place.
                    cancelNotice(chatMsgTag);

                    sendNotice(chatMsgTag, noticeBuilder);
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
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Reads the "RobotMessage" string attribute and returns true when the caller should skip the
     * message; system and admin messages are never treated as robot messages. The message is
     * marked read before its value is checked. "1" also marks the whole conversation read, sets
     * its ext field to "notFriend" and deletes the message; "2" posts a list update and returns
     * false so normal handling continues; "3" posts an update and returns true. A
     * HyphenateException is printed and the message counts as ordinary.
     */
    private boolean robotMsg(EMMessage message) {
        if (message.getFrom().equals("system") || message.getFrom().equals("admin")) {
            return false;
        }

        try {
            String robot = null;
            robot = message.getStringAttribute("RobotMessage");
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.conversationId());
            conversation.markMessageAsRead(message.getMsgId());

            if (robot.equals("1")) {
                conversation.markAllMessagesAsRead();
                conversation.setExtField("notFriend");
                conversation.removeMessage(message.getMsgId());
                return true;
            } else if (robot.equals("2")) {
                EventBus.getDefault().post(new UpdMessageListEvent(message));
            } else if (robot.equals("3")) {
                EventBus.getDefault().post(new UpdMessageListEvent(message));
                return true;
            }

        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        return false;
    }

    /// sendSystemNotification 发送系统消息
    private void sendSystemNotification(EMMessage emMessage,Long category,Long projetNo,Long reportNo){
        // Turns a system message into a work notice. It needs notices turned on and a text body,
        // and uses the text as the notice content. The tap target depends on category: 1
        // PendingActivity, 2 DealingActivity, 3 AlreadyFinishActivity, 4 and 6 SwitchProjActivity
        // (both also post UpdWorkProjectEvent), 7 NoticeListActivity. Category 5 and any other
        // value leave the intent without a target class.
        if(LocalManager.getInstance().getNoticeFlag() == false){
            return;
        }

        NotificationCompat.Builder noticeBuilder = getNotificationBuild();

        // The report number becomes both the notice id and the request code, so a new notice for
        // the same report replaces the old one; reportNo 1024, for example, gives id 1024. Every
        // notice without a report number shares id 0.
        int notifyId = 0;
        if (reportNo != null) {
            notifyId = reportNo.intValue();
        }

        EMMessageBody body = emMessage.getBody();
        if(!(body instanceof EMTextMessageBody)){
            return;
        }

        String text = ((EMTextMessageBody) body).getMessage();
        LogUtil.d("notify category = "+category+"  projectNo = "+projetNo+"  content = "+text);

        noticeBuilder.setContentTitle(text);

        Intent toIntent = new Intent();
        // projetNo must be non-null at this point. intValue on null throws, and the caller's catch
        // logs the failure.
        toIntent.putExtra("projectNo",projetNo.intValue());
        if (category == 1) {
            toIntent.setClass(UIUtil.getContext(), PendingActivity.class);
        } else if (category == 2) {
            toIntent.setClass(UIUtil.getContext(), DealingActivity.class);
        } else if (category == 3) {
            toIntent.setClass(UIUtil.getContext(), AlreadyFinishActivity.class);
        } else if (category == 4) {
            toIntent.setClass(UIUtil.getContext(), SwitchProjActivity.class);
            EventBus.getDefault().post(new UpdWorkProjectEvent());
        } else if (category == 5) {

        } else if (category == 6) {
            toIntent.setClass(UIUtil.getContext(), SwitchProjActivity.class);
            if(LocalManager.getInstance().getCurrProject()!= null){
                // When the notice concerns the stored current project (its No equals ProjectNo),
                // the stored project is cleared before the project list refresh is posted.
                if (LocalManager.getInstance().getCurrProject().No == projetNo.intValue()) {
                    LocalManager.getInstance().storeCurrProject("");
                }
            }
            EventBus.getDefault().post(new UpdWorkProjectEvent());
        } else if (category == 7) {
            toIntent.setClass(UIUtil.getContext(), NoticeListActivity.class);
        }

        LogUtil.e(((EMTextMessageBody) emMessage.getBody()).getMessage());

        noticeBuilder.setContentText(((EMTextMessageBody) emMessage.getBody()).getMessage());
        Intent mainIntent = new Intent(UIUtil.getContext(), MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent[] intents = {mainIntent,toIntent};
        // MainActivity sits below the category screen in the back stack. notifyId as the request
        // code with FLAG_UPDATE_CURRENT means notices for the same report share one PendingIntent
        // and refresh its extras.
        PendingIntent pi = PendingIntent.getActivities(UIUtil.getContext(),notifyId,intents,PendingIntent.FLAG_UPDATE_CURRENT);
        noticeBuilder.setContentIntent(pi); // 设置通知点击

        sendNotice(notifyId,noticeBuilder); // 发送通知
    }

    /**
     * Called on every connection. It loads the contact ids from the chat server, stores them in
     * LocalManager and then requests their profiles; a failure is only logged with its code. The
     * joined-groups request that follows uses empty callbacks.
     */
    public void initContactList() {
        EMClient.getInstance().contactManager().aysncGetAllContactsFromServer(new EMValueCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> easemobIds) {
                if (easemobIds != null) {
                    LocalManager.getInstance().storeEasemobIdList(easemobIds);
                    getContactListInfo(easemobIds);
                }
            }

            @Override
            public void onError(int code, String description) {
                LogUtil.e(UIUtil.getString(R.string.load_contact_error) + "\n" + description + "\n" + code);
            }
        });

        EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
            @Override
            public void onSuccess(List<EMGroup> emGroups) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Requests the profiles of all the given ids through the API, passing the logged-in user's No.
     * When Result is 0, it parses Data as a list, saves the contacts and posts a sticky
     * UpdContactListEvent. Failures, error callbacks and exceptions thrown while starting the
     * request are all ignored.
     */
    private void getContactListInfo(final List<String> easemobIds) {
        try {
            Integer no = LocalManager.getInstance().getUserBean().No;

            apiUser.getUserInfosByEasemobId(no, easemobIds, new HttpHandler(Looper.getMainLooper()) {
                @Override
                public void onSuccess(String obj) {
                    JSONObject jsonObject = JSONObject.parseObject(obj);
                    int result = jsonObject.getInteger("Result");

                    if (result == 0) {
                        String data = jsonObject.getString("Data");
                        List<UserBean> users = JSONObject.parseArray(data, UserBean.class);

                        if (users != null && users.size() > 0) {
                            // Each profile is given the chat id at the same index, which relies on
                            // the server returning users in request order: ids [a, b] give the
                            // first user a and the second b.
                            for (int i = 0; i < users.size(); i++) {
                                users.get(i).EasemobId = easemobIds.get(i);
                            }

                            userDao.saveContactList(users);
                            EventBus.getDefault().postSticky(new UpdContactListEvent());
                        }
                    }
                }

                @Override
                public void onFaild(Exception exception) {
                }

                @Override
                public void onError(String error) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * On each connect, the contact list is reloaded.
     */
    private void initConnectionListener() {
        EMConnectionListener connectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {
                LogUtil.e("connected");
                initContactList();
            }

            // A removed account or a login on another device posts a sticky
            // LoginOnOtherDeviceEvent with a localized message. Because the event is sticky, a
            // screen registered later still receives it.
            @Override
            public void onDisconnected(int error) {
                LoginOnOtherDeviceEvent event = new LoginOnOtherDeviceEvent();
                if (error == EMError.USER_REMOVED) {
                    event.setContent(UIUtil.getString(R.string.account_has_remove));
                    EventBus.getDefault().postSticky(event);
                } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    event.setContent(UIUtil.getString(R.string.login_on_other_device));
                    EventBus.getDefault().postSticky(event);
                } else {
                    NetUtils.hasNetwork(mContext);
                }
            }
        };
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * Ids of "new friend" notices, recorded so removeAllIncreasedNotice can cancel them. It is
     * static and gains an id with each notice; the removal methods cancel the ids but keep them in
     * the list.
     */
    private static List<Integer> increasedList = new ArrayList<>();

    /**
     * Cancels every recorded new-friend notice; it does nothing before init has set the manager.
     */
    public void removeAllIncreasedNotice() {
        if (mManager != null) {
            for (Integer integer : increasedList) {
                mManager.cancel(integer);
            }
        }
    }

    /**
     * Cancels every recorded friend-request notice from inviteList, in the same way and under the
     * same condition.
     */
    public void removeAllInviteNotice() {
        if (mManager != null) {
            for (Integer integer : inviteList) {
                mManager.cancel(integer);
            }
        }
    }

    /**
     * Ids of friend-request notices, added in onContactInvited after each one is posted.
     */
    private static List<Integer> inviteList = new ArrayList<>();

    /**
     * setContactListener installs the single contact listener. Additions update LocalManager and
     * fetch the profile, deletions only update LocalManager, invitations fetch the sender and
     * store an invite record, and accepted or declined requests are only logged.
     */
    private void initInviteListener() {
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            // The friend is added to LocalManager right away, before the profile arrives. On
            // success, with a non-empty chat id, the contact is saved and a sticky refresh is
            // posted. Then, if notices are on, a notice opens ContactInfoActivity with the
            // UserBean in the "data" extra, and its id is recorded in increasedList.
            @Override
            public void onContactAdded(String easemobId) {
                LogUtil.e("增加了好友" + easemobId);
                LocalManager.getInstance().addFriend(easemobId);
                apiUser.getUserInfoByEasemobId(LocalManager.getInstance().getUserBean().No, easemobId, new HttpHandler(Looper.getMainLooper()) {
                    @Override
                    public void onSuccess(String obj) {
                        LogUtil.e(obj);
                        JSONObject jsonObject = JSONObject.parseObject(obj);
                        int result = jsonObject.getInteger("Result");

                        if (result == 0) {
                            String data = jsonObject.getString("Data");
                            UserBean userBean = JSONObject.parseObject(data, UserBean.class);

                            if (userBean != null && !StringUtil.isEmpty(userBean.EasemobId)) {
                                userDao.saveContact(userBean);
                                EventBus.getDefault().postSticky(new UpdContactListEvent());

                                if (LocalManager.getInstance().getNoticeFlag() == false) {
                                    return;
                                }

                                NotificationCompat.Builder noticeBuilder = getNotificationBuild();

                                int noticeId = (int) System.currentTimeMillis(); //获取通知Id

                                Intent toIntent = new Intent(UIUtil.getContext(), ContactInfoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", userBean);
                                toIntent.putExtras(bundle);

                                Intent mainIntent = new Intent(UIUtil.getContext(), MainActivity.class);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                Intent[] intents = {mainIntent, toIntent};

                                PendingIntent pi = PendingIntent.getActivities(UIUtil.getContext(), noticeId, intents, PendingIntent.FLAG_UPDATE_CURRENT);

                                noticeBuilder.setContentText("你增加了一名新的筑筑宝好友:" + userBean.UserName);
                                noticeBuilder.setContentIntent(pi);

                                increasedList.add(noticeId);

                                sendNotice(noticeId, noticeBuilder);
                            }
                        }
                    }

                    @Override
                    public void onFaild(Exception exception) {
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
            }

            @Override
            public void onContactDeleted(String easemobId) {
                LogUtil.e("被删除了..." + easemobId);
                LocalManager.getInstance().removeFriend(easemobId);
            }

            // Looks up the sender's profile with a null user number. The invite record gets status
            // RECEIVE and the current time, and it is saved and posted before the notice-flag
            // check, so it exists even when notices are off. The notice opens
            // ApplyAndInformActivity.
            @Override
            public void onContactInvited(final String easemobId, final String reason) {
                LogUtil.e(easemobId);
                apiUser.getUserInfoByEasemobId(null, easemobId, new HttpHandler(Looper.getMainLooper()) {
                    @Override
                    public void onSuccess(String obj) {
                        JSONObject jsonObject = JSONObject.parseObject(obj);
                        int result = jsonObject.getInteger("Result");

                        if (result == 0) {
                            String data = jsonObject.getString("Data");
                            UserBean userBean = JSONObject.parseObject(data, UserBean.class);
                            InviteMessageBean inviteMsg = new InviteMessageBean();
                            inviteMsg.setEasemobId(userBean.EasemobId);
                            inviteMsg.setFrom(userBean.UserName);
                            inviteMsg.setReaseon(reason);
                            inviteMsg.setPhotoNo(userBean.PhotoNo);
                            inviteMsg.setStatus(InviteMsgStatus.RECEIVE.getStatus());
                            inviteMsg.setTime(System.currentTimeMillis());
                            inviteDao.saveInviteMessage(inviteMsg);
                            EventBus.getDefault().postSticky(InviteMessageEvent.newInstance(inviteMsg));

                            if (LocalManager.getInstance().getNoticeFlag() == false) {
                                return;
                            }

                            NotificationCompat.Builder noticeBuilder = getNotificationBuild();

                            int invNoticeId = (int) System.currentTimeMillis(); //获取通知Id
                            Intent toIntent = new Intent(mContext, ApplyAndInformActivity.class);

                            Intent mainIntent = new Intent(UIUtil.getContext(), MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            Intent[] intents = {mainIntent, toIntent};

                            PendingIntent pi = PendingIntent.getActivities(UIUtil.getContext(),
                                    invNoticeId, intents, PendingIntent.FLAG_UPDATE_CURRENT);

                            noticeBuilder.setContentText("收到好友请求: " + userBean.UserName);
                            noticeBuilder.setContentIntent(pi);
                            sendNotice(invNoticeId, noticeBuilder);

                            if (EasyUtils.isAppRunningForeground(mContext)) {
                                inviteList.add(invNoticeId);
                            } else {
                                inviteList.add(invNoticeId);
                            }
                        }
                    }

                    @Override
                    public void onFaild(Exception exception) {
                        LogUtil.e(exception.getMessage());
                    }

                    @Override
                    public void onError(String error) {
                        LogUtil.e(error);
                    }
                });
            }

            @Override
            public void onFriendRequestAccepted(String easemobId) {
                LogUtil.e(easemobId);
            }

            @Override
            public void onFriendRequestDeclined(String easemobId) {
                LogUtil.e(easemobId);
            }
        });
    }

    /**
     * 发送通知
     */
    private synchronized void sendNotice(int noticeId, NotificationCompat.Builder builder) {
        // Posts only when the manager exists and a user is still logged in, so notices arriving
        // after logout are dropped. It always replaces the builder's title with the app label.
        // synchronized, so concurrent callbacks post one at a time.
        if (mManager == null) {
            return;
        }

        if (LocalManager.getInstance().getUserBean() == null) {
            return;
        }

        builder.setContentTitle(mAppName);
        Notification notification = builder.build();
        // This is an assignment, not an OR, so any flags the builder set are replaced by these
        // two: lights, and removal when tapped.
        notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        mManager.notify(noticeId, notification);
    }

    /**
     * 取消通知
     */
    private void cancelNotice(int noticeId) {
        if (mManager != null) {
            mManager.cancel(noticeId);
        }
    }

    /**
     * 获取默认通知
     */
    private NotificationCompat.Builder getNotificationBuild() {
        // Starts from the base builder provided by NotificationHelper, then adds the user's sound
        // and vibration choices from LocalManager.
        NotificationCompat.Builder noticeBuilder = NotificationHelper.getInstance().getNotificationBuild();

        // 设置声音和震动
        if (LocalManager.getInstance().getVoiceFlag()) {
            // -1 has every bit set, the same as Notification.DEFAULT_ALL: default sound, vibration
            // and lights.
            noticeBuilder.setDefaults(-1);
        }

        if (LocalManager.getInstance().getVibrateFlag()) {
            // The pattern alternates off and on times in milliseconds: wait 0, vibrate 300, wait
            // 0, vibrate 300, which gives about 600 ms of vibration.
            noticeBuilder.setVibrate(new long[]{0, 300, 0, 300});
        }

        return noticeBuilder;
    }
}
