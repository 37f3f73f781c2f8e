/*
 * Connects AboutActivity's annotated fields to views found under a root view and routes the three
 * clickable rows to onViewClicked. The constructor looks up each id, casts it to the field's type
 * and keeps the clickable views in its own fields so that unbind can later detach their listeners.
 * unbind clears everything and may run only once.
 */
package com.sysanix.panda.app.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.KeyValueTextView;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * Kept only so unbind can remove the click listeners after the activity's fields have been
     * nulled.
     */
    private View tvWelcomeView;
    private View tvServiceView;
    private View tvScanView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have run
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method if the id is missing,
        // instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.tv_welcome, "field 'tvWelcome' and method 'onViewClicked'");
        target.tvWelcome = Utils.castView(view, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
        tvWelcomeView = view;
        // The debouncing listener ignores clicks that arrive before the previous click's posted
        // reset has run, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
        target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
        tvServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
        target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
        tvScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tvConsult'", KeyValueTextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // Copying target to a local and nulling the field first makes a second call fail with
        // IllegalStateException instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWelcome = null;
        target.tvService = null;
        target.tvScan = null;
        target.tvConsult = null;
        target.tvVersion = null;

        tvWelcomeView.setOnClickListener(null);
        tvWelcomeView = null;
        tvServiceView.setOnClickListener(null);
        tvServiceView = null;
        tvScanView.setOnClickListener(null);
        tvScanView = null;
    }
}
