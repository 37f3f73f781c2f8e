/*
 * Binds ReportLibActivity's search icon, list and empty text from its layout and wires the icon to
 * the no-argument onViewClicked through a debouncing listener. unbind clears all of these and
 * throws if it is called twice.
 */
package com.sysanix.panda.app.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.ptr.PTRListView;

public class ReportLibActivity_ViewBinding implements Unbinder {
    private ReportLibActivity target;

    /**
     * The search icon is the only view with a listener, so it is the only view kept for unbind to
     * detach.
     */
    private View titleSearchView;

    @UiThread
    public ReportLibActivity_ViewBinding(ReportLibActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportLibActivity_ViewBinding(final ReportLibActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_search, "field 'titleSearch' and method 'onViewClicked'");
        target.titleSearch = Utils.castView(view, R.id.title_search, "field 'titleSearch'", ImageView.class);
        titleSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no argument, so the clicked view p0 is not passed on.
                target.onViewClicked();
            }
        });
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PTRListView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportLibActivity target = this.target;
        // Prevents a second unbind once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleSearch = null;
        target.listview = null;
        target.tvEmpty = null;

        // Removing the listener drops its captured reference to the activity.
        titleSearchView.setOnClickListener(null);
        titleSearchView = null;
    }
}
