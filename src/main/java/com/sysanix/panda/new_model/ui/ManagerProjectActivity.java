/*
 * Shows the current project's details and member list and lets the user edit, leave or dissolve
 * the project. Loading starts in initData with a project lookup; onGetProjectSuccess stores the
 * result in mProjectBean, fills the header and then requests the members, which sortMember orders
 * with the current user first. Edits are offered only when mProjectBean.IsAdmin is set: the name
 * and enterprise go through an edit screen started for a result, the address through a
 * province/city picker, and new members through a multi-select chooser. Member actions record
 * their list index in mCurrentPosition before calling the presenter, and the result callbacks use
 * that index to update or remove the matching row.
 */
package com.sysanix.panda.new_model.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.contact.activity.ChooseMemberActivity;
import com.sysanix.panda.app.contact.activity.ContactInfoActivity;
import com.sysanix.panda.app.user.activity.UpdUserInfoActivity;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.ProvinceBean;
import com.sysanix.panda.bean.ProvinceDataBean;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.choosecontacts.ChooseMemberParam;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.adapter.list.SimpleListAdapter;
import com.sysanix.panda.new_model.adapter.list.ViewHolder;
import com.sysanix.panda.new_model.base.BaseActivity;
import com.sysanix.panda.new_model.dialog.AlertDialog;
import com.sysanix.panda.new_model.dialog.listener.OnDialogClickListener;
import com.sysanix.panda.new_model.image.ImageLoader;
import com.sysanix.panda.new_model.mvp.annotation.BindPresenter;
import com.sysanix.panda.new_model.widget.CommonTitleView;
import com.sysanix.panda.new_model.widget.XTextView;
import com.sysanix.panda.type.UpdInfoType;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ListViewOnScrollView;

import java.util.ArrayList;
import java.util.List;

/*
管理项目
 */
public class ManagerProjectActivity extends BaseActivity implements ManagerProjectContract.View {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int RESULT_UPDATE_PROJECT_NAME = 1001;
    private static final int RESULT_UPDATE_PROJECT_ENTERPRISE = 1002;
    private static final int RESULT_SELECT_PROJECT_MEMBER = 1003;

    @BindView(R.id.list_view)
    ListViewOnScrollView listView;

    @BindView(R.id.title_view)
    CommonTitleView titleView;

    @BindView(R.id.tv_name)
    XTextView tvName;
    @BindView(R.id.tv_address)
    XTextView tvAddress;
    @BindView(R.id.tv_enterprise)
    XTextView tvEnterprise;
    @BindView(R.id.tv_create_time)
    XTextView tvCreateTime;

    @BindView(R.id.tv_clear_proj)
    TextView tvClearProj;
    @BindView(R.id.tv_logout_proj)
    TextView tvLogoutProj;

    @BindView(R.id.tv_add)
    ImageView tvAdd;

    /**
     * Injected presenters: mPresenter makes the project calls whose results arrive in the View
     * callbacks below, and mDbPresenter supplies the friends list used by addMembers.
     */
    @BindPresenter
    private ManagerProjectPresenter mPresenter;

    @BindPresenter
    private DbPresenter mDbPresenter;

    /**
     * The adapter's row list; after sortMember, index 0 is the current user, which the row click
     * handlers and the logout path rely on.
     */
    private List<UserBean> mProjectMembers;
    private SimpleListAdapter<UserBean> mAdapter;

    /**
     * Null until onGetProjectSuccess; onViewClicked returns early while it is null.
     */
    private ProjectBean mProjectBean;

    /**
     * Picker state: provinces and citys are parallel lists, so citys.get(i) holds the city names
     * of provinces.get(i).
     */
    private OptionsPickerView pvOptions;
    private List<ProvinceBean> provinces;
    private List<List<String>> citys;
    private ProvinceDataBean dataBean;

