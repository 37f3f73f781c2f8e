/*
 * Paints a dot in the badge colour against its right edge, vertically centred. It needs both
 * setRedRadius to give it a size and setRedPointShow(true) to turn it on.
 */
package com.sysanix.panda.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.utils.UIUtil;

@SuppressLint("AppCompatCustomView")
public class RedPointRightTextView extends TextView {

    private boolean showRedPoint;

    private Paint mPaint;

    /**
     * Radius in pixels; it stays 0 until setRedRadius is called, and onDraw draws nothing while it
     * is 0.
     */
    private int radius;

    public RedPointRightTextView(Context context) {
        this(context,null);
    }

    public RedPointRightTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RedPointRightTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setColor(UIUtil.getColor(R.color.badge_red));
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRedPoint && radius != 0) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            canvas.drawCircle(width - radius, height / 2, radius, mPaint);
        }
    }

    public void setRedRadius(int radius) {
        // Takes dp and stores pixels, then replaces the right padding with four radii so the text
        // stops short of the dot. Example: 4 dp at density 2 gives 8 px, a right padding of 32 px,
        // and a dot covering the last 16 px of the width.
        this.radius = UIUtil.dip2px(getContext(), radius);
        setPadding(getPaddingLeft(),getPaddingTop(),this.radius*4,getPaddingBottom());
    }

    public void setRedPointShow(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
        invalidate();
    }
}
