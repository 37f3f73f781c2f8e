/*
 * Feeds a swipeable ListView of chat conversations, one row per conversation, each row with a
 * delete button. With data, getView fills a row from the conversation's last message: the name and
 * avatar from its string attributes, a content preview, the time or a send-failure note, the
 * unread count, and a project name for group chats. With a null or empty list, getCount reports
 * one row and getView returns a half-screen placeholder text. In that case notifyDataSetChanged
 * also hides the list divider, and it restores the divider once data returns.
 */
package com.sysanix.panda.app.message.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorlevan.swipelistviewlibrary.adapter.SwipeAdapter;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.BadgeCircleImageView;

import java.util.Date;
import java.util.List;

public class SwipeMessageFragmentAdapter extends SwipeAdapter<EMConversation> {

    private ListView listView;
    /**
     * The divider and its height as the list had them at construction. They are kept so they can
     * be put back after the empty state replaces the divider.
     */
    private Drawable mDivider;
    private int mDividerHeight;

    public SwipeMessageFragmentAdapter(Context context, List<EMConversation> datas, ListView listView) {
        super(context, datas);
        this.listView = listView;
        if(listView != null) {
            mDivider = listView.getDivider();
            mDividerHeight = listView.getDividerHeight();
        }
    }

    @Override
    public void notifyDataSetChanged () {
        super.notifyDataSetChanged();
        if(listView == null) {
            return;
        }
        if(mDatas == null || mDatas.size() < 1) {
            // An empty ColorDrawable draws nothing, so the single placeholder row shows without a
            // line.
            listView.setDivider(new ColorDrawable());
        } else {
            // ListView.setDivider resets the divider height from the drawable, so the saved height
            // must be applied again after it.
            listView.setDivider(mDivider);
            listView.setDividerHeight(mDividerHeight);
        }
    }

