/*
 * Base list adapter that keeps a list of items and an item layout id, and leaves only the filling
 * of each row to subclasses through convert. getView gets a ViewHolder from convertView, parent,
 * the layout id and the position, passes it to convert, and returns the holder's view to the list.
 */
package com.sysanix.panda.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysanix.panda.utils.ViewHolder;

import java.util.List;

/**
 * @param
 *            <T>
 *            ListView的条目所展示的数据的类型
 */
public abstract class SimpleAdapter<T> extends BaseAdapter {

	public Context mContext;
	public List<T> mList;
	public int mItemLayoutId;
	public LayoutInflater mInflater;

	public SimpleAdapter(Context context, List<T> list, int itemLayoutId) {
		this.mContext = context;
		this.mList = list;
		this.mItemLayoutId = itemLayoutId;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Swaps in the new list reference as given, without copying it, and tells the list view to
	 * redraw.
	 */
	public void updDate(List<T> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so updDate(null) shows no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they shift whenever items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.getInstance(mContext, convertView,
				parent, mItemLayoutId, position);

		convert(holder, position);
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, int position);
}
