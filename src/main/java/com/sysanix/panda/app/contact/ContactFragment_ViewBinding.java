/*
 * Fills ContactFragment's annotated view fields from a given root view and routes taps on the
 * title add button to onViewClicked; unbind reverses both. The constructor throws if a required id
 * is missing or its view has the wrong type, and it names the field in the message. unbind works
 * once: a second call throws IllegalStateException because target was cleared the first time.
 */
package com.sysanix.panda.app.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.view.slidebar.SlideBar;
import com.sysanix.panda.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * Kept apart from the target's fields so that unbind can still detach the click listener after
   * those fields are nulled.
   */
  private View titleAddView;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    target.titleTag = Utils.findRequiredViewAsType(source, R.id.title_tag, "field 'titleTag'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.title_add, "field 'titleAdd' and method 'onViewClicked'");
    target.titleAdd = Utils.castView(view, R.id.title_add, "field 'titleAdd'", ImageView.class);
    titleAddView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap calls onViewClicked once.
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
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail the null check above.
    this.target = null;

    target.titleTag = null;
    target.titleAdd = null;
    target.slideList = null;
    target.slideBar = null;
    target.slideText = null;
    target.tvEmpty = null;

    // Detaching the listener stops the button from keeping the fragment reachable through the
    // click handler.
    titleAddView.setOnClickListener(null);
    titleAddView = null;
  }
}