    @Override
    public int getCount() {
        // Returning 1 when there is no data makes room for the placeholder row built in getView.
        // Both methods test for emptiness the same way and must stay in step.
        if(mDatas == null || mDatas.size() < 1) {
            return 1;
        } else {
            return mDatas.size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(mDatas == null || mDatas.size() < 1) {
            TextView tv = new TextView(mContext);
            tv.setText(UIUtil.getString(R.string.message_empty));
            tv.setTextColor(UIUtil.getColor(R.color.hint_line_color));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.setBackgroundColor(UIUtil.getColor(R.color.white));
            // The height is half the screen in pixels, for example 960 on a screen 1920 pixels
            // high.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.getScreenSize().heightPixels / 2);
            tv.setLayoutParams(lp);
            return tv;
        }

        MessageFragmentAdapter.ViewHolder holder = null;
        // Position 0 always gets a freshly inflated row with a new holder, even when a recycled
        // view is offered. Other positions reuse the holder stored in the view's tag.
        if(convertView == null || position == 0) {
            convertView = View.inflate(mContext, R.layout.adapter_message_list, null);
            holder = new MessageFragmentAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageFragmentAdapter.ViewHolder) convertView.getTag();
        }
        //init
        init(convertView,position);
        // The menu is emptied before the delete view is added, so rebinding a reused row leaves
        // one delete view instead of stacking a second.
        removeAllMenu(convertView);
        addMenuView(convertView,createRemoveView());
        //数据展示
        final EMConversation emConversation = mDatas.get(position);
        EMMessage lastMessage = emConversation.getLastMessage();
        String name = "";
        String projectName = "";
        int picId = -1;
        // If ChatUserNo is not a number, or any later step throws, the exception is logged and the
        // row keeps whatever was set so far. For example, ChatUserNo "abc" leaves an empty name
        // and picId -1. A name read before a pic attribute fails to parse stays, with picId still
        // -1.
        try {
            // 校验 ChatUserNo 为数字，否则跳过名称与头像的读取
            Integer.valueOf(lastMessage.getStringAttribute("ChatUserNo"));
            // When the local user sent the last message, the name and picture come from the
            // conversation attributes. From someone else in a one-to-one chat, they come from the
            // sender's nickname and picture. Any other chat type falls back to the conversation
            // attributes.
            if(lastMessage.getFrom().equals(LocalManager.getInstance().getUserBean().EasemobId)) {
                name = lastMessage.getStringAttribute("ConversationName");
                picId = Integer.valueOf(lastMessage.getStringAttribute("ConversationPic"));
            } else {
                if(emConversation.getType() == EMConversation.EMConversationType.Chat) {
                    name = lastMessage.getStringAttribute("ChatUserNick");
                    picId = Integer.valueOf(lastMessage.getStringAttribute("ChatUserPic"));
                } else {
                    name = lastMessage.getStringAttribute("ConversationName");
                    picId = Integer.valueOf(lastMessage.getStringAttribute("ConversationPic"));
                }
            }
            if(lastMessage.getChatType() == EMMessage.ChatType.GroupChat) {
                projectName = lastMessage.getStringAttribute("ProjectName");
            }

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        holder.tvName.setText(name);
        // Group conversations always show the fixed group icon and ignore picId. Other
        // conversations load a thumbnail for picId, with user_logo passed as the fallback
        // drawable.
        if(emConversation.isGroup()) {
            Glide.with(holder.ivUserLogo).load(R.drawable.icon_group_chat).into(holder.ivUserLogo);
        } else {
            ApiImage.downloadThumbnail(holder.ivUserLogo, picId, R.drawable.user_logo);
        }

        //展示聊天最后一条内容
        holder.tvMobile.setText(getChatContent(emConversation));
        //展示发送状态或时间
        if(lastMessage.status() == EMMessage.Status.FAIL) {
            holder.tvTime.setText(UIUtil.getString(R.string.send_fail));
            holder.tvTime.setTextColor(UIUtil.getColor(R.color.badge_red));
        } else {
            //展示时间
            String timeValue = DateUtils.getTimestampString(new Date(lastMessage.getMsgTime()));
            holder.tvTime.setText(timeValue);
            holder.tvTime.setTextColor(UIUtil.getColor(R.color.input_text_color));
        }
        //未读消息数
        holder.ivUserLogo.setNum(emConversation.getUnreadMsgCount());
        // The line is hidden first so a reused row does not keep it; only the last row shows it.
        holder.bottomLine.setVisibility(View.GONE);
        if(mDatas != null && position == mDatas.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        holder.tvProjectName.setText(projectName);
        holder.tvProjectName.setVisibility(TextUtils.isEmpty(projectName) ? View.GONE : View.VISIBLE);

        return convertView;
    }

    private View createRemoveView() {
        TextView tv = new TextView(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(lp);
        tv.setText(UIUtil.getString(R.string.delete));
        int padding = UIUtil.dip2px(mContext, 30);
        tv.setPadding(padding, 0, padding, 0);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(UIUtil.getColor(R.color.white));
        tv.setBackgroundColor(UIUtil.getColor(R.color.badge_red));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setId(R.id.tv_remove);
        return tv;
    }

    public void closeMenu() {
        // Only the menu recorded as last opened is closed, and only while it is still open.
        if(mLastMenu != null && mLastMenu.isOpen()) {
            mLastMenu.closeMenu();
        }
    }

    static class ViewHolder {
        @BindView(R.id.iv_user_logo)
        BadgeCircleImageView ivUserLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Text messages return their body text. Image and voice messages return a localized label,
     * video a fixed label, and any other type an empty string.
     */
    private String getChatContent(EMConversation conversation) {
        String result = "";
        EMMessage.Type type = conversation.getLastMessage().getType(); // 消息类型
        switch (type) {
            // 文本消息
            case TXT:
                EMTextMessageBody txtBody = (EMTextMessageBody) conversation.getLastMessage().getBody();
                result = txtBody.getMessage();
                break;
            // 图片消息
            case IMAGE:
                result = UIUtil.getString(R.string.message_image);
                break;
            // 语音消息
            case VOICE:
                result = UIUtil.getString(R.string.message_voice);
                break;
            // 视频消息
            case VIDEO:
                result = "[视频]";
                break;
            default:
                break;
        }
        return result;
    }
}
