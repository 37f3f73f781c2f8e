/*
 * Shows the contact list as a passive view that a presenter drives. onCreateView inflates the
 * layout, binds the views through ButterKnife and creates the presenter with this fragment; after
 * that the presenter pushes the title, adapter, header and slide-bar state back through the view
 * methods. User input goes the other way: list taps, slide-bar touches, the title add button,
 * header row clicks and permission results are each forwarded to the presenter. The header rows
 * exist only after loadSteadfastView has run, so showApplyRedPoint depends on that call coming
 * first. The binding is released in onDestroyView, and the presenter is told in onDestroy.
 */
package com.sysanix.panda.app.contact;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.king.view.slidebar.SlideBar;
import com.sysanix.panda.R;
import com.sysanix.panda.app.contact.adapter.ContactListAdapter;
import com.sysanix.panda.app.contact.presenter.ContactFragmentPresenter;
import com.sysanix.panda.app.contact.presenter.impl.ContactFragmentPresenterImpl;
import com.sysanix.panda.app.contact.view.ContactFragmentView;
import com.sysanix.panda.base.BaseFragment;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.CustomPopupWindow;
import com.sysanix.panda.widget.RedPointImageView;

/**
 * 通讯录
 */
public class ContactFragment extends BaseFragment implements ContactFragmentView, View.OnClickListener {

    /**
     * Holds the result of ButterKnife.bind; unbinding in onDestroyView sets the bound view fields
     * back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.title_tag)
    TextView titleTag;
    @BindView(R.id.title_add)
    ImageView titleAdd;
    @BindView(R.id.slide_list)
    ListView slideList;
    @BindView(R.id.slide_bar)
    SlideBar slideBar;
    @BindView(R.id.slide_text)
    TextView slideText;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private ContactFragmentPresenter mPresenter;
    /**
     * These header views are found by hand in loadSteadfastView because they live in a separately
     * inflated layout; they stay null until that method runs.
     */
    RedPointImageView ivApply;
    LinearLayout llApply;
    LinearLayout llGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the layout attributes of its root view are
        // not resolved against any container.
        rootView = inflater.inflate(R.layout.fragment_contact, null);
        // Binding happens before the presenter is created, so the bound fields are already set if
        // the presenter calls back into the view from its constructor.
        unbinder = ButterKnife.bind(this, rootView);
        mPresenter = new ContactFragmentPresenterImpl(this);

        //处理添加菜单
        titleAdd.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setEmptyView() {
    }

    @Override
    public void setTitle(String titleStr) {
        titleTag.setText(titleStr);
    }

    @Override
    public Context getFragmentContext() {
        return getContext();
    }

    @Override
    public void initListener() {
        slideList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳过列表头部
                if (position < 1) {
                    return;
                }
                // Subtracting one assumes exactly one header view, the one added in
                // loadSteadfastView; for example, a tap at list position 3 opens the contact at
                // index 2.
                mPresenter.startUserInfo(position - 1);
            }
        });
        // Every touch state and touched letter from the slide bar goes to the presenter unchanged.
        slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouching, String letterStr) {
                mPresenter.updSlideTouchLetterChange(isTouching, letterStr);
            }
        });
    }

    @Override
    public void showWarningDialog(String message) {
        DialogUtil.getInstance(getContext()).showWarningDialog(message);
    }

    @Override
    public void showLoadingDialog(String message) {
        DialogUtil.getInstance(getContext()).showLoadingDialog(message);
    }

    @Override
    public void showDecideDialog(String message) {
        DialogUtil.getInstance(getContext()).showDecideDialog(message);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.getInstance(getContext()).dismissDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showPopupWindow(CustomPopupWindow popupWindow) {
        // The popup drops below the add button, shifted down by 1dp converted to pixels for the
        // screen density.
        popupWindow.showAsDropDown(titleAdd, 0, UIUtil.dip2px(getContext(), 1.0F));
    }

    @Override
    public void loadSteadfastView() {
        // The header is inflated without a parent and added to the list; on older platform
        // versions, ListView accepts header views only before setAdapter.
        View view = View.inflate(getContext(), R.layout.item_contact_header, null);
        ivApply = (RedPointImageView) view.findViewById(R.id.iv_apply);
        llApply = (LinearLayout) view.findViewById(R.id.ll_apply);
        llGroup = (LinearLayout) view.findViewById(R.id.ll_group);
        slideList.addHeaderView(view);
        //加入监听
        llApply.setOnClickListener(this);
        llGroup.setOnClickListener(this);
    }

    @Override
    public void setAdapter(ContactListAdapter contactListAdapter) {
        slideList.setAdapter(contactListAdapter);
    }

    @Override
    public void showApplyRedPoint(boolean show) {
        // ivApply is null until loadSteadfastView has run.
        ivApply.showRedPoint(show);
    }

    @Override
    public void updSlideShowInfo(int pos, String letterStr) {
        // pos indexes the contacts; the list's positions count the header first.
        slideList.setSelection(pos + slideList.getHeaderViewsCount());
        slideText.setText(letterStr);
    }

    @Override
    public void isShowSlideText(boolean show) {
        // GONE rather than INVISIBLE, so the hidden letter overlay takes up no layout space.
        if (show) {
            slideText.setVisibility(View.VISIBLE);
        } else {
            slideText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null, so view methods that touch them must not run
        // until the view is created again.
        unbinder.unbind();
    }

    @OnClick(R.id.title_add)
    public void onViewClicked() {
        mPresenter.initPopupWindow(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go through the default handling first and are then passed to the
        // presenter.
        mPresenter.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two header rows is ignored.
        switch (v.getId()) {
            case R.id.ll_apply:
                mPresenter.startApplyAndInformActivity(getContext());
                break;
            case R.id.ll_group:
                mPresenter.startGroupActivity(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is notified before super.onDestroy, while the fragment is still in its
        // destroy callback.
        mPresenter.onFragmentDestory();
        super.onDestroy();
    }
}
