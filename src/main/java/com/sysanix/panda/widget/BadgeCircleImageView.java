/*
 * Draws a red count badge near the top-right corner of a CircleImageView, after the image itself.
 * The count is set with setNum; values below 1 hide the badge and values of 100 or more show
 * "...".
 */
package com.sysanix.panda.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.sysanix.panda.R;
import com.sysanix.panda.utils.UIUtil;

/**
 * 动态显示消息数的圆形图片
 */
public class BadgeCircleImageView extends CircleImageView {
    /**
     * Field initialisers run after the superclass constructor, so getContext() is already
     * available here.
     */
    private int mRadius = UIUtil.dip2px(getContext(), 8f);
    private int mWidth;
    private int mHeight;
    private int num;
    private Paint mPaint;

    public BadgeCircleImageView(Context context) {
        super(context);
    }

    public BadgeCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(UIUtil.getColor(R.color.badge_red));

        if (num < 1) return;

        int padding = getPaddingRight();
        // The centre sits 2dp in from the right padding edge. The right padding also serves as the
        // top offset, so the circle's top is that far below the view top.
        final int x = mWidth - padding - UIUtil.dip2px(getContext(), 2f);
        final int y = padding + mRadius;
        canvas.drawCircle(x, y, mRadius, mPaint);
        String mTxt;

        if (num < 100) {
            mTxt = num + "";
        } else {
            mTxt = "...";
        }

        mPaint.setTextSize(UIUtil.sp2px(getContext(), 10f));
        mPaint.setColor(UIUtil.getColor(R.color.white));
        mPaint.setFakeBoldText(true); // 设置是否为粗体文字

        int mXpos;
        // 数字1修正位置
        if (num == 1) {
            // A single "1" is nudged 2px left so it looks centred.
            mXpos = x - 2;
        } else {
            mXpos = x;
        }
        Rect textBound = getTextSize(mPaint, mTxt);
        // Text is centred horizontally on mXpos, with its baseline half the text height below the
        // circle centre.
        canvas.drawText(mTxt, mXpos - textBound.width() / 2, y + textBound.height() / 2, mPaint);
    }

    private Rect getTextSize(Paint mPaint, String text) {
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    public int getNum() {
        return num;
    }

    /**
     * Does not invalidate, so a new count appears only on the next redraw.
     */
    public void setNum(int num) {
        this.num = num;
    }

}
