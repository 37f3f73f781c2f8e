/*
 * Connects a SettingActivity to its layout by filling its six annotated view fields and sending
 * clicks on each of them to onViewClicked. unbind undoes all of this. Each view is looked up by a
 * required id and checked against its field type, so a layout that lacks one of them, or uses
 * another widget type, fails at bind time rather than later. The clicked views are also kept in
 * this object, so unbind can detach their listeners after the activity's fields have been cleared.
 */
package com.sysanix.panda.app.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * One field per clickable view. Each is set once in the constructor and held only so unbind
     * can remove that view's click listener.
     */
    private View view2131296576;
    private View view2131296519;
    private View view2131296518;
    private View view2131296782;
    private View view2131296720;
    private View view2131296799;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // With no explicit source, views are searched from the window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.receive_msg, "field 'receiveMsg' and method 'onViewClicked'");
        target.receiveMsg = Utils.castView(view, R.id.receive_msg, "field 'receiveMsg'", CheckBox.class);
        view2131296576 = view;
        // DebouncingOnClickListener drops further clicks, on this view or on any other using the
        // same listener type, until it re-enables itself on the next main-thread pass. A fast
        // double tap on a toggle therefore reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_voice, "field 'openVoice' and method 'onViewClicked'");
        target.openVoice = Utils.castView(view, R.id.open_voice, "field 'openVoice'", CheckBox.class);
        view2131296519 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_vibrate, "field 'openVibrate' and method 'onViewClicked'");
        target.openVibrate = Utils.castView(view, R.id.open_vibrate, "field 'openVibrate'", CheckBox.class);
        view2131296518 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_replace_pwd, "field 'tvReplacePwd' and method 'onViewClicked'");
        target.tvReplacePwd = Utils.castView(view, R.id.tv_replace_pwd, "field 'tvReplacePwd'", TextView.class);
        view2131296782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache' and method 'onViewClicked'");
        target.tvClearCache = Utils.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
        view2131296720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view2131296799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local first lets the method clear this.target early and still null
        // the activity's fields. A second unbind finds null and throws.
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.receiveMsg = null;
        target.openVoice = null;
        target.openVibrate = null;
        target.tvReplacePwd = null;
        target.tvClearCache = null;
        target.tvSubmit = null;

        // Listeners are detached as well, because each anonymous listener holds the activity and
        // would otherwise keep it reachable through its view.
        view2131296576.setOnClickListener(null);
        view2131296576 = null;
        view2131296519.setOnClickListener(null);
        view2131296519 = null;
        view2131296518.setOnClickListener(null);
        view2131296518 = null;
        view2131296782.setOnClickListener(null);
        view2131296782 = null;
        view2131296720.setOnClickListener(null);
        view2131296720 = null;
        view2131296799.setOnClickListener(null);
        view2131296799 = null;
    }
}
