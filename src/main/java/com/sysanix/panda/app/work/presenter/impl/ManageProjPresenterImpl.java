/*
 * Drives the project-management screen: it loads the current project's members from the model,
 * shows them in a list with role and remove controls, and carries out member, name, enterprise,
 * address, leave and delete actions through model callbacks that this class implements itself.
 * Leaving, deleting, removing a member and changing a role take two steps: a click stores an
 * action code in currentDecide and opens a confirm dialog, onDecideClick then asks the model
 * whether the current user still belongs to the project, and onCheckProjExistUserSuccess sends the
 * request chosen by that stored code. Results update mMembers and the adapter in place, and
 * project edits are mirrored into LocalManager's stored current project. Leaving or deleting the
 * project fetches the user's remaining projects, makes the first one current, and closes the
 * screen.
 */
package com.sysanix.panda.app.work.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.contact.activity.ChooseMemberActivity;
import com.sysanix.panda.app.contact.activity.ContactInfoActivity;
import com.sysanix.panda.app.user.activity.UpdUserInfoActivity;
import com.sysanix.panda.app.work.model.ManageProjModel;
import com.sysanix.panda.app.work.model.impl.ManageProjModelImpl;
import com.sysanix.panda.app.work.presenter.ManageProjPresenter;
import com.sysanix.panda.app.work.view.ManageProjView;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.ProvinceBean;
import com.sysanix.panda.bean.ProvinceDataBean;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.choosecontacts.ChooseMemberParam;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.UserInfoActivity;
import com.sysanix.panda.type.UpdInfoType;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;
import com.sysanix.panda.widget.ListViewOnScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as presenter toward ManageProjView and as listener for ManageProjModel, so every model
 * request here passes this as the callback and its outcome arrives in one of the on...Success or
 * on...Error methods below.
 */
public class ManageProjPresenterImpl implements ManageProjPresenter, ManageProjModel.OnManageProjListener{

    /**
     * Action codes held in currentDecide; they tell onDecideClick and onCheckProjExistUserSuccess
     * which action to carry out. Code 5 is set only when the membership check fails, and code 6
     * only after the member picker returns.
     */
    private static final int DECIDE_CLICK_REMOVE_MEMBER=1;
    private static final int DECIDE_CLICK_UPD_MEMBER=2;
    private static final int DECIDE_CLICK_CLEAR_PROJ=3;
    private static final int DECIDE_CLICK_LOGOUT_PROJ=4;
    private static final int DECIDE_CLICK_UPD_PROJ=5;
    private static final int DECIDE_CLICK_ADD_MEMBER=6;

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult.
     */
    private static final int UPD_PROJ_NAME_SUCCESS =100;
    private static final int UPD_PROJ_ENTERPRISE_SUCCESS =101;
    private static final int ADD_PROJ_MEMBER_SUCCESS=200;


    private ManageProjView mManageProjView;
    private ManageProjModel mModel;
    private Context mContext;
    private ProjectBean mProjectBean;
    /**
     * Displayed member list; onGetUsersByProjSuccess puts the current user at index 0, which the
     * row binding relies on. It is created in initAdapter and handed to the adapter there.
     */
    private ArrayList<UserBean> mMembers;
    private SimpleAdapter mAdapter;
    private ListViewOnScrollView mListView;


    /**
     * Pending action code, written by the click handlers and onActivityResult, then read when a
     * confirm dialog is accepted and again when the membership check answers.
     */
    private int currentDecide;
    /**
     * Member whose row was last tapped for removal or a role change; read after confirmation by
     * onCheckProjExistUserSuccess.
     */
    private UserBean mChooseBean;

    /**
     * The view is initialized from the stored project first, and the member request is sent before
     * initAdapter creates mMembers, the list the response handler appends into. The address picker
     * is built here only when the stored project already marks the user as admin; otherwise the
     * clear-project control is hidden until the member response may correct IsAdmin.
     */
    public ManageProjPresenterImpl(ManageProjView manageProjView ){
        mManageProjView =manageProjView;
        mProjectBean= LocalManager.getInstance().getCurrProject();
        mManageProjView.initView();
        mModel =new ManageProjModelImpl();
        mContext= mManageProjView.getContext();
        getProjMembers();
        initAdapter();
        if(!mProjectBean.IsAdmin){
            mManageProjView.setClearProjVisiable(View.GONE);
        }else {
            initAddress();
        }
    }

