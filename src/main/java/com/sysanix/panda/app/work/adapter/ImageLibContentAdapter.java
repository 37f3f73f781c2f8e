/*
 * Displays a grid of image thumbnails, each with a checkbox, for the images in the given list.
 * Checked images are tracked by their number in chooseDeleteImageNo, capped at
 * MAX_CHOOSE_IMAGE_COUNT. Each change is reported through OnImageCheckedChangeListener before the
 * local list is updated. Tapping a thumbnail opens ShowBigImageActivity with the numbers of all
 * images and the tapped position.
 */
package com.sysanix.panda.app.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.new_model.ui.ShowBigImageActivity;
import com.sysanix.panda.bean.FileBean;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageLibContentAdapter extends RecyclerView.Adapter {

    /**
     * Upper limit on checked images; also substituted into the limit toast text.
     */
    public static final int MAX_CHOOSE_IMAGE_COUNT = 6;
    private Context mContext;
    private List<FileBean> mDatas;
    private LayoutInflater mInflater;
    private List<Integer> chooseDeleteImageNo = new ArrayList<>();
    private OnImageCheckedChangeListener onImageCheckedChangeListener;

    public ImageLibContentAdapter(Context context, List<FileBean> list) {
        mContext = context;
        mDatas = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageItemViewHolder(mInflater.inflate(R.layout.adapter_recyclerview_image_item, null, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ImageItemViewHolder viewHolder = (ImageItemViewHolder) holder;
        int imageNo = mDatas.get(position).No;
        ApiImage.downloadThumbnail(viewHolder.imageView, imageNo);
        // Detaches the listener left from an earlier bind of this recycled holder, so restoring
        // the checked state below fires no callback.
        viewHolder.checkbox.setOnCheckedChangeListener(null);
        // Checked state comes from the selected image numbers, not the position, so a recycled row
        // shows the state of the image it now holds.
        viewHolder.checkbox.setChecked(chooseDeleteImageNo.contains(imageNo));
        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                //已选数量达到上限时取消勾选
                if (isChecked && chooseDeleteImageNo.size() >= MAX_CHOOSE_IMAGE_COUNT) {
                    // The resource text has its "x" replaced by the limit, giving 6 here.
                    ToastUtil.show(UIUtil.getString(R.string.max_choose).replace("x", String.valueOf(MAX_CHOOSE_IMAGE_COUNT)));
                    // This unchecks the box and re-enters this listener with isChecked false. For
                    // example, with six already selected, checking a seventh reports an uncheck
                    // for it, and neither list changes because its number was never added.
                    viewHolder.checkbox.setChecked(false);
                    return;
                }
                //通知外部选中状态变化，并同步本地已选列表
                if (onImageCheckedChangeListener != null) {
                    // The listener runs before the local list is updated, so it cannot read the
                    // new selection from this adapter.
                    onImageCheckedChangeListener.onImageCheckedChange(isChecked, position);
                    if (!isChecked) {
                        for (int i = 0; i < chooseDeleteImageNo.size(); i++) {
                            if (mDatas.get(position).No == chooseDeleteImageNo.get(i)) {
                                chooseDeleteImageNo.remove(i);
                                break;
                            }
                        }
                    } else {
                        chooseDeleteImageNo.add(mDatas.get(position).No);
                    }

                }
            }
        });
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilt from the current list on every tap, so the viewer gets the numbers in
                // list order even after the list has changed.
                mImageNos.clear();
                for(FileBean img:mDatas){
                    mImageNos.add(img.No);
                }
                Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ShowBigImageActivity.EXTRA_NO, mImageNos);
                intent.putExtras(bundle);
                // position was captured at bind time and indexes the numbers placed in the bundle,
                // e.g. tapping the third thumbnail sends index 2.
                intent.putExtra(ShowBigImageActivity.EXTRA_INDEX, position);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * One list reused across all taps; it is cleared before each refill.
     */
    private ArrayList<Integer> mImageNos = new ArrayList<>();

    @Override
    public int getItemCount() {
        // An empty list shows no thumbnails.
        return mDatas.size();
    }

    class ImageItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private CheckBox checkbox;

        public ImageItemViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox_image);
        }

    }

    public void setOnImageCheckedChangeListener(OnImageCheckedChangeListener onImageCheckedChangeListener) {
        this.onImageCheckedChangeListener = onImageCheckedChangeListener;
    }

    public interface OnImageCheckedChangeListener {
        void onImageCheckedChange(boolean isChecked, int position);
    }
}
