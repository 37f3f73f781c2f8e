/*
 * Contract for the phone-contacts screen: it gives a Context and takes any BaseAdapter, search
 * text, index-letter and slide-module visibility calls, listener setup and dialog or toast hooks.
 */
package com.sysanix.panda.app.contact.view;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 手机通讯录页面
 */
public interface ReadPhoneContactView {

    Context getContext();

    void initListener();

    void setAdapter(BaseAdapter adapter);

    void setSearchText(String content);

    void updSlideShowInfo(int position, String str);

    void isShowSlideText(boolean is);

    void isShowSlideModule(boolean is);

    void showWarningDialog(String message);

    void showLoadingDialog(String message);

    void showToast(String message);

    void dismissDialog();
}
