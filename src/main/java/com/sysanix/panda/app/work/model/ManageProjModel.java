/*
 * Declares the project management operations: listing projects, switching the current project,
 * checking membership, clearing, changing the address, leaving, and adding, removing or
 * re-statusing members. A single OnManageProjListener gets a success and an error callback for
 * each operation. Several success callbacks hand back the value that was sent, so the caller can
 * update its view from the callback alone.
 */
package com.sysanix.panda.app.work.model;

import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;

import java.util.ArrayList;

public interface ManageProjModel {
    // 获取当前联系人
    ArrayList<SortBean> getAllContacts();
    // 获取所有项目
    void getAllProjs(int userNo, OnManageProjListener listener);
    // 更新当前项目
    void updUserCurrentProj(int userNo, final ProjectBean mSelectedProject, ManageProjModel.OnManageProjListener listener);
    // 检查用户项目是否存在
    void checkUserExistProj(final int projNo, final int userNo, ManageProjModel.OnManageProjListener listener);
    // 清空项目
    void clearProj(int projNo, ManageProjModel.OnManageProjListener listener);
    // 获取项目用户
    void getUsersByProjNo(int projNo, int userNo, ManageProjModel.OnManageProjListener listener);
    // 更改用户邀请状态
    void updMemberStatus(UserBean user, int statu, ManageProjModel.OnManageProjListener listener);
    // 更改项目地址
    void updProjAddress(int projNo, String address, ManageProjModel.OnManageProjListener listener);
    // 退出项目
    void logoutProj(int projNo, ManageProjModel.OnManageProjListener listener);
    // 将用户移出项目
    void removeFromProj(int projNo, int userNo, ManageProjModel.OnManageProjListener listener);
    // 添加项目成员
    void  addProjMembers(ArrayList<SortBean> selectedMember, int projNo, ManageProjModel.OnManageProjListener listener);



    // 定义一个监听接口，用于获取让各个传入方法的结果
    interface OnManageProjListener {
        // 获取所有项目的结果监听
        void onGetAllProjSuccess(String projects);
        /**
         * Project lists, like member lists, come back as one string rather than parsed objects.
         */
        void onGetAllProjError(String error);
        // 检查用户在项目中是否存在的结果监听
        void onCheckProjExistUserSuccess(boolean isExistInProj);
        /**
         * Membership is reported as a boolean, so an error callback means the check itself failed,
         * not that the user is absent.
         */
        void onCheckProjExistUserError(String error);
        // 清空项目的结果监听
        void onClearProjSuccess();
        void onClearProjError(String error);
        // 获取项目成员的结果监听
        void onGetUsersByProjSuccess(String members);
        void onGetUsersByProjError(String error);
        // 更新项目成员状态的监听
        void onUpdUserStatusSuccess(int statu);
        void onUPdUserStatusError(String error);
        // 更新项目地址的结果监听
        void onUpdProjAddressSuccess(String projAdress);
        void onUpdProjAddressError(String error);
        // 退出项目的结果监听
        void onLogoutProjSuccess();
        void onLogoutProjError(String error);
        // 将成员移除项目的结果监听
        void onRemoveFromProjSuccess(int userNo);
        /**
         * The success callback carries the removed user's number.
         */
        void onRemoveFromProjError(String error);
        // 更新用户当前项目的监听
        void onUpdUserCurrentProjSuccess(ProjectBean project);
        void onUpdUserCurrentProjError(String error);
        // 添加项目成员的结果监听
        void onAddProjMemberSuccess(ArrayList<SortBean> selectedMember);
        void onAddProjMemberError(String error);
    }

}
