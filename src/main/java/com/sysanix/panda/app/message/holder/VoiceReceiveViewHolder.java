/*
 * Holder for a received voice message. It inflates msg_receive_voice and looks up the shared views
 * plus a frame layout, a generic view and a text view.
 */
package com.sysanix.panda.app.message.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.CircleImageView;

/**
 * 消息列表 接收语音消息类型ViewHolder
 */

public class VoiceReceiveViewHolder extends BaseHolder{
    public FrameLayout voiceLength;
    /**
     * Held as a plain View, so no cast is made and any view type with this id is accepted.
     */
    public View voiceAnim;
    public TextView voiceTime;

    public VoiceReceiveViewHolder(Context mContext ,LayoutInflater inflater) {
        // Inflating with a null parent ignores the root's layout_* attributes.
        super(inflater.inflate(R.layout.msg_receive_voice,null));
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ivImageview = (CircleImageView) itemView.findViewById(R.id.iv_imageview);
        voiceLength = (FrameLayout) itemView.findViewById(R.id.voice_length);
        voiceAnim = itemView.findViewById(R.id.voice_anim);
        voiceTime = (TextView) itemView.findViewById(R.id.voice_time);
        this.mContext = mContext;
    }
}
