/*
 * Connects the apply-and-inform screen to its layout views: the constructor looks up the
 * empty-state text and the list by id and stores them in the activity's fields, and unbind clears
 * them again. The one-argument constructor searches the window's decor view.
 */
package com.sysanix.panda.app.contact.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysanix.panda.R;

public class ApplyAndInformActivity_ViewBinding implements Unbinder {
  private ApplyAndInformActivity target;

  @UiThread
  public ApplyAndInformActivity_ViewBinding(ApplyAndInformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAndInformActivity_ViewBinding(ApplyAndInformActivity target, View source) {
    this.target = target;

    // Fails with an exception when the id is missing from the layout or the view is of another
    // type.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAndInformActivity target = this.target;
    // Only the first unbind succeeds; a second call throws, since the target has already been
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
    target.listview = null;
  }
}
