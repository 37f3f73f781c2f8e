/*
 * Base for list adapters that holds a context and a data list; updData swaps the list reference
 * and tells the attached view to redraw.
 */
package com.sysanix.panda.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 持有 Context 与数据列表的适配器基类，子类自行实现 getView
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;

    public CommonAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * 换成新的列表并刷新
     */
    public void updData(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Expects 0 <= position < getCount(); the list is read without a null check.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }
}
