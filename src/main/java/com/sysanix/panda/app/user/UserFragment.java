/*
 * Shows the user tab: it inflates its layout, binds its views, sets the title and creates a
 * presenter that receives this fragment as its view. A tap on the profile row or on any of six
 * text items opens another screen. Only the profile row is started for a result, and every
 * activity result is passed on to the presenter. Bindings made in onCreateView are released in
 * onDestroyView, so the bound fields are valid only between those two calls.
 */
package com.sysanix.panda.app.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sysanix.panda.R;
import com.sysanix.panda.app.user.activity.AboutActivity;
import com.sysanix.panda.app.user.activity.SettingActivity;
import com.sysanix.panda.app.user.presenter.UserFragmentPresenter;
import com.sysanix.panda.app.user.presenter.impl.UserFragmentPresenterImpl;
import com.sysanix.panda.app.user.view.UserFragmentView;
import com.sysanix.panda.app.work.activity.CommonWebActivity;
import com.sysanix.panda.base.BaseFragment;
import com.sysanix.panda.new_model.ui.CreateOptionActivity;
import com.sysanix.panda.new_model.ui.UserInfoActivity;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.CircleImageView;

public class UserFragment extends BaseFragment implements UserFragmentView {

    @BindView(R.id.title_tag)
    TextView titleTag;
    @BindView(R.id.userlogo)
    CircleImageView userlogo;
    @BindView(R.id.rl_userinfo)
    RelativeLayout rlUserinfo;
    @BindView(R.id.tv_subtool)
    TextView tvSubtool;
    @BindView(R.id.tv_option)
    TextView tvOption;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    /**
     * Handle returned by ButterKnife.bind; unbinding through it nulls the bound fields and
     * detaches the click listeners, and a second unbind throws.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_service_agreement)
    TextView tvServiceAgreement;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;

    /**
     * Request code for the profile screen; onActivityResult receives it back as requestCode and
     * passes it to the presenter unchanged.
     */
    private static final int UPD_USER_SUCCESS = 100;

    private UserFragmentPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user, null);
        // Binding comes before setTitle and the presenter, because setTitle writes to titleTag,
        // which is null until bound.
        unbinder = ButterKnife.bind(this, rootView);
        setTitle(UIUtil.getString(R.string.user_title));

        // The fragment passes itself as the view, which gives the presenter access to getUserLogo
        // and getFragmentContext.
        mPresenter = new UserFragmentPresenterImpl(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After super, the binding clears every view field and click listener, so the views must
        // not be touched again until onCreateView binds a new layout.
        unbinder.unbind();
    }

    @Override
    public void setTitle(String title) {
        titleTag.setText(title);
    }

    @Override
    public Context getFragmentContext() {
        // Returns the host context, which Android gives as null while the fragment is not
        // attached.
        return getContext();
    }

    @Override
    public ImageView getUserLogo() {
        return userlogo;
    }

    @OnClick({R.id.rl_userinfo, R.id.tv_subtool, R.id.tv_option, R.id.tv_about, R.id.tv_setting, R.id.tv_service_agreement, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {

        // One intent serves every case: each branch sets its target class, and the web pages also
        // add an address and a title under extra_url and extra_page_title.
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.rl_userinfo: {
                intent.setClass(getContext(), UserInfoActivity.class);
                // Started for a result with code 100, so the outcome comes back through
                // onActivityResult below; the other branches use startActivity and get nothing
                // back.
                startActivityForResult(intent, UPD_USER_SUCCESS);
            }
            break;
            case R.id.tv_subtool: {
                intent.setClass(getContext(), CommonWebActivity.class);
                intent.putExtra("extra_url", "http://app.company.example/Introduction.html");
                intent.putExtra("extra_page_title", "功能介绍");
                startActivity(intent);
            }
            break;
            case R.id.tv_option: {
                intent.setClass(getContext(), CreateOptionActivity.class);

                startActivity(intent);
            }
            break;
            case R.id.tv_about: {
                intent.setClass(getContext(), AboutActivity.class);

                startActivity(intent);
            }
            break;
            case R.id.tv_setting: {
                intent.setClass(getContext(), SettingActivity.class);

                startActivity(intent);
            }
            break;
            case R.id.tv_service_agreement: {
                intent.setClass(getContext(), CommonWebActivity.class);
                intent.putExtra("extra_url", "http://app.company.example/ServiceAgreement.html");
                intent.putExtra("extra_page_title", "服务协议");
                startActivity(intent);
            }
            break;
            case R.id.tv_privacy_policy: {
                intent.setClass(getContext(), CommonWebActivity.class);
                intent.putExtra("extra_url", "http://app.company.example/PrivacyPolicy.html");
                intent.putExtra("extra_page_title", "隐私政策");
                startActivity(intent);
            }
            break;
            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded whatever its request or result code; no filtering happens here.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
