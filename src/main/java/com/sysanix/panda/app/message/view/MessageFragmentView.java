/*
 * Declares what a message list fragment provides: its context, search text and keywords, list view
 * and adapter setter, title, toast, and loadSteadfastView.
 */
package com.sysanix.panda.app.message.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

public interface MessageFragmentView {

    Context getFragmentContext();

    void loadSteadfastView();

    String getKeywords();

    ListView getListView();

    void setTitle(String title);

    EditText getSearchText();

    void setAdapter(BaseAdapter adapter);

    void showToast(String message);

}
