/*
 * Presenter contract for managing one project: member loading and the adapter, editing name,
 * address and enterprise, adding members, clearing or deregistering the project, a confirm action
 * and returning activity results.
 */
package com.sysanix.panda.app.work.presenter;

import android.content.Intent;

public interface ManageProjPresenter {

    void onDecideClick();

    void initAdapter();

    void getProjMembers();

    void updProjName();  // 修改项目名称

    void updProjAddress(); // 修改项目地址

    void updProjEnterprise(); // 修改项目企业

    void addMembers(); // 添加项目成员

    void clearProj(); // 清空项目

    void logoutProj(); // 注销项目

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
