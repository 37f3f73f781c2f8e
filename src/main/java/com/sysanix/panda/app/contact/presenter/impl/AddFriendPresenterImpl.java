/*
 * Drives the add-friend screen for one phone-book entry: initView stores the entry and fills the
 * view, and checkDoNext either opens the SMS app with an invitation for an unregistered number or
 * asks the view to confirm an invite. Confirming leads to toSendInvite, which looks the contact up
 * through the model. The lookup and add-contact results come back through the listener methods
 * below, which update the view or close the screen.
 */
package com.sysanix.panda.app.contact.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.app.contact.model.AddFriendModel;
import com.sysanix.panda.app.contact.model.impl.AddFriendModelImpl;
import com.sysanix.panda.app.contact.presenter.AddFriendPresenter;
import com.sysanix.panda.app.contact.view.AddFriendView;
import com.sysanix.panda.bean.MobileBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;

/**
 * desc : 添加好友界面的Presenter
 */
public class AddFriendPresenterImpl implements AddFriendPresenter, AddFriendModel.OnAddFriendListener {
    private AddFriendView mAddFriendView;
    private AddFriendModel mModel;
    private MobileBean mMobileBean;
    /**
     * Loaded once, when the class is loaded; checkDoNext replaces the literal word username in it
     * with the current user's name.
     */
    private static String sms_content = UIUtil.getString(R.string.contact_sms_content);

    /**
     * The model is created here and the confirm listener is wired at once, so the view must be
     * ready before the presenter is built.
     */
    public AddFriendPresenterImpl(AddFriendView view) {
        mAddFriendView = view;
        mModel = new AddFriendModelImpl();
        mAddFriendView.setDecideConfirmListener();
    }

    @Override
    public void initView(MobileBean bean) {
        mMobileBean = bean;
        // Names longer than six characters are cut and marked, e.g. "ABCDEFGH" shows as
        // "ABCDEF...", while a six-character name is shown whole.
        mAddFriendView.setNameText(bean.getName().length() > 6 ?
                bean.getName().substring(0, 6) + "..." : bean.getName());
        mAddFriendView.setMobileText(UIUtil.getString(R.string.contact_add_friend_mobile) + bean.getMobileNo());
        if (bean.isRegister()) {
            mAddFriendView.setStateColor(UIUtil.getColor(R.color.main_color));
            mAddFriendView.setStateText(UIUtil.getString(R.string.contact_already_register));
            // A registered number is checked against the local friend list by the contact's
            // EasemobId; if the contact is already a friend, the submit button is disabled and
            // greyed so no second invite can be sent.
            UserBean userBean = mModel.getContactByMobile(mMobileBean.getMobileNo());
            if (userBean != null && LocalManager.getInstance().isFriend(userBean.EasemobId)) {
                mAddFriendView.setSubmitText(UIUtil.getString(R.string.contact_already_invite));
                mAddFriendView.setSubmitClickable(false);
                mAddFriendView.setSubmitBgRes(R.drawable.bg_submit_not_click_shap);
            } else {
                mAddFriendView.setSubmitText(UIUtil.getString(R.string.contact_send_invite));
            }
        } else {
            mAddFriendView.setStateColor(UIUtil.getColor(R.color.input_text_color));
            mAddFriendView.setStateText(UIUtil.getString(R.string.contact_not_register));
            mAddFriendView.setSubmitText(UIUtil.getString(R.string.contact_send_sms));
        }
    }

    @Override
    public void checkDoNext(Context context) {
        // Needs initView to have run first, since mMobileBean is only set there.
        if (!mMobileBean.isRegister()) {
            // ACTION_SENDTO with an smsto URI opens the SMS app addressed to this number, and
            // sms_body prefills the text; nothing is sent until the user sends it there.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mMobileBean.getMobileNo()));
            sendIntent.putExtra("sms_body", sms_content.replace("username", LocalManager.getInstance().getUserBean().UserName));
            UIUtil.getActivity(context).startActivity(sendIntent);
        } else {
            mAddFriendView.showDecideDialog(UIUtil.getString(R.string.is_send_invite));
        }
    }

    @Override
    public void toSendInvite() {
        // Starts a two-step chain: fetch the contact's record by mobile number, then add it by
        // EasemobId in getContactInfoSuccess.
        mAddFriendView.showLoadingDialog(UIUtil.getString(R.string.commit_data));
        mModel.getContactInfo(mMobileBean.getMobileNo(), this);
    }

    @Override
    public void onAddContactSuccess() {
        mAddFriendView.dismissDialog();
        mAddFriendView.showToast(UIUtil.getString(R.string.option_send_success));
        // Closes the add-friend screen once the invite has gone out.
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onAddContactError(String reason, int errorCode) {
        mAddFriendView.showWarningDialog(UIUtil.getString(R.string.send_contact_invite_error) + "\n" + reason + "\n errorCode = " + errorCode);
    }

    @Override
    public void getContactInfoSuccess(String response) {
        JSONObject object = JSONObject.parseObject(response);
        int result = object.getInteger("Result");
        // Only a Result of 0 with a Data record holding a non-empty EasemobId goes on to
        // addContact; any other reply ends in the same data-error warning.
        if (result == 0) {
            UserBean bean = JSONObject.parseObject(object.getString("Data"), UserBean.class);
            if (bean != null && !StringUtil.isEmpty(bean.EasemobId)) {
                mModel.addContact(bean.EasemobId, this);
            } else {
                mAddFriendView.showWarningDialog(UIUtil.getString(R.string.get_data_error));
            }
        } else {
            mAddFriendView.showWarningDialog(UIUtil.getString(R.string.get_data_error));
        }
    }

    @Override
    public void getContactInfoError(String reason) {
        mAddFriendView.showWarningDialog(UIUtil.getString(R.string.get_data_error) + "\n" + reason);
    }
}
