/*
 * Binds ManageProjActivity's eight views by id and installs debounced click listeners on six of
 * them. Each listener passes the tapped view to the activity's onViewClicked, which switches on
 * its id. Creation time and the list are bound as plain fields. unbind works in two passes: it
 * nulls every activity field, then removes the six listeners and drops the references kept for
 * them.
 */
package com.sysanix.panda.app.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.KeyValueTextView;
import com.sysanix.panda.widget.ListViewOnScrollView;

/**
 * These six View fields mirror the clickable rows. They exist only so unbind can detach the
 * listeners.
 */
public class ManageProjActivity_ViewBinding implements Unbinder {
  private ManageProjActivity target;

  private View tvNameView;
  private View tvAddressView;
  private View tvEnterpriseView;
  private View tvAddView;
  private View tvLogoutProjView;
  private View tvClearProjView;

  @UiThread
  public ManageProjActivity_ViewBinding(ManageProjActivity target) {
    // Searches from the decor view, so the activity's content view must already be set when this
    // runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageProjActivity_ViewBinding(final ManageProjActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", KeyValueTextView.class);
    tvNameView = view;
    // Debounced, so a rapid second tap on a row is dropped and onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", KeyValueTextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enterprise, "field 'tvEnterprise' and method 'onViewClicked'");
    target.tvEnterprise = Utils.castView(view, R.id.tv_enterprise, "field 'tvEnterprise'", KeyValueTextView.class);
    tvEnterpriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener: creation time is display only and never reaches onViewClicked.
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", KeyValueTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", ImageView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound without a click handler.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewOnScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout_proj, "field 'tvLogoutProj' and method 'onViewClicked'");
    target.tvLogoutProj = Utils.castView(view, R.id.tv_logout_proj, "field 'tvLogoutProj'", TextView.class);
    tvLogoutProjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_proj, "field 'tvClearProj' and method 'onViewClicked'");
    target.tvClearProj = Utils.castView(view, R.id.tv_clear_proj, "field 'tvClearProj'", TextView.class);
    tvClearProjView = view;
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
    ManageProjActivity target = this.target;
    // A null target means bindings were already cleared; throwing stops a double unbind. The
    // target reference is nulled before anything else, so even a failure later in unbind leaves it
    // marked as unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.tvEnterprise = null;
    target.tvCreateTime = null;
    target.tvAdd = null;
    target.listview = null;
    target.tvLogoutProj = null;
    target.tvClearProj = null;

    // Each anonymous listener captures the activity, so removing them breaks the views' link back
    // to it after unbind.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvEnterpriseView.setOnClickListener(null);
    tvEnterpriseView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvLogoutProjView.setOnClickListener(null);
    tvLogoutProjView = null;
    tvClearProjView.setOnClickListener(null);
    tvClearProjView = null;
  }
}
