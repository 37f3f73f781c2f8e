/*
 * Fixes the recycler adapter to one layout: getLayoutId returns the constructor's id whatever the
 * viewType, so subclasses only write convert.
 */
package com.sysanix.panda.new_model.adapter.recycler;

import android.content.Context;

import java.util.List;

/**
 * 单一条目布局的 RecyclerView 适配器
 */
public abstract class SimpleRecyclerAdapter<T> extends MultiRecyclerAdapter<T> {

    private final int mLayoutId;

    public SimpleRecyclerAdapter(Context context, List<T> data, int layoutId) {
        super(context, data);
        mLayoutId = layoutId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mLayoutId;
    }
}