    @Override
    public void getProjMembers() {
        // The loading dialog is dismissed in onGetUsersByProjSuccess; the error path shows a
        // warning instead.
        mManageProjView.showLoadingDialog(UIUtil.getString(R.string.loading));
        mModel.getUsersByProjNo(
                LocalManager.getInstance().getUserBean().No,
                LocalManager.getInstance().getCurrProject().No,
                this);
    }

    @Override
    public synchronized void  onDecideClick() {
        // Each case except DECIDE_CLICK_UPD_PROJ only shows a loading dialog and sends the
        // membership check; the real request goes out later from onCheckProjExistUserSuccess,
        // which reads the same currentDecide. A value of 0, before any action was chosen, matches
        // no case and does nothing.
        switch (currentDecide){
            case DECIDE_CLICK_LOGOUT_PROJ:
                // An admin may leave only if another admin remains. The count over mMembers
                // includes the current user, so when the user is the only admin, admins=1 and the
                // warning is shown without any request; with two admins, admins=2 and the check
                // proceeds.
                if(mProjectBean.IsAdmin){
                    int admins=0;
                    for (UserBean userBean:mMembers) {
                        if(userBean.IsAdmin){
                            admins+=1;
                        }
                    }
                    if(admins<=1){
                        mManageProjView.showWarningDialog(UIUtil.getString(R.string.proj_must_exit_admin));
                        return;
                    }
                }
                mManageProjView.showLoadingDialog(UIUtil.getString(R.string.requesting));
                mModel.checkUserExistProj(LocalManager.getInstance().getUserBean().No,
                        mProjectBean.No, this);
                break;
            case DECIDE_CLICK_CLEAR_PROJ:
                mManageProjView.showLoadingDialog(UIUtil.getString(R.string.requesting));
                mModel.checkUserExistProj(LocalManager.getInstance().getUserBean().No,
                        mProjectBean.No, this);
                break;
            case DECIDE_CLICK_REMOVE_MEMBER:
                // Returns without a request if no row was chosen yet.
                if(mChooseBean ==null){
                    return;
                }
                mManageProjView.showLoadingDialog(UIUtil.getString(R.string.upding));
                mModel.checkUserExistProj(LocalManager.getInstance().getUserBean().No,
                        mProjectBean.No, this);
                break;
            case DECIDE_CLICK_UPD_MEMBER:
                if(mChooseBean ==null){
                    return;
                }
                mManageProjView.showLoadingDialog(UIUtil.getString(R.string.upding));
                mModel.checkUserExistProj(LocalManager.getInstance().getUserBean().No,
                        mProjectBean.No,this);
                break;
            // Reached after the membership check reported the user is no longer in the project and
            // that follow-up dialog was accepted: the view is given a result of true and the
            // screen is closed.
            case DECIDE_CLICK_UPD_PROJ:
                mManageProjView.setActivityResult(true);
                AppManager.getInstance().detachLastActivity();
                break;
        }

    }


