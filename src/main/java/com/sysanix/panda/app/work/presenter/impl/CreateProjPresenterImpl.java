/*
 * Drives a create-project screen. It keeps a member list whose first row is the signed-in user,
 * lets the user add members through a chooser activity, and lets them pick an address with a
 * province-city picker. Submitting runs a chain of model calls, each started from the previous
 * call's success callback: create the project, add the members, give the current user admin
 * rights, make the project the user's current one, then store it locally. Each error callback
 * shows a warning dialog with the returned message and starts no further step. The constructor
 * reads the list view and context from the view, so the view must be able to supply both when it
 * is passed in.
 */
package com.sysanix.panda.app.work.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.contact.activity.ChooseMemberActivity;
import com.sysanix.panda.app.work.model.CreateProjModel;
import com.sysanix.panda.app.work.model.impl.CreateProjModelImpl;
import com.sysanix.panda.app.work.presenter.CreateProjPresenter;
import com.sysanix.panda.app.work.view.CreateProjView;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.ProvinceBean;
import com.sysanix.panda.bean.ProvinceDataBean;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.choosecontacts.ChooseMemberParam;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;
import com.sysanix.panda.widget.ListViewOnScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateProjPresenterImpl implements CreateProjPresenter,CreateProjModel.OnCreateProjListener {

    private CreateProjView mCreateProjView;
    private ListViewOnScrollView mListView;
    private SimpleAdapter<SortBean> mAdapter;
    private Context mContext;
    private ArrayList<SortBean> mProjMembers;
    private ArrayList<SortBean> mContacts;
    private UserBean owner;
    /**
     * Request code used both to launch the member chooser and to recognise its answer in
     * onActivityResult.
     */
    private static final int CHECK_MEMBER_SUCCESS = 100;
    private CreateProjModel mModel;
    /**
     * Gathers name, address, creator, creation time and later the new project number; it is the
     * object stored as the current project once the whole chain succeeds.
     */
    private ProjectBean mProj = new ProjectBean();

    //选择地址名字
    private ProvinceDataBean dataBean;
    private List<ProvinceBean> provinces;
    private List<List<String>> citys;
    // 城市选择器
    private OptionsPickerView pvOptions;

    public CreateProjPresenterImpl(CreateProjView projView) {
        this.mCreateProjView = projView;
        mModel = new CreateProjModelImpl();
        // init must run first because it sets mContext, which the picker builder in initAddress
        // reads.
        init();
        initAddress();
    }

    private void initAddress() {
        dataBean = new ProvinceDataBean();
        provinces = new ArrayList();
        citys = new ArrayList();
        // Each ProvinceBean gets its list index as id and is added in the same order as its city
        // list, so picker index i maps to both provinces.get(i) and citys.get(i).
        List<ProvinceDataBean> provinceData = JSONArray.parseArray(dataBean.json, ProvinceDataBean.class);
        for (int i = 0; i < provinceData.size(); i++) {
            provinces.add(new ProvinceBean(i, provinceData.get(i).getName(), UIUtil.getString(R.string.describe), UIUtil.getString(R.string.other)));
            List<String> city = new ArrayList();
            for (ProvinceDataBean.CityBean city1 : provinceData.get(i).getCity()) {
                city.add(city1.getName());
            }
            citys.add(city);
        }
        // 选项选择器
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String tx = provinces.get(options1).getPickerViewText()
                        + "-" + citys.get(options1).get(option2);
                mCreateProjView.setAddressText(tx);
            }
        }).setTitleText("\u9009\u62e9\u57ce\u5e02").isDialog(true)
                .setCancelColor(UIUtil.getColor(R.color.main_color))
                .setSubmitColor(UIUtil.getColor(R.color.main_color))
                .build();

        pvOptions.setPicker(provinces, citys);//二级选择器
    }

    private void init() {
        mListView = mCreateProjView.getListView();
        mContext = mCreateProjView.getContext();

        mProjMembers = new ArrayList<>();
        owner = LocalManager.getInstance().getUserBean();
        // The row label is read from getSortText, so the owner's user name is copied there to show
        // it.
        owner.setSortText(owner.UserName);
        mProjMembers.add(owner);

        mContacts = mModel.getAllContacts();

        setAdapter();
    }

    private void setAdapter() {
        mAdapter = new SimpleAdapter<SortBean>(mContext, mProjMembers, R.layout.adapter_group_member) {
            @Override
            public void convert(ViewHolder holder, final int position) {
                UserBean user = (UserBean) mList.get(position);
                // Row 0 is the owner, because this class always places the owner first when it
                // builds the list, so its remove button is hidden and the owner cannot be dropped.
                if (position == 0) {
                    //owner
                    holder.setViewVisible(R.id.tv_remove, View.GONE);
                } else {
                    holder.setViewVisible(R.id.tv_remove, View.VISIBLE);
                }
                holder.setTextString(R.id.tv_name, user.getSortText());
                holder.setTextString(R.id.tv_mobile, user.Mobile);
                ApiImage.downloadThumbnail((ImageView) holder.getView(R.id.iv_user_logo), user.PhotoNo);
                //移除
                holder.getView(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is captured when the row is bound; notifyDataSetChanged
                        // rebinds the rows, so rows after the removed one pick up their new
                        // positions.
                        mList.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        mListView.setAdapter(mAdapter);
    }


    @Override
    public void addMember() {
        Intent intent = new Intent(mContext, ChooseMemberActivity.class);
        ChooseMemberParam param = new ChooseMemberParam();
        param.setTitle(UIUtil.getString(R.string.choose_member));
        param.setAllMembers(mContacts);
        // Works on a copy so that dropping the owner does not change the displayed list; the
        // chooser only pre-checks non-owner members.
        ArrayList<SortBean> projMembers = new ArrayList<>(mProjMembers);
        projMembers.remove(0);
        param.setCheckedMembers(projMembers);
        param.setMultiple(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", param);
        intent.putExtras(bundle);
        UIUtil.getActivity(mContext).startActivityForResult(intent, CHECK_MEMBER_SUCCESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHECK_MEMBER_SUCCESS && resultCode == Activity.RESULT_OK) {
            // The chooser's result replaces every non-owner member, and the owner is put back
            // first so that row 0 stays the owner.
            ArrayList<SortBean> projMembers = (ArrayList<SortBean>) data.getSerializableExtra("data");
            mProjMembers.clear();
            mProjMembers.add(owner);
            mProjMembers.addAll(projMembers);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void checkAddress() {
        pvOptions.show();
    }

    /**
     * The owner's number comes first, followed by each chosen member's; every entry is cast to
     * UserBean.
     */
    private ArrayList<Integer> getMemberNos() {
        ArrayList<Integer> uNos = new ArrayList<>();
        for (SortBean project : mProjMembers) {
            uNos.add(((UserBean) project).No);
        }
        return uNos;
    }

    @Override
    public void checkParams(String name, String address) {
        // The name is checked before the address; the first empty field shows its warning and
        // returns before any request is made.
        if (StringUtil.isEmpty(name)) {
            mCreateProjView.showWraningDialog(UIUtil.getString(R.string.proj_name_empty));
            return;
        }

        if (StringUtil.isEmpty(address)) {
            mCreateProjView.showWraningDialog(UIUtil.getString(R.string.proj_address_empty));
            return;
        }

        mProj.Name = name;
        mProj.Address = address;
        mProj.CreateUserNo = LocalManager.getInstance().getUserBean().No;
        mProj.CreateTime = DateUtil.getDateTimeString(new Date());

        mCreateProjView.showLoadingDialog(UIUtil.getString(R.string.option_sending));

        //创建工程
        mModel.createProject(name, address, mProj.CreateTime, LocalManager.getInstance().
                getUserBean().No, this);
    }

    @Override
    public void onCreateProjSuccess(int projNo) {
        // The server's number is kept so that the locally stored project carries it.
        mProj.No = projNo;
        //添加工程成员
        mModel.addProjMembers(getMemberNos(), projNo, this);
    }

    @Override
    public void onCreateProjError(String errorMsg) {
        mCreateProjView.showWraningDialog(UIUtil.getString(R.string.create_proj_error) + "\n" + errorMsg);
    }

    @Override
    public void onAddMembersSuccess(int count, int projNo) {
        //设置当前用户管理员权限
        mModel.addProjAdmin(LocalManager.getInstance().getUserBean().No, projNo, true, this);
    }

    @Override
    public void onAddMembersError(String errorMsg) {
        mCreateProjView.showWraningDialog(UIUtil.getString(R.string.add_proj_member_error) + "\n" + errorMsg);
    }

    @Override
    public void onSetAdminSuccess(int projNo) {
        //更新用户当前工程
        mModel.updUserCurrentProj(projNo, LocalManager.getInstance().getUserBean().No, this);
    }

    @Override
    public void onSetAdminError(String errorMsg) {
        mCreateProjView.showWraningDialog(UIUtil.getString(R.string.set_proj_admin_error) + "\n" + errorMsg);
    }

    @Override
    public void onUpdCurrentProjSuccess() {
        mCreateProjView.dismissDialog();
        mCreateProjView.showToast(UIUtil.getString(R.string.create_proj_success));
        //更新本地当前工程
        mProj.IsAdmin = true;
        LocalManager.getInstance().storeCurrProject(mProj);
        LocalManager.getInstance().updateBindProject(mProj.No);
        // Reached only when every step of the chain has succeeded.
        mCreateProjView.setCreateProjSuccessResult();
    }

    @Override
    public void onUpdCurrentProjError(String errorMsg) {
        mCreateProjView.showWraningDialog(UIUtil.getString(R.string.upd_current_proj_error) + "\n" + errorMsg);
    }
}
