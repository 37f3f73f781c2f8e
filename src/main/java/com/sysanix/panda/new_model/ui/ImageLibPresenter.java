/*
 * Bridges ImageLibContract requests to CommonModel. loadFileList fetches a user's files and
 * deleteFiles removes files by No, and each reports back to the view through HttpObserver
 * callbacks. Both failure paths close loading and show the error code and message.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.FileBean;
import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.http.observer.HttpObserver;

import java.util.List;

public class ImageLibPresenter extends BasePresenter<ImageLibContract.View, CommonModel> implements ImageLibContract.Presenter {

    @Override
    public void loadFileList(int userNo) {
        getModel().getFileList(userNo, new HttpObserver<List<FileBean>>() {
            @Override
            public void onSuccess(List<FileBean> data) {
                getView().closeLoading();
                getView().onLoadFileListSuccess(data);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void deleteFiles(List<Integer> noList) {
        // Success does not close loading here. ImageLibActivity answers this callback by calling
        // loadFileList, and that call's handlers close it.
        getModel().deleteFiles(noList, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                getView().onDeleteFilesSuccess();
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }
}
