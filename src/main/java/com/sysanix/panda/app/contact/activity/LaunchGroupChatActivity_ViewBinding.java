/*
 * Connects LaunchGroupChatActivity's fields to its layout views and wires their clicks. The
 * constructor binds the two EditTexts, the add image, the list and the create button, and it
 * attaches DebouncingOnClickListeners that call target.onViewClicked to tv_add, tv_create and
 * tv_add_member. unbind clears the fields and detaches the three listeners, and it may run only
 * once.
 */
package com.sysanix.panda.app.contact.activity;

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

public class LaunchGroupChatActivity_ViewBinding implements Unbinder {
  private LaunchGroupChatActivity target;

  private View view2131296709;

  private View view2131296725;

  private View view2131296710;

  @UiThread
  public LaunchGroupChatActivity_ViewBinding(LaunchGroupChatActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchGroupChatActivity_ViewBinding(final LaunchGroupChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.etGoroupName = Utils.findRequiredViewAsType(source, R.id.et_goroup_name, "field 'etGoroupName'", EditText.class);
    target.etGroupDescribe = Utils.findRequiredViewAsType(source, R.id.et_group_describe, "field 'etGroupDescribe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", ImageView.class);
    view2131296709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewOnScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_add_member has no matching field, so it is looked up only to attach the click listener,
    // and its view is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_add_member, "method 'onViewClicked'");
    view2131296710 = view;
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
    // Clearing target first makes a second call throw IllegalStateException.
    LaunchGroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGoroupName = null;
    target.etGroupDescribe = null;
    target.tvAdd = null;
    target.listview = null;
    target.tvCreate = null;

    // Detaching the listeners drops their captured reference to the activity.
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
  }
}
