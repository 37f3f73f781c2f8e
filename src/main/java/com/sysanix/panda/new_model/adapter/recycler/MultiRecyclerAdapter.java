/*
 * Base RecyclerView adapter. onCreateViewHolder inflates the layout that the subclass maps from
 * viewType and wires one click listener per holder, and onBindViewHolder passes each item to
 * convert. Unless getItemViewType is overridden, viewType is 0 for every item.
 */
package com.sysanix.panda.new_model.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 适配器基类：条目布局按 viewType 取得，子类在 convert 中填充条目
 */
public abstract class MultiRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mData;
    private OnItemClickListener mOnItemClickListener;

    public MultiRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void convert(ViewHolder holder, T data, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(
                LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        // Set once at creation, not on each bind. The listener field is read at click time, so
        // setOnItemClickListener works even after holders exist.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time so it stays correct after inserts or removals.
                // NO_POSITION, for a holder being removed or not yet laid out, is ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
