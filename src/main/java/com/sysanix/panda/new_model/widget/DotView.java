/*
 * Draws a round dot with a border. XML attributes or the setters choose the fill colour, border
 * colour and border width, and onSizeChanged derives the radius from the view's size. onDraw
 * paints a stroked circle and then a filled one at the same radius, using one shared Paint. Each
 * setter stores its value and calls invalidate to repaint.
 */
package com.sysanix.panda.new_model.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.sysanix.panda.R;

/**
 * 实心圆点
 */

public class DotView extends View {

    private int mWidth;
    private int mHeight;
    private int mRadius;
    private int mColor = Color.WHITE;
    private int mBorderColor = Color.WHITE;
    /**
     * Border width in pixels: the XML attribute is read with getDimensionPixelSize, and
     * setBorderSize takes pixels too.
     */
    private int mBorderSize = 2;

    private Paint mPaint;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DotView);
        mColor = ta.getColor(2, mColor);
        mBorderColor = ta.getColor(0, mBorderColor);
        mBorderSize = ta.getDimensionPixelSize(1, mBorderSize);
        ta.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The radius fits the shorter side: a 20x30 view gives 10.
        mRadius = Math.min(mWidth, mHeight) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both circles use radius mRadius - mBorderSize, and the stroke is centred on that path,
        // so the fill painted afterwards covers the stroke's inner half. With radius 10 and border
        // 2, the circles sit at 8, the stroke spans 7 to 9, and only 8 to 9 shows in mBorderColor.
        // Style and colour are set on each pass because the Paint is shared.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderSize);
        mPaint.setColor(mBorderColor);
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius - mBorderSize, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius - mBorderSize, mPaint);
    }

    public void setColor(@ColorInt int color) {
        this.mColor = color;
        invalidate();
    }

    public void setBorderColor(@ColorInt int color) {
        this.mBorderColor = color;
        invalidate();
    }

    public void setBorderSize(int size) {
        this.mBorderSize = size;
        invalidate();
    }
}
