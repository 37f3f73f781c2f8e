/*
 * Connects ContactInfoActivity's fields to the views in its layout and wires their clicks. The
 * constructor looks up each id under the source view and casts it to the field's type. For the
 * five clickable views it keeps the view in a private field and attaches a
 * DebouncingOnClickListener that calls target.onViewClicked. unbind reverses all of this and may
 * run only once.
 */
package com.sysanix.panda.app.contact.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.CircleImageView;
import com.sysanix.panda.widget.KeyValueTextView;

public class ContactInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind be detected.
   */
  private ContactInfoActivity target;

  /**
   * Each of these fields keeps one clickable view so that unbind can remove its listener.
   */
  private View view2131296819;

  private View view2131296780;

  private View view2131296718;

  private View view2131296733;

  private View view2131296752;

  @UiThread
  public ContactInfoActivity_ViewBinding(ContactInfoActivity target) {
    // Searches the window's decor view, so it must run after setContentView, as
    // ContactInfoActivity does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactInfoActivity_ViewBinding(final ContactInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error. castView then throws if the view is not a
    // CircleImageView.
    view = Utils.findRequiredView(source, R.id.userlogo, "field 'userlogo' and method 'onViewClicked'");
    target.userlogo = Utils.castView(view, R.id.userlogo, "field 'userlogo'", CircleImageView.class);
    view2131296819 = view;
    // The debouncing listener ignores a click that arrives while the previous click is still being
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views are found and cast in one call, and no view field is kept for them
    // because they have no listener to remove.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", KeyValueTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onViewClicked'");
    target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", KeyValueTextView.class);
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", KeyValueTextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", KeyValueTextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", KeyValueTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onViewClicked'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClicked'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    view2131296752 = view;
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
    // The target is copied to a local and the field is cleared first, so a repeated unbind throws
    // IllegalStateException instead of clearing things twice.
    ContactInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userlogo = null;
    target.tvName = null;
    target.tvRemark = null;
    target.tvMobile = null;
    target.tvDepartment = null;
    target.tvPost = null;
    target.tvChat = null;
    target.tvDelete = null;
    target.tvInvite = null;

    // Removes the listeners, whose anonymous classes capture target, so that the views stop
    // referring back to the activity.
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
  }
}
