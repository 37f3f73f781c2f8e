/*
 * Declares what a notice list screen provides: its context and PTRListView, toasts, and warning
 * and loading dialogs with dismissal.
 */
package com.sysanix.panda.app.message.view;

import android.content.Context;

import com.sysanix.panda.widget.ptr.PTRListView;

public interface NoticeView {

    Context getContext();

    PTRListView getListView();

    void showToast(String error);

    void showWaringingDialog(String warningTip);

    void showLoadingDialog(String loading);

    void dismissDialog();

}
