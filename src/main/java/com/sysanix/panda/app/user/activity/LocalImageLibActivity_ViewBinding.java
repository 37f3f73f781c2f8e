/*
 * Connects LocalImageLibActivity's seven annotated fields to views under a root view and sends
 * clicks on the title count and the bottom bar to onViewClicked. The other five views are only
 * looked up and cast. The two clickable views are also kept here so that unbind can detach their
 * listeners after nulling every field, and unbind may run only once.
 */
package com.sysanix.panda.app.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;

public class LocalImageLibActivity_ViewBinding implements Unbinder {
    private LocalImageLibActivity target;

    /**
     * Held so unbind can detach click listeners after the activity's fields are nulled; only the
     * two clickable views need this.
     */
    private View titleCountView;
    private View rlBottomView;

    @UiThread
    public LocalImageLibActivity_ViewBinding(LocalImageLibActivity target) {
        // Searches from the window's decor view, so the layout must already be set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalImageLibActivity_ViewBinding(final LocalImageLibActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the field name in its message if the id is absent from
        // the layout or the view has another type.
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
        target.tvChooseDir = Utils.findRequiredViewAsType(source, R.id.tv_choose_dir, "field 'tvChooseDir'", TextView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_count, "field 'titleCount' and method 'onViewClicked'");
        target.titleCount = Utils.castView(view, R.id.title_count, "field 'titleCount'", TextView.class);
        titleCountView = view;
        // Debounced: a click that comes before the previous click's posted reset is ignored, so a
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
        target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        rlBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", TextView.class);
        target.original = Utils.findRequiredViewAsType(source, R.id.original, "field 'original'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalImageLibActivity target = this.target;
        // Because target is nulled on the first call, a second call throws instead of clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridview = null;
        target.tvChooseDir = null;
        target.tvTotalCount = null;
        target.titleCount = null;
        target.rlBottom = null;
        target.none = null;
        target.original = null;

        titleCountView.setOnClickListener(null);
        titleCountView = null;
        rlBottomView.setOnClickListener(null);
        rlBottomView = null;
    }
}
