/*
 * Connects CreateNoticeActivity's four annotated view fields to the views in its layout and clears
 * them again. The one-argument constructor searches from the window's decor view, while the
 * two-argument one searches from any given root. Utils.findRequiredViewAsType fails, naming the
 * field in its message, if an id is missing or the view has another type.
 */
package com.sysanix.panda.new_model.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevan.photolayout.TakePhotoLayout;
import com.sysanix.panda.R;
import com.sysanix.panda.new_model.widget.CommonTitleView;

public class CreateNoticeActivity_ViewBinding implements Unbinder {
  private CreateNoticeActivity target;

  @UiThread
  public CreateNoticeActivity_ViewBinding(CreateNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateNoticeActivity_ViewBinding(CreateNoticeActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.takePhotoLayout = Utils.findRequiredViewAsType(source, R.id.takePhotoLayout, "field 'takePhotoLayout'", TakePhotoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNoticeActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind finds null and
    // throws; each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etTitle = null;
    target.etContent = null;
    target.takePhotoLayout = null;
  }
}
