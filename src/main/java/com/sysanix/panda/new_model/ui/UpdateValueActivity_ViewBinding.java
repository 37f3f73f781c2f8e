/*
 * Binds UpdateValueActivity's title view and content EditText by id, and nulls both fields on
 * unbind.
 */
package com.sysanix.panda.new_model.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.new_model.widget.CommonTitleView;

public class UpdateValueActivity_ViewBinding implements Unbinder {
  private UpdateValueActivity target;

  @UiThread
  public UpdateValueActivity_ViewBinding(UpdateValueActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateValueActivity_ViewBinding(UpdateValueActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    // Binding fails at once if et_content is absent or is not an EditText.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateValueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws at the check above.
    this.target = null;

    target.titleView = null;
    target.etContent = null;
  }
}
