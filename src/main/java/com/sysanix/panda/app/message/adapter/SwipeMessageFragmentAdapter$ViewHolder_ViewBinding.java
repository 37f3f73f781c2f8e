/*
 * Wires the four row views of SwipeMessageFragmentAdapter.ViewHolder to their layout ids, and
 * later releases them. The constructor looks up each id in source and stores the typed view in the
 * holder's field. unbind clears the same fields, so both methods must list the same views.
 */
package com.sysanix.panda.app.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.BadgeCircleImageView;

public class SwipeMessageFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SwipeMessageFragmentAdapter.ViewHolder target;

  @UiThread
  public SwipeMessageFragmentAdapter$ViewHolder_ViewBinding(SwipeMessageFragmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, makes this throw, and the message names the quoted
    // field.
    target.ivUserLogo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'ivUserLogo'", BadgeCircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeMessageFragmentAdapter.ViewHolder target = this.target;
    // The target is set to null just below, so a second unbind call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserLogo = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvTime = null;
  }
}
