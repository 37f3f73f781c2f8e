package com.sysanix.panda.app.message.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.base.CommonAdapter;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.BadgeCircleImageView;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Conversation list. mContects maps a one-to-one conversation id to its contact.
 */
public class MessageFragmentAdapter extends CommonAdapter<EMConversation> {
    private Map<String, UserBean> mContects;

    public MessageFragmentAdapter(Context context, List<EMConversation> lists, Map<String, UserBean> map) {
        super(context, lists);
        mContects = map;
    }

    @Override
    public int getCount() {
        // A null or empty list still reports one row, drawn as the empty-state text.
        return mList != null && mList.size() >= 1 ? mList.size() : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mList != null && mList.size() >= 1) {
            ViewHolder holder;
            // Row 0 is always inflated anew; other rows reuse the holder stored in convertView's
            // tag.
            if (convertView == null || position == 0) {
                convertView = View.inflate(mContext, R.layout.adapter_message_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            EMConversation conversation = mList.get(position);
            // Every listed conversation must have a last message, as it is used without a null
            // check.
            EMMessage message = conversation.getLastMessage();

            if (!conversation.isGroup()) {
                // One-to-one chats need an entry in mContects for the conversation id, or this
                // throws.
                holder.tvName.setText(mContects.get(conversation.conversationId()).getSortText());
                ApiImage.downloadThumbnail(holder.ivUserLogo, mContects.get(conversation.conversationId()).PhotoNo);
            } else {
                // The group name is set only when the group is known locally; otherwise the name
                // is left as is.
                EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
                if (group != null) {
                    holder.tvName.setText(group.getGroupName());
                }
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.user_logo)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.user_logo);
                // Group conversations always show the default user_logo image.
                Glide.with(holder.ivUserLogo)
                .load(R.drawable.user_logo)
                .into(holder.ivUserLogo);
            }

            holder.tvMobile.setText(getChatContent(conversation));

            // A failed last message replaces the time with the send-failure text in red.
            if (message.status() == EMMessage.Status.FAIL) {
                holder.tvTime.setText(UIUtil.getString(R.string.send_fail));
                holder.tvTime.setTextColor(UIUtil.getColor(R.color.badge_red));
            } else {
                holder.tvTime.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                holder.tvTime.setTextColor(UIUtil.getColor(R.color.input_text_color));
            }
            // The badge shows the conversation's unread count.
            holder.ivUserLogo.setNum(conversation.getUnreadMsgCount());
            return convertView;
        }
        // 没有数据时的占位图
        TextView textView = new TextView(mContext);
        // Empty-state row: a new TextView on every call, half the screen height tall.
        textView.setText(UIUtil.getString(R.string.message_empty));
        textView.setTextColor(UIUtil.getColor(R.color.hint_line_color));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(UIUtil.getColor(R.color.background_color));
        textView.setTextSize(14);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtil.getScreenSize().heightPixels / 2));
        return textView;
    }

    /**
     * 设置最新的一条消息展示
     * @return 消息字符串
     */
    private String getChatContent(EMConversation conversation) {
        String content = "";
        // FILE and any other type give an empty preview.
        switch (conversation.getLastMessage().getType()) {
            case TXT:
                content = ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage();
                break;
            case IMAGE:
                content = UIUtil.getString(R.string.message_image);
                break;
            case VOICE:
                content = UIUtil.getString(R.string.message_voice);
                break;
            case FILE:
                break;
        }
        return content;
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
        @BindView(R.id.tv_project_name)
        TextView tvProjectName;
        @BindView(R.id.bottom_line)
        View bottomLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
