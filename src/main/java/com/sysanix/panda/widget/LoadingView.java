/*
 * Spinner drawn as a 270-degree white arc. While the view is shown, it advances 15 degrees and
 * schedules its next frame every 40 ms; becoming visible again restarts the loop.
 */
package com.sysanix.panda.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中指示：可见时转动的白色圆弧（视频消息下载时显示）。
 */
public class LoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mAngle;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mPaint.getStrokeWidth();
        // The radius leaves one stroke width of margin. Example: a 48x48 view at density 2 has a
        // stroke of 6, so r = 24 - 6 = 18. A view too small for a positive radius draws nothing
        // and stops the loop.
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (r <= 0) return;
        mRect.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        // The arc starts at mAngle, where 0 is three o'clock and angles run clockwise, and spans
        // 270 degrees, leaving a quarter gap.
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        // 只在可见时继续转动
        if (isShown()) {
            mAngle = (mAngle + 15) % 360;
            // Each frame requests the next one; at 15 degrees per 40 ms, a full turn takes 24
            // frames, or 960 ms.
            postInvalidateDelayed(40);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onDraw stops scheduling frames while the view is hidden, so a fresh invalidate is needed
        // to restart the animation.
        if (visibility == VISIBLE) invalidate();
    }
}
