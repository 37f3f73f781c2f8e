/*
 * Contract for the contacts tab: it hands out its fragment Context and takes a ContactListAdapter
 * and a CustomPopupWindow to show, together with title, empty-view, red-dot, index-letter,
 * listener and dialog or toast calls that a caller drives.
 */
package com.sysanix.panda.app.contact.view;

import android.content.Context;

import com.sysanix.panda.app.contact.adapter.ContactListAdapter;
import com.sysanix.panda.widget.CustomPopupWindow;

/**
 * 通讯录页面
 */
public interface ContactFragmentView {

    Context getFragmentContext();

    void setTitle(String titleStr);

    void setEmptyView();

    void initListener();

    void loadSteadfastView();

    void setAdapter(ContactListAdapter contactListAdapter);

    void showApplyRedPoint(boolean show);

    void updSlideShowInfo(int pos, String letterStr);

    void isShowSlideText(boolean show);

    void showPopupWindow(CustomPopupWindow popupWindow);

    void showWarningDialog(String message);

    void showLoadingDialog(String message);

    void showDecideDialog(String message);

    void dismissDialog();

    void showToast(String message);
}
