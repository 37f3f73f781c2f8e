/*
 * Binds CreateOptionActivity's title bar and suggestion field from its layout and clears them on
 * unbind. Without an explicit root, the search starts from the window's decor view, and a missing
 * or mistyped view fails with the field name in the message.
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

public class CreateOptionActivity_ViewBinding implements Unbinder {
  private CreateOptionActivity target;

  @UiThread
  public CreateOptionActivity_ViewBinding(CreateOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOptionActivity_ViewBinding(CreateOptionActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.etOption = Utils.findRequiredViewAsType(source, R.id.et_option, "field 'etOption'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOptionActivity target = this.target;
    // target is set to null on the first call, so running unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etOption = null;
  }
}
