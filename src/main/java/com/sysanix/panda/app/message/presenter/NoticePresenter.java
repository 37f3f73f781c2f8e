/*
 * Presenter contract for notices: showing the add view, starting a new notice, fetching notices,
 * empty-view and adapter setup, and activity results.
 */
package com.sysanix.panda.app.message.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sysanix.panda.widget.ptr.PTRListView;

public interface NoticePresenter {
    void showAddView(View addView);
    void startAddNotice(Context mContext);
    void getNotices();
    void setEmptyView(PTRListView ptrListView, View emptyView);
    void initAdapter();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
