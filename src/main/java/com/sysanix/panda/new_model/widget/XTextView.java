/*
 * A text view with no behaviour of its own. All three constructors pass straight to
 * AppCompatTextView, and layout inflation uses the two-argument one.
 */
package com.sysanix.panda.new_model.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 可在布局与代码中当作普通 TextView 使用的文本控件
 */
public class XTextView extends AppCompatTextView {

    public XTextView(Context context) {
        super(context);
    }

    public XTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