    /**
     * Index into mProjectMembers of the row whose identity change or removal is pending; -1 means
     * none, and 0 means the current user is leaving.
     */
    private int mCurrentPosition = -1;
    /**
     * Users picked in the member chooser, held until onAddProjectMembersSuccess appends them to
     * the list without a refetch.
     */
    private List<UserBean> mAddMembers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_project;
    }

    @Override
    protected void initView() {
        titleView.setTitle("管理项目").showBack(true);
        initAdapter();
        // Built during setup so pvOptions exists before any address tap.
        initAddress();
    }

    private void initAdapter() {
        // The adapter is given this list instance; the callbacks below change it in place and then
        // call notifyDataSetChanged instead of replacing it.
        mProjectMembers = new ArrayList<>();
        mAdapter = new SimpleListAdapter<UserBean>(
                mContext,
                mProjectMembers,
                R.layout.adapter_proj_member) {
            @Override
            protected void convert(ViewHolder holder, final UserBean data, final int position) {
                holder.setText(R.id.tv_name, data.UserName);
                holder.setText(R.id.tv_mobile, data.Mobile);
                ImageView ivUserLogo = holder.getView(R.id.iv_user_logo);
                ImageLoader.with(ivUserLogo)
                        .diskCache()
                        .onError(R.drawable.user_logo)
                        .placeholder(R.drawable.user_logo)
                        .into(ivUserLogo)
                        .url(ApiImage.getThumbnailPath(data.PhotoNo))
                        .request();

                final TextView tvAdmin = holder.getView(R.id.tv_admin);
                TextView tvRemove = holder.getView(R.id.tv_remove);

                // The remove button is shown only to an admin and is hidden on the current user's
                // own row; leaving goes through the separate logout button.
                if (mProjectBean != null
                        && mProjectBean.IsAdmin
                        && data.No != LocalManager.getInstance().getUserBean().No) {
                    holder.setVisible(R.id.tv_remove, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.tv_remove, View.GONE);
                }

                // Row 0 is the current user after sortMember, so an admin label there uses the
                // plain text color; admin labels on other rows use the main color with leading
                // spaces, and non-admin rows show the user label in the plain color.
                if (data.IsAdmin) {
                    if (position == 0) {
                        tvAdmin.setTextColor(UIUtil.getColor(R.color.input_text_color));
                        tvAdmin.setText(UIUtil.getString(R.string.admin));
                    } else {
                        tvAdmin.setTextColor(UIUtil.getColor(R.color.main_color));
                        if (data.IsAdmin) {
                            tvAdmin.setText("    " + UIUtil.getString(R.string.admin));
                        } else {
                            tvAdmin.setText(UIUtil.getString(R.string.user));
                        }
                    }
                } else {
                    tvAdmin.setTextColor(UIUtil.getColor(R.color.input_text_color));
                    if (data.IsAdmin) {
                        tvAdmin.setText(UIUtil.getString(R.string.admin));
                    } else {
                        tvAdmin.setText(UIUtil.getString(R.string.user));
                    }
                }

                // Taps are ignored on row 0 and for non-admin viewers; otherwise the confirmation
                // text is chosen from the member's current role.
                tvAdmin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0 || !mProjectBean.IsAdmin) {
                            return;
                        }

                        String content = UIUtil.getString(data.IsAdmin
                                ? R.string.is_upd_member_to_user
                                : R.string.is_upd_member_to_admin);
                        showDialogConfirm(content, new OnDialogClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog, View view) {
                                dialog.dismiss();
                                showLoading();
                                // Stored before the request so onUpdateProjectMemberSuccess knows
                                // which row to flip.
                                mCurrentPosition = position;
                                // Sends the negated flag, e.g. an admin member is sent false to
                                // become an ordinary user.
                                mPresenter.updateMemberIdentity(data.No, mProjectBean.No, !data.IsAdmin);
                            }
                        });
                    }
                });

                tvRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0 || !mProjectBean.IsAdmin) {
                            return;
                        }

                        showDialogConfirm(UIUtil.getString(R.string.is_sure_remove_from_proj), new OnDialogClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog, View view) {
                                dialog.dismiss();
                                showLoading();
                                // onDeleteProjectMembersSuccess removes this index; it is never 0
                                // here because row 0 returned early above.
                                mCurrentPosition = position;
                                mPresenter.deleteProjectMember(data.No, mProjectBean.No);
                            }
                        });
                    }
                });
            }
        };

        listView.setAdapter(mAdapter);

        // Tapping the current user's own row opens their profile; any other row opens the contact
        // page with the member's number as extra_user_no.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserBean item = mAdapter.getItem(position);
                Intent intent = new Intent();
                if (item.No == LocalManager.getInstance().getUserBean().No) {
                    intent.setClass(mContext, UserInfoActivity.class);
                } else {
                    intent.setClass(mContext, ContactInfoActivity.class);
                    intent.putExtra("extra_user_no", item.No);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Requests the cached current project for this user; onGetProjectSuccess continues the
        // load with the member list.
        showLoading();
        mPresenter.getProjectByNo(LocalManager.getInstance().getCurrProject().No, LocalManager.getInstance().getUserBean().No);
    }

    @OnClick({R.id.tv_logout_proj, R.id.tv_clear_proj,
            R.id.tv_address, R.id.tv_enterprise,
            R.id.tv_name, R.id.tv_add})
    public void onViewClicked(View view) {
        // No action is possible until the project has loaded, because every branch reads
        // mProjectBean.
        if (mProjectBean == null) return;

        Intent intent = new Intent();

        // Every branch except logout requires admin rights; leaving the project is open to every
        // member.
        switch (view.getId()) {
            case R.id.tv_name:
                if (!mProjectBean.IsAdmin) return;
                intent.setClass(mContext, UpdUserInfoActivity.class);
                intent.putExtra("title", UIUtil.getString(R.string.upd_proj_name));
                intent.putExtra("data", mProjectBean.Name);
                intent.putExtra("type", UpdInfoType.TYPE_PROJECT_NAME);
                intent.putExtra("projectNo", mProjectBean.No);
                // The edited name comes back in onActivityResult under the "data" extra.
                startActivityForResult(intent, RESULT_UPDATE_PROJECT_NAME);
                break;
            case R.id.tv_address:
                if (!mProjectBean.IsAdmin) return;
                // The chosen city is handled by the listener set up in initAddress.
                pvOptions.show();
                break;
            case R.id.tv_enterprise:
                if (!mProjectBean.IsAdmin) return;
                intent.setClass(mContext, UpdUserInfoActivity.class);
                intent.putExtra("title", "修改负责企业");
                intent.putExtra("data", mProjectBean.ManageEnterprise);
                intent.putExtra("type", UpdInfoType.TYPE_PROJECT_ENTERPRISE);
                intent.putExtra("projectNo", mProjectBean.No);
                startActivityForResult(intent, RESULT_UPDATE_PROJECT_ENTERPRISE);
                break;
            case R.id.tv_add:
                if (!mProjectBean.IsAdmin) return;
                addMembers();
                break;

            case R.id.tv_clear_proj:
                if (!mProjectBean.IsAdmin) return;
                dissolve();
                break;
            case R.id.tv_logout_proj:
                // 位置0为当前用户自己
                mCurrentPosition = 0;
                logout();
                break;
        }
    }

    /**
     * Asks for confirmation before deleting the whole project; onDeleteProjectSuccess handles the
     * outcome.
     */
    private void dissolve() {
        showDialogConfirm(UIUtil.getString(R.string.is_clear_proj), new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View view) {
                dialog.dismiss();
                showLoading();

                mPresenter.deleteProject(mProjectBean.No);
            }
        });
    }

    private void logout() {
        // Leaving is refused when the user is the only member.
        if (mProjectMembers.size() <= 1) {
            showDialogMsg("项目至少需要存在一个成员");
            return;
        }

        // An admin may leave only if another admin remains: with two admins the count is 2 and
        // leaving proceeds, with one it is 1 and a message is shown instead.
        if (mProjectBean.IsAdmin) {
            // 统计项目中的管理员数量
            int admin = 0;
            for (UserBean userBean : mProjectMembers) {
                if (userBean.IsAdmin) {
                    admin++;
                }
            }
            if (admin <= 1) {
                showDialogMsg(UIUtil.getString(R.string.proj_must_exit_admin));
                return;
            }
        }

        // The caller set mCurrentPosition to 0 before this, so the deletion result is treated as
        // the current user leaving.
        showDialogConfirm(UIUtil.getString(R.string.is_logout_proj), new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View view) {
                dialog.dismiss();
                showLoading();
                // 退出项目
                mPresenter.deleteProjectMember(LocalManager.getInstance().getUserBean().No, mProjectBean.No);
            }
        });
    }

    /**
     * Offers the friends list, minus everyone already in the project, in a multi-select chooser.
     */
    private void addMembers() {
        Intent intent = new Intent(mContext, ChooseMemberActivity.class);
        ArrayList<SortBean> allFriends = mDbPresenter.getAllFriends();
        // Walks backwards so a removal does not shift entries still to be checked; with friends
        // [A, B, C] where C is a member, C at index 2 is removed and A and B keep indices 0 and 1.
        // Each entry is cast to UserBean, so the friends list must hold UserBean instances.
        for (int i = allFriends.size() - 1; i >= 0; i--) {
            SortBean sortBean = allFriends.get(i);
            UserBean userBean = (UserBean) sortBean;
            for (int j = 0; j < mProjectMembers.size(); j++) {
                UserBean friend = mProjectMembers.get(j);
                if (userBean.No == friend.No) {
                    allFriends.remove(userBean);
                    break;
                }
            }
        }
        // The chooser settings travel as a serializable object under "data"; the selection comes
        // back under the same key in onActivityResult.
        ChooseMemberParam param = new ChooseMemberParam();
        param.setMultiple(true);
        param.setTitle(UIUtil.getString(R.string.check_proj_member));
        param.setAllMembers(allFriends);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", param);
        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_SELECT_PROJECT_MEMBER);
    }

    /**
     * Collects the chosen user numbers for the request and keeps the beans so the success callback
     * can show them without a refetch.
     */
    private void addProjectMembers(ArrayList<SortBean> list) {
        showLoading();
        List<Integer> temp = new ArrayList<>();
        // Cleared first so users from an earlier addition are not appended a second time.
        mAddMembers.clear();
        for (SortBean bean : list) {
            UserBean userBean = (UserBean) bean;
            temp.add(userBean.No);
            mAddMembers.add(userBean);
        }
        mPresenter.addProjectMembers(temp, mProjectBean.No);
    }

    /**
     * Parses the province/city JSON carried by a ProvinceDataBean into the two parallel lists and
     * builds the picker over them.
     */
    private void initAddress() {
        dataBean = new ProvinceDataBean();
        // 添加省份数据
        provinces = new ArrayList<>();
        citys = new ArrayList<>();
        List<ProvinceDataBean> temp = JSONArray.parseArray(dataBean.json, ProvinceDataBean.class);
        for (int i = 0; i < temp.size(); i++) {
            // Each province's id is its index in the parsed array, which is also the picker's
            // first-column index.
            provinces.add(new ProvinceBean(
                    i, temp.get(i).getName(),
                    UIUtil.getString(R.string.describe),
                    UIUtil.getString(R.string.other)));
            List<String> c = new ArrayList<>();
            List<ProvinceDataBean.CityBean> city = temp.get(i).getCity();
            for (ProvinceDataBean.CityBean city1 : city) {
                c.add(city1.getName());
            }
            citys.add(c);
        }
        // i1 and i2 are the chosen province and city indices; e.g. 3 and 1 select the second city
        // of the fourth province, saved as "Province-City".
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i1, int i2, int i3, View view) {
                String province = provinces.get(i1).getPickerViewText();
                String city = citys.get(i1).get(i2);
                String s = province + "-" + city;

                showLoading();
                // mProjectBean is changed before the update; onUpdateProjectResult then replaces
                // mProjectBean with the project held by LocalManager.
                mProjectBean.Address = s;
                mPresenter.updateProject(mProjectBean);
            }
        })
                .setTitleText("选择城市")
                .isDialog(true)
                .setCancelColor(UIUtil.getColor(R.color.main_color))
                .setSubmitColor(UIUtil.getColor(R.color.main_color))
                .build();
        pvOptions.setPicker(provinces, citys);
    }

    @Override
    public void onGetProjectSuccess(ProjectBean projectBean) {
        // Stored first because initProjectInfo reads it and the member request needs its number.
        mProjectBean = projectBean;
        initProjectInfo();

        // 获取项目成员列表
        mPresenter.getProjectMembers(LocalManager.getInstance().getUserBean().No,
                mProjectBean.No);
    }

    private void initProjectInfo() {
        tvName.setText(mProjectBean.Name);
        tvAddress.setText(mProjectBean.Address);
        tvEnterprise.setText(mProjectBean.ManageEnterprise);
        tvCreateTime.setText(DateUtil.formatString(
                mProjectBean.CreateTime, "yyyy-MM-dd"));
        // Admins get arrow icons on the editable fields plus the add and dissolve buttons; the
        // leave button is shown for every user.
        if (mProjectBean.IsAdmin) {
            Drawable dRight = UIUtil.getDrawable(R.drawable.arrow_right_small);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set from
            // its minimum size before use.
            dRight.setBounds(0, 0, dRight.getMinimumWidth(), dRight.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, dRight, null);
            tvAddress.setCompoundDrawables(null, null, dRight, null);
            tvEnterprise.setCompoundDrawables(null, null, dRight, null);
            tvAdd.setVisibility(View.VISIBLE);
            tvClearProj.setVisibility(View.VISIBLE);
            tvLogoutProj.setVisibility(View.VISIBLE);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
            tvAddress.setCompoundDrawables(null, null, null, null);
            tvEnterprise.setCompoundDrawables(null, null, null, null);
            tvName.setCompoundDrawables(null, null, null, null);
            tvAdd.setVisibility(View.GONE);
            tvClearProj.setVisibility(View.GONE);
            tvLogoutProj.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetProjectMemberSuccess(List<UserBean> members) {
        // Replaces the list contents in place, then reorders them before the adapter redraws.
        mProjectMembers.clear();
        mProjectMembers.addAll(members);
        sortMember();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the list with the current user first, other admins next and ordinary members last.
     * Admins are inserted at index 0, so they end up in reverse of their input order: members
     * [A(admin), me, B, C(admin)] become [me, C, A, B].
     */
    private void sortMember() {
        List<UserBean> temp = new ArrayList<>();
        UserBean admin = null;
        for (UserBean userBean : mProjectMembers) {
            if (userBean.No == LocalManager.getInstance().getUserBean().No) {
                admin = userBean;
            } else {
                if (userBean.IsAdmin) {
                    temp.add(0, userBean);
                } else {
                    temp.add(userBean);
                }
            }
        }
        temp.add(0, admin);
        mProjectMembers.clear();
        mProjectMembers.addAll(temp);
    }

    @Override
    public void onUpdateProjectResult(boolean success, ProjectBean projectBean) {
        // On success the returned project becomes the cached current project and the header is
        // redrawn.
        if (success) {
            LocalManager.getInstance().storeCurrProject(projectBean);
            initProjectInfo();
        }

        // mProjectBean is taken from LocalManager in either case, keeping it in step with the
        // cached project.
        mProjectBean = LocalManager.getInstance().getCurrProject();
    }

    @Override
    public void onUpdateProjectMemberSuccess(boolean success) {
        // Ignored when no row is pending or the server refused; otherwise the local flag is
        // flipped to match the request instead of refetching the members.
        if (mCurrentPosition == -1 || !success) return;
        UserBean userBean = mProjectMembers.get(mCurrentPosition);
        userBean.IsAdmin = !userBean.IsAdmin;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteProjectMembersSuccess(boolean success) {
        if (success) {
            // Index 0 means the current user left: the cached project and its binding are cleared,
            // the caller receives data=true and the screen closes, returning before closeLoading.
            // Any other index removes that member's row.
            if (mCurrentPosition == 0) {
                ToastUtil.show(UIUtil.getString(R.string.logout_proj_success));
                // 退出成功
                LocalManager.getInstance().storeCurrProject("");
                LocalManager.getInstance().storeUserBeanBindProject(null);
                LocalManager.getInstance().deleteProjectFromCache(mProjectBean.No);
                setResult(Activity.RESULT_OK, new Intent().putExtra("data", true));
                AppManager.getInstance().detachLastActivity();
                return;
            } else {
                mProjectMembers.remove(mCurrentPosition);
                mAdapter.notifyDataSetChanged();
            }
        }

        closeLoading();
    }

    /**
     * Clears the current project from the cache and from the stored user, then requests the
     * project list; onGetProjectListSuccess picks the first entry.
     */
    private void bindNewProject() {
        LocalManager.getInstance().storeCurrProject("");
        LocalManager.getInstance().getUserBean().CurrentProjectNo = null;
        LocalManager.getInstance().updateUserBean();
        mPresenter.getProjectList(LocalManager.getInstance().getUserBean().No);
    }

    @Override
    public void onAddProjectMembersSuccess(int count) {
        ToastUtil.show("添加成功");
        // Uses the users kept by addProjectMembers, then reorders so the current user stays at
        // index 0.
        mProjectMembers.addAll(mAddMembers);
        sortMember();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetProjectListSuccess(List<ProjectBean> projectBeans) {
        // With an empty list no project is stored; either way the caller receives data=false and
        // the screen closes.
        if (!projectBeans.isEmpty()) {
            LocalManager.getInstance().storeCurrProject(projectBeans.get(0));
        }
        Intent intent = new Intent();
        intent.putExtra("data", false);
        setResult(Activity.RESULT_OK, intent);
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onDeleteProjectSuccess(boolean success) {
        // Clears the same cached state as leaving and returns data=true to the caller before
        // closing.
        if (success) {
            ToastUtil.show("解散项目成功");
            LocalManager.getInstance().storeCurrProject("");
            LocalManager.getInstance().storeUserBeanBindProject(null);
            LocalManager.getInstance().deleteProjectFromCache(mProjectBean.No);
            setResult(Activity.RESULT_OK, new Intent().putExtra("data", true));
            AppManager.getInstance().detachLastActivity();
        } else {
            ToastUtil.show("解散项目失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty result intent tells the caller that project details changed.
        Intent intent = new Intent();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ManagerProjectActivity.RESULT_UPDATE_PROJECT_NAME:
                    // Updates the cached project, this screen's copy and the header together so
                    // all three show the new name.
                    String name = data.getStringExtra("data");
                    LocalManager.getInstance().getCurrProject().Name = name;
                    LocalManager.getInstance().updateCurrProject();
                    mProjectBean.Name = name;
                    initProjectInfo();
                    setResult(Activity.RESULT_OK, intent);
                    break;

                case ManagerProjectActivity.RESULT_UPDATE_PROJECT_ENTERPRISE:
                    String enterprise = data.getStringExtra("data");
                    LocalManager.getInstance().getCurrProject().ManageEnterprise = enterprise;
                    LocalManager.getInstance().storeCurrProject(LocalManager.getInstance().getCurrProject());
                    mProjectBean.ManageEnterprise = enterprise;
                    initProjectInfo();
                    setResult(Activity.RESULT_OK, intent);
                    break;
                case RESULT_SELECT_PROJECT_MEMBER:
                    // The chooser returns its selection as a serializable list under "data"; an
                    // empty or missing selection sends no request.
                    ArrayList<SortBean> list = (ArrayList<SortBean>) data.getSerializableExtra("data");
                    if (list != null && list.size() > 0) {
                        addProjectMembers(list);
                    }
                    break;
            }
        }
    }

}
