/*
 * Holder for a robot text message. It inflates msg_robot and looks up the shared time, name and
 * avatar views plus the message text and a second robot text view.
 */
package com.sysanix.panda.app.message.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.CircleImageView;

/**
 * 消息列表
 *  机器人文字
 */

public class RobotMessageViewHolder extends BaseHolder {

    public TextView tvTxt;
    public TextView tvRobot;

    public RobotMessageViewHolder(Context mContext, LayoutInflater inflater) {
        // Inflating with a null parent ignores the root's layout_* attributes.
        super(inflater.inflate(R.layout.msg_robot,null));
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ivImageview = (CircleImageView) itemView.findViewById(R.id.iv_imageview);
        tvTxt = (TextView) itemView.findViewById(R.id.tv_txt);
        tvRobot =  (TextView) itemView.findViewById(R.id.tv_robot_message);
        this.mContext = mContext;
    }
}
