/*
 * Contract for the member-picking screen: it exposes its Context, a ChooseMemberParam and its
 * ListView, and takes listener setup, index-letter display and warning or toast calls.
 */
package com.sysanix.panda.app.contact.view;

import android.content.Context;
import android.widget.ListView;

import com.sysanix.panda.bean.choosecontacts.ChooseMemberParam;

/**
 * 选择成员页面
 */
public interface ChooseMemberView {

    Context getContext();

    ChooseMemberParam getParam();

    ListView getListView();

    void initListener();

    void updSlideShowInfo(int pos, String letterStr);

    void isShowSlideText(boolean show);

    void showWarningDialog(String message);

    void showToast(String message);
}
