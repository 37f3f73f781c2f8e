/*
 * Holder for a text message the local user sent. It inflates msg_send_txt and looks up the shared
 * views plus the text, a progress bar and a status icon.
 */
package com.sysanix.panda.app.message.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.CircleImageView;

/**
 * 消息列表
 *  我方发送文字消息
 */

public class TxtSendViewHolder extends BaseHolder {

    public TextView tvTxt;
    public ProgressBar progressBar;
    public ImageView msgStatus;

    public TxtSendViewHolder(Context mContext,LayoutInflater inflater) {
        // Inflating with a null parent ignores the root's layout_* attributes.
        super(inflater.inflate(R.layout.msg_send_txt,null));
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ivImageview = (CircleImageView) itemView.findViewById(R.id.iv_imageview);
        tvTxt = (TextView) itemView.findViewById(R.id.tv_txt);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        msgStatus = (ImageView) itemView.findViewById(R.id.msg_status);
        this.mContext = mContext;
    }
}