    @Override
    public void initAdapter() {
        mMembers=new ArrayList<>();
        mListView= mManageProjView.getListView();
        mListView.setAdapter(mAdapter=new SimpleAdapter(mContext,mMembers,R.layout.adapter_proj_member) {
            @Override
            public void convert(ViewHolder holder, final int position) {
                final UserBean userBean= (UserBean) mList.get(position);
                holder.setTextString(R.id.tv_name,userBean.UserName);
                holder.setTextString(R.id.tv_mobile,userBean.Mobile);
                if(userBean.PhotoNo!=null){
                    ApiImage.downloadThumbnail((ImageView) holder.getView(R.id.iv_user_logo),userBean.PhotoNo);
                }else {
                    holder.setImageResource(R.id.iv_user_logo,R.drawable.user_logo);
                }

                TextView tvAdmin=(TextView) holder.getView(R.id.tv_admin);
                TextView tvRemove=(TextView) holder.getView(R.id.tv_remove);

                // The remove control shows only for an admin viewer and is hidden again on the
                // viewer's own row, so nobody removes themselves from this list.
                if(mProjectBean.IsAdmin){
                    holder.setViewVisible(R.id.tv_remove,View.VISIBLE);
                }else {
                    holder.setViewVisible(R.id.tv_remove,View.GONE);
                }

                if(userBean.No==LocalManager.getInstance().getUserBean().No){
                    holder.setViewVisible(R.id.tv_remove,View.GONE);
                }

                // For an admin viewer, row 0 (the viewer, placed first by onGetUsersByProjSuccess)
                // gets a plain admin label, while every other row's role label is drawn in the
                // main color as a tappable toggle; a non-admin viewer sees plain labels only.
                if(mProjectBean.IsAdmin){
                    if(position==0){
                        tvAdmin.setTextColor(UIUtil.getColor(R.color.input_text_color));
                        tvAdmin.setText(UIUtil.getString(R.string.admin));
                    }else {
                        tvAdmin.setTextColor(UIUtil.getColor(R.color.main_color));
                        if(userBean.IsAdmin){
                            tvAdmin.setText("    "+ UIUtil.getString(R.string.admin));
                        }else {
                            tvAdmin.setText(UIUtil.getString(R.string.user));
                        }
                    }
                }else {
                    tvAdmin.setTextColor(UIUtil.getColor(R.color.input_text_color));
                    if(userBean.IsAdmin){
                        tvAdmin.setText(UIUtil.getString(R.string.admin));
                    }else {
                        tvAdmin.setText(UIUtil.getString(R.string.user));
                    }
                }

                tvAdmin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row 0 and non-admin viewers get no toggle, matching how the label was
                        // drawn. The prompt follows the member's current role, e.g. an admin
                        // member gets the prompt for turning into a user.
                        if(position==0 || !mProjectBean.IsAdmin){
                            return;
                        }
                        currentDecide=DECIDE_CLICK_UPD_MEMBER;
                        mChooseBean=userBean;
                        String msg=UIUtil.getString(
                                userBean.IsAdmin?R.string.is_upd_member_to_user:R.string.is_upd_member_to_admin );
                        mManageProjView.showDecideDialog(msg);
                    }
                });

                tvRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the row's member and the remove code; nothing is sent until the
                        // dialog is accepted.
                        currentDecide=DECIDE_CLICK_REMOVE_MEMBER;
                        mChooseBean=userBean;
                        mManageProjView.showDecideDialog(UIUtil.getString(R.string.is_sure_remove_from_proj));
                    }
                });

            }
        });

        // Tapping one's own row opens the own-profile screen with no extras; any other row opens
        // the contact screen with the member serialized under "data".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserBean userBean= (UserBean) mAdapter.getItem(position);
                Intent intent=new Intent();
                if(userBean.No==LocalManager.getInstance().getUserBean().No){
                    intent.setClass(mContext, UserInfoActivity.class);
                }else {
                    intent.setClass(mContext, ContactInfoActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("data",userBean);
                    intent.putExtras(bundle);
                }
                mContext.startActivity(intent);
            }
        });

    }

    //修改项目名称
    @Override
    public void updProjName() {
        // Only admins may rename; the edit screen receives the current name, the name edit type
        // and the project number, and its result returns to onActivityResult under
        // UPD_PROJ_NAME_SUCCESS.
        if(!mProjectBean.IsAdmin){
            return;
        }
        Intent intent=new Intent(mContext,UpdUserInfoActivity.class);
        intent.putExtra("title",UIUtil.getString(R.string.upd_proj_name));
        intent.putExtra("data",mProjectBean.Name);
        intent.putExtra("type", UpdInfoType.TYPE_PROJECT_NAME);
        intent.putExtra("projectNo",mProjectBean.No);
        UIUtil.getActivity(mContext).startActivityForResult(intent,UPD_PROJ_NAME_SUCCESS);
    }

    //修改项目地址
    @Override
    public void updProjAddress() {
        // The picker is built by initAddress, which runs whenever IsAdmin is true at construction
        // or becomes true after the member load, so this guard also keeps show() from running
        // before pvOptions exists.
        if(!mProjectBean.IsAdmin){
            return;
        }
        pvOptions.show();
    }

    //修改项目管理部门名称
    @Override
    public void updProjEnterprise() {
        // Same flow as updProjName but passing the enterprise value and edit type, with the result
        // returning under UPD_PROJ_ENTERPRISE_SUCCESS.
        if(!mProjectBean.IsAdmin){
            return;
        }
        Intent intent=new Intent(mContext,UpdUserInfoActivity.class);
        intent.putExtra("title",UIUtil.getString(R.string.upd_proj_name));
        intent.putExtra("data",mProjectBean.ManageEnterprise);
        intent.putExtra("type", UpdInfoType.TYPE_PROJECT_ENTERPRISE);
        intent.putExtra("projectNo",mProjectBean.No);
        UIUtil.getActivity(mContext).startActivityForResult(intent,UPD_PROJ_ENTERPRISE_SUCCESS);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. The name and enterprise cases write the
        // returned "data" string into both LocalManager's current project and mProjectBean, then
        // refresh the view and report a false activity result; the name is persisted with
        // updateCurrProject, the enterprise with storeCurrProject.
        switch (requestCode){
            case UPD_PROJ_NAME_SUCCESS:
                if(resultCode== Activity.RESULT_OK){
                    String name=data.getStringExtra("data");
                    LocalManager.getInstance().getCurrProject().Name= name;
                    LocalManager.getInstance().updateCurrProject();
                    mProjectBean.Name=name;
                    mManageProjView.initView();
                    mManageProjView.setActivityResult(false);
                }
                break;
            case UPD_PROJ_ENTERPRISE_SUCCESS:
                if(resultCode== Activity.RESULT_OK){
                    String enterPrise=data.getStringExtra("data");
                    LocalManager.getInstance().getCurrProject().ManageEnterprise= enterPrise;
                    LocalManager.getInstance().storeCurrProject(LocalManager.getInstance().getCurrProject());
                    mProjectBean.ManageEnterprise=enterPrise;
                    mManageProjView.initView();
                    mManageProjView.setActivityResult(false);
                }
                break;
            case ADD_PROJ_MEMBER_SUCCESS:
                if(resultCode== Activity.RESULT_OK){
                    // A null or empty selection sends nothing. Otherwise the chosen contacts wait
                    // in needAddMembers and the add goes through the same membership check as the
                    // other actions, without a confirm dialog.
                    ArrayList<SortBean> members= (ArrayList<SortBean>) data.getSerializableExtra("data");
                    if(members!=null && members.size()>0){
                        needAddMembers=members;
                        mManageProjView.showLoadingDialog(UIUtil.getString(R.string.requesting));
                        currentDecide=DECIDE_CLICK_ADD_MEMBER;
                        mModel.checkUserExistProj(LocalManager.getInstance().getUserBean().No,
                                mProjectBean.No,this);
                    }
                }
                break;
        }

    }

    /**
     * Contacts returned by the member picker, held until onCheckProjExistUserSuccess passes them
     * to addProjMembers.
     */
    private ArrayList<SortBean> needAddMembers;
    @Override
    public void addMembers() {
        Intent intent=new Intent(mContext, ChooseMemberActivity.class);
        // Contacts who are already members are dropped so the picker offers only new people. The
        // loop runs from the end so each removal cannot shift an entry not yet visited, and each
        // contact is cast to UserBean to compare by No. For example, contacts [A, B, C] with
        // members [B] leave [A, C].
        ArrayList<SortBean> allMembers=mModel.getAllContacts();
        for (int i = allMembers.size()-1; i >=0; i--) {
            UserBean userBean= (UserBean) allMembers.get(i);
            for (int j = 0; j < mMembers.size(); j++) {
                if(userBean.No==mMembers.get(j).No){
                    allMembers.remove(userBean);
                    break;
                }
            }
        }

        // Multiple selection is on; the picked list returns to onActivityResult under
        // ADD_PROJ_MEMBER_SUCCESS.
        ChooseMemberParam params=new ChooseMemberParam();
        params.setMultiple(true);
        params.setTitle(UIUtil.getString(R.string.check_proj_member));
        params.setAllMembers(allMembers);
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",params);
        intent.putExtras(bundle);
        UIUtil.getActivity(mContext).startActivityForResult(intent,ADD_PROJ_MEMBER_SUCCESS);
    }


    @Override
    public void logoutProj() {
        // Only stores the action and asks for confirmation; the leave request follows
        // onDecideClick and the membership check.
        currentDecide=DECIDE_CLICK_LOGOUT_PROJ;
        mManageProjView.showDecideDialog(UIUtil.getString(R.string.is_logout_proj));
    }


    @Override
    public void clearProj() {
        // Only stores the action and asks for confirmation; the delete request follows
        // onDecideClick and the membership check.
        currentDecide=DECIDE_CLICK_CLEAR_PROJ;
        mManageProjView.showDecideDialog(UIUtil.getString(R.string.is_clear_proj));
    }



    @Override
    public void onGetUsersByProjSuccess(String result) {
        mManageProjView.dismissDialog();
        // A null parse result is treated as an empty list.
        ArrayList<UserBean> members= (ArrayList<UserBean>) JSONArray.parseArray(result,UserBean.class);
        if(members==null){
            members=new ArrayList<>();
        }

        UserBean self=null;

        // The current user is held back, each admin is inserted at index 0 and every other member
        // appended, so admins come first in reverse server order; the current user then goes to
        // index 0. Example: server order [A(admin), B, C(admin), self] gives [C, A, B] after the
        // loop and [self, C, A, B] at the end.
        for (int i = 0; i < members.size(); i++) {
            if(members.get(i).No== LocalManager.getInstance().getUserBean().No){
                self= members.get(i);
                continue;
            }
            if(members.get(i).IsAdmin){
                mMembers.add(0,members.get(i));
            }else {
                mMembers.add(members.get(i));
            }
        }
        if(self!=null){
            mMembers.add(0,self);

            // The role the server reports for the user overrides the stored IsAdmin, in
            // LocalManager and in mProjectBean, so the admin-only controls below follow it. If the
            // user is absent from the list, the stored role is kept.
            LocalManager.getInstance().getCurrProject().IsAdmin=self.IsAdmin;
            LocalManager.getInstance().updateCurrProject();
            mProjectBean.IsAdmin=self.IsAdmin;
        }
        mManageProjView.initView();
        // An admin gets the address picker built, again if the constructor already built it; a
        // non-admin has the clear-project control hidden.
        if(mProjectBean.IsAdmin){
            initAddress();
        }else {
            mManageProjView.setClearProjVisiable(View.GONE);
        }
        mAdapter.updDate(mMembers);
    }

    @Override
    public void onGetUsersByProjError(String error) {
        // Error callbacks show the server's message on a new line under a fixed prefix.
        mManageProjView.showWarningDialog(UIUtil.getString(R.string.get_members_error)+"\n"+error);

    }

    @Override
    public void onUpdProjAddressSuccess(String address) {
        mManageProjView.dismissDialog();
        mManageProjView.showToast(UIUtil.getString(R.string.upd_success));
        // The new address is applied locally only after the server accepted it, and is mirrored
        // into the stored current project.
        mProjectBean.Address=address;
        mManageProjView.initView();
        LocalManager.getInstance().getCurrProject().Address=address;
        LocalManager.getInstance().updateCurrProject();
        mManageProjView.setActivityResult(false);
    }

    @Override
    public void onUpdProjAddressError(String error) {
        mManageProjView.showWarningDialog(UIUtil.getString(R.string.upding_error)+"\n"+error);
    }

    @Override
    public void onUpdUserStatusSuccess(int userNo) {
        mManageProjView.dismissDialog();
        mManageProjView.showToast(UIUtil.getString(R.string.upd_success));
        // The role is flipped locally on the first member with the matching No instead of
        // reloading the list; the labels redraw on notifyDataSetChanged.
        for (int i = 0; i < mMembers.size(); i++) {
            UserBean userBean=mMembers.get(i);
            if(userBean.No==userNo){
                userBean.IsAdmin=userBean.IsAdmin?false:true;
                break;
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUPdUserStatusError(String error) {
        mManageProjView.showWarningDialog(UIUtil.getString(R.string.upding_error)+"\n"+error);
    }

    @Override
    public void onRemoveFromProjSuccess(int userNo) {
        mManageProjView.dismissDialog();
        mManageProjView.showToast(UIUtil.getString(R.string.remove_success));
        // Breaking right after the removal stops the loop from going on over the shortened list;
        // only the first member with that No is removed.
        for (int i = 0; i < mMembers.size(); i++) {
            UserBean userBean=mMembers.get(i);
            if(userBean.No==userNo){
                mMembers.remove(userBean);
                break;
            }
        }

        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRemoveFromProjError(String error) {
        mManageProjView.showWarningDialog(UIUtil.getString(R.string.remove_error)+"\n"+error);
    }


    @Override
    public void onAddProjMemberSuccess(ArrayList<SortBean> members) {
        mManageProjView.dismissDialog();
        mManageProjView.showToast(UIUtil.getString(R.string.commit_success));
        // Each added contact is cast to UserBean and appended at the end, after the existing
        // admins and users, with no re-sorting.
        for (int i = 0; i < members.size(); i++) {
            mMembers.add((UserBean) members.get(i));
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onAddProjMemberError(String error) {
        mManageProjView.showWarningDialog(UIUtil.getString(R.string.commit_error)+"\n"+error);
    }


    @Override
    public void onLogoutProjSuccess() {
        mManageProjView.dismissDialog();
        mManageProjView.showToast(UIUtil.getString(R.string.logout_proj_success));
        // The current project is cleared locally and the user's CurrentProjectNo nulled and
        // persisted, then the remaining projects are fetched so onGetAllProjSuccess can pick a new
        // current one.
        LocalManager.getInstance().storeCurrProject("");
        LocalManager.getInstance().getUserBean().CurrentProjectNo=null;
        LocalManager.getInstance().updateUserBean();

        //获取所有项目
        mManageProjView.showLoadingDialog(UIUtil.getString(R.string.loading));
        // This loading dialog stays up until onGetAllProjSuccess finds no project, or until
        // onUpdUserCurrentProjSuccess after a new one is set.
        mModel.getAllProjs(LocalManager.getInstance().getUserBean().No, this);


    }

    @Override
    public void onLogoutProjError(String error) {
        mManageProjView.showWarningDialog(UIUtil.getString(R.string.logout_proj_error)+"\n"+error);
    }


    @Override
    public void onGetAllProjSuccess(String result ) {
        LogUtil.e(result);
        List<ProjectBean> projectBeans= JSONArray.parseArray(result,ProjectBean.class);
        // With no projects, the screen reports a false result and closes; otherwise the first
        // project in the server's list is made current through the model, and the screen closes in
        // onUpdUserCurrentProjSuccess.
        if(projectBeans==null || projectBeans.size()<=0){//没有任何可用项目
            mManageProjView.dismissDialog();
            mManageProjView.setActivityResult(false);
            AppManager.getInstance().detachLastActivity();

        }else {//有可用项目,选择第一个项目作为当前项目
            mModel.updUserCurrentProj(LocalManager.getInstance().getUserBean().No,
                    projectBeans.get(0),this);

        }
    }

    @Override
    public void onGetAllProjError(String error) {
        mManageProjView.showWarningDialog(UIUtil.getString(R.string.get_proj_error)+"\n"+error);
    }

    @Override
    public void onUpdUserCurrentProjSuccess(ProjectBean projectBean) {
        mManageProjView.dismissDialog();
        // Stores the new current project and records its number as the bound project before
        // closing.
        LocalManager.getInstance().storeCurrProject(projectBean);
        LocalManager.getInstance().updateBindProject(projectBean.No);
        mManageProjView.setActivityResult(false);
        AppManager.getInstance().detachLastActivity();

    }

    @Override
    public void onUpdUserCurrentProjError(String error) {
        mManageProjView.showWarningDialog(UIUtil.getString(R.string.upd_current_proj_error)+"\n"+error);
    }

    @Override
    public void onClearProjSuccess() {
        mManageProjView.dismissDialog();
        mManageProjView.showToast(UIUtil.getString(R.string.clear_proj_success));
        // Same follow-up as onLogoutProjSuccess, except the bound project is reset through
        // updateBindProject(null) instead of editing the user bean.
        LocalManager.getInstance().storeCurrProject("");
        LocalManager.getInstance().updateBindProject(null);

        //获取所有项目
        mManageProjView.showLoadingDialog(UIUtil.getString(R.string.loading));
        mModel.getAllProjs(LocalManager.getInstance().getUserBean().No, this);
    }

    @Override
    public void onClearProjError(String error) {
        mManageProjView.showWarningDialog(UIUtil.getString(R.string.clear_proj_error)+"\n"+error);
    }

    @Override
    public void onCheckProjExistUserSuccess(boolean exist) {
        // Gates every confirmed action: if the user still belongs to the project, the request
        // matching currentDecide is sent and the loading dialog stays until its callback. If not,
        // the dialog is dismissed and a new confirmation is shown whose acceptance, through
        // DECIDE_CLICK_UPD_PROJ in onDecideClick, closes the screen.
        if(exist){
            switch (currentDecide){
                case DECIDE_CLICK_REMOVE_MEMBER:
                    mModel.removeFromProj(mChooseBean.No,mProjectBean.No,this);
                    break;
                case DECIDE_CLICK_UPD_MEMBER:
                    mModel.updMemberStatus(mChooseBean,mProjectBean.No,this);
                    break;
                case DECIDE_CLICK_CLEAR_PROJ:
                    mModel.clearProj(mProjectBean.No,this);
                    break;
                case DECIDE_CLICK_ADD_MEMBER:
                    mModel.addProjMembers(needAddMembers,mProjectBean.No,this);
                    break;
                case DECIDE_CLICK_LOGOUT_PROJ:
                    mModel.logoutProj(mProjectBean.No,this);
                    break;
            }
        }else {
            mManageProjView.dismissDialog();
            currentDecide=DECIDE_CLICK_UPD_PROJ;
            mManageProjView.showDecideDialog(UIUtil.getString(R.string.proj_not_exit_user));
        }
    }

    @Override
    public void onCheckProjExistUserError(String error) {
        mManageProjView.showWarningDialog(UIUtil.getString(R.string.check_proj_exit_user_error)+"\n "+error);
    }



    //选择地址相关
    private ProvinceDataBean dataBean;
    /**
     * provinces and citys are parallel lists: citys.get(i) holds the city names of
     * provinces.get(i), which the picker's two levels and the select handler rely on.
     */
    private List<ProvinceBean> provinces;
    private List<List<String>> citys;
    private OptionsPickerView pvOptions;
    private void initAddress(){
        dataBean=new ProvinceDataBean();
        provinces =new ArrayList<>();
        citys=new ArrayList<>();
        // Parses the region JSON held by ProvinceDataBean; each province becomes a ProvinceBean
        // whose id is its index.
        List<ProvinceDataBean> chinaData= JSONArray.parseArray(dataBean.json,ProvinceDataBean.class);
        for (int i = 0; i < chinaData.size(); i++) {
            ProvinceBean provinceBean=new ProvinceBean(
                    i,chinaData.get(i).getName(),UIUtil.getString(R.string.describe),UIUtil.getString(R.string.other));
            provinces.add(provinceBean);

            List<String > cities=new ArrayList<>();
            for (ProvinceDataBean.CityBean cityBean:chinaData.get(i).getCity()) {
                cities.add(cityBean.getName());
            }

            citys.add(cities);

        }

        // On selection, options1 is the province index and options2 the city index within it; the
        // third level goes unused because only two lists are set. The address sent is the province
        // text, a hyphen and the city, e.g. options1=2, options2=0 gives provinces[2]'s text + "-"
        // + citys[2][0]. The view updates in onUpdProjAddressSuccess.
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String address=provinces.get(options1).getPickerViewText()+"-"+citys.get(options1).get(options2);
                mManageProjView.showLoadingDialog(UIUtil.getString(R.string.upding));
                mModel.updProjAddress(mProjectBean.No,address,ManageProjPresenterImpl.this);
            }
        }).setTitleText("选择城市")
                .isDialog(true)
                .setCancelColor(UIUtil.getColor(R.color.main_color))
                .setSubmitColor(UIUtil.getColor(R.color.main_color))

                .build();
        pvOptions.setPicker(provinces,citys );
    }

}
