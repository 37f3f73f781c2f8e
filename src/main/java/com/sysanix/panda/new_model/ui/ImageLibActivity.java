/*
 * Shows the user's photo library as a three-column grid and, depending on the mode read from the
 * intent, lets the user either delete selected photos or pick photos to return to the caller.
 * initView reads the mode and selection cap, sets up the title button and builds the adapter.
 * initData then asks ImageLibPresenter for the file list, and every later change (upload or
 * delete) ends by reloading that list through the same presenter call. mFileList holds the grid
 * contents and mDeleteFileList the current selection in both modes; the adapter callbacks, the
 * title button and the reload handler all share them.
 */
package com.sysanix.panda.new_model.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.work.adapter.DividerGridItemDecoration;
import com.sysanix.panda.bean.FileBean;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.adapter.recycler.MultiRecyclerAdapter;
import com.sysanix.panda.new_model.adapter.recycler.SimpleRecyclerAdapter;
import com.sysanix.panda.new_model.adapter.recycler.ViewHolder;
import com.sysanix.panda.new_model.base.BaseActivity;
import com.sysanix.panda.new_model.dialog.AlertDialog;
import com.sysanix.panda.new_model.dialog.listener.OnDialogClickListener;
import com.sysanix.panda.new_model.http.upload.UploadInfo;
import com.sysanix.panda.new_model.http.upload.UploadManager;
import com.sysanix.panda.new_model.http.upload.UploadObserver;
import com.sysanix.panda.new_model.image.ImageLoader;
import com.sysanix.panda.new_model.image.PandaManager;
import com.sysanix.panda.new_model.mvp.annotation.BindPresenter;
import com.sysanix.panda.new_model.widget.CommonTitleView;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片库
 */
