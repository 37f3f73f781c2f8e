/*
 * Butter Knife binding for ImageLibActivity. It looks up the title view, the grid and the
 * add-photo button in the given root view, assigns them to the activity's fields, and attaches a
 * debounced click listener that calls onViewClicked. unbind clears those fields and the listener,
 * and it can run only once.
 */
package com.sysanix.panda.new_model.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.new_model.widget.CommonTitleView;

public class ImageLibActivity_ViewBinding implements Unbinder {
  private ImageLibActivity target;

  private View view2131296711;

  @UiThread
  public ImageLibActivity_ViewBinding(ImageLibActivity target) {
    // Convenience constructor that uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageLibActivity_ViewBinding(final ImageLibActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if a view id is missing or has the wrong type, naming the
    // quoted field in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_photo, "field 'tvAddPhoto' and method 'onViewClicked'");
    target.tvAddPhoto = Utils.castView(view, R.id.tv_add_photo, "field 'tvAddPhoto'", TextView.class);
    // The button is kept so unbind can detach its click listener later.
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageLibActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.tvAddPhoto = null;

    view2131296711.setOnClickListener(null);
    view2131296711 = null;
  }
}
