/*
 * Lets a GridView sit inside a scrolling parent by measuring itself tall enough for all its rows.
 */
package com.sysanix.panda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewOnListView extends GridView {

    public GridViewOnListView(Context context) {
        this(context, null);
    }

    public GridViewOnListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewOnListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits hold; AT_MOST lets
        // the grid add up the heights of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