public class ImageLibActivity extends BaseActivity implements ImageLibContract.View {

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add_photo)
    TextView tvAddPhoto;

    @BindPresenter
    private ImageLibPresenter mPresenter;

    /**
     * Intent keys read in initView: EXTRA_MODEL picks mode 1 or 2 and EXTRA_CHOOSE_COUNT sets the
     * selection cap, and a missing extra keeps the field default.
     */
    public static final String EXTRA_MODEL = "extra_model";
    public static final String EXTRA_CHOOSE_COUNT = "extra_choose_count";
    private int mModel = 1;//1：编辑模式 2：选择模式
    /**
     * Also applies in edit mode, where it caps how many photos can be marked for deletion at once.
     */
    private int mMaxCount = 4;//照片库中最多可选择的照片数量
    /**
     * Used in onViewClicked as the most photos one picker call may return; the deletion path does
     * not read it.
     */
    private final static int MAX_DELETE_COUNT = 4;//批量删除最大数量
    private List<FileBean> mFileList;//所有图片
    /**
     * Holds the selection in both modes: photos to delete in mode 1, photos to return in mode 2.
     * Entries are matched by their No.
     */
    private List<FileBean> mDeleteFileList;//删除图片

    private SimpleRecyclerAdapter<FileBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_lib_mvp;
    }

    @Override
    protected void initView() {
        // Read before the title is built, because the title, the button text and the add-photo
        // visibility all depend on the mode.
        mModel = getIntent().getIntExtra(EXTRA_MODEL, mModel);
        mMaxCount = getIntent().getIntExtra(EXTRA_CHOOSE_COUNT, mMaxCount);
        String title = mModel == 1 ? "照片库" : "选择图片";
        String rightText = mModel == 1 ? "删除" : "完成";
        titleView.setTitle(title).setRightText(rightText).setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button means delete in mode 1 and done in mode 2, so an empty selection
                // is rejected first with a hint suited to the mode.
                if (mDeleteFileList.isEmpty()) {
                    ToastUtil.show(mModel == 1 ? "请选择需要删除的图片" : "请选择照片");
                    return;
                }
                // Select mode returns the selected photo numbers as a Serializable list under the
                // key "data" with RESULT_OK, then calls AppManager's detachLastActivity.
                if (mModel == 2) {
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    List<Integer> noList = new ArrayList<>();
                    for (FileBean fileBean : mDeleteFileList) {
                        noList.add(fileBean.No);
                    }
                    bundle.putSerializable("data", (Serializable) noList);
                    data.putExtras(bundle);
                    setResult(RESULT_OK, data);
                    AppManager.getInstance().detachLastActivity();
                } else {
                    // Edit mode asks for confirmation first. The Nos are collected and sent only
                    // after the user confirms, and the loading shown here stays up until the
                    // reload started by onDeleteFilesSuccess finishes.
                    showDialogConfirm("是否确认删除图片", new OnDialogClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog, View view) {
                            dialog.dismiss();
                            showLoading();
                            List<Integer> noList = new ArrayList<>();
                            for (FileBean fileBean : mDeleteFileList) {
                                noList.add(fileBean.No);
                            }
                            mPresenter.deleteFiles(noList);
                        }
                    });
                }
            }
        });
        // initAdapter creates mDeleteFileList, which the title click handler above reads when
        // tapped.
        initAdapter();
        tvAddPhoto.setVisibility(mModel == 1 ? View.VISIBLE : View.GONE);
    }

    private void initAdapter() {
        mFileList = new ArrayList<>();
        mDeleteFileList = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(mContext, UIUtil.getColor(R.color.background_color)));
        // The adapter is given mFileList itself, which is why reloads clear and refill that list
        // instead of assigning a new one.
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<FileBean>(mContext, mFileList, R.layout.adapter_recyclerview_image_item_mvp) {
            @Override
            protected void convert(final ViewHolder holder, final FileBean data, int position) {
                ImageView ivPhoto = holder.getView(R.id.iv_photo);
                // The thumbnail is requested by the file's No, with placeholder and error images
                // and disk caching.
                ImageLoader.with(ivPhoto).url(ApiImage.getThumbnailPath(data.No))
                        .into(ivPhoto).placeholder(R.drawable.placeholder_loader)
                        .onError(R.drawable.placeholder_error).diskCache().request();

                // The check icon is reset first because holders are reused between positions; the
                // loop then marks it selected only if this photo's No is in the selection.
                holder.setImageRes(R.id.iv_photo_check, R.drawable.def);
                for (FileBean fileBean : mDeleteFileList) {
                    if (fileBean.No == data.No) {
                        holder.setImageRes(R.id.iv_photo_check, R.drawable.sel);
                        break;
                    }
                }

                holder.setOnClickListener(R.id.iv_photo_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggle: look for a selected entry with the same No, remove it if found,
                        // otherwise add this photo unless the cap is reached.
                        FileBean del = null;
                        for (FileBean fileBean : mDeleteFileList) {
                            if (fileBean.No == data.No) {
                                del = fileBean;
                                break;
                            }
                        }
                        if (del != null) {
                            mDeleteFileList.remove(del);
                            holder.setImageRes(R.id.iv_photo_check, R.drawable.def);
                        } else {
                            // The cap is checked only when adding, so deselecting always works.
                            // With mMaxCount 4 and four photos selected, a fifth tap shows the
                            // toast and changes nothing.
                            if (mDeleteFileList.size() >= mMaxCount) {
                                ToastUtil.show("您最多可以选中" + mMaxCount + "张图片");
                                return;
                            }
                            mDeleteFileList.add(data);
                            holder.setImageRes(R.id.iv_photo_check, R.drawable.sel);
                        }
                        // The title shows the count against the cap; for example, two selected in
                        // edit mode with cap 4 gives 删除(2/4). An empty selection restores the
                        // plain text.
                        String rightText = mModel == 1 ? "删除" : "完成";
                        if (mDeleteFileList.isEmpty()) {
                            titleView.setRightText(rightText);
                        } else {
                            titleView.setRightText(rightText + "(" + mDeleteFileList.size() + "/" + mMaxCount + ")");
                        }
                    }
                });
            }
        });
        // Tapping a photo opens the full-size viewer with its position and the Nos of all photos
        // in grid order, so the index lines up with that list.
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                intent.putExtra("extra_index", position);
                List<Integer> noList = new ArrayList<>();
                for (FileBean fileBean : mFileList) {
                    noList.add(fileBean.No);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_no", (Serializable) noList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        showLoading();
        // Also serves as the reload path after a delete. The loading shown here is closed by the
        // presenter's loadFileList callback.
        mPresenter.loadFileList(LocalManager.getInstance().getUserBean().No);
    }

    @OnClick(R.id.tv_add_photo)
    public void onViewClicked() {
        // The library holds at most 50 photos, and at or above that count the picker is not
        // opened.
        if (mFileList.size() >= 50) {
            showDialogMsg("照片库照片数量已达到上限(50张)");
            return;
        }
        // One pick may take at most MAX_DELETE_COUNT photos, trimmed so the total cannot pass 50.
        // For example, with 48 photos, 48 + 4 = 52 > 50, so count becomes 2.
        int count = MAX_DELETE_COUNT;
        if (mFileList.size() + MAX_DELETE_COUNT > 50) {
            count = 50 - mFileList.size();
        }
        PandaManager.pickerImage(this, count);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's CHOOSE_REQUEST is handled, and a result other than RESULT_OK does
        // nothing.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    List<String> files = new ArrayList<>();
                    // Each chosen media item contributes its local path, and the paths are
                    // uploaded together as one batch.
                    for (LocalMedia media : selectList) {
                        files.add(media.getPath());
                    }
                    uploadImage(files);
                }
                break;
        }
    }

    private void uploadImage(List<String> files) {
        showLoading("上传图片");
        // Uploads with thumbnails under the current user's No. On success the list is reloaded and
        // that reload's callback closes the loading shown here; on failure it is closed directly
        // below.
        UploadManager.getInstance().createThumbnails().setUserNo(LocalManager.getInstance().getUserBean().No)
                .upload(files, new UploadObserver<List<UploadInfo>>() {
                    @Override
                    public void onSuccess(List<UploadInfo> data) {
                        mPresenter.loadFileList(LocalManager.getInstance().getUserBean().No);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        closeLoading();
                        ToastUtil.show("上传图片失败");
                    }
                });
    }

    @Override
    public void onLoadFileListSuccess(List<FileBean> data) {
        // A reload replaces all photos, so any earlier selection is dropped first.
        mDeleteFileList.clear();
        // selection is cleared, so the title must drop its count as well
        titleView.setRightText(mModel == 1 ? "删除" : "完成");
        // Refilled in place because the adapter was given this same list object.
        mFileList.clear();
        mFileList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteFilesSuccess() {
        // A delete only reports success, so the grid is refreshed by fetching the list again,
        // which also clears the selection.
        initData();
    }
}
