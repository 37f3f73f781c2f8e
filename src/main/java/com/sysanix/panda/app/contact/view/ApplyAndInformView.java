/*
 * Contract for the friend-request and notification screen: it supplies a Context and accepts an
 * ApplyAndInformAdapter, an empty-view call and dialog and toast hooks.
 */
package com.sysanix.panda.app.contact.view;

import android.content.Context;

import com.sysanix.panda.app.contact.adapter.ApplyAndInformAdapter;

/**
 * 好友申请与通知页面
 */
public interface ApplyAndInformView {

    Context getContext();

    void setEmptyView();

    void setAdapter(ApplyAndInformAdapter adapter);

    void showLoadingDialog(String message);

    void showWarningDialog(String message);

    void showToast(String message);

    void dismissDialog();
}
