/*
 * Pairs the callbacks the photo library screen must implement with the two requests its presenter
 * offers: loading a user's file list and deleting files by their Nos.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.FileBean;
import com.sysanix.panda.new_model.base.BaseView;

import java.util.List;

public class ImageLibContract {

    public interface View extends BaseView {

        void onLoadFileListSuccess(List<FileBean> data);

        void onDeleteFilesSuccess();

    }

    public interface Presenter {

        void loadFileList(int userNo);

        void deleteFiles(List<Integer> noList);

    }

}
