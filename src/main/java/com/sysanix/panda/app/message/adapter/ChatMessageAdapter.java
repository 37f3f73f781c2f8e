/*
 * Shows the messages of one chat conversation in a RecyclerView, picking a layout for each message
 * from its type and from whether the local user sent it. The public refresh methods only post to a
 * Handler, which reloads the list from the conversation, marks all of it read and may then scroll,
 * so setConversation must be called before the first posted refresh is handled. Binding shows a
 * time header only when a message is not close in time to the one before it, loads the sender's
 * avatar, and sizes image messages from the body's dimensions. Sender profiles are cached in a map
 * that is filled from the local model or, on a miss, by a background server request whose reply
 * arrives in onSuccess.
 */
package com.sysanix.panda.app.message.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.message.model.ChatModel;
import com.sysanix.panda.app.message.model.impl.ChatModelImpl;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话界面消息展示 Adapter
 * <p/>
 */
public class ChatMessageAdapter extends RecyclerView.Adapter implements ChatModel.OnContactInfoListener {
    public OnItemContentClickListener onItemContentClickListener;
    /** 刷新消息 */
    private static final int HANDLER_REFRESH_MESSAGE_LIST = 100;
    /** 移动到列表最后位置 */
    private static final int HANDLER_SELECT_MESSAGE_LAST = 101;
    /** 跳转到任意位置 */
    private static final int HANDLER_MESSAGE_SEEK_TO = 102;
    /** 屏幕宽度 */
    private int mScreenWidth;
    /**
     * Created by the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that builds the adapter, and every list change and scroll runs on that thread.
     */
    private Handler mHandler;
    private LayoutInflater mInflater;
    private RecyclerView mRecyclerView;
    private EMConversation mConversation;
    private String toChatUserName;
    private ChatModel mModel;
    /** 所有显示的消息列表包含（发送方和接收方） */
    private List<EMMessage> mMessageDatas;
    /** 存储所有的好友信息类 */
    private static Map<String, UserBean> mAllContacts;
    /** 所有的好友信息 */
    private List<UserBean> mAllUsers;
    private Context mContext;

    public ChatMessageAdapter(Context context, String toChatUserName, List<UserBean> allUsers, RecyclerView mRecyclerView) {
        mContext = context;
        this.toChatUserName = toChatUserName;
        this.mAllUsers = allUsers;
        this.mRecyclerView = mRecyclerView;
        this.mInflater = LayoutInflater.from(mContext);
        this.mMessageDatas = new ArrayList<>();
        // The map is static, so all adapters share one cache and each new adapter replaces it with
        // an empty one.
        this.mAllContacts = new HashMap<>();
        this.mModel = new ChatModelImpl();
        initHandler();
    }

    public void setConversation(EMConversation conversation) {
        mConversation = conversation;
    }

