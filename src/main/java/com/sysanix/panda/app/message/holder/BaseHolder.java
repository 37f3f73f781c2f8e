/*
 * Base RecyclerView holder with the context and the time, name and avatar views shared by all
 * message rows. Subclasses inflate their own layout and fill these fields in their constructors.
 */
package com.sysanix.panda.app.message.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sysanix.panda.widget.CircleImageView;

/**
 * 消息列表基础基类
 */

public class BaseHolder extends RecyclerView.ViewHolder {

    public Context mContext;
    public TextView tvTime;
    public TextView tvName;
    public CircleImageView ivImageview;


    public BaseHolder(View itemView) {
        super(itemView);
    }
}
