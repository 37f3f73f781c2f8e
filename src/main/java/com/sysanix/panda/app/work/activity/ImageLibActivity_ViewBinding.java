/*
 * Binds ImageLibActivity's recycler view and title delete text by id, and routes debounced clicks
 * on the delete text to the activity's no-argument onViewClicked. unbind clears both fields and
 * that listener, and a second unbind throws.
 */
package com.sysanix.panda.app.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;

public class ImageLibActivity_ViewBinding implements Unbinder {
  private ImageLibActivity target;

  /**
   * Kept only so unbind can remove the click listener, which captures the activity.
   */
  private View titleDeleteView;

  @UiThread
  public ImageLibActivity_ViewBinding(ImageLibActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageLibActivity_ViewBinding(final ImageLibActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_delete, "field 'titleDelete' and method 'onViewClicked'");
    target.titleDelete = Utils.castView(view, R.id.title_delete, "field 'titleDelete'", TextView.class);
    titleDeleteView = view;
    // Rapid repeated taps are dropped, so a burst of taps triggers a single delete check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageLibActivity target = this.target;
    // A null target marks bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.titleDelete = null;

    titleDeleteView.setOnClickListener(null);
    titleDeleteView = null;
  }
}
