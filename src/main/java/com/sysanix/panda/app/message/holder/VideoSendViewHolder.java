/*
 * Holder for a sent video message. It inflates msg_send_video and looks up the shared views plus
 * the preview image, a progress bar, a status icon and a play icon.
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
 * 消息列表 发送视频消息类型ViewHolder
 */

public class VideoSendViewHolder extends BaseHolder{

    public ProgressBar progressBar;
    public ArrowImageView ivImage;
    public ImageView msgStatus;
    public ImageView ivPlay;

    /**
     * Suppresses lint's WrongViewCast check for the findViewById casts below.
     */
    @SuppressLint("WrongViewCast")
    public VideoSendViewHolder(Context mContext ,LayoutInflater inflater) {
        // Inflating with a null parent ignores the root's layout_* attributes.
        super(inflater.inflate(R.layout.msg_send_video,null));
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ivImageview = (CircleImageView) itemView.findViewById(R.id.iv_imageview);
        ivImage = (ArrowImageView) itemView.findViewById(R.id.iv_image);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        msgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
        ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
        this.mContext = mContext;
    }
}
