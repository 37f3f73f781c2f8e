/*
 * Binds WorkFragment's fields to views in the inflated layout and routes clicks on the "more" view
 * and the create-project text to onViewClicked; unbind undoes both. Each required lookup throws if
 * the id is missing or the view has the wrong type, and the quoted field description is used in
 * that error message.
 */
package com.sysanix.panda.app.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.FlowLayout;
import com.sysanix.panda.widget.WorkMoreView;
import com.youth.banner.Banner;

public class WorkFragment_ViewBinding implements Unbinder {
	private WorkFragment target;
	/**
	 * These views are kept here so unbind can still clear their click listeners after the target's
	 * fields are set to null.
	 */
	private View titleWorkMoreView;
	private View tvCreateProjectView;

	@UiThread
	public WorkFragment_ViewBinding(final WorkFragment target, View source) {
		this.target = target;

		View view;
		target.titleTag = Utils.findRequiredViewAsType(source, R.id.title_tag, "field 'titleTag'", TextView.class);
		target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
		view = Utils.findRequiredView(source, R.id.title_work_more, "field 'titleWorkMore' and method 'onViewClicked'");
		target.titleWorkMore = Utils.castView(view, R.id.title_work_more, "field 'titleWorkMore'", WorkMoreView.class);
		titleWorkMoreView = view;
		// DebouncingOnClickListener ignores further clicks on any debounced view until its posted
		// reset runs on the main thread.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_create_project, "field 'tvCreateProject' and method 'onViewClicked'");
		target.tvCreateProject = Utils.castView(view, R.id.tv_create_project, "field 'tvCreateProject'", TextView.class);
		tvCreateProjectView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.rlNone = Utils.findRequiredViewAsType(source, R.id.rl_none, "field 'rlNone'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WorkFragment target = this.target;
		// A second unbind throws because target is already null; @CallSuper requires subclasses to
		// call this method.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleTag = null;
		target.banner = null;
		target.titleWorkMore = null;
		target.flowLayout = null;
		target.tvCreateProject = null;
		target.rlNone = null;

		titleWorkMoreView.setOnClickListener(null);
		titleWorkMoreView = null;
		tvCreateProjectView.setOnClickListener(null);
		tvCreateProjectView = null;
	}
}
