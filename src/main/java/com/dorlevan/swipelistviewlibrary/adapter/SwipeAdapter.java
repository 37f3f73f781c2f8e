/*
 * Base adapter for list rows whose SwipeMenuLayout slides out a menu to the left. A subclass
 * builds or reuses a row in getView, calls init to bind the position and content click, clears old
 * menu items with removeAllMenu, then appends new ones with addMenuView. Every row shares one
 * touch listener, so touching a row closes whichever other row was last left open. Content clicks
 * and menu clicks are passed on with the data position, and an open menu is closed before anything
 * else happens.
 */
package com.dorlevan.swipelistviewlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorlevan.swipelistviewlibrary.widget.SwipeMenuLayout;

import java.util.List;

/**
 * 行可左滑出菜单的列表适配器。子类在 getView 里对行视图依次调用 init、removeAllMenu、addMenuView；
 * 行视图本身（或其中某个子 View）须是 {@link SwipeMenuLayout}，其第一个子 View 是内容。
 * 点内容回调 {@link OnItemClickListener}（菜单展开时先收起），点菜单回调 {@link OnItemMenuClickListener}；
 * 两者的 position 都是数据下标。同一时间只有一行展开，记在 mLastMenu。
 */
public abstract class SwipeAdapter<T> extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnItemMenuClickListener {
        void onItemMenuClick(int position, View v);
    }

    protected Context mContext;
    protected List<T> mDatas;
    protected SwipeMenuLayout mLastMenu;
    private OnItemClickListener mOnItemClickListener;
    private OnItemMenuClickListener mOnItemMenuClickListener;

    /**
     * Shared by all rows: on touch-down in a row it closes the previously touched row if it is
     * still open, then records the new row as the last one.
     */
    private final SwipeMenuLayout.OnMenuTouchListener mMenuTouchListener = new SwipeMenuLayout.OnMenuTouchListener() {
        @Override
        public void onMenuTouch(SwipeMenuLayout layout) {
            if (mLastMenu != null && mLastMenu != layout && mLastMenu.isOpen()) mLastMenu.closeMenu();
            mLastMenu = layout;
        }
    };

    public SwipeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        mOnItemMenuClickListener = listener;
    }

    @Override
    public T getItem(int position) {
        // Gives null with no data list or a position at or past its end.
        return mDatas != null && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable across data changes.
        return position;
    }

    /**
     * 绑定行：记下数据下标，收起（复用行上）展开的菜单，设置内容点击。
     */
    protected void init(View convertView, final int position) {
        final SwipeMenuLayout layout = findMenuLayout(convertView);
        View content = convertView;
        if (layout != null) {
            layout.setPosition(position);
            // Reused rows may still be scrolled open from their old data, so each bind starts
            // closed.
            layout.closeMenu();
            layout.setOnMenuTouchListener(mMenuTouchListener);
            if (layout.getChildCount() > 0) content = layout.getChildAt(0);
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the content of an open row only closes it; the click listener fires
                // only when the row is closed.
                if (layout != null && layout.isOpen()) {
                    layout.closeMenu();
                } else if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, v);
                }
            }
        });
    }

    /** 在行的右侧加一个菜单项。 */
    protected void addMenuView(View convertView, View menuView) {
        final SwipeMenuLayout layout = findMenuLayout(convertView);
        if (layout == null) return;
        // Items are appended after the content, so without a removeAllMenu call first, a reused
        // row keeps its old items and gains duplicates.
        layout.addView(menuView);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.closeMenu();
                if (mOnItemMenuClickListener != null) {
                    // Reads the position stored on the layout at click time, so a reused row
                    // reports the data it was last bound to.
                    mOnItemMenuClickListener.onItemMenuClick(layout.getPosition(), v);
                }
            }
        });
    }

    /** 去掉行上的全部菜单项，只留内容。 */
    protected void removeAllMenu(View convertView) {
        SwipeMenuLayout layout = findMenuLayout(convertView);
        if (layout != null && layout.getChildCount() > 1) {
            // Child 0 is the content and is kept; every later child is a menu item.
            layout.removeViews(1, layout.getChildCount() - 1);
        }
    }

    private static SwipeMenuLayout findMenuLayout(View view) {
        // Depth-first search in child order; the first SwipeMenuLayout found wins, and null comes
        // back when there is none.
        if (view instanceof SwipeMenuLayout) return (SwipeMenuLayout) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeMenuLayout found = findMenuLayout(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
