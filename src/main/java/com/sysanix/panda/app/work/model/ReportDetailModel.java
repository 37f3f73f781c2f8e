/*
 * Declares the actions on a single report's detail view: reading its flow and content, responding,
 * transmitting, uploading attachments, fetching contacts and member infos, and tying a chat group
 * to the report. Results are split across five listener interfaces by purpose. The EMGroup
 * delivered by onCreateGroupSuccess is the type updReportGroupId takes to link a group to a
 * report.
 */
package com.sysanix.panda.app.work.model;

import com.hyphenate.chat.EMGroup;
import com.sysanix.panda.base.BaseUploadImageModel;

import java.util.List;

public interface ReportDetailModel {

    void getReportFlow(int reportNo, OnReportDetailListener listener);

    /**
     * agree selects approval or rejection; the opinion text and attachment ids are sent with it.
     */
    void responseReport(int reportNo, int userNo, boolean agree, String opinion, List<Integer> attachments, OnReportDetailListener listener);
    // 显示工作报告
    void getReportByNo(int reportNo, OnGetTransmitReportListener listener);
    // 上传附件
    void uploadImage(String fileName, int reportNo, byte[] imageBytes, BaseUploadImageModel.OnUplodImageListener listener);
    // 获取联系人信息
    void getContactInfo(int userNo, int reportId, OnGetContactInfoListener listener);
    // 转送当前工作报告的方法
    void transmitReport(int mReportNo, final int mUserNo, OnTransmitReportListener listener);
    // 创建指定groupId的群聊
    void createGroupChat(String groupId, String groupOwnerNo, final String[] dealMember, OnReportDetailListener listener);
    // 更改指定群聊的拥有者
    void updGroupOwner(String groupId, String groupOwn, OnReportDetailListener listener);
    /**
     * The success callback returns the members as a string together with a list of integers.
     */
    void getMemberInfos(int projNo, List<Integer> mDealingMember, OnReportDetailListener listener);
    // 维护groupId与工作报告之间的对应关系
    void updReportGroupId(int reportNo, EMGroup emGroup, OnReportDetailListener listener);
    // 浏览时间
    void updViewTime(int reportNo, int currentUserNo, OnUpdViewTimeListener listener);

    interface OnReportDetailListener {
        void onGetReportFlowSuccess(String reportFlow);
        void onGetReportFlowError(String error);

        void onResponseReportSuccess();
        void onResponseReportError(String error);

        void onGetReportMemberInfoSuccess(String members, List<Integer> attachments);
        void onGetReportMemberInfoError(String error);
        // 创建群聊的监听
        void onCreateGroupSuccess(EMGroup emGroup);
        /**
         * The group callbacks also receive a numeric error code, unlike the other error callbacks,
         * which carry only text.
         */
        void onCreateGroupError(String error, int errorCode);
        // 修改群主的监听
        void onUpdGroupOwnerSuccess(EMGroup emGroup);
        void onUpdGroupOwnerError(String error, int errorCode);
        // 工作报告维护群组的监听
        void onReportUpdGroupSuccess(EMGroup emGroup);
        void onReportUpdGroupError(String error);
    }
    interface OnGetContactInfoListener {
        void onGetContactInfoSuccess(String user);
        void onGetContactInfoError(String error);
    }
    interface OnGetTransmitReportListener {
        void onGetReportSuccess(String report);
        void onGetReportError(String error);
    }
    interface OnTransmitReportListener {
        /**
         * The success callback carries a report number.
         */
        void onTransmitReportSuccess(int reportNo);
        void onTransmitReportError(String error);
    }
    // 更新浏览时间的监听
    interface OnUpdViewTimeListener {
        void onUpdViewTimeSuccess();
        void onUpdViewTimeError(String error);
    }

}
