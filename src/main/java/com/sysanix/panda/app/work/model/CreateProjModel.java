/*
 * Declares the steps of setting up a project: creating it, marking an administrator, making it the
 * user's current project, and inviting members. OnCreateProjListener carries a success and an
 * error callback for each step, and the project id from onCreateProjSuccess is the kind of value
 * the later calls take as projId.
 */
package com.sysanix.panda.app.work.model;

import com.sysanix.panda.app.work.presenter.impl.CreateProjPresenterImpl;
import com.sysanix.panda.bean.SortBean;

import java.util.ArrayList;

public interface CreateProjModel {
    // 添加项目，返回项目编号的成功监听
    void createProject(String projName, String projAddress, String projDesc,
                       int adminUserNo, OnCreateProjListener listener);
    // 将指定用户对应项目管理员状态修改
    void addProjAdmin(int projId, int adminUserNo, boolean isadmin, CreateProjPresenterImpl createProjModel);
    // 更新用于当前选择的项目
    void updUserCurrentProj(int adminUserNo, int projId, CreateProjPresenterImpl presenter);
    // 获取所有联系人
    ArrayList<SortBean> getAllContacts();
    // 调用邀请项目人接口
    void addProjMembers(final ArrayList<Integer> selectedUserNos, int projId, OnCreateProjListener listener);
    // 定义一个监听接口，activity实现该接口就可以响应model中的各个方法调用
    interface OnCreateProjListener {
        // 创建项目的结果监听
        void onCreateProjSuccess(int projId);
        void onCreateProjError(String error);
        // 修改用户当前项目的监听
        void onUpdCurrentProjSuccess();
        void onUpdCurrentProjError(String error);
        // 添加项目管理员接口的监听
        void onSetAdminSuccess(int userNo);
        void onSetAdminError(String error);
        // 添加项目成员的监听
        void onAddMembersSuccess(int projecctId, int count);
        void onAddMembersError(String error);
    }
}
