/*
 * Presents the contact list screen. It fills a view with a pinyin-sorted contact list, tracks the
 * unread invite count, and lets the user add a contact to projects they administer. The
 * constructor sets up the view and binds the adapter, then asks the model for the unread count and
 * the contact list; the model answers through the OnContactModelListener callbacks, which refresh
 * the shared contacts list and adapter. Adding a contact to projects runs as a chain: a row's add
 * button fetches candidate projects, the dialog collects the ticked ones into checkProjs, and each
 * success callback removes one project and submits the next until none remain. EventBus events
 * trigger reloads, so the registration made in the constructor has to be undone through
 * onFragmentDestory.
 */
package com.sysanix.panda.app.contact.presenter.impl;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.sysanix.panda.R;
import com.sysanix.panda.app.contact.activity.ApplyAndInformActivity;
import com.sysanix.panda.app.contact.activity.ContactInfoActivity;
import com.sysanix.panda.app.contact.activity.LaunchGroupChatActivity;
import com.sysanix.panda.app.contact.activity.ReadMobileContactActivity;
import com.sysanix.panda.app.contact.adapter.ContactListAdapter;
import com.sysanix.panda.app.contact.model.ContactModel;
import com.sysanix.panda.app.contact.model.impl.ContactModelImpl;
import com.sysanix.panda.app.contact.presenter.ContactFragmentPresenter;
import com.sysanix.panda.app.contact.view.ContactFragmentView;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.event.InviteMessageEvent;
import com.sysanix.panda.bean.event.UpdContactListEvent;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.bean.MainCount;
import com.sysanix.panda.new_model.ui.GroupListActivity;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.PermissionUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;
import com.sysanix.panda.utils.sort.PinyinUtils;
import com.sysanix.panda.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人列表界面
 */

public class ContactFragmentPresenterImpl implements ContactFragmentPresenter, ContactModel.OnContactModelListener {

    /**
     * onRequestPermissionResult reacts only to results that carry this value, so it is passed with
     * every READ_CONTACTS request made here.
     */
    private static final int REQUEST_PERMISSION_CODE = 200;     // 请求权限code

    private ContactFragmentView mContactFragmentView;
    private ContactModel mContactModel;

    private ContactListAdapter mAdapter;
    /**
     * Holds the sorted list shown by the adapter. Adapter row positions, the letter sidebar and
     * startUserInfo all index into it, so when it is replaced the same list is handed to
     * mAdapter.updData.
     */
    private List<SortBean> contacts;

    /**
     * A new popup is built on each initPopupWindow call; the click handlers close it through this
     * field.
     */
    private CustomPopupWindow mCustomPop;

