/*
 * Inflates an item layout once, tags the root with the holder itself, and caches child views by id
 * so later binds skip findViewById. Setters return the holder for chaining.
 */
package com.sysanix.panda.new_model.adapter.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView/GridView 条目的 ViewHolder。setText/setVisible 返回自身，随后的
 * setOnClickListener(listener)/setVisible(visibility) 作用于刚操作的控件。
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private View mCurrentView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the list hands back a recycled row.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // layoutId is ignored here, so a recycled row keeps its first layout; this relies on
        // convertView having been created by this class.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        mCurrentView = view;
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        // Unlike setText, this does not change the current view, so a following
        // setVisible(visibility) acts on the view last set by setText or setVisible.
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setVisible(int viewId, int visibility) {
        mCurrentView = getView(viewId);
        return setVisible(visibility);
    }

    public ViewHolder setVisible(int visibility) {
        // Needs an earlier setText or setVisible(id, …) on this holder, or mCurrentView is null.
        mCurrentView.setVisibility(visibility);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnClickListener(View.OnClickListener listener) {
        mCurrentView.setOnClickListener(listener);
        return this;
    }
}
