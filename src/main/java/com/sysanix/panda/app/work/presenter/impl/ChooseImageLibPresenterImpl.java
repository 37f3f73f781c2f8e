/*
 * Lets the user pick up to a given number of images from their image library in a grid and hands
 * the chosen numbers back to the caller as a result. The constructor reads the limit from the
 * view, sets the count label, builds the adapter and starts loading. Tapping an image toggles it
 * in chooseImageNos, which both the check boxes and the title count read. checkImage turns the
 * selection into a list of Integer numbers under "data" and returns it with RESULT_OK.
 */
package com.sysanix.panda.app.work.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.work.model.ChooseImageLibModel;
import com.sysanix.panda.app.work.model.impl.ChooseImageLibModelImpl;
import com.sysanix.panda.app.work.presenter.ChooseImageLibPresenter;
import com.sysanix.panda.app.work.view.ChooseImageLibView;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.FileBean;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片库 Pre
 */
public class ChooseImageLibPresenterImpl implements ChooseImageLibPresenter, ChooseImageLibModel.OnGetImageListener {

    private ChooseImageLibView mView;
    private ChooseImageLibModel mModel;
    private Context mContext;
    private GridView mGridView;

    /**
     * Backing list of the grid adapter; loaded images are appended to it in place.
     */
    private List<FileBean> mDatas = new ArrayList<>();
    private SimpleAdapter<FileBean> mAdapter;

    /**
     * The current selection. Membership is decided by contains, so it follows FileBean's equality.
     */
    private ArrayList<FileBean> chooseImageNos = new ArrayList<>();
    /**
     * Upper bound on the selection, read once from the view at construction.
     */
    private int maxCount;

    public ChooseImageLibPresenterImpl(ChooseImageLibView view) {
        this.mView = view;
        mModel = new ChooseImageLibModelImpl();
        this.mContext = view.getContext();
        this.mGridView = view.getGridView();

        maxCount = view.getMaxCount();

        setTitleCount();
        initAdapter();
        getAllImage();
    }

    // 设置选中图片数量
    private void setTitleCount() {
        // With nothing chosen, the label shows the plain submit text. Otherwise it appends a
        // counter, for example " (2/9)" for two picks with a limit of 9.
        if (chooseImageNos.size() < 1) {
            mView.setCountText(UIUtil.getString(R.string.set_password_submit));
        } else {
            mView.setCountText(UIUtil.getString(R.string.set_password_submit)
                    + " (" + chooseImageNos.size() + "/" + maxCount + ")");
        }
    }

    @Override
    public void initAdapter() {
        mGridView.setAdapter(mAdapter = new SimpleAdapter<FileBean>(mContext, mDatas, R.layout.adapter_local_image) {
            @Override
            public void convert(ViewHolder holder, int position) {
                final FileBean bean = mList.get(position);
                ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
                CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox_image);

                // Each row requests its thumbnail by the image number converted to an Integer.
                ApiImage.downloadThumbnail(ivImage, Integer.valueOf(bean.No));

                // The check box is set from the selection on every bind, so recycled cells show
                // the right state.
                if (chooseImageNos.contains(bean)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

                // 点击图片选中
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chooseImageNos.contains(bean)) {
                            chooseImageNos.remove(bean);
                        } else {
                            // A new pick is refused once the limit is reached, so the toast shows
                            // the limit and the selection stays at maxCount. For example, with a
                            // limit of 3, a fourth tap only shows the toast. Removing a pick is
                            // always allowed.
                            if (chooseImageNos.size() >= maxCount) {
                                // The letter x in the message text is replaced by the limit.
                                mView.showToast(UIUtil.getString(R.string.max_choose)
                                        .replace("x", String.valueOf(maxCount)));
                                return;
                            }
                            chooseImageNos.add(bean);
                        }
                        setTitleCount();
                        // Redraws every cell so the check boxes follow the changed selection.
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void getAllImage() {
        mView.showLoadingDialog(UIUtil.getString(R.string.loading));
        // Loads all images for the stored user; the result arrives in onGetImageSuccess or
        // onGetImageError.
        mModel.getAllImageByUserNo(LocalManager.getInstance().getUserBean().No, this);
    }

    @Override
    public void checkImage() {
        // An empty selection produces a warning and no result is set.
        if (chooseImageNos.size() < 1) {
            mView.showWarningDialog(UIUtil.getString(R.string.please_choose_image));
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        List<Integer> numbers = new ArrayList<>();
        for (FileBean img : chooseImageNos) {
            // Each chosen image's No is converted to an Integer, in the order the images were
            // picked.
            numbers.add(Integer.valueOf(img.No));
        }
        bundle.putSerializable("data", (Serializable) numbers);
        intent.putExtras(bundle);
        UIUtil.getActivity(mContext).setResult(Activity.RESULT_OK, intent);

        // The result is set before the activity is detached, so the caller receives it.
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onGetImageSuccess(String result) {
        mView.dismissDialog();
        // A null parse result is replaced by an empty list before appending.
        List<FileBean> data = JSONArray.parseArray(result, FileBean.class);
        if (data == null) {
            data = new ArrayList<>();
        }
        // The images are appended, not replacing what is there, so each successful call adds to
        // the grid.
        mDatas.addAll(data);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onGetImageError(String error) {
        mView.showWarningDialog(UIUtil.getString(R.string.load_error) + "\n" + error);
    }

}
