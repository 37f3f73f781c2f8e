/*
 * Wires the activity's three annotated fields to views found under a root view and hooks the
 * title_count view's click to onViewClicked; unbind reverses both. The one-argument constructor
 * uses the window's decor view as that root.
 */
package com.sysanix.panda.app.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;

public class ChooseImageLibActivity_ViewBinding implements Unbinder {
  private ChooseImageLibActivity target;

  private View view2131296686;

  @UiThread
  public ChooseImageLibActivity_ViewBinding(ChooseImageLibActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseImageLibActivity_ViewBinding(final ChooseImageLibActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.title_count, "field 'titleCount' and method 'onViewClicked'");
    target.titleCount = Utils.castView(view, R.id.title_count, "field 'titleCount'", TextView.class);
    // Kept so unbind can detach the click listener from this exact view after the activity field
    // is cleared.
    view2131296686 = view;
    // DebouncingOnClickListener ignores a repeated click that arrives before the previous one has
    // been handled, so a single tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseImageLibActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleCount = null;
    target.gridview = null;
    target.tvEmpty = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // class.
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
  }
}
