/*
 * Validates the form values passed by the view, sends them through the model, and turns the
 * model's JSON reply into view actions. checkUserInfo stops at the first failing check and shows a
 * warning. Only when every check passes does it remember the mobile and call submitUserInfo, with
 * itself as the listener. onCompleteSuccess reads the numeric Result field. Zero saves the mobile
 * as the remembered account, detaches the activities through AppManager and asks the view to go to
 * login. Any other code is shown as a warning built by ApiException.
 */
package com.sysanix.panda.app.login.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.app.login.model.CompleteUserInfoModel;
import com.sysanix.panda.app.login.model.impl.CompleteUserInfoModelImpl;
import com.sysanix.panda.app.login.presenter.CompleteUserInfoPresenter;
import com.sysanix.panda.app.login.view.CompleteUserInfoView;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.new_model.ui.LoginActivity;
import com.sysanix.panda.utils.SPUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;

public class CompleteUserInfoPresenterImpl implements CompleteUserInfoPresenter, CompleteUserInfoModel.OnCompleteUserInfoListener {
  private CompleteUserInfoView mCompleteUserInfoView;
  private CompleteUserInfoModel mModel;
  /**
   * Mobile taken from the last submitted form value; kept so a successful reply can store it as
   * the saved login account.
   */
  private String mMobile;

  public CompleteUserInfoPresenterImpl(CompleteUserInfoView completeUserInfoView) {
    this.mCompleteUserInfoView = completeUserInfoView;
    mModel = new CompleteUserInfoModelImpl();
  }

  /**
   * Needs at least five values: password, confirmation, real name and department name, then a
   * fifth passed to the model; the last value is used as the mobile.
   */
  @Override
  public void checkUserInfo(String... params) {
    // 校验密码
    if (StringUtil.isEmpty(params[0])) {
      mCompleteUserInfoView.showWarningDialog(UIUtil.getString(R.string.complete_pwd_empty));
      return;
    }
    // 校验确认密码
    if (StringUtil.isEmpty(params[1])) {
      mCompleteUserInfoView.showWarningDialog(UIUtil.getString(R.string.complete_sure_pwd_empty));
      return;
    }
    // 校验真实姓名
    if (StringUtil.isEmpty(params[2])) {
      mCompleteUserInfoView.showWarningDialog(UIUtil.getString(R.string.complete_real_name_empty));
      return;
    }
    if (StringUtil.isEmpty(params[3])) {
      mCompleteUserInfoView.showWarningDialog(UIUtil.getString(R.string.complete_dept_name_empty));
      return;
    }
    // Format and equality checks run only after all four fields are known to be non-empty, so an
    // empty form always gets an empty-field message first.
    if (!StringUtil.checkPassword(params[0])) {
      mCompleteUserInfoView.showWarningDialog(UIUtil.getString(R.string.complete_pwd_error));
      return;
    }
    if (!StringUtil.isEquals(params[0], params[1])) {
      mCompleteUserInfoView.showWarningDialog(UIUtil.getString(R.string.complete_sure_pwd_error));
      return;
    }

    // The final value is treated as the mobile whatever the array length.
    mMobile = params[params.length - 1];
    // 调接口
    mModel.submitUserInfo(mMobile, params[0], params[2], params[3], params[4], this);
  }

  @Override
  public void startLogin(Context context) {
    Intent intent = new Intent(context, LoginActivity.class);
    UIUtil.getActivity(context).startActivity(intent);
  }

  @Override
  public void onCompleteSuccess(String json) {
    JSONObject object = JSONObject.parseObject(json);
    // Result 0 means success; any other code is turned into a readable message by
    // ApiException.parseCode.
    int resultCode = object.getInteger("Result");
    switch (resultCode) {
      case 0:
        mCompleteUserInfoView.showToast(UIUtil.getString(R.string.complete_userinfo_success));
        SPUtil.saveData(UIUtil.getContext(), SPUtil.account, mMobile);
        // AppManager detaches its activities before the view opens login, so the login screen is
        // started on a cleared stack.
        AppManager.getInstance().detachAllActivity();
        mCompleteUserInfoView.startLogin();
        break;
      default:
        mCompleteUserInfoView.showWarningDialog(ApiException.parseCode(resultCode));
        break;
    }
  }

  @Override
  public void onCompleteError(String message) {
    // Transport failures prefix the model's message with a localized error line.
    mCompleteUserInfoView.showWarningDialog(UIUtil.getString(R.string.complete_userinfo_error) + "\n" + message);
  }
}
