/*
 * Declares the lifecycle of a work report: load project members, add, publish, update, delete, and
 * upload images. Outcomes go to OnCreateReportListener as success and error pairs, except image
 * upload, which uses the shared upload listener. The int passed to onAddReportSuccess is the kind
 * of report number the later calls take.
 */
package com.sysanix.panda.app.work.model;

import com.sysanix.panda.base.BaseUploadImageModel;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 创建工作报告
 */

public interface CreateReportModel {

    void getAllProjMembers(int projNo, int userNo, OnCreateReportListener listener);

    /**
     * Images are passed as a list of integer ids, and recipients as the selected SortBean entries
     * together with the current user.
     */
    void addReport(String title, String content, List<Integer> images, int projNo, int reportNo,
                   UserBean currentUser, ArrayList<SortBean> selectedMember, OnCreateReportListener listener);

    void publishReport(int reportNo, OnCreateReportListener listener);

    void deleteReport(int mReportNo, OnCreateReportListener listener);

    // 修改工作报告
    void updReport(int reportNo, String title, String content, List<Integer> images, UserBean currentUser,
                   ArrayList<SortBean> list, OnCreateReportListener listener);
    /**
     * Results go to BaseUploadImageModel.OnUplodImageListener, not to OnCreateReportListener.
     */
    void uplodImage(String fileName, int reportNo, byte[] imageBytes, BaseUploadImageModel.OnUplodImageListener listener);

    interface OnCreateReportListener {
        void onGetAllProjMemberSuccess(String members);
        void onGetAllProjMemberError(String error);
        void onAddReportSuccess(int reportId);
        void onAddReportError(String error);
        void onPublishSuccess();
        void onPublishError(String error);
        // 删除工作报告
        void onDeleteReportSuccess();
        void onDeleteReportError(String error);
        // 修改工作报告
        void onUpdReportSuccess();
        void onUpdReportError(String error);

    }
}
