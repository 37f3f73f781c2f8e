/*
 * Holder for a sent voice message. It inflates msg_send_voice and looks up the shared views plus a
 * frame layout, a generic view, a text view, a progress bar and a status icon.
 */
package com.sysanix.panda.app.message.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.CircleImageView;

/**
 * 消息列表 发送语音消息类型ViewHolder
 */

public class VoiceSendViewHolder extends BaseHolder {

    public FrameLayout voiceLength;
    /**
     * Held as a plain View, so any view type with this id is accepted without a cast.
     */
    public View voiceAnim;
    public TextView voiceTime;
    public ProgressBar progressBar;
    public ImageView msgStatus;

    public VoiceSendViewHolder(Context mContext ,LayoutInflater inflater) {
        // Inflating with a null parent ignores the root's layout_* attributes.
        super(inflater.inflate(R.layout.msg_send_voice,null));
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ivImageview = (CircleImageView) itemView.findViewById(R.id.iv_imageview);
        voiceLength = (FrameLayout) itemView.findViewById(R.id.voice_length);
        voiceAnim = itemView.findViewById(R.id.voice_anim);
        voiceTime = (TextView) itemView.findViewById(R.id.voice_time);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        msgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
        this.mContext = mContext;
    }
}
