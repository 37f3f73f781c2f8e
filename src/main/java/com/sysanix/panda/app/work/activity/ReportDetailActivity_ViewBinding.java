/*
 * Connects ReportDetailActivity's annotated fields to views in its layout and wires the three
 * title icons to onViewClicked through debouncing click listeners. The constructor must run after
 * the content view is set, because each lookup requires its view to exist. unbind undoes every
 * step and may be called only once.
 */
package com.sysanix.panda.app.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;

public class ReportDetailActivity_ViewBinding implements Unbinder {
    private ReportDetailActivity target;

    /**
     * Kept apart from the activity's fields so unbind can still clear the listeners after those
     * fields are set to null.
     */
    private View titleSendView;
    private View titleExportView;
    private View titleShareView;

    @UiThread
    public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
        // With no source view given, every lookup searches the whole window, starting from its
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportDetailActivity_ViewBinding(final ReportDetailActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // The description names the field and the method that depend on this id, and it appears in
        // the error raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.title_send, "field 'titleSend' and method 'onViewClicked'");
        target.titleSend = Utils.castView(view, R.id.title_send, "field 'titleSend'", ImageView.class);
        titleSendView = view;
        // DebouncingOnClickListener ignores taps that come in quick succession, so a double tap
        // produces a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_export, "field 'titleExport' and method 'onViewClicked'");
        target.titleExport = Utils.castView(view, R.id.title_export, "field 'titleExport'", ImageView.class);
        titleExportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_share, "field 'titleShare' and method 'onViewClicked'");
        target.titleShare = Utils.castView(view, R.id.title_share, "field 'titleShare'", ImageView.class);
        titleShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportDetailActivity target = this.target;
        // A second unbind fails here instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, which marks the binding as released before the fields are reset.
        this.target = null;

        target.recyclerview = null;
        target.titleSend = null;
        target.titleExport = null;
        target.titleShare = null;

        titleSendView.setOnClickListener(null);
        titleSendView = null;
        titleExportView.setOnClickListener(null);
        titleExportView = null;
        titleShareView.setOnClickListener(null);
        titleShareView = null;
    }
}
