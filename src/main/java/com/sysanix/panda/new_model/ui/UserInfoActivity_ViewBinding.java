/*
 * Binds the views of the UserInfoActivity layout to the activity's fields and sends clicks on four
 * of them to one handler. The constructor looks up each view by id under a root view and casts it
 * to the field's type. For each clickable view it also keeps the raw View and attaches a
 * debouncing listener that calls target.onViewClicked. unbind must follow construction exactly
 * once: it nulls the activity's fields, detaches the listeners and drops the kept views, and a
 * second call throws.
 */
package com.sysanix.panda.new_model.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.new_model.widget.CommonTitleView;
import com.sysanix.panda.widget.CircleImageView;
import com.sysanix.panda.widget.KeyValueTextView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared and makes any later
   * unbind throw.
   */
  private UserInfoActivity target;

  /**
   * Raw views are kept separately so unbind can remove the listener from the exact instance it was
   * set on.
   */
  private View ivUserLogoView;
  private View tvNameView;
  private View tvDepartmentView;
  private View tvPostView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    View view;
    // The description string appears only in the error raised when the id is missing, so it names
    // both the field and the click method bound here.
    view = Utils.findRequiredView(source, R.id.iv_user_logo, "field 'ivUserLogo' and method 'onViewClicked'");
    target.ivUserLogo = Utils.castView(view, R.id.iv_user_logo, "field 'ivUserLogo'", CircleImageView.class);
    ivUserLogoView = view;
    // The debouncing listener drops repeat taps that come before it resets. All four clickable
    // views call the same onViewClicked, which has to tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", KeyValueTextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Mobile and register time are bound without listeners, so tapping them does nothing here.
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", KeyValueTextView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", KeyValueTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_department, "field 'tvDepartment' and method 'onViewClicked'");
    target.tvDepartment = Utils.castView(view, R.id.tv_department, "field 'tvDepartment'", KeyValueTextView.class);
    tvDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", KeyValueTextView.class);
    tvPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Copying target into a local before the null check lets the method clear the field and still
    // null the activity's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.ivUserLogo = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvRegisterTime = null;
    target.tvDepartment = null;
    target.tvPost = null;

    // Each listener captures the target, so detaching the listeners releases the activity from
    // views that may outlive it.
    ivUserLogoView.setOnClickListener(null);
    ivUserLogoView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvDepartmentView.setOnClickListener(null);
    tvDepartmentView = null;
    tvPostView.setOnClickListener(null);
    tvPostView = null;
  }
}
