/*
 * Wraps a Dialog in the dialog_style theme around a layout. Setters fetch children through a
 * ViewHolder over the window's content frame and return the dialog. showDialog shows the dialog
 * and returns it, so a dialog can be built and shown in one chain.
 */
package com.sysanix.panda.new_model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.new_model.dialog.listener.OnDialogClickListener;

/**
 * 应用的对话框：内容来自布局，子控件经 ViewHolder 取得，设置方法可链式调用
 */
public class AlertDialog extends Dialog {

    private final ViewHolder mViewHolder;

    public AlertDialog(Context context, int layoutId) {
        super(context, R.style.dialog_style);
        // 用布局 id 设置内容，保留根布局的宽高
        setContentView(layoutId);
        // Created after setContentView so the content frame already holds the layout when lookups
        // start.
        mViewHolder = new ViewHolder(findViewById(android.R.id.content));
    }

    public <V extends View> V getView(int viewId) {
        return mViewHolder.getView(viewId);
    }

    public AlertDialog setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public AlertDialog setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public AlertDialog setOnClickListener(int viewId, final OnDialogClickListener listener) {
        // Any listener set earlier on this view, including one from setDismissOnClick, is
        // replaced; the last call wins.
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(AlertDialog.this, v);
            }
        });
        return this;
    }

    /**
     * 点击该控件时关闭对话框
     */
    public AlertDialog setDismissOnClick(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    public AlertDialog setCancelableAll(boolean cancelable) {
        setCancelable(cancelable);
        // Controls both the back key and touches outside the window.
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertDialog showDialog() {
        show();
        return this;
    }
}
