/*
 * Binds RegisterActivity's mobile and code inputs, count-down view and submit view to the
 * activity's fields, and routes clicks on the count-down and submit views to one handler,
 * onViewClicked(View). The constructor does every lookup and wires every listener at once. unbind
 * later clears the same fields and listeners, so the two must stay in step whenever a binding is
 * added or removed.
 */
package com.sysanix.panda.app.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.CountDownView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only so unbind can detach the listener set on the count-down view.
   */
  private View view2131296336;

  private View view2131296799;

  /**
   * Searches from the window's decor view, so it must run after setContentView, or the required
   * lookups find nothing.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.count_down, "field 'countDown' and method 'onViewClicked'");
    target.countDown = Utils.castView(view, R.id.count_down, "field 'countDown'", CountDownView.class);
    view2131296336 = view;
    // Both clickable views call the same handler with the clicked view, so the activity tells them
    // apart by the view it receives. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131296799 = view;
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
    RegisterActivity target = this.target;
    // A second unbind stops here instead of dereferencing the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etAuthCode = null;
    target.countDown = null;
    target.tvSubmit = null;

    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
  }
}
