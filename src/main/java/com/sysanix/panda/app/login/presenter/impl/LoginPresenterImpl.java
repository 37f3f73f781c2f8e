/*
 * Runs login as a chain of model callbacks, with isLogin blocking a second attempt and the
 * register and reset screens while one is in progress. After checkInfo validates the account and
 * password, doLogin calls the model. A reply with Result 0 stores the user bean and initialises
 * PandaHelper. It then either fetches the current project's info or, when there is none, lists all
 * projects and makes the first one current. Both project branches end in loginEasemob, which loads
 * IM data, requests received messages and checks the IM connection. onEasemobSuccess asks the view
 * for main. Each login, project or IM error callback shows a warning and clears isLogin.
 */
package com.sysanix.panda.app.login.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.app.login.activity.ForgetPasswordActivity;
import com.sysanix.panda.new_model.ui.RegisterActivity;
import com.sysanix.panda.app.login.model.LoginModel;
import com.sysanix.panda.app.login.model.impl.LoginModelImpl;
import com.sysanix.panda.app.login.presenter.LoginPresenter;
import com.sysanix.panda.app.login.view.LoginView;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.common.PandaApplication;
import com.sysanix.panda.common.PandaHelper;
import com.sysanix.panda.new_model.ui.MainActivity;
import com.sysanix.panda.utils.SPUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;

import java.util.List;

