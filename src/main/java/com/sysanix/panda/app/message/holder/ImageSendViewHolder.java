/*
 * Holder for a sent image message. It inflates msg_send_image and looks up the shared views plus
 * the image, a progress bar and a status icon.
 */
package com.sysanix.panda.app.message.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.ArrowImageView;
import com.sysanix.panda.widget.CircleImageView;

/**
 * 消息列表 发送图片消息类型ViewHolder
 */

public class ImageSendViewHolder extends BaseHolder{

    public ProgressBar progressBar;
    public ArrowImageView ivImage;
    public ImageView msgStatus;

    @SuppressLint("WrongViewCast")
    public ImageSendViewHolder(Context mContext ,LayoutInflater inflater) {
        // Inflating with a null parent ignores the root's layout_* attributes.
        super(inflater.inflate(R.layout.msg_send_image,null));
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ivImageview = (CircleImageView) itemView.findViewById(R.id.iv_imageview);
        ivImage = (ArrowImageView) itemView.findViewById(R.id.iv_image);
        // findViewById returns null for a missing id, so each field stays null if its layout lacks
        // the view.
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        msgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
        this.mContext = mContext;
    }
}
