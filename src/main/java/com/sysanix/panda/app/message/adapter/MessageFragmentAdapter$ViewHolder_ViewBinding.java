/*
 * Connects a MessageFragmentAdapter.ViewHolder to its row view. The constructor looks up six child
 * views by id and assigns them to the holder's fields, naming each field in the error raised when
 * a required view is missing or has the wrong type. unbind sets those fields back to null and
 * works only once.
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

public class MessageFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageFragmentAdapter.ViewHolder target;

  @UiThread
  public MessageFragmentAdapter$ViewHolder_ViewBinding(MessageFragmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivUserLogo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'ivUserLogo'", BadgeCircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragmentAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding keeps no reference to the holder.
    this.target = null;

    target.ivUserLogo = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvTime = null;
    target.bottomLine = null;
    target.tvProjectName = null;
  }
}
