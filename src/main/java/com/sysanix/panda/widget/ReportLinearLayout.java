/*
 * Paints a white panel behind its children with a triangular tab rising from the top edge at
 * procent of the width. The shape is rebuilt on each onDraw from the size stored in onSizeChanged,
 * so it follows the current bounds.
 */
package com.sysanix.panda.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sysanix.panda.utils.UIUtil;

public class ReportLinearLayout extends LinearLayout {

    private Path mPath = new Path();

    private Paint mPaint;

    private int mWidth;

    private int mHeight;

    /**
     * Fraction of the width at which the tab's left base corner starts.
     */
    private float procent = 0.1f;

    /**
     * Tab height and base width in pixels; the panel body starts this far below the top.
     */
    private int angle = UIUtil.dip2px(getContext(), 10);

    public ReportLinearLayout(Context context) {
        this(context,null);
    }

    public ReportLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ReportLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        // LinearLayout skips onDraw without a background; the shape is painted there.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        this.mHeight = h;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        // Example with width 500 and angle 20 px: the path runs along y = 20 to x = 50, rises to
        // the tip at (60, 0), drops to (70, 20), then goes round the body to the bottom-left
        // corner.
        mPath.moveTo(0, angle);
        mPath.lineTo(mWidth* procent, angle);
        mPath.lineTo(mWidth * procent + angle / 2,0);
        mPath.lineTo(mWidth*procent + angle,angle);
        mPath.lineTo(mWidth,angle);
        mPath.lineTo(mWidth,mHeight);
        mPath.lineTo(0,mHeight);
        mPath.close();
        canvas.drawPath(mPath,mPaint);
    }
}
