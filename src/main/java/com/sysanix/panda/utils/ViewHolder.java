/*
 * Inflates a list item layout once, stores itself in the tag of the inflated root, and hands that
 * same holder back whenever the adapter passes the root in again as convertView. Child views are
 * looked up by id on first request and cached. After that, the setter helpers for text, image
 * resource, Glide-loaded image, checkbox state and visibility cost only a map lookup per id.
 */
package com.sysanix.panda.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * ListView 条目的 ViewHolder：复用 convertView，缓存子 View
 */
public class ViewHolder {
    /**
     * Cache from view id to child view, filled lazily by getView.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // getInstance reads this tag back when the root is recycled; without it, the cast there
        // would return null.
        mConvertView.setTag(this);
    }

    /**
     * With no convertView a new layout is inflated; otherwise the holder in its tag is reused and
     * the other arguments play no part, so the recycled view must have been created by this class.
     */
    public static ViewHolder getInstance(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The first request for an id searches the item's view tree; later requests for the same
        // id come from mViews.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment, for example a non-TextView id passed to setTextString.
        return (T) view;
    }

    public void setTextString(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    /**
     * 加载本地路径或网络地址的图片
     */
    public void setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(view).load(url).into(view);
    }

    public void setCheckedChecked(int viewId, boolean checked) {
        CheckBox view = getView(viewId);
        view.setChecked(checked);
    }

    public void setViewVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }
}
