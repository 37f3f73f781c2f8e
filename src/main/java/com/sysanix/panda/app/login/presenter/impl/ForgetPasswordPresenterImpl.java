/*
 * Drives password recovery by comparing the user's typed code with one returned from the server.
 * checkMobile validates the number, records it, sets the send button's prepare state and asks the
 * model to send an SMS. The model's onSuccess stores the reply's Data field as the expected code.
 * checkAuthCode compares the typed code with that stored value. On a match, startNext opens
 * SetPasswordActivity carrying the mobile under the "data" extra.
 */
package com.sysanix.panda.app.login.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.app.login.activity.SetPasswordActivity;
import com.sysanix.panda.app.login.model.ForgetPasswordModel;
import com.sysanix.panda.app.login.model.impl.ForgetPasswordModelImpl;
import com.sysanix.panda.app.login.presenter.ForgetPasswordPresenter;
import com.sysanix.panda.app.login.view.ForgetPasswordView;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.CountDownView;

public class ForgetPasswordPresenterImpl implements ForgetPasswordPresenter, ForgetPasswordModel.OnGetAuthCodeListener {
  private ForgetPasswordView mForgetPasswordView;
  private ForgetPasswordModel mForgetPasswordModel;
  private String mMobile;
  /**
   * Expected code from the last send reply with Result 0; null until such a reply arrives, and
   * replaced by each later one.
   */
  private String mAuthCode;

  public ForgetPasswordPresenterImpl(ForgetPasswordView forgetPasswordView) {
    this.mForgetPasswordView = forgetPasswordView;
    mForgetPasswordModel = new ForgetPasswordModelImpl();
  }

  @Override
  public void checkMobile(String mobile, CountDownView btn_send) {
    if (StringUtil.isEmpty(mobile)) {
      mForgetPasswordView.showWarningDialog(UIUtil.getString(R.string.forget_pwd_please_input_mobile));
      return;
    }
    if (!StringUtil.checkMobile(mobile)) {
      mForgetPasswordView.showWarningDialog(UIUtil.getString(R.string.forget_pwd_mobile_error));
      return;
    }
    // The button state changes and the view is told a code is being sent before the model replies,
    // so both happen even if the request later fails.
    btn_send.setPrepare(true);
    // Stored before sending so startNext passes the mobile the code was requested for.
    mMobile = mobile;
    mForgetPasswordModel.sendSms(mobile, this);
    mForgetPasswordView.sendAuthCode();
  }

  @Override
  public void checkAuthCode(String authCode, Context context) {
    if (StringUtil.isEmpty(authCode)) {
      mForgetPasswordView.showWarningDialog(UIUtil.getString(R.string.forget_pwd_please_input_auth));
      return;
    }
    // Only a code equal to the last one the server returned lets the flow continue; a mismatch
    // shows a warning and stays on this screen.
    if (!StringUtil.isEquals(authCode, mAuthCode)) {
      mForgetPasswordView.showWarningDialog(UIUtil.getString(R.string.forget_pwd_auth_error));
      return;
    }

    startNext(context);
  }

  @Override
  public void startNext(Context context) {
    Intent intent = new Intent(context, SetPasswordActivity.class);
    // The mobile travels under the "data" key, so whatever reads this intent must use the same
    // key.
    intent.putExtra("data", mMobile);
    UIUtil.getActivity(context).startActivity(intent);
  }

  @Override
  public void onSuccess(String json) {
    JSONObject object = JSONObject.parseObject(json);
    int resultCode = object.getInteger("Result");
    switch (resultCode) {
      case 0:
        // Data holds the code the user must type.
        mAuthCode = object.getString("Data");
        break;
      default:
        mForgetPasswordView.showWarningDialog(ApiException.parseCode(resultCode));
        break;
    }
  }

  @Override
  public void onError(String message) {
    // Transport errors show the model's message as it is, with no prefix.
    mForgetPasswordView.showWarningDialog(message);
  }
}
