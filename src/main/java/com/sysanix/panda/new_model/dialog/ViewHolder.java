/*
 * Looks up child views under the dialog's content view and caches them by id, so repeated setter
 * calls on one id search the hierarchy once. A miss is cached as null and searched again the next
 * time.
 */
package com.sysanix.panda.new_model.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * 对话框内容布局的 ViewHolder，按 id 缓存子控件
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mContentView;

    public ViewHolder(View contentView) {
        mContentView = contentView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mContentView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }
}
