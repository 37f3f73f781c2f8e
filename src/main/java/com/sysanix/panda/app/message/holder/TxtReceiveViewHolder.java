/*
 * Holder for a received text message. It inflates msg_receive_txt and looks up the shared time,
 * name and avatar views plus the text view.
 */
package com.sysanix.panda.app.message.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.CircleImageView;

/**
 * 消息列表 文字消息类型ViewHolder
 */

public class TxtReceiveViewHolder extends BaseHolder{

    public TextView tvTxt;

    public TxtReceiveViewHolder(Context mContext,LayoutInflater inflater) {
        // Inflating with a null parent ignores the root's layout_* attributes.
        super(inflater.inflate(R.layout.msg_receive_txt,null));
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ivImageview = (CircleImageView) itemView.findViewById(R.id.iv_imageview);
        tvTxt = (TextView) itemView.findViewById(R.id.tv_txt);
        this.mContext = mContext;
    }
}
