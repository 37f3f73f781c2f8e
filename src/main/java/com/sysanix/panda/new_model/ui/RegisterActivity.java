package com.sysanix.panda.new_model.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.login.activity.CompleteUserInfoActivity;
import com.sysanix.panda.app.work.activity.CommonWebActivity;
import com.sysanix.panda.new_model.base.BaseActivity;
import com.sysanix.panda.new_model.mvp.annotation.BindPresenter;
import com.sysanix.panda.new_model.widget.CommonTitleView;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.CountDownView;

public class RegisterActivity extends BaseActivity implements RegisterContract.View {

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.count_down)
    CountDownView countDown;
    @BindView(R.id.iv_service_agreement)
    ImageView ivServiceAgreement;

    @BindPresenter
    private RegisterPresenter mPresenter;

    private boolean isAccept;// 是否已阅读
    private String verificationCode;
    private String codeMobile;// 验证码对应的手机号

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_mvp;
    }

    @Override
    protected void initView() {
        titleView.setTitle("注册").showBack(true);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.count_down, R.id.tv_submit, R.id.tv_service_agreement, R.id.tv_privacy_policy,
            R.id.iv_service_agreement})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.count_down:
                sendVerificationCode();
                break;
            case R.id.tv_submit:// 提交
                if (!isAccept) {
                    showDialogMsg("注册帐号前请详细阅读并同意服务协议、隐私政策!");
                    return;
                }
                checkVerificationCode();
                break;
            case R.id.iv_service_agreement:
                isAccept = !isAccept;
                if (isAccept) {
                    ivServiceAgreement.setImageResource(R.drawable.checkbox_image_lib_checked);
                } else {
                    ivServiceAgreement.setImageResource(R.drawable.checkbox_image_lib_normal);
                }
                break;
            case R.id.tv_service_agreement:
                intent = new Intent();
                intent.setClass(mContext, CommonWebActivity.class);
                intent.putExtra("extra_url", "http://app.example/ServiceAgreement.html");
                intent.putExtra("extra_page_title", "服务协议");
                startActivity(intent);
                break;
            case R.id.tv_privacy_policy:
                intent = new Intent();
                intent.setClass(mContext, CommonWebActivity.class);
                intent.putExtra("extra_url", "http://app.example/PrivacyPolicy.html");
                intent.putExtra("extra_page_title", "隐私政策");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 检查验证码，验证通过，则跳到下个界面，否则提示验证码错误
     */
    private void checkVerificationCode() {
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.show(UIUtil.getString(R.string.register_please_input_auth_code));
            return;
        }

        if (!StringUtil.isEquals(verificationCode, etAuthCode.getText().toString().trim())
                || !StringUtil.isEquals(codeMobile, etMobile.getText().toString().trim())) {
            ToastUtil.show(UIUtil.getString(R.string.register_auth_code_error));
            return;
        }

        showLoading();
        mPresenter.checkMobileIsRegister(etMobile.getText().toString().trim());
    }

    /**
     * 发送短信验证码
     */
    private void sendVerificationCode() {
        String mobile = etMobile.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(UIUtil.getString(R.string.register_please_input_mobile));
            return;
        }

        if (!StringUtil.checkMobile(mobile)) {
            ToastUtil.show(UIUtil.getString(R.string.register_mobile_error));
            return;
        }

        countDown.setPrepare(true);
        countDown.start();

        codeMobile = mobile;
        verificationCode = null;

        mPresenter.sendVerificationCode(mobile);
    }

    @Override
    public void onGetVerificationCodeSuccess(String authCode) {
        verificationCode = authCode;
    }

    @Override
    public void onCheckMobileSuccess(Boolean isRegister) {
        if (isRegister) {
            showDialogMsg(UIUtil.getString(R.string.register_mobile_is_registered), "确定");
        } else {
            verificationCode = null;
            Intent intent = new Intent(mContext, CompleteUserInfoActivity.class);
            intent.putExtra("data", codeMobile);
            startActivity(intent);
        }
    }
}
