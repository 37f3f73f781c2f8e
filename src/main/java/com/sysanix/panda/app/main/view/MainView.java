/*
 * Contract for the main screen: supplies a FragmentTransaction and its Activity, takes an
 * unread-message count and shows a warning message.
 */
package com.sysanix.panda.app.main.view;

import android.app.Activity;
import android.support.v4.app.FragmentTransaction;

public interface MainView {

    FragmentTransaction getFragmentTransaction();

    void updUnReadMsgCount(int unReadMsgCount);

    void showWranDialog(String message);

    Activity getMainActivity();
}
