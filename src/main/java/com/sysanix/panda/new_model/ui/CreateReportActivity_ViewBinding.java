/*
 * Butter Knife binding for the create-report screen: it looks up each required view by id under a
 * root view, stores it in the activity's fields, and routes taps on the rectifier and supervisor
 * views to the activity's onViewClicked. A missing id or wrong view type makes the constructor
 * throw, naming the field. unbind() must run at most once; it nulls the activity fields and
 * removes both click listeners.
 */
package com.sysanix.panda.new_model.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlevan.photolayout.TakePhotoLayout;
import com.sysanix.panda.R;
import com.sysanix.panda.new_model.widget.CommonTitleView;

public class CreateReportActivity_ViewBinding implements Unbinder {
  private CreateReportActivity target;

  /**
   * Held here so unbind() can still reach the view to detach its listener after the activity's
   * field is nulled.
   */
  private View tvRectifierView;

  private View tvSupervisorView;

  @UiThread
  public CreateReportActivity_ViewBinding(CreateReportActivity target) {
    // The window's decor view is the search root, so every bound id must be inside the activity's
    // own content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateReportActivity_ViewBinding(final CreateReportActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    // One lookup serves both the field and the click handler, so the error text names both if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.tv_rectifier, "field 'tvRectifier' and method 'onViewClicked'");
    target.tvRectifier = Utils.castView(view, R.id.tv_rectifier, "field 'tvRectifier'", TextView.class);
    tvRectifierView = view;
    // Both views share one handler, so onViewClicked has to tell them apart by the view it
    // receives; the debouncing listener drops extra taps that arrive while a previous click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_supervisor, "field 'tvSupervisor' and method 'onViewClicked'");
    target.tvSupervisor = Utils.castView(view, R.id.tv_supervisor, "field 'tvSupervisor'", TextView.class);
    tvSupervisorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'etSubject'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.takePhotoLayout = Utils.findRequiredViewAsType(source, R.id.takePhotoLayout, "field 'takePhotoLayout'", TakePhotoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateReportActivity target = this.target;
    // A null target means this binding was already unbound, so a second call fails fast instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvRectifier = null;
    target.tvSupervisor = null;
    target.etSubject = null;
    target.etContent = null;
    target.takePhotoLayout = null;

    // The saved views are used here because the activity fields were just set to null.
    tvRectifierView.setOnClickListener(null);
    tvRectifierView = null;
    tvSupervisorView.setOnClickListener(null);
    tvSupervisorView = null;
  }
}
