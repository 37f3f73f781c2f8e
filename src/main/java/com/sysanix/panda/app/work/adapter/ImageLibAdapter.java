/*
 * Shows exactly two rows: row 0 holds a nested three-column grid of the images, run by an
 * ImageLibContentAdapter over the same list, and row 1 holds an upload button. Check changes from
 * the inner grid come back through a callback set in getData. That callback keeps a list of
 * selected image numbers here and reports it, with the total image count, to the registered
 * OnCheckedImageChangeListener. Upload button clicks go to OnAddImageClickListener. Both listeners
 * are read only when an event occurs, so they may be set before or after binding.
 */
package com.sysanix.panda.app.work.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysanix.panda.R;
import com.sysanix.panda.bean.FileBean;

import java.util.ArrayList;
import java.util.List;

public class ImageLibAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<FileBean> mDatas;
    private LayoutInflater mInflater;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_BUTTON = 1;
    private int currentType = -1;
    /**
     * Image numbers (FileBean.No) currently checked in the inner grid; written by the callback in
     * getData and exposed by getChooseDeleteImageNo.
     */
    private List<Integer> chooseDeleteImageNo = new ArrayList<>();
    private OnCheckedImageChangeListener onCheckedImageChangeListener;
    /**
     * Replaced on every bind of the image row, so it refers to the inner adapter built most
     * recently.
     */
    public ImageLibContentAdapter mAdapter;
    private OnAddImageClickListener onAddImageClickListener;

    public ImageLibAdapter(Context context, List<FileBean> list) {
        mContext = context;
        mDatas = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * notifyDataSetChanged rebinds the image row, which makes getData build a new inner adapter
     * over the new list.
     */
    public void updData(List<FileBean> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMAGE) {
            return new ImageViewHolder(mInflater.inflate(R.layout.adapter_recyclerview_image_lib, null, false));
        } else if (viewType == TYPE_BUTTON) {
            return new ButtonViewHolder(mInflater.inflate(R.layout.adapter_recyclerview_image_button, null, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the image row needs data; the button row is fully set up in its constructor.
        if (getItemViewType(position) == TYPE_IMAGE) {
            ((ImageViewHolder) holder).getData(mDatas);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;


        public ImageViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Added once per holder; getData runs on every bind and would stack the dividers.
            recyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));

        }

        public void getData(List<FileBean> list) {
            // Each bind builds a fresh inner adapter and grid layout manager rather than updating
            // the previous ones.
            mAdapter = new ImageLibContentAdapter(mContext, list);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnImageCheckedChangeListener(new ImageLibContentAdapter.OnImageCheckedChangeListener() {
                @Override
                public void onImageCheckedChange(boolean isChecked, int position) {
                    // position indexes the inner adapter's list, which is the same list as mDatas
                    // at bind time, so this lookup resolves the same image.
                    if (!isChecked) {
                        // Unchecking removes only the first matching number; checking appends, so
                        // the list keeps the order in which images were chosen.
                        for (int i = 0; i < chooseDeleteImageNo.size(); i++) {
                            if (mDatas.get(position).No == chooseDeleteImageNo.get(i)) {
                                chooseDeleteImageNo.remove(i);
                                break;
                            }
                        }
                    } else {
                        chooseDeleteImageNo.add(mDatas.get(position).No);
                    }
                    if (onCheckedImageChangeListener != null) {
                        // Passes the live selection list rather than a copy, along with the number
                        // of images.
                        onCheckedImageChangeListener.onCheckedImageChange(chooseDeleteImageNo, mDatas.size());
                    }
                }
            });
        }
    }

    class ButtonViewHolder extends RecyclerView.ViewHolder {

        private View tvUpload;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            tvUpload = itemView.findViewById(R.id.tv_upload);
            tvUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddImageClickListener != null) {
                        onAddImageClickListener.onAddImageClick();
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives the image row and 1 the button row; another position would return
        // whatever type the previous call left, but getItemCount limits positions to 0 and 1.
        switch (position) {
            case 0:
                currentType = TYPE_IMAGE;
                break;
            case 1:
                currentType = TYPE_BUTTON;
                break;
        }
        return currentType;
    }

    public interface OnCheckedImageChangeListener {
        void onCheckedImageChange(List<Integer> chooseDeleteImageNo, int mChooseImageCount);
    }

    public interface OnAddImageClickListener {
        void onAddImageClick();
    }

    /**
     * Returns the same list this adapter mutates, so callers see later selection changes.
     */
    public List<Integer> getChooseDeleteImageNo() {
        return chooseDeleteImageNo;
    }

    public void setOnAddImageClickListener(OnAddImageClickListener onAddImageClickListener) {
        this.onAddImageClickListener = onAddImageClickListener;
    }

    public void setOnCheckedImageChangeListener(OnCheckedImageChangeListener onCheckedImageChangeListener) {
        this.onCheckedImageChangeListener = onCheckedImageChangeListener;
    }

    @Override
    public int getItemCount() {
        // Always two rows whatever the image count; an empty list still shows an empty grid plus
        // the upload button.
        return 2;
    }
}
