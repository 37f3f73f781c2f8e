/*
 * Binds ReportLibSearchActivity's four form views from its layout and gives each one a debouncing
 * click listener that calls onViewClicked with the clicked view. The views are stored in the
 * binding's own fields as well as the activity's. This lets unbind detach the listeners after it
 * has cleared the activity's fields. unbind may run only once.
 */
package com.sysanix.panda.app.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.KeyValueTextView;

public class ReportLibSearchActivity_ViewBinding implements Unbinder {
    private ReportLibSearchActivity target;

    /**
     * One stored reference per clickable view, used only to detach that view's listener in unbind.
     */
    private View tvStatusView;
    private View tvStarttimeView;
    private View tvEndtimeView;
    private View tvRequestView;

    @UiThread
    public ReportLibSearchActivity_ViewBinding(ReportLibSearchActivity target) {
        // Without an explicit source, every id is searched from the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportLibSearchActivity_ViewBinding(final ReportLibSearchActivity target, View source) {
        this.target = target;

        View view;
        // Each id is looked up once and then cast to the field's type; a missing id or a wrong
        // type stops the binding with an error that names the field.
        view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onViewClicked'");
        target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", KeyValueTextView.class);
        tvStatusView = view;
        // Debounced, so a quick double tap on the row triggers one update, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_starttime, "field 'tvStarttime' and method 'onViewClicked'");
        target.tvStarttime = Utils.castView(view, R.id.tv_starttime, "field 'tvStarttime'", KeyValueTextView.class);
        tvStarttimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime' and method 'onViewClicked'");
        target.tvEndtime = Utils.castView(view, R.id.tv_endtime, "field 'tvEndtime'", KeyValueTextView.class);
        tvEndtimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_request, "field 'tvRequest' and method 'onViewClicked'");
        target.tvRequest = Utils.castView(view, R.id.tv_request, "field 'tvRequest'", TextView.class);
        tvRequestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The request row uses the same handler, where the switch on its id selects
                // toRequest.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportLibSearchActivity target = this.target;
        // Calling unbind a second time throws here instead of running on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStatus = null;
        target.tvStarttime = null;
        target.tvEndtime = null;
        target.tvRequest = null;

        // Each listener captures the activity, so clearing it lets the activity be released.
        tvStatusView.setOnClickListener(null);
        tvStatusView = null;
        tvStarttimeView.setOnClickListener(null);
        tvStarttimeView = null;
        tvEndtimeView.setOnClickListener(null);
        tvEndtimeView = null;
        tvRequestView.setOnClickListener(null);
        tvRequestView = null;
    }
}
