/*
 * Drives the main screen's four tabs and a couple of lookups. initFragment adds all four fragments
 * to one container and hides every one except the current tab, and the radio-group listener later
 * swaps visibility by index through showFragment. getUnReadMsgCount reads the chat SDK's unread
 * total and pushes it to the view. getReportByNo fetches a report and, if the response's Result is
 * 0, opens its detail screen. After onAtivityDestory empties the fragment array, every later tab
 * switch does nothing.
 */
package com.sysanix.panda.app.main.presenter.impl;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.sysanix.panda.R;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiReport;
import com.sysanix.panda.app.contact.ContactFragment;
import com.sysanix.panda.app.main.presenter.MainPresenter;
import com.sysanix.panda.app.main.view.MainView;
import com.sysanix.panda.app.message.MessageFragment;
import com.sysanix.panda.app.user.UserFragment;
import com.sysanix.panda.app.work.WorkFragment;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.new_model.ui.ReportDetailActivity;
import com.sysanix.panda.type.ReportDetail;

public class MainPresenterImpl implements MainPresenter {
    private MainView mMainView;
    private ApiReport mApiReport;
    // 四个标签页：工作、消息、联系人、我的
    private Fragment[] mFragments;
    /**
     * Index of the visible tab; it starts at 0, so the first fragment in the array is the one
     * shown after initFragment.
     */
    private int mCurrent;

    public MainPresenterImpl(MainView mainView) {
        this.mMainView = mainView;
        this.mApiReport = new ApiReport();
    }

    @Override
    public void initFragment() {
        // Must run before initListener can switch tabs, because showFragment indexes into this
        // array.
        mFragments = new Fragment[]{new WorkFragment(), new MessageFragment(), new ContactFragment(), new UserFragment()};
        FragmentTransaction transaction = mMainView.getFragmentTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            transaction.add(R.id.fl_main, mFragments[i]);
            // All fragments are added in one transaction but only the current one stays visible;
            // switching afterwards just toggles hide and show.
            if (i != mCurrent) {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();
    }

    @Override
    public void initListener(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The position in this array must match the fragment order in mFragments; an id
                // not in it matches nothing and is ignored.
                int[] ids = {R.id.rb_work, R.id.rb_message, R.id.rb_contact, R.id.rb_user};
                for (int i = 0; i < ids.length; i++) {
                    if (ids[i] == checkedId) {
                        showFragment(i);
                    }
                }
            }
        });
    }

    private void showFragment(int index) {
        // Skips re-selecting the current tab, and also any index past the array, which after
        // onAtivityDestory means every index.
        if (index == mCurrent || index >= mFragments.length) {
            return;
        }
        FragmentTransaction transaction = mMainView.getFragmentTransaction();
        // The bounds check keeps hide from indexing past an array that has been emptied or
        // shortened.
        if (mCurrent < mFragments.length) {
            transaction.hide(mFragments[mCurrent]);
        }
        transaction.show(mFragments[index]).commit();
        mCurrent = index;
    }

    @Override
    public void getUnReadMsgCount() {
        mMainView.updUnReadMsgCount(EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    @Override
    public void getReportByNo(final Integer reportNo) {
        mApiReport.getReport(reportNo, new HttpHandler() {
            @Override
            public void onSuccess(String json) {
                JSONObject object = JSONObject.parseObject(json);
                // A Result of 0 means success; any other code becomes a message through
                // ApiException.parseCode and stops here.
                int resultCode = object.getInteger("Result");
                if (resultCode != 0) {
                    mMainView.showWranDialog(ApiException.parseCode(resultCode));
                    return;
                }
                Intent intent = new Intent(mMainView.getMainActivity(), ReportDetailActivity.class);
                // The report number is unboxed here; the detail screen also gets the DEALING
                // parameter.
                intent.putExtra(ReportDetailActivity.EXTRA_REPORT_NO, reportNo.intValue());
                intent.putExtra(ReportDetailActivity.EXTRA_REPORT_PARAM, ReportDetail.DEALING);
                mMainView.getMainActivity().startActivity(intent);
            }

            @Override
            public void onError(String message) {
                mMainView.showWranDialog(message);
            }

            @Override
            public void onFaild(Exception e) {
                mMainView.showWranDialog(e.getMessage());
            }
        });
    }

    @Override
    public void onAtivityDestory() {
        // Swapped for an empty array rather than null, so later calls to showFragment return early
        // instead of failing.
        mFragments = new Fragment[]{};
    }
}
