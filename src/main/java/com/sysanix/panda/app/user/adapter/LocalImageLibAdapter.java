/*
 * Shows the images of one directory in a grid and tracks which of them the user picks. When the
 * choose type uses the camera, position 0 is a camera tile and every image shifts down one slot.
 * mSelectedImages is the shared state: convert reads it to redraw recycled rows, and the click
 * handlers change it. In single mode, picking an image replaces the earlier pick, using the
 * remembered views. In multiple mode, picks are capped at the choose type's count and the new
 * total is reported to a listener.
 */
package com.sysanix.panda.app.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.sysanix.panda.R;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.type.ImageLibChooseType;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the type of the list items; each item is joined to mDirPath with "/" to build the path that
 * is loaded into the cell.
 */
public class LocalImageLibAdapter<T> extends SimpleAdapter {

    // 已选择图片的 Array List
    public ArrayList<T> mSelectedImages = new ArrayList<>();

    // 记录目录路径
    public String mDirPath;

    /**
     * Decides three things: whether a camera tile comes first, which click mode applies, and how
     * many images multiple mode accepts.
     */
    private ImageLibChooseType mChooseType;
    /**
     * The checkbox and image last selected in single mode, kept so they can be unchecked and
     * unshaded when another image is picked.
     */
    private CheckBox preCheckbox;
    private ImageView preImageView;

    /**
     * Both listeners are optional; while one is null, the matching event only changes local state.
     */
    private OnMultipleChooseListener onMultipleChooseListener;
    private OnStartCameraClickListener onStartCameraClickListener;

    public LocalImageLibAdapter(Context context, List datas, int itemLayoutId, String dirPath, ImageLibChooseType chooseType) {
        super(context, datas, itemLayoutId);
        this.mDirPath = dirPath;
        this.mChooseType = chooseType;
    }

