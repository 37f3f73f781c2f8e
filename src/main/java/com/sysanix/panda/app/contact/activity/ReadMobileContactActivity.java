/*
 * Shows the phone's contacts in a list with a letter slide bar and a search mode.
 * ReadMobileContactPresenterImpl reads the contacts and supplies the adapter through setAdapter.
 * Slide bar touches, search text changes, the search button and list item clicks are all forwarded
 * to the presenter. The presenter answers through updSlideShowInfo, isShowSlideText,
 * isShowSlideModule and setSearchText, which jump the list, show the letter, or switch between the
 * list with its slide bar and the search row.
 */
package com.sysanix.panda.app.contact.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.king.view.slidebar.SlideBar;
import com.sysanix.panda.R;
import com.sysanix.panda.app.contact.presenter.ReadMobileContactPresenter;
import com.sysanix.panda.app.contact.presenter.impl.ReadMobileContactPresenterImpl;
import com.sysanix.panda.app.contact.view.ReadPhoneContactView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

/**
 * 手机联系人
 */
public class ReadMobileContactActivity extends BaseActivity implements ReadPhoneContactView {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.slide_list)
    ListView slideList;
    @BindView(R.id.slide_text)
    TextView slideText;
    @BindView(R.id.slide_bar)
    SlideBar slideBar;
    @BindView(R.id.tv_search_content)
    TextView tvSearchContent;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    /**
     * Not annotated, so onCreate finds it by hand and unbind does not clear it.
     */
    private RelativeLayout slide;

    private ReadMobileContactPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_phone_contact);
        // findViewById returns a result only after setContentView has inflated the layout.
        slide = (RelativeLayout) findViewById(R.id.slide);
        ButterKnife.bind(this);

        // The listeners are attached before mPresenter exists. They read it only when they fire,
        // which is after onCreate has assigned it.
        initListener();

        mPresenter = new ReadMobileContactPresenterImpl(this);

        mPresenter.readPhoneContacts(mContext);

        // The ListView shows tvEmpty whenever the adapter is null or empty, including before
        // setAdapter has been called.
        slideList.setEmptyView(tvEmpty);
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.contact_add_title);
    }


    @OnClick(R.id.tv_to_search)
    public void onViewClicked() {
        mPresenter.checkSearchInfo(UIUtil.getUIString(etSearch));
    }

    @Override
    public void showWarningDialog(String message) {
        DialogUtil.getInstance(mContext).showWarningDialog(message);
    }

    @Override
    public void showLoadingDialog(String message) {
        DialogUtil.getInstance(mContext).showLoadingDialog(message);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.getInstance(mContext).dismissDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        slideList.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        slideList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw list position is passed on, and the presenter maps it to a contact.
                mPresenter.startAddFriend(position);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit is passed on with its change offsets, and the presenter decides
                // whether to switch into search mode.
                mPresenter.onSearchTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String str) {
                // isTouched tells the presenter whether a finger is on the bar, and str is the
                // letter under it.
                mPresenter.updSlideTouchLetterChange(isTouched, str);
            }
        });
    }

    @Override
    public void updSlideShowInfo(int position, String str) {
        // Scrolls the list so that the row at position is at the top, and shows the touched letter
        // in the overlay.
        slideList.setSelection(position);
        slideText.setText(str);
    }

    @Override
    public void isShowSlideText(boolean is) {
        if (is) {
            slideText.setVisibility(View.VISIBLE);
        } else {
            slideText.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowSlideModule(boolean is) {
        // True shows the contact list with its slide bar and hides the search row, and false does
        // the opposite, so only one of the two is visible at a time.
        if (is) {
            //手机联系人
            slide.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.GONE);
        } else {
            //搜索
            slide.setVisibility(View.GONE);
            rlSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSearchText(String content){
        tvSearchContent.setText(content);
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}
