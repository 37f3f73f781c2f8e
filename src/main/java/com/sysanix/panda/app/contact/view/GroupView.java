/*
 * Contract for the group list screen: Context, its ListView and an empty-view call.
 */
package com.sysanix.panda.app.contact.view;

import android.content.Context;
import android.widget.ListView;

/**
 * 群组列表页面
 */
public interface GroupView {

    Context getContext();

    ListView getListView();

    void setEmptyView();
}
