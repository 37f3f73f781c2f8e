/*
 * Edits one piece of user, contact, project or group information, chosen by an UpdInfoType. Before
 * editing, the view supplies the type, the old content and the contact number through getUpdType,
 * getOldData and getContactNo, which only store them in fields. decideData validates the new text
 * and asks for confirmation. doUpdData sends the change to the model method that matches the type.
 * Success and error callbacks from the model dismiss the loading dialog or show a warning, and on
 * success report the edited type back to the view.
 */
package com.sysanix.panda.app.user.presenter.impl;

import com.sysanix.panda.R;
import com.sysanix.panda.app.user.model.UpdUserInfoModel;
import com.sysanix.panda.app.user.model.impl.UpdUserInfoModelImpl;
import com.sysanix.panda.app.user.presenter.UpdUserInfoPresenter;
import com.sysanix.panda.app.user.view.UpdUserInfoView;
import com.sysanix.panda.type.UpdInfoType;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;

public class UpdUserInfoPresenterImpl implements UpdUserInfoPresenter, UpdUserInfoModel.OnUpdInfoListener {

    private UpdUserInfoView mUpdUserInfoView;
    private UpdUserInfoModel mModel;
    /**
     * The old value, set through getOldData, is compared against new input so unchanged edits are
     * rejected.
     */
    private String oldContent;
    private UpdInfoType updInfoType;
    /**
     * Used only for contact remarks; it stays 0 if getContactNo was never called.
     */
    private int contactNo;

    public UpdUserInfoPresenterImpl(UpdUserInfoView mUpdUserInfoView) {
        this.mUpdUserInfoView = mUpdUserInfoView;
        mModel = new UpdUserInfoModelImpl();
    }

    @Override
    public void initView() {
        mUpdUserInfoView.initView();
    }

    @Override
    public void getUpdType(UpdInfoType updInfoType) {
        this.updInfoType = updInfoType;
    }

    @Override
    public void getOldData(String oldContent) {
        this.oldContent = oldContent;
    }

    /**
     * The checks run in order: empty input is rejected first, then input equal to oldContent, and
     * only then is the confirmation dialog shown; the update itself waits for doUpdData.
     */
    @Override
    public void decideData(String content) {
        if (StringUtil.isEmpty(content)) {
            mUpdUserInfoView.showWarningDialog(UIUtil.getString(R.string.userinfo_upd_empty));
            return;
        }
        if (StringUtil.isEquals(content, oldContent)) {
            mUpdUserInfoView.showWarningDialog(UIUtil.getString(R.string.userinfo_upd_decide));
            return;
        }
        mUpdUserInfoView.showDecideDialog(UIUtil.getString(R.string.userinfo_sure_upd));
    }

    /**
     * Contact, project and group types cast content to String, so a non-String value for them
     * throws ClassCastException; other types pass the object to updUserInfo unchanged.
     */
    @Override
    public void doUpdData(Object content) {
        mUpdUserInfoView.showLoadingDialog(UIUtil.getString(R.string.userinfo_upding));
        if (updInfoType == UpdInfoType.TYPE_CONTACT_REMARK) {
            mModel.updContactRemark(contactNo, (String) content, updInfoType, this);
        } else if (updInfoType == UpdInfoType.TYPE_PROJECT_NAME) {
            // Project name and enterprise share one model call; the type argument tells them
            // apart.
            mModel.updProjInfo(mUpdUserInfoView.getProjNo(), (String) content, updInfoType, this);
        } else if (updInfoType == UpdInfoType.TYPE_PROJECT_ENTERPRISE) {
            mModel.updProjInfo(mUpdUserInfoView.getProjNo(), (String) content, updInfoType, this);
        } else if (updInfoType == UpdInfoType.TYPE_GROUP_NAME) {
            // Group updates pass no type; their results arrive through onUpdGroupInfoSuccess or
            // onUpdGroupInfoError.
            mModel.updGroupName(mUpdUserInfoView.getGroupId(), (String) content, this);
        } else if (updInfoType == UpdInfoType.TYPE_GROUP_DESCRIBE) {
            mModel.updGroupDescribe(mUpdUserInfoView.getGroupId(), (String) content, this);
        } else {
            // Any other type, including a null updInfoType, falls through to the general user-info
            // update.
            mModel.updUserInfo(content, updInfoType, this);
        }
    }

    @Override
    public void getContactNo(int contactNo) {
        this.contactNo = contactNo;
    }

    /**
     * The result text is not parsed; reaching this callback alone counts as success.
     */
    @Override
    public void onUpdSuccess(String result) {
        mUpdUserInfoView.dismissDialog();
        mUpdUserInfoView.showToast(UIUtil.getString(R.string.userinfo_upd_success));
        mUpdUserInfoView.setOnSuccessResult(updInfoType);
    }

    @Override
    public void onUpdError(String error) {
        mUpdUserInfoView.showWarningDialog(UIUtil.getString(R.string.userinfo_upd_error) + "\n" + error);
    }

    @Override
    public void onUpdGroupInfoSuccess() {
        mUpdUserInfoView.dismissDialog();
        mUpdUserInfoView.showToast(UIUtil.getString(R.string.userinfo_upd_success));
        mUpdUserInfoView.setOnSuccessResult(updInfoType);
    }

    @Override
    public void onUpdGroupInfoError(int code,String error) {
        // Appends the message and numeric code, for example code 301 gives a last line of "
        // errorCode = 301".
        mUpdUserInfoView.showWarningDialog(UIUtil.getString(R.string.upd_group_info_error) + "\n" + error+"\n errorCode = "+code);
    }

    @Override
    public void onUpdProjInfoSuccess() {
        mUpdUserInfoView.dismissDialog();
        mUpdUserInfoView.showToast(UIUtil.getString(R.string.userinfo_upd_success));
        mUpdUserInfoView.setOnSuccessResult(updInfoType);
    }

    @Override
    public void onUpdProjInfoError(String error) {
        mUpdUserInfoView.showWarningDialog(UIUtil.getString(R.string.upd_proj_info_error) + "\n" + error);
    }

}
