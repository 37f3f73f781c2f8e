/*
 * Looks up the search box, search row, list, side index bar with its letter text, and empty-state
 * text in a view tree, then stores them into the matching fields of ReadMobileContactActivity. It
 * also routes clicks on the search row to the activity's onViewClicked. The constructor fills the
 * fields and unbind clears them, and unbind may run only once per binding.
 */
package com.sysanix.panda.app.contact.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.view.slidebar.SlideBar;
import com.sysanix.panda.R;

public class ReadMobileContactActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; setting it to null marks the binding as
     * already cleared.
     */
    private ReadMobileContactActivity target;

    /**
     * Kept apart from the activity's rlSearch field so unbind can still remove the click listener
     * after that field is nulled.
     */
    private View rlSearchClickView;

    @UiThread
    public ReadMobileContactActivity_ViewBinding(ReadMobileContactActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadMobileContactActivity_ViewBinding(final ReadMobileContactActivity target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'tvSearchContent'", TextView.class);
        // The search row is fetched once as a plain View so the same instance is both cast into
        // the field and given the click listener.
        View view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
        target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        rlSearchClickView = view;
        // The debouncing listener guards against rapid repeated clicks firing onViewClicked more
        // than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        ReadMobileContactActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.tvSearchContent = null;
        target.rlSearch = null;
        target.slideList = null;
        target.slideBar = null;
        target.slideText = null;
        target.tvEmpty = null;

        // Removing the listener drops the reference the anonymous listener keeps to the activity.
        rlSearchClickView.setOnClickListener(null);
        rlSearchClickView = null;
    }
}
