/*
 * Wires a CreateReportActivity to its layout by looking up each required view by id and casting it
 * into the activity's field. On the send icon and the rectifier and supervisor labels it also
 * installs a click listener that passes the tapped view to the activity's onViewClicked. unbind
 * later undoes both the field assignments and the listeners.
 */
package com.sysanix.panda.app.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.ThumbnailImageLayout;

/**
 * Keeps the bound activity and the three clickable views so unbind can detach their listeners. The
 * views without listeners are reached only through the activity's fields.
 */
public class CreateReportActivity_ViewBinding implements Unbinder {
  private CreateReportActivity target;

  private View titleSendView;
  private View tvRectifierView;
  private View tvSupervisorView;

  @UiThread
  public CreateReportActivity_ViewBinding(CreateReportActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateReportActivity_ViewBinding(final CreateReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_send, "field 'titleSend' and method 'onViewClicked'");
    target.titleSend = Utils.castView(view, R.id.title_send, "field 'titleSend'", ImageView.class);
    titleSendView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap on send
    // reaches onViewClicked once. The tapped view is passed on so the activity can tell the three
    // sources apart by id.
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
    // Plain field bindings: these views get no click handler, so no separate View reference is
    // kept for them.
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'etSubject'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.thumbnailLayout = Utils.findRequiredViewAsType(source, R.id.thumbnail_layout, "field 'thumbnailLayout'", ThumbnailImageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateReportActivity target = this.target;
    // A null target doubles as the "already unbound" flag, so a second unbind call throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleSend = null;
    target.tvRectifier = null;
    target.tvSupervisor = null;
    target.etSubject = null;
    target.etContent = null;
    target.thumbnailLayout = null;

    // Each anonymous listener captures the activity, so removing them breaks the views' link back
    // to it.
    titleSendView.setOnClickListener(null);
    titleSendView = null;
    tvRectifierView.setOnClickListener(null);
    tvRectifierView = null;
    tvSupervisorView.setOnClickListener(null);
    tvSupervisorView = null;
  }
}
