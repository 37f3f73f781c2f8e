/*
 * Butter Knife binding for the group list screen: it finds five required views under the root and
 * assigns them to the activity's fields. No listeners are attached here, so unbind() only has to
 * null the fields. A second unbind() throws.
 */
package com.sysanix.panda.new_model.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.view.slidebar.SlideBar;
import com.sysanix.panda.R;
import com.sysanix.panda.new_model.widget.CommonTitleView;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target) {
    // The window's decor view is the search root, so all ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected type, naming the
    // field in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.slideBar = Utils.findRequiredViewAsType(source, R.id.slide_bar, "field 'slideBar'", SlideBar.class);
    target.slideText = Utils.findRequiredViewAsType(source, R.id.slide_text, "field 'slideText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.listview = null;
    target.tvEmpty = null;
    target.slideBar = null;
    target.slideText = null;
  }
}
