/*
 * Paints a red dot of radius 5 dp near the top-right corner of the left compound drawable once
 * showRedPoint(true) is called.
 */
package com.sysanix.panda.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sysanix.panda.utils.UIUtil;

@SuppressLint("AppCompatCustomView")
public class RedPointTextView extends TextView {

    private boolean isShowRedPoint;

    private Paint mPaint;

    private int mRedRadius = UIUtil.dip2px(getContext(),5);

    public RedPointTextView(Context context) {
        this(context,null);
    }

    public RedPointTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RedPointTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowRedPoint) {
            Drawable[] compoundDrawables = getCompoundDrawables();
            // Index 0 is the left drawable; without one, nothing is drawn.
            if (compoundDrawables[0] != null) {
                // The centre x is the left padding plus the drawable's intrinsic width, which is
                // its right edge when it keeps that width. The centre y is 1.8 radii from the top,
                // so at a 10 px radius the dot spans y from 8 to 28.
                canvas.drawCircle(getPaddingLeft() + compoundDrawables[0].getIntrinsicWidth(),
                        mRedRadius * 1.8f, mRedRadius, mPaint);
            }
        }
    }

    public void showRedPoint(boolean showRedPoint) {
        this.isShowRedPoint = showRedPoint;
        invalidate();
    }
}
