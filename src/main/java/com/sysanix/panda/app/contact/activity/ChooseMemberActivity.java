/*
 * Lets the user pick members from a letter-indexed list; its title and settings come from the
 * ChooseMemberParam in the "data" extra. onCreate binds the views, reads the param, creates the
 * presenter and hands it the list and empty view; the presenter can reach the param and list
 * through getParam and getListView. Slide-bar touches go to the presenter, and the results come
 * back through updSlideShowInfo and isShowSlideText. The confirm button in the title bar calls
 * checkMember.
 */
package com.sysanix.panda.app.contact.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.king.view.slidebar.SlideBar;
import com.sysanix.panda.R;
import com.sysanix.panda.app.contact.presenter.ChooseMemberPresenter;
import com.sysanix.panda.app.contact.presenter.impl.ChooseMemberPresenterImpl;
import com.sysanix.panda.app.contact.view.ChooseMemberView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.bean.choosecontacts.ChooseMemberParam;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;

/**
 * 选择成员界面
 */
public class ChooseMemberActivity extends BaseActivity implements ChooseMemberView {

    /**
     * Callers must put the ChooseMemberParam under this key when starting the activity.
     */
    public static final String EXTRA_DATA = "data";
    private ChooseMemberParam mParam;
    private ChooseMemberPresenter mPresenter;
    @BindView(R.id.title_sure)
    TextView titleSure;
    @BindView(R.id.slide_list)
    ListView slideList;
    @BindView(R.id.slide_bar)
    SlideBar slideBar;
    @BindView(R.id.slide_text)
    TextView slideText;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_member);
        ButterKnife.bind(this);
        titleSure.setVisibility(View.VISIBLE);
        // The param is read before the presenter is created, so getParam already returns it from
        // the presenter's start. setTitle dereferences it, so the extra is required.
        mParam = (ChooseMemberParam) getIntent().getSerializableExtra(EXTRA_DATA);
        mPresenter = new ChooseMemberPresenterImpl(this);
        // The presenter gets the list and empty view directly and sets up the empty state itself.
        mPresenter.setEmptyView(slideList, tvEmpty);
    }

    @Override
    public String setTitle() {
        return mParam.getTitle();
    }

    @OnClick(R.id.title_sure)
    public void onViewClicked() {
        mPresenter.checkMember();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public ChooseMemberParam getParam() {
        return mParam;
    }

    @Override
    public ListView getListView() {
        return slideList;
    }

    @Override
    public void showWarningDialog(String message) {
        DialogUtil.getInstance(mContext).showWarningDialog(message);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void initListener() {
        slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {

            @Override
            public void onTouchLetterChange(boolean isTouching, String letterStr) {
                // Every touch state and letter from the slide bar is passed to the presenter
                // unchanged.
                mPresenter.updSlide(isTouching, letterStr);
            }
        });
    }

    @Override
    public void updSlideShowInfo(int pos, String letterStr) {
        // No header view is added to this list here, so pos is used directly as the list position.
        slideList.setSelection(pos);
        // 显示盒子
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

}