    /** 初始化 Handle 事件处理 */
    private void initHandler() {
        // Messages are handled in the order they were posted, which is what lets refreshSelectLast
        // and refreshSeekTo scroll only after the reload has run.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    /** 刷新当前会话页面 */
                    case HANDLER_REFRESH_MESSAGE_LIST:
                        refreshList();
                        break;
                    /** 移动到当前列表最后位置 */
                    case HANDLER_SELECT_MESSAGE_LAST:
                        // With zero or one message there is nothing to scroll to, and this also
                        // keeps seekTo from getting -1 on an empty list.
                        if (mMessageDatas.size() > 1) {
                            seekTo(mMessageDatas.size() - 1);
                        }
                        break;
                    /** 移动到任意位置 */
                    case HANDLER_MESSAGE_SEEK_TO:
                        // The position arrives boxed in msg.obj from refreshSeekTo and is unboxed
                        // here.
                        seekTo((int) msg.obj);
                        break;
                }
            }

            /** 刷新消息列表 */
            private void refreshList() {
                // The whole list is replaced with a fresh snapshot rather than merged, so
                // positions always match the conversation's current order.
                mMessageDatas.clear();
                mMessageDatas.addAll(mConversation.getAllMessages());
                mConversation.markAllMessagesAsRead();
                notifyDataSetChanged();
            }

            /** 移动到当前列表位置 */
            private void seekTo(int position) {
                // The layout manager is cast to LinearLayoutManager, and offset 0 puts the target
                // item flush with the top of the list.
                if (mRecyclerView == null) {
                    return;
                }
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id chosen in getItemViewType, so it is inflated
        // directly. Types other than IMAGE, TXT and VOICE use the text layouts.
        View v = mInflater.inflate(viewType, parent, false);
        return new ViewHolder(v);
    }

    /** 根据不同消息包类型以及消息类型返回不同的 ViewType 样式 layout */
    @Override
    public int getItemViewType(int position) {
        // The value returned is a layout resource id and not a small index, and onCreateViewHolder
        // inflates it as it is.
        EMMessage message = mMessageDatas.get(position);
        String from = message.getFrom();
        switch (message.getType()) {
            case IMAGE:
                // A message counts as sent when its sender equals the local user's EasemobId, so
                // getUserBean must not return null here.
                return from.equals(LocalManager.getInstance().getUserBean().EasemobId) ?
                        R.layout.msg_send_image : R.layout.msg_receive_image; //图片信息
            case TXT:
                return from.equals(LocalManager.getInstance().getUserBean().EasemobId) ?
                        R.layout.msg_send_txt : R.layout.msg_receive_txt; //文本信息
            case VOICE:
                return from.equals(LocalManager.getInstance().getUserBean().EasemobId) ?
                        R.layout.msg_send_voice : R.layout.msg_receive_voice; //语音信息
            default:
                return from.equals(LocalManager.getInstance().getUserBean().EasemobId) ?
                        R.layout.msg_send_txt : R.layout.msg_receive_txt;
        }
    }

    @Override
    public int getItemCount() {
        return mMessageDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        EMMessage message = mMessageDatas.get(position);
        /** 时间处理 */
        TextView tvTime = holder.setText(R.id.tv_time,
                DateUtils.getTimestampString(new Date(message.getMsgTime())));
        // The first row always shows its time; any later row hides it when DateUtils.isCloseEnough
        // says it is near the previous message's time.
        if (tvTime != null) {
            if (position == 0) {
                tvTime.setVisibility(View.VISIBLE);
            } else {
                EMMessage prevMessage = mMessageDatas.get(position - 1);
                if (prevMessage != null &&
                        DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                }
            }
        }
        /** 加载用户头像 */
        UserBean user = getContact(message.getFrom());
        // Until the sender is cached, the url is empty and Glide falls back to the user_logo
        // drawable set below.
        String url = user != null ? ApiImage.getThumbnailPath(user.PhotoNo) : "";
        ImageView imageView = holder.getView(R.id.iv_imageview);
        // These options are reused for the image content below, where override is added to them.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.user_logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.user_logo)
                .centerCrop();
        Glide.with(mContext)
                .load(url)
                .apply(options)
                .into(imageView);

        // Only IMAGE and TXT fill their content here; voice and other types get only the time and
        // the avatar.
        switch (message.getType()) {
            /** 设置图片消息 */
            case IMAGE:
                EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
                ImageView imageContent = holder.getView(R.id.iv_image);
                Rect rect = calculateImageSize(imgBody.getWidth(), imgBody.getHeight());
                RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) imageContent.getLayoutParams();
                params.width = rect.width();
                params.height = rect.height();
                // The remote thumbnail is preferred, and the local file path is used only when no
                // thumbnail URL is set.
                String imageUrl = imgBody.getThumbnailUrl();
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = imgBody.getLocalUrl();
                }
                // Loading at the computed size makes the bitmap match the layout params set just
                // above.
                options.override(rect.width(), rect.height());
                Glide.with(mContext)
                        .load(imageUrl)
                        .apply(options)
                        .into(imageContent);
                break;
            /** 设置文字消息 */
            case TXT:
                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                holder.setText(R.id.tv_txt, txtBody.getMessage());
                break;
        }
    }

    /** 设置图片消息展示尺寸 */
    private Rect calculateImageSize(int originalWidth, int originalHeight) {
        Rect realRect = null;
        // The screen width is read once and cached, so later calls skip the WindowManager lookup.
        if (mScreenWidth == 0) {
            WindowManager winManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            winManager.getDefaultDisplay().getMetrics(displayMetrics);
            mScreenWidth = displayMetrics.widthPixels;
        }
        int realWidth = originalWidth;
        int realHeight = originalHeight;
        // With a 1080 px screen the cap is 540 and the floor 108: 2000x1000 scales by 0.27 to
        // 540x270, while 50x300 is not scaled and becomes 108x300, so the floor can change the
        // aspect ratio.
        int maxForRatio = Math.max(realWidth, realHeight);
        int maxLimit = (int) (mScreenWidth / 2);
        if (maxForRatio > maxLimit) {
            float ratio = ((float) maxLimit) / maxForRatio;
            realWidth = (int) (realWidth * ratio);
            realHeight = (int) (realHeight * ratio);
        }
        int limit = mScreenWidth / 10;
        realWidth = realWidth < limit ? limit : realWidth;
        realHeight = realHeight < limit ? limit : realHeight;
        realRect = new Rect(0, 0, realWidth, realHeight);
        return realRect;
    }

    /** 获取好友信息并储存 */
    private synchronized UserBean getContact(String username) {
        // The local user is returned directly without using the cache.
        if (username.equals(LocalManager.getInstance().getUserBean().EasemobId)) {
            return LocalManager.getInstance().getUserBean();
        }
        UserBean user = mAllContacts.get(username);
        if (user == null) {
            // A local hit is cached under its own EasemobId, not under the lookup key, and a
            // result with an empty EasemobId is treated as a miss.
            user = mModel.findChatUser(username);
            if (user != null && (!StringUtil.isEmpty(user.EasemobId))) {
                mAllContacts.put(user.EasemobId, user);
            } else {
                // On a miss the method returns null at once and asks the server on the global
                // pool; every bind of an uncached sender queues another request until onSuccess
                // fills the map, and nothing re-binds the row when the reply arrives.
                user = null;
                ThreadPoolUtil.getInstance().getGlobalThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        mModel.getContactInfoFromServer(username, ChatMessageAdapter.this);
                    }
                });
            }
        }
        return user;
    }

    /** 刷新消息 */
    public void refresh() {
        // Dropping any pending refresh first folds a burst of calls into one reload.
        mHandler.removeMessages(HANDLER_REFRESH_MESSAGE_LIST);
        mHandler.sendEmptyMessage(HANDLER_REFRESH_MESSAGE_LIST);
    }

    /** 刷新并选择到最后一项 */
    public void refreshSelectLast() {
        // The refresh is queued before the scroll, so the scroll sees the reloaded list.
        refresh();
        mHandler.removeMessages(HANDLER_SELECT_MESSAGE_LAST);
        mHandler.sendEmptyMessage(HANDLER_SELECT_MESSAGE_LAST);
    }

    /** 刷新并选择指定位置项 */
    public void refreshSeekTo(int position) {
        refresh();
        // Unlike the other two, seek messages are not de-duplicated, so each call queues its own
        // scroll.
        mHandler.sendMessage(mHandler.obtainMessage(HANDLER_MESSAGE_SEEK_TO, position));
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        this.onItemContentClickListener = listener;
    }

    @Override
    public void onSuccess(String item) {
        // The server reply is parsed as a UserBean JSON object and cached by its EasemobId; it
        // takes effect on the next bind of that sender.
        UserBean user = JSONObject.parseObject(item, UserBean.class);
        mAllContacts.put(user.EasemobId, user);
    }

    @Override
    public void onError(String error) {

    }

    /** 自定义 ViewHolder */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Maps view id to view so each child is found with findViewById only once per holder; ids
         * that are not in the layout are not cached and are looked up again on every call.
         */
        private SparseArray<View> mViews;

        public ViewHolder(View itemView) {
            super(itemView);
            mViews = new SparseArray<>();
        }

        public <T extends View> T getView(int id) {
            View v = mViews.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                if (v == null) {
                    return null;
                } else {
                    mViews.put(id, v);
                }
            }
            return (T) v;
        }

        public TextView setText(int id, String txt) {
            // Null or empty text is shown as an empty string.
            txt = TextUtils.isEmpty(txt) ? "" : txt;
            TextView tv = getView(id);
            tv.setText(txt);
            return tv;
        }

        public View setVisible(int id, int visibility) {
            View view = getView(id);
            view.setVisibility(visibility);
            return view;
        }

    }

    /** 提供 item 单击方法 */
    public interface OnItemContentClickListener {
        /**
         * Callbacks for taps on a message, long presses, the sender's photo and the resend control
         * of a failed message.
         */
        void onMessageClick(EMMessage message);

        boolean onMessageLongClick(EMMessage message);

        void onHeadPhotoClick(UserBean user);

        void onSendFailClick(EMMessage message);
    }
}