public class LoginPresenterImpl implements LoginPresenter, LoginModel.OnLoginFinishedListener {
  private LoginView mLoginView;
  private LoginModel mLoginModel;
  private String mAccount;
  private String mPassword;
  /**
   * Set when a request starts and cleared only on failure paths; while true, doLogin,
   * startRegister and startForgetPassword return at once.
   */
  private boolean isLogin;
  /**
   * Bean read back from LocalManager after a successful login; loginEasemob takes the IM id and
   * password from it.
   */
  private UserBean userBean;
  private String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
      "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS",
      "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  public LoginPresenterImpl(LoginView loginView) {
    this.mLoginView = loginView;
    this.mLoginModel = new LoginModelImpl();
  }

  @Override
  public void inputAccount(TextView et_account) {
    // Prefills the field with the account saved by startMain or the complete-info flow, falling
    // back to the default passed here.
    et_account.setText((String) SPUtil.getData(UIUtil.getContext(), SPUtil.account, ""));
  }

  @Override
  public void checkInfo(String account, String password, Context context) {
    // 登陆校验
    if (StringUtil.isEmpty(account)) {
      mLoginView.showWarningDialog(UIUtil.getString(R.string.login_empty_account));
      return;
    }
    if (StringUtil.isEmpty(password)) {
      mLoginView.showWarningDialog(UIUtil.getString(R.string.login_empty_password));
      return;
    }
    // Format checks run after both emptiness checks, so an empty field always gets the empty-field
    // message first.
    if (!StringUtil.checkMobile(account)) {
      mLoginView.showWarningDialog(UIUtil.getString(R.string.login_format_mobile_error));
      return;
    }
    if (!StringUtil.checkPassword(password)) {
      mLoginView.showWarningDialog(UIUtil.getString(R.string.login_format_password_error));
      return;
    }
    // 校验通过
    mAccount = account;
    mPassword = password;
    // 调接口
    doLogin(context);
  }

  /**
   * 调接口登陆
   */
  @Override
  public void doLogin(Context context) {
    // A repeated tap while a request is pending does nothing, not even showing the loading dialog
    // again.
    if (isLogin) {
      return;
    }
    isLogin = true;
    mLoginView.showLoadingDialog(UIUtil.getString(R.string.logining));
    mLoginModel.login(mAccount, mPassword, this);
  }

  @Override
  public void getProjs(int userNo) {
    mLoginModel.getUserAllProjs(userNo, this);
  }

  @Override
  public void startRegister(Context context) {
    if (isLogin) {
      return;
    }
    // 转跳注册页面
    Intent intent = new Intent(context, RegisterActivity.class);
    UIUtil.getActivity(context).startActivity(intent);
  }

  @Override
  public void startForgetPassword(Context context) {
    if (isLogin) {
      return;
    }
    // 转跳忘记密码页
    Intent intent = new Intent(context, ForgetPasswordActivity.class);
    UIUtil.getActivity(context).startActivity(intent);
  }

  @Override
  public void startMain(Context context) {
    AppManager.getInstance().detachLastActivity();
    // 记住登陆数据
    SPUtil.saveData(context, SPUtil.account, mAccount);
    SPUtil.saveData(context, SPUtil.password, mPassword);
    // 转跳主界面
    Intent intent = new Intent(context, MainActivity.class);
    UIUtil.getActivity(context).startActivity(intent);
  }

  @Override
  public void onSuccess(String json) {
    JSONObject object = JSONObject.parseObject(json);
    int resultCode = object.getInteger("Result");
    switch (resultCode) {
      case 0:
        mLoginView.dismissDialog();
        //登录成功 保存用户信息
        LocalManager.getInstance().storeUserBean(object.getString("Data"));
        userBean = LocalManager.getInstance().getUserBean();
        // A missing bean or empty EasemobId stops the chain here, since the IM login needs that
        // id; isLogin is cleared so the user can retry.
        if (userBean == null || StringUtil.isEmpty(userBean.EasemobId)) {
          mLoginView.showWarningDialog(UIUtil.getString(R.string.login_get_userinfo_error));
          isLogin = false;
          break;
        }
        // 初始化环信
        PandaHelper.getInstance().init(UIUtil.getContext());
        // With a stored current project, its details are fetched; otherwise getProjs lists the
        // user's projects so one can be made current.
        if (LocalManager.getInstance().getUserBean().CurrentProjectNo != null) {
          mLoginModel.getProjInfo(LocalManager.getInstance().getUserBean().CurrentProjectNo,
                  LocalManager.getInstance().getUserBean().No, this);
        } else {
          getProjs(LocalManager.getInstance().getUserBean().No);
        }
        break;
      default:
        mLoginView.showWarningDialog(ApiException.parseCode(resultCode));
        isLogin = false;
        break;
    }
  }

  /**
   * Shared end of both project branches; the message request and the connection check start back
   * to back, and only the connection result drives navigation.
   */
  private void loginEasemob() {
    PandaApplication.initIMData(UIUtil.getContext().getApplicationContext());
    mLoginView.showLoadingDialog(UIUtil.getString(R.string.logining_easemob));
    mLoginModel.getHasReceiveMessage(this);
    mLoginModel.isConnectedEasemob(userBean.EasemobId, userBean.EasemobPassword, this);
  }

  @Override
  public void onError(String message) {
    mLoginView.showWarningDialog(UIUtil.getString(R.string.login_get_userinfo_error) + "\n" + message);
    isLogin = false;
  }

  @Override
  public void onEasemobSuccess() {
    mLoginView.dismissDialog();
    // This is the only callback that moves on to main.
    mLoginView.startMain();
  }

  @Override
  public void onEasemobError(int code, String message) {
    mLoginView.dismissDialog();
    mLoginView.showWarningDialog(UIUtil.getString(R.string.login_easemob_error)
        + "\n" + code + "\n" + message);
    isLogin = false;
  }

  @Override
  public void onReceiveMessageSuccess(String json) {
    JSONObject object = JSONObject.parseObject(json);
    int resultCode = object.getInteger("Result");
    switch (resultCode) {
      case 0:
        JSONArray.parseArray(object.getString("Data"), JSONObject.class);
        break;
      default:
        break;
    }
  }

  @Override
  public void onReceiveMessageError(String message) {
  }

  @Override
  public void onGetUserAllProjsSuccess(String json) {
    mLoginView.dismissDialog();
    // The raw reply is parsed straight as a JSON array of projects, without the Result envelope
    // read by the other handlers.
    List<ProjectBean> projectBeans = JSONObject.parseArray(json, ProjectBean.class);
    // With projects [P1, P2] the first in reply order, P1, becomes current; a null or empty list
    // goes straight to the IM login with no project set.
    if (projectBeans != null && projectBeans.size() >= 1) {
      mLoginView.showLoadingDialog(UIUtil.getString(R.string.loading));
      mLoginModel.updUserCurrentProj(LocalManager.getInstance().getUserBean().No, projectBeans.get(0), this);
    } else {
      loginEasemob();
    }
  }

  @Override
  public void onGetUserAllProjsError(String message) {
    mLoginView.dismissDialog();
    mLoginView.showWarningDialog(UIUtil.getString(R.string.get_current_proj_error) + "\n" + message);
    isLogin = false;
  }

  @Override
  public void onUpdCurrentProjNoSuccess(ProjectBean projectBean) {
    mLoginView.dismissDialog();
    // The chosen project is stored, its number is copied onto the in-memory user bean and bound,
    // so later reads of CurrentProjectNo see it.
    LocalManager.getInstance().storeCurrProject(projectBean);
    LocalManager.getInstance().getUserBean().CurrentProjectNo = projectBean.No;
    LocalManager.getInstance().updateBindProject(projectBean.No);
    loginEasemob();
  }

  @Override
  public void onUpdCurrentProjNoError(String message) {
    mLoginView.dismissDialog();
    mLoginView.showWarningDialog(UIUtil.getString(R.string.upd_current_proj_error) + "\n" + message);
    isLogin = false;
  }

  @Override
  public void onGetProjInfoSuccess(String json) {
    mLoginView.dismissDialog();
    // 保存项目信息
    LocalManager.getInstance().storeCurrProject(json);
    // 保存设备信息
    LocalManager.getInstance().updateBindProject(LocalManager.getInstance().getCurrProject().No);
    loginEasemob();
  }

  @Override
  public void onGetProjInfoError(String message) {
    mLoginView.dismissDialog();
    mLoginView.showWarningDialog(UIUtil.getString(R.string.get_current_proj_error) + "\n" + message);
    isLogin = false;
  }
}
