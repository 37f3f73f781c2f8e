/*
 * Finds the five annotated views of CreateProjActivity under a root view and stores them in its
 * fields. Clicks on the address text, the add icon and the create button all go to the single
 * onViewClicked(View). unbind clears the fields and removes the three click listeners.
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
import com.sysanix.panda.widget.ListViewOnScrollView;

public class CreateProjActivity_ViewBinding implements Unbinder {
  private CreateProjActivity target;

  private View tvAddressView;

  private View tvAddView;

  private View tvCreateView;

  @UiThread
  public CreateProjActivity_ViewBinding(CreateProjActivity target) {
    // Uses the window's decor view as the root, so the activity must have called setContentView
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateProjActivity_ViewBinding(final CreateProjActivity target, View source) {
    this.target = target;

    View view;
    // etName has no click binding, so findRequiredViewAsType finds and casts it in one step.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    // The view is found and cast in two steps because the same view object is also kept for
    // removing its listener later.
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // Each listener passes the clicked view p0 on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", ImageView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    tvCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewOnScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateProjActivity target = this.target;
    // Throws on a second unbind, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvAddress = null;
    target.tvAdd = null;
    target.tvCreate = null;
    target.listview = null;

    // Listeners are removed through the saved view references, since the activity fields were set
    // to null just above.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
  }
}
