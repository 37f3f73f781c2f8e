/*
 * Connects a ManagerProjectActivity to the views in its layout. The constructor looks up each
 * required view by id, casts it to the expected widget type and stores it in the activity's field.
 * Six of those views also get a debouncing click listener that forwards to the activity's single
 * onViewClicked method. Those six views are also kept in this object's own fields so that unbind
 * can detach their listeners later. After unbind, the activity's bound fields and these references
 * are all null, and a second unbind throws.
 */
package com.sysanix.panda.new_model.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.new_model.widget.CommonTitleView;
import com.sysanix.panda.new_model.widget.XTextView;
import com.sysanix.panda.widget.ListViewOnScrollView;

public class ManagerProjectActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Being null afterwards is how a repeated unbind is
   * detected.
   */
  private ManagerProjectActivity target;

  /**
   * Each of these view fields keeps a clickable view so unbind can clear its listener without
   * looking the view up again.
   */
  private View view2131296761;

  private View view2131296713;

  private View view2131296743;

  private View view2131296709;

  private View view2131296754;

  private View view2131296721;

  @UiThread
  public ManagerProjectActivity_ViewBinding(ManagerProjectActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerProjectActivity_ViewBinding(final ManagerProjectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // description ends up in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", XTextView.class);
    view2131296761 = view;
    // All six listeners call the same onViewClicked, so the activity has to tell the clicks apart
    // by the view passed in. The debouncing base class absorbs rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", XTextView.class);
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enterprise, "field 'tvEnterprise' and method 'onViewClicked'");
    target.tvEnterprise = Utils.castView(view, R.id.tv_enterprise, "field 'tvEnterprise'", XTextView.class);
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCreateTime and listView are bound without a listener, so they get no view field here and
    // have nothing to clear in unbind.
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", XTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", ImageView.class);
    view2131296709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListViewOnScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout_proj, "field 'tvLogoutProj' and method 'onViewClicked'");
    target.tvLogoutProj = Utils.castView(view, R.id.tv_logout_proj, "field 'tvLogoutProj'", TextView.class);
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_proj, "field 'tvClearProj' and method 'onViewClicked'");
    target.tvClearProj = Utils.castView(view, R.id.tv_clear_proj, "field 'tvClearProj'", TextView.class);
    view2131296721 = view;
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
    ManagerProjectActivity target = this.target;
    // Calling unbind twice lands here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvEnterprise = null;
    target.tvCreateTime = null;
    target.tvAdd = null;
    target.listView = null;
    target.tvLogoutProj = null;
    target.tvClearProj = null;

    // Clearing each listener drops the anonymous listener, which captures target, so the views
    // stop referring to the activity.
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
  }
}
