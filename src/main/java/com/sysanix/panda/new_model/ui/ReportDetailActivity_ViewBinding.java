/*
 * Binds the report-detail screen's layout views into fields of ReportDetailActivity and sends
 * clicks on six views to its onViewClicked method, using Butter Knife helpers. The constructor
 * runs on the UI thread after the layout exists, because every lookup is required and fails when a
 * view id is missing or has the wrong type. The six clickable views are also kept here so that
 * unbind can detach their listeners. Unbind then clears every field the constructor set, and it
 * may be called only once.
 */
package com.sysanix.panda.new_model.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlevan.photolayout.TakePhotoLayout;
import com.sysanix.panda.R;
import com.sysanix.panda.new_model.widget.CommonTitleView;
import com.sysanix.panda.widget.GridViewOnListView;
import com.sysanix.panda.widget.ListViewOnScrollView;
import com.sysanix.panda.widget.ReportLinearLayout;

public class ReportDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null marks the binding as cleared.
   */
  private ReportDetailActivity target;

  /**
   * Clickable views are stored separately so that unbind can remove their listeners. This includes
   * the group-creation view, which has no field on the target.
   */
  private View tvFromView;

  private View tvCreateUserView;

  private View tvRectifierView;

  private View tvSupervisorView;

  private View ivTransmitView;

  private View tvCreateGroupView;

  @UiThread
  public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDetailActivity_ViewBinding(final ReportDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent. The typed variant also checks the view's class, so a layout change fails here rather
    // than surfacing later as a null.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    View view;
    // The description names both a field and a method because this view fills the field and also
    // carries the click handler. The found view is cast separately and then remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_from, "field 'tvFrom' and method 'onViewClicked'");
    target.tvFrom = Utils.castView(view, R.id.tv_from, "field 'tvFrom'", TextView.class);
    tvFromView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one has been
    // handled. Every bound click goes to the same onViewClicked, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFrom = Utils.findRequiredViewAsType(source, R.id.ll_from, "field 'llFrom'", LinearLayout.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_user, "field 'tvCreateUser' and method 'onViewClicked'");
    target.tvCreateUser = Utils.castView(view, R.id.tv_create_user, "field 'tvCreateUser'", TextView.class);
    tvCreateUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rectifier, "field 'tvRectifier' and method 'onViewClicked'");
    target.tvRectifier = Utils.castView(view, R.id.tv_rectifier, "field 'tvRectifier'", TextView.class);
    tvRectifierView = view;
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
    target.tvProblem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'tvProblem'", TextView.class);
    target.gvReportPhoto = Utils.findRequiredViewAsType(source, R.id.gv_report_photo, "field 'gvReportPhoto'", GridViewOnListView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListViewOnScrollView.class);
    target.llReportResponse = Utils.findRequiredViewAsType(source, R.id.ll_report_response, "field 'llReportResponse'", ReportLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_transmit, "field 'ivTransmit' and method 'onViewClicked'");
    target.ivTransmit = Utils.castView(view, R.id.iv_transmit, "field 'ivTransmit'", ImageView.class);
    ivTransmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgResult = Utils.findRequiredViewAsType(source, R.id.rg_result, "field 'rgResult'", RadioGroup.class);
    target.rbFinish = Utils.findRequiredViewAsType(source, R.id.rb_finish, "field 'rbFinish'", RadioButton.class);
    target.rbReject = Utils.findRequiredViewAsType(source, R.id.rb_reject, "field 'rbReject'", RadioButton.class);
    target.tvResponse = Utils.findRequiredViewAsType(source, R.id.tv_response, "field 'tvResponse'", TextView.class);
    target.etOption = Utils.findRequiredViewAsType(source, R.id.et_option, "field 'etOption'", EditText.class);
    target.takePhotoLayout = Utils.findRequiredViewAsType(source, R.id.takePhotoLayout, "field 'takePhotoLayout'", TakePhotoLayout.class);
    // Bound only for its click; the target gets no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_create_group, "method 'onViewClicked'");
    tvCreateGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper means any override must call this method so that the bindings are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReportDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes any later unbind fail immediately.
    this.target = null;

    target.titleView = null;
    target.scrollView = null;
    target.tvFrom = null;
    target.llFrom = null;
    target.tvSubject = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvCreateUser = null;
    target.tvRectifier = null;
    target.tvSupervisor = null;
    target.tvProblem = null;
    target.gvReportPhoto = null;
    target.listView = null;
    target.llReportResponse = null;
    target.ivTransmit = null;
    target.rgResult = null;
    target.rbFinish = null;
    target.rbReject = null;
    target.tvResponse = null;
    target.etOption = null;
    target.takePhotoLayout = null;

    // Each listener captures the activity as its final target, so it is removed before the stored
    // view is released.
    tvFromView.setOnClickListener(null);
    tvFromView = null;
    tvCreateUserView.setOnClickListener(null);
    tvCreateUserView = null;
    tvRectifierView.setOnClickListener(null);
    tvRectifierView = null;
    tvSupervisorView.setOnClickListener(null);
    tvSupervisorView = null;
    ivTransmitView.setOnClickListener(null);
    ivTransmitView = null;
    tvCreateGroupView.setOnClickListener(null);
    tvCreateGroupView = null;
  }
}
