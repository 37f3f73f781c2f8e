/*
 * Holder for a received image message. It inflates msg_receive_image and looks up the shared time,
 * name and avatar views plus the image view.
 */
package com.sysanix.panda.app.message.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.ArrowImageView;
import com.sysanix.panda.widget.CircleImageView;

/**
 * 消息列表 接收图片消息类型ViewHolder
 */

public class ImageReceiveViewHolder extends BaseHolder{

    public ArrowImageView ivImage;

    /**
     * Suppresses lint's WrongViewCast check for the findViewById casts below.
     */
    @SuppressLint("WrongViewCast")
    public ImageReceiveViewHolder(Context mContext ,LayoutInflater inflater) {
        // Inflating with a null parent means the root's layout_* attributes are not applied here.
        super(inflater.inflate(R.layout.msg_receive_image,null));
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ivImageview = (CircleImageView) itemView.findViewById(R.id.iv_imageview);
        ivImage = (ArrowImageView) itemView.findViewById(R.id.iv_image);
        this.mContext = mContext;
    }
}
