/*
 * Holder for a received video message. It inflates msg_receive_video and looks up the shared views
 * plus the preview image, a play icon and a loading view. setLoadingViewVisible keeps the play
 * icon and the loading view from showing at the same time.
 */
package com.sysanix.panda.app.message.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.ArrowImageView;
import com.sysanix.panda.widget.CircleImageView;
import com.sysanix.panda.widget.LoadingView;

/**
 * 消息列表 接收视频消息类型ViewHolder
 */

public class VideoReceiveViewHolder extends BaseHolder {

    public ArrowImageView ivImage;
    public ImageView ivPlay;
    public LoadingView mLoadingView;

    @SuppressLint("WrongViewCast")
    public VideoReceiveViewHolder(Context mContext, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.msg_receive_video,null));
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ivImageview = (CircleImageView) itemView.findViewById(R.id.iv_imageview);
        ivImage = (ArrowImageView) itemView.findViewById(R.id.iv_image);
        ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
        mLoadingView = (LoadingView) itemView.findViewById(R.id.loading_view);
        this.mContext = mContext;
    }

    /**
     * Passing VISIBLE hides the play icon. Any other value, such as GONE or INVISIBLE, shows the
     * play icon and applies that value to the loading view; for example, GONE shows play and
     * removes loading.
     */
    public void setLoadingViewVisible(int isVisible){
        if (isVisible == View.VISIBLE){
            ivPlay.setVisibility(View.GONE);
        }else {
            ivPlay.setVisibility(View.VISIBLE);
        }
        mLoadingView.setVisibility(isVisible);
    }
}
