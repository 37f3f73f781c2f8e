/*
 * Popup that lists image folders. The constructor finds a ListView inside the supplied content
 * view by depth-first search, attaches an adapter over the folder list and forwards taps to the
 * selection listener. Each row shows the folder's first image loaded through Glide, its name and
 * its image count. The listener can be set after construction, because the click handler reads it
 * at tap time.
 */
package com.sysanix.panda.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysanix.panda.R;
import com.sysanix.panda.bean.localimagelib.ImageFloder;

import java.io.File;
import java.util.List;

/**
 * 本地图库的文件夹选择弹窗：列出每个图片文件夹（首张图、名称、张数），点选后回调 {@link OnImageDirSelected}。
 * contentView 里的第一个 ListView 用来显示列表。
 */
public class ListImageDirPopupWindow extends PopupWindow {

    public interface OnImageDirSelected {
        void selected(ImageFloder floder);
    }

    private final List<ImageFloder> mDirs;
    private OnImageDirSelected mOnImageDirSelected;

    public ListImageDirPopupWindow(int width, int height, List<ImageFloder> dirs, View contentView) {
        // Focusable popup; together with the transparent background and outside touch below,
        // tapping outside or pressing back closes it.
        super(contentView, width, height, true);
        mDirs = dirs;
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        ListView listView = findListView(contentView);
        // A content view without any ListView gives a plain popup with no list and no click
        // handling.
        if (listView == null) return;
        listView.setAdapter(new DirAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position maps directly to mDirs because no header rows are added to
                // this list here.
                if (mOnImageDirSelected != null) mOnImageDirSelected.selected(mDirs.get(position));
            }
        });
    }

    public void setOnImageDirSelected(OnImageDirSelected onImageDirSelected) {
        mOnImageDirSelected = onImageDirSelected;
    }

    /**
     * Depth-first with children in order: returns the view itself if it is a ListView, otherwise
     * the first match in its subtree, or null.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private class DirAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null folder list shows an empty list instead of failing.
            return mDirs == null ? 0 : mDirs.size();
        }

        @Override
        public ImageFloder getItem(int position) {
            return mDirs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since folders carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated only when no row is recycled; a reused row keeps its old contents until
                // they are overwritten below.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_image_dir_item, parent, false);
            }
            ImageFloder floder = getItem(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.widget_dir_image);
            ((TextView) convertView.findViewById(R.id.widget_dir_name)).setText(floder.getName());
            ((TextView) convertView.findViewById(R.id.widget_dir_count)).setText(
                    parent.getContext().getString(R.string.widget_dir_count, floder.getCount()));
            // Clearing the drawable when there is no path stops a recycled row from showing
            // another folder's picture.
            if (floder.getFirstImagePath() != null) {
                Glide.with(image).load(new File(floder.getFirstImagePath())).into(image);
            } else {
                image.setImageDrawable(null);
            }
            return convertView;
        }
    }
}