    @Override
    public int getCount() {
        // The camera tile adds one slot even when the list is null. For example, 5 images with the
        // camera gives 6 items, and a null list with the camera gives 1.
        if (mList == null) {
            return mChooseType.isUseCamera() ? 1 : 0;
        } else {
            return mChooseType.isUseCamera() ? mList.size() + 1 : mList.size();
        }
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        final ImageView imageview = holder.getView(R.id.iv_image);
        final CheckBox checkBox = holder.getView(R.id.checkbox_image);

        // The camera tile has no checkbox and no image loading. The early return keeps the item
        // code below from running for it.
        if (position == 0 && mChooseType.isUseCamera()) {
            checkBox.setVisibility(View.GONE);
            holder.setImageResource(R.id.iv_image, R.drawable.camera_icon);
            // A 10dp inset shrinks the camera icon inside its cell. The else branch resets the
            // padding to 0 because a reused view may have been the camera tile.
            int ic_padding = UIUtil.dip2px(UIUtil.getContext(), 10.0F);
            imageview.setPadding(ic_padding, ic_padding, ic_padding, ic_padding);
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onStartCameraClickListener != null) {
                        // Starting the camera drops any earlier picks. This happens only when a
                        // camera listener is set.
                        mSelectedImages.clear();
                        onStartCameraClickListener.onCameraListener();
                    }
                }
            });
            return;
        } else {
            checkBox.setVisibility(View.VISIBLE);
            imageview.setPadding(0, 0, 0, 0);
        }

        // 获取该项的值（具体到图片）
        final T name = (T) (mChooseType.isUseCamera() ? mList.get(position - 1) : mList.get(position));

        // checkbox的初始化同步 且能够覆用
        holder.setCheckedChecked(R.id.checkbox_image, false);
        // Shows a placeholder first so a reused view does not show the previous item's image while
        // the new one loads.
        holder.setImageResource(R.id.iv_image, R.drawable.pictures_no);

        // 图片的加载 设置
        holder.setImageByUrl(R.id.iv_image, mDirPath + "/" + name);

        // 清除复用时残留的选中遮罩
        imageview.setColorFilter(null);

        // 设置 当前的 item 是否被选中过
        // 若选中过，则 checkbox 暂时为选中
        LogUtil.e(mSelectedImages.toString() + "\n" + name);
        // Recycled views lose their checked and shaded state, so a pick is redrawn from
        // mSelectedImages each time the row is bound.
        if (mSelectedImages.contains(name)) {
            checkBox.setChecked(true);
            imageview.setColorFilter(Color.parseColor("#88000000"));
        }
        // The click acts on the item captured at bind time; choose types other than the two
        // handled here ignore clicks.
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mChooseType) {
                    case SIGNLE: singleModel(name, imageview, checkBox); break;
                    case MULTIPLE: multipleModel(name, imageview, checkBox); break;
                    default: break;
                }
            }
        });
    }

    /**
     * 单选模式
     * @param name
     * @param imageView
     * @param checkBox
     */
    private void singleModel(T name, ImageView imageView, CheckBox checkBox) {
        // 已经选择过该图片
        if (mSelectedImages.contains(name)) {
            // Tapping the current pick again clears it. The remembered views are also cleared so
            // the next pick has nothing to undo.
            imageView.setColorFilter(null);
            checkBox.setChecked(false);
            mSelectedImages.remove(name);

            preCheckbox = null;
            preImageView = null;
        } else {
            // 未选择该图片
            if (preCheckbox != null) {
                // Unchecks and unshades the earlier pick before the new one is marked, so at most
                // one cell looks selected.
                preCheckbox.setChecked(false);
            }
            if (preImageView != null) {
                preImageView.setColorFilter(null);
            }
            preImageView = imageView;
            preCheckbox = checkBox;

            preImageView.setColorFilter(Color.parseColor("#88000000"));
            preCheckbox.setChecked(true);

            // Clearing before adding keeps the list at one entry in single mode.
            mSelectedImages.clear();
            mSelectedImages.add(name);
        }
    }

    /**
     * 多选模式
     * @param name
     * @param imageView
     * @param checkBox
     */
    private void multipleModel(T name, ImageView imageView, CheckBox checkBox) {
        // 已经选择过该图片
        if (mSelectedImages.contains(name)) {
            imageView.setColorFilter(null);
            checkBox.setChecked(false);
            mSelectedImages.remove(name);
        } else {
            // 未选择该图片
            if (mSelectedImages.size() < mChooseType.getCount()) {
                // Accepted only while under the cap. For example, with a count of 9 and 9 already
                // picked, a tenth tap shows the toast and changes nothing.
                imageView.setColorFilter(Color.parseColor("#88000000"));
                checkBox.setChecked(true);
                mSelectedImages.add(name);
            } else {
                ToastUtil.show("最多只能选择 " + mChooseType.getCount() + " 张图片");
            }
        }
        // Runs after every tap, including a rejected one, passing the current and maximum counts.
        if (onMultipleChooseListener != null) {
            onMultipleChooseListener.onChooseListener(mSelectedImages.size(), mChooseType.getCount());
        }
    }

    /**
     * Setting this is optional; without it, picks still change but no count is reported.
     */
    public void setOnMultipleChooseListener(OnMultipleChooseListener onMultipleChooseListener) {
        this.onMultipleChooseListener = onMultipleChooseListener;
    }

    /**
     * Setting this is optional; without it, the camera tile does nothing when tapped.
     */
    public void setOnStartCameraClickListener(OnStartCameraClickListener onStartCameraClickListener) {
        this.onStartCameraClickListener = onStartCameraClickListener;
    }

    /**
     * Called when the camera tile is tapped, after the picks are cleared.
     */
    public interface OnStartCameraClickListener {
        void onCameraListener();
    }

    /**
     * currCount is the size of mSelectedImages after the tap; maxCount is the choose type's count.
     */
    public interface OnMultipleChooseListener {
        void onChooseListener(int currCount, int maxCount);
    }
}
