/*
 * Butter Knife binding for AlreadyFinishActivity: the constructor finds the PTRListView and the
 * tv_empty TextView under the root view and stores them in the activity's fields; unbind sets them
 * back to null.
 */
package com.sysanix.panda.app.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.ptr.PTRListView;

public class AlreadyFinishActivity_ViewBinding implements Unbinder {
    private AlreadyFinishActivity target;

    @UiThread
    public AlreadyFinishActivity_ViewBinding(AlreadyFinishActivity target) {
        // The single-argument form searches the window's decor view, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlreadyFinishActivity_ViewBinding(AlreadyFinishActivity target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PTRListView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlreadyFinishActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.tvEmpty = null;
    }
}
