/*
 * Looks up the title_sure text view, the list view and the tv_empty text view in a view tree,
 * stores them in the activity's fields and sends clicks on title_sure to the activity's
 * onViewClicked. unbind later clears those fields and removes that click listener.
 */
package com.sysanix.panda.app.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;

public class SwitchProjActivity_ViewBinding implements Unbinder {
    private SwitchProjActivity target;

    /**
     * Kept so unbind can remove the click listener installed on this view.
     */
    private View view7f0901b5;

    @UiThread
    public SwitchProjActivity_ViewBinding(SwitchProjActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SwitchProjActivity_ViewBinding(final SwitchProjActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_sure, "field 'titleSure' and method 'onViewClicked'");
        target.titleSure = Utils.castView(view, R.id.title_sure, "field 'titleSure'", TextView.class);
        view7f0901b5 = view;
        // Butterknife's debouncing listener drops a click that arrives before the previous one has
        // been released.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchProjActivity target = this.target;
        // A second unbind call throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleSure = null;
        target.listview = null;
        target.tvEmpty = null;

        // Removing the listener stops the view from keeping a reference to the activity through
        // the anonymous callback.
        view7f0901b5.setOnClickListener(null);
        view7f0901b5 = null;
    }
}
