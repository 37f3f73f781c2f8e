/*
 * Fills ChooseMemberActivity's annotated view fields from a root view and routes taps on the title
 * confirm button to onViewClicked; unbind nulls the fields and detaches that listener. The
 * constructor throws, naming the field, if a required id is missing or its view has the wrong
 * type. unbind may run only once; a second call throws IllegalStateException.
 */
package com.sysanix.panda.app.contact.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.view.slidebar.SlideBar;
import com.sysanix.panda.R;

public class ChooseMemberActivity_ViewBinding implements Unbinder {
  private ChooseMemberActivity target;

  private View sureView;

  @UiThread
  public ChooseMemberActivity_ViewBinding(ChooseMemberActivity target) {
    // Binds against the window's decor view, so this must run after setContentView, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMemberActivity_ViewBinding(final ChooseMemberActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.title_sure, "field 'titleSure' and method 'onViewClicked'");
    target.titleSure = Utils.castView(view, R.id.title_sure, "field 'titleSure'", TextView.class);
    sureView = view;
    // Debounced, so a tap arriving before the previous one has been handled is dropped and
    // checkMember is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.slideList = Utils.findRequiredViewAsType(source, R.id.slide_list, "field 'slideList'", ListView.class);
    target.slideBar = Utils.findRequiredViewAsType(source, R.id.slide_bar, "field 'slideBar'", SlideBar.class);
    target.slideText = Utils.findRequiredViewAsType(source, R.id.slide_text, "field 'slideText'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the null check.
    this.target = null;

    target.titleSure = null;
    target.slideList = null;
    target.slideBar = null;
    target.slideText = null;
    target.tvEmpty = null;

    // Detaching the listener drops the click handler's reference to the activity.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
