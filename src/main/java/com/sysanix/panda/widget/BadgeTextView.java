/*
 * Draws a TextView with a count badge: a circle as tall as the view, touching its right and bottom
 * edges, with the count centred inside. Setters store colour, size, count and whether to draw the
 * number, and each one triggers a redraw. A count below 1 hides the badge, and counts of 100 or
 * more show "...".
 */
package com.sysanix.panda.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sysanix.panda.utils.UIUtil;

/**
 * 带数量统计的文本控件
 */
@SuppressLint("AppCompatCustomView")
public class BadgeTextView extends TextView {

    private int mBadgeNum;    //显示的数字
    private int mRadius;      //半径
    /**
     * -1 is 0xFFFFFFFF, so text and circle are both opaque white until a colour is set.
     */
    private int mBadgeColor = -1;   //文本颜色
    private int mBgBadgeColor = -1; //背景颜色
    private Paint mPaint;
    private int mBadgeSize;

    //默认显示数字
    private boolean drawNum = true;

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Replaces any padding from XML: zero on three sides and dip2px(…, 30) on the right,
        // keeping the text away from the badge.
        setPadding(0, 0, UIUtil.dip2px(getContext(), 30), 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radius is half the height, so the circle spans it fully; e.g. h = 60 gives radius 30,
        // centred at (width - 30, 30).
        mRadius = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mBadgeNum < 1) return;

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mBgBadgeColor);
        // 圆形贴靠控件右下边缘
        canvas.drawCircle(width - mRadius, height - mRadius, mRadius, mPaint);

        // With drawNum false, only the empty circle is drawn.
        if (!drawNum) return;

        mPaint.setTextSize(mBadgeSize);
        mPaint.setColor(mBadgeColor);

        String mTxt;
        if (mBadgeNum < 100) {
            mTxt = String.valueOf(mBadgeNum);
        } else {
            mTxt = ("...");
        }
        Rect rect = getTextBounds(mPaint, mTxt);
        // Centres the text on the circle; a lone "1" is shifted 3px left, and the baseline sits
        // half the text height below mid-height.
        int dx = width  - mRadius - rect.width() / 2;
        if (mBadgeNum == 1) {
            dx = dx - 3;
        }
        canvas.drawText(mTxt, dx, height / 2 + rect.height() / 2, mPaint);
    }

    private Rect getTextBounds(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    /**设置数量统计*/
    public void setBadge(int badge) {
        mBadgeNum = badge;
        invalidate();
    }

    /**文本颜色*/
    public void setBadgeTextColor(int badgeTextColor) {
        mBadgeColor = badgeTextColor;
        invalidate();
    }

    /**背景颜色*/
    public void setBgBadgeColor(int mBgBadgeColor) {
        this.mBgBadgeColor = mBgBadgeColor;
        invalidate();
    }

    /**文本大小*/
    public void setmBadgeSize(int badgeSize){
        this.mBadgeSize = badgeSize;
        invalidate();
    }

    /**是否显示数量统计*/
    public void setDrawNum(boolean drawNum) {
        this.drawNum = drawNum;
        invalidate();
    }

}