    // 读取手机通讯录权限
    private String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};

    /**
     * Project picker dialog. It is created on first use and reused for later contacts, and its
     * buttons and list get fresh listeners each time showProjDialog runs.
     */
    private Dialog mDialog;
    /**
     * Projects ticked in the picker. The list is reset to empty each time the dialog is shown,
     * then drained one entry per successful add in onContactToProjSuccess.
     */
    private List<ProjectBean> checkProjs;       // 添加到选中工程列表

    public ContactFragmentPresenterImpl(ContactFragmentView contactFragmentView) {
        this.mContactFragmentView = contactFragmentView;
        this.mContactModel = new ContactModelImpl();
        // initData runs before the two model requests so that mAdapter exists when
        // onSelectContactListSuccess calls updData on it.
        initView();
        initData(contactFragmentView.getFragmentContext());
        mContactModel.selectUnReadInviteMsgCount(this);
        mContactModel.selectContactList(this);

        // 注册eventbus, 监听消息
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mContactFragmentView.setTitle(UIUtil.getString(R.string.main_contact));
        mContactFragmentView.setEmptyView();
        mContactFragmentView.loadSteadfastView();
        mContactFragmentView.initListener();
    }

    /**
     * Builds a popup with its background dimmed to half alpha and wires its two entries. Adding
     * friends first checks READ_CONTACTS; if the permission is missing, it asks for it, and
     * onRequestPermissionResult opens the screen once the permission is granted.
     */
    @Override
    public void initPopupWindow(final Fragment fragment) {
        final Context context = fragment.getContext();
        mCustomPop = new CustomPopupWindow.PopupWindowBuilder(context)
                .setView(R.layout.popup_contact)
                .enableBackGroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setAnimationStyle(R.style.popup_contact_anim)
                .enableOutsideTouchableDismiss(true)
                .create();
        View mAddFriendsView = mCustomPop.getmPopupWindow().getContentView().findViewById(R.id.add_friends);
        View mGroupChatView = mCustomPop.getmPopupWindow().getContentView().findViewById(R.id.create_group_chat);

        mAddFriendsView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // The popup is closed before either branch so it does not stay over the next
                // activity or the permission prompt.
                mCustomPop.onDismiss();
                if (PermissionUtil.getInstance().checkPermissionIsGranteds(context, permissions)) {
                    startAddFriends(context);
                } else {
                    requestPermissions(fragment, permissions);
                }
            }
        });

        mGroupChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPop.onDismiss();
                startLaunchGroupChat(context);
            }
        });

        mContactFragmentView.showPopupWindow(mCustomPop);
    }

    @Override
    public void startAddFriends(Context context) {
        context.startActivity(new Intent(context, ReadMobileContactActivity.class));
    }

    @Override
    public void startLaunchGroupChat(Context context) {
        context.startActivity(new Intent(context, LaunchGroupChatActivity.class));
    }

    /**
     * Creates the list and adapter only when they are missing, so a repeated call rebinds the same
     * adapter instead of discarding loaded contacts. The add-project listener is set again on each
     * call.
     */
    @Override
    public void initData(Context context) {
        if (contacts == null) {
            contacts = new ArrayList<>();
        }

        if (mAdapter == null) {
            mAdapter = new ContactListAdapter(context, contacts);
        }

        mContactFragmentView.setAdapter(mAdapter);

        mAdapter.setOnItemAddProjClickListener(new ContactListAdapter.OnItemAddProjClickListener() {
            @Override
            public void onAddProjClick(int position) {
                // The row at this position is cast to UserBean. The logged-in user's No says whose
                // projects are queried and bean.No is the contact to add; the reply arrives in
                // onGetProjExclusiveSuccess or onGetProjExclusiveError, and both close the loading
                // dialog.
                final UserBean bean = (UserBean) contacts.get(position);
                mContactFragmentView.showLoadingDialog(UIUtil.getString(R.string.loading));
                mContactModel.getProjExclusiveContact(LocalManager.getInstance().getUserBean().No
                        , bean.No, ContactFragmentPresenterImpl.this);
            }
        });
    }

    /**
     * 列出工程列表
     * @param projs
     */
    private synchronized void showProjDialog(List<ProjectBean> projs, final int contactno) {
        LogUtil.e(projs.toString());
        // A fresh list for each showing means ticks made for an earlier contact never carry over;
        // the adapter below reads it to restore checkbox state.
        checkProjs = new LinkedList<>();
        if (mDialog == null) {
            mDialog = new Dialog(mContactFragmentView.getFragmentContext(), R.style.dialog_style);
            mDialog.setContentView(R.layout.dialog_add_contact_to_proj);
            mDialog.setCanceledOnTouchOutside(true);
        }
        // Hides the reused dialog before its listeners and adapter are replaced; it is shown again
        // at the end.
        dismissProjDialog();
        final View cancel = mDialog.findViewById(R.id.tv_cancel);
        final View confirm = mDialog.findViewById(R.id.tv_confirm);
        final ListView listView = (ListView) mDialog.findViewById(R.id.listview);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissProjDialog();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing ticked keeps the dialog open and only shows a toast.
                if (checkProjs.isEmpty()) {
                    mContactFragmentView.showToast(UIUtil.getString(R.string.please_choose_proj));
                    return;
                }

                dismissProjDialog();

                mContactFragmentView.showLoadingDialog(UIUtil.getString(R.string.commit_data));
                // Only the first ticked project is sent here; the rest follow one at a time from
                // onContactToProjSuccess.
                addContactToProj(contactno);
            }
        });

        SimpleAdapter<ProjectBean> adapter = new SimpleAdapter<ProjectBean>(mContactFragmentView.getFragmentContext()
                , projs, R.layout.adapter_add_contact_to_proj) {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void convert(ViewHolder holder, final int position) {
                // List rows are recycled, so the checkbox listener is cleared before setChecked.
                // Otherwise, restoring the state of a reused row would fire the previous row's
                // listener and add or remove the wrong project.
                holder.setTextString(R.id.checkbox, projs.get(position).Name);
                ((CheckBox)holder.getView(R.id.checkbox)).setOnCheckedChangeListener(null);
                ((CheckBox)holder.getView(R.id.checkbox)).setChecked(checkProjs.contains(projs.get(position)));
                ((CheckBox)holder.getView(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking adds the row's project and unchecking removes it, so checkProjs
                        // follows the ticked boxes.
                        if (isChecked) {
                            checkProjs.add(projs.get(position));
                        } else
                            checkProjs.remove(projs.get(position));
                    }
                });
            }
        };

        listView.setAdapter(adapter);

        mDialog.show();
    }

    /**
     * 添加联系人至工程表
     * @param contactno
     */
    private void addContactToProj(final int contactno) {
        // Does nothing on an empty list. Only the head entry is sent, and onContactToProjSuccess
        // removes it and calls back here, so the projects go one request at a time. Example:
        // ticking A and B sends A; success removes A and sends B; success removes B, the list is
        // empty, and the success toast appears.
        if (checkProjs.size() < 1) {
            return;
        }

        mContactModel.addContactToProj(contactno, checkProjs.get(0), ContactFragmentPresenterImpl.this);
    }

    /**
     * Accepts a dialog that is null or not showing, so callers need not check first.
     */
    private void dismissProjDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void startApplyAndInformActivity(Context context) {
        context.startActivity(new Intent(context, ApplyAndInformActivity.class));
    }

    @Override
    public void startGroupActivity(Context context) {
        context.startActivity(new Intent(context, GroupListActivity.class));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void requestPermissions(Fragment fragment, String... permissions) {
        // The answer comes back through onRequestPermissionResult under REQUEST_PERMISSION_CODE.
        PermissionUtil.getInstance().requestFragmentPermission(fragment, REQUEST_PERMISSION_CODE, permissions);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_PERMISSION_CODE is handled. An empty grantResults counts as not granted.
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                // Any non-granted entry flips the flag to false. Example: a single granted entry
                // opens the add-friends screen, and a single denied entry shows the contacts
                // permission message through openAppDetails.
                boolean isAllGrantedSuccess = grantResults.length > 0;
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        isAllGrantedSuccess = false;
                        break;
                    }
                }

                if (isAllGrantedSuccess) {
                    startAddFriends(mContactFragmentView.getFragmentContext());
                } else {
                    PermissionUtil.getInstance().openAppDetails(mContactFragmentView.getFragmentContext(),
                            UIUtil.getString(R.string.permission_msg_contacts));
                }
                break;
        }
    }

    /**
     * Must run when the fragment goes away to undo the constructor's EventBus registration.
     * Otherwise the bus keeps this presenter, and through it the view, reachable, and keeps
     * delivering events to them.
     */
    @Override
    public void onFragmentDestory() {
        // 取消eventbus监听
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void updSlideTouchLetterChange(boolean isShow, String letter) {
        if (isShow) {
            // letter must be non-empty whenever isShow is true. The position comes from
            // PinyinUtils; -1 means no match, and then the overlay is left unchanged.
            int position = PinyinUtils.getPositionForSelection(contacts, letter.charAt(0));
            if (position != -1) {
                mContactFragmentView.updSlideShowInfo(position, letter);
                mContactFragmentView.isShowSlideText(true);
            }
        } else {
            mContactFragmentView.isShowSlideText(false);
        }
    }

    @Override
    public void startUserInfo(int position) {
        // Returns early when there are no contacts. Otherwise the contact at position goes to the
        // info screen as a Serializable under the "data" key.
        if (contacts == null || contacts.size() < 1)
            return;
        Intent intent = new Intent(mContactFragmentView.getFragmentContext(), ContactInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", contacts.get(position));
        intent.putExtras(bundle);
        mContactFragmentView.getFragmentContext().startActivity(intent);
    }

    @Override
    public void onUnReadInviteSuccess(int unReadInviteMsgCount) {
        // The count is posted on the bus before the local red dot is updated; the dot shows only
        // when the count is above zero.
        EventBus.getDefault().post(new MainCount(2, unReadInviteMsgCount));
        if (unReadInviteMsgCount > 0) {
            mContactFragmentView.showApplyRedPoint(true);
        } else
            mContactFragmentView.showApplyRedPoint(false);
    }

    @Override
    public synchronized void onSelectContactListSuccess(List<SortBean> contactList) {
        // The list is replaced rather than changed in place. Null or empty input gives an empty
        // list, and anything else is re-sorted by PinyinUtils before the adapter receives it.
        if (contactList == null || contactList.size() < 1)
            contacts = new ArrayList<>();
        else {
            contacts = PinyinUtils.sortList(contactList);
        }

        mAdapter.updData(contacts);
    }

    @Override
    public void onGetProjExclusiveSuccess(String jsonStr, int contactno) {
        mContactFragmentView.dismissDialog();
        // A null parse result is treated as having no projects.
        List<ProjectBean> projs = JSONArray.parseArray(jsonStr, ProjectBean.class);
        if (projs == null) {
            projs = new ArrayList<>();
        }

        // 只取管理员列表（IsAdmin=true）
        for (int i = projs.size() - 1; i >= 0; i--) {
            if (!projs.get(i).IsAdmin)
                projs.remove(i);
        }

        if (projs != null && projs.size() > 0) {
            showProjDialog(projs, contactno);
        } else {
            // When no admin projects remain, a warning dialog is shown instead of the picker.
            mContactFragmentView.showWarningDialog(UIUtil.getString(R.string.include_all_proj));
        }
    }

    @Override
    public void onGetProjExclusiveError(String errorMsg) {
        mContactFragmentView.dismissDialog();
        mContactFragmentView.showWarningDialog(UIUtil.getString(R.string.load_error) + "\n" + errorMsg);
    }

    @Override
    public void onContactToProjSuccess(int contactno, ProjectBean bean) {
        // Removes the project just added. While entries remain, the next head is sent, so the
        // loading dialog stays up until the last one succeeds.
        checkProjs.remove(bean);
        if (checkProjs.size() > 0) {        // 继续添加
            addContactToProj(contactno);
        } else {    // 添加完毕
            mContactFragmentView.dismissDialog();
            mContactFragmentView.showToast(UIUtil.getString(R.string.commit_success));
        }
    }

    @Override
    public void onContactToProjError(String errorMsg) {
        // An error stops the chain. The remaining checkProjs entries stay until the next
        // showProjDialog call resets the list.
        mContactFragmentView.dismissDialog();
        mContactFragmentView.showWarningDialog(UIUtil.getString(R.string.commit_error) + "\n" + errorMsg);

    }

    /**
     * Sticky subscriptions also receive the last posted event of their type when they register, so
     * the constructor's register call can trigger an immediate reload on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updApplyRedPoint(InviteMessageEvent event) {
        mContactModel.selectUnReadInviteMsgCount(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updContactList(UpdContactListEvent event) {
        // Posted by ContactInfoPresenterImpl after a remark change or a deletion; the contact list
        // is reloaded from the model.
        mContactModel.selectContactList(this);
    }

}
