/*
 * Draws an image with a filled circle and a white X in its top-right corner, and turns taps that
 * start on that corner into delete callbacks. The constructor reads the radius, colors, line width
 * and visibility from XML. onSizeChanged stores the size that onDraw and onTouchEvent both use to
 * find the corner. onTouchEvent drops gestures that start anywhere else, so the click listener set
 * in the constructor fires only for the corner.
 */
package com.sysanix.panda.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sysanix.panda.R;

/**
 * ClassName:ThumbnailImageView<p>
 * Fuction: 属性有:半径,删除效果
 */
@SuppressLint("AppCompatCustomView")
public class ThumbnailImageView extends ImageView {
    private int mRadius; //半径
    private float mDeleteLineWidth = 1; //删除线宽度
    private int mDeleteLineColor = 0xFFFFFFFF; // 删除线颜色
    private int mDeleteColor = 0xFF888888; // 删除背景色

    private Paint mPaint; // 画笔
    private Path mPath; // 路径合成
    private int mWidth; // 本身宽度
    private int mHeight; // 本身高度

    private boolean showDelete = true; // 是否显示删除图标

    public ThumbnailImageView(Context context) {
        this(context, null);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into the styleable. The default radius is 10 px, and the
        // float from getDimension is truncated to int, so 10.7 becomes 10.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ThumbnailImageView);
        mRadius = (int) array.getDimension(3, 10);
        mDeleteColor = array.getColor(0, 0xFF888888);
        mDeleteLineColor = array.getColor(1, 0xFFFFFFFF);
        mDeleteLineWidth = array.getDimension(2, 1);
        showDelete = array.getBoolean(4, true);
        array.recycle();

        // Setting a listener makes the view clickable, so the super call in onTouchEvent turns a
        // finished tap into this click. If no delete listener is set, the click does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showDelete) return; // 不显示删除图标,则不进行点击删除

                if (onDeleteImageListener != null) {
                    onDeleteImageListener.onDeleteClick();
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw and onTouchEvent both place the corner from these values, which stay 0 until the
        // first layout.
        mWidth = w;
        mHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // A gesture that starts outside the top-right square of side 2r is rejected. Returning
            // false on ACTION_DOWN means this view gets no more events from that gesture, so no
            // click follows. With width 100 and r 10, only touches with x >= 80 and y <= 20 pass.
            if (x < mWidth - mRadius * 2 || y > mRadius * 2) return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the image by the radius on every side, leaving a margin at the top-right where
        // the circle is drawn.
        setPadding(mRadius, mRadius, mRadius, mRadius);

        if (!showDelete) return;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mPaint.setColor(mDeleteColor);
        // The circle's center is r in from the top and right edges, so it touches both.
        canvas.drawCircle(mWidth - mRadius, mRadius, mRadius, mPaint);

        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(mDeleteLineWidth);
        mPaint.setColor(mDeleteLineColor);
        mPath = new Path();

        // A vertical segment of length r, centered on (r, r).
        mPath.moveTo(mRadius, mRadius / 2);
        mPath.lineTo(mRadius, mRadius + mRadius / 2);

        canvas.save();
        // In a square view this moves (r, r) onto the circle's center: at 100x100 with r 10,
        // (10,10) maps to (90,10).
        canvas.rotate(90, mWidth / 2, mHeight / 2); // 整个旋转90度开始
        // Tilting the segment 45° about its own center gives one stroke of the X. Turning it back
        // 90° below gives the other stroke, which crosses it at the center.
        canvas.rotate(45, mRadius, mRadius); // 中心旋转45°
        canvas.drawPath(mPath, mPaint);
        canvas.rotate(-90, mRadius, mRadius); // 中心旋转-90度(90+270)
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

    /**
     * 获取删除图标的半径
     */
    public int getDeleteRadius() {
        return mRadius;
    }

    /**
     * 设置删除图标的半径
     */
    public void setDeleteRadius(int radius) {
        this.mRadius = radius;
        invalidate();
    }

    /**
     * 获取删除线的宽度
     */
    public float getDeleteLineWidth() {
        return mDeleteLineWidth;
    }

    /**
     * 设置删除线的宽度
     */
    public void setDeleteLineWidth(float lineWidth) {
        this.mDeleteLineWidth = lineWidth;
        invalidate();
    }

    /**
     * 获取删除线的颜色
     */
    public int getDeleteLineColor() {
        return mDeleteLineColor;
    }

    /**
     * 设置删除线颜色
     */
    public void setDeleteLineColor(int lineColor) {
        this.mDeleteLineColor = lineColor;
        invalidate();
    }

    /**
     * 获取删除图标的颜色
     */
    public int getDeleteColor() {
        return mDeleteColor;
    }

    /**
     * 设置删除图标的颜色
     */
    public void setDeleteColor(int deleteColor) {
        this.mDeleteColor = deleteColor;
        invalidate();
    }

    /**
     * 是否显示删除图标
     */
    public boolean isShowDelete() {
        return showDelete;
    }

    /**
     * 设置是否显示删除图标
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        invalidate();
    }

    private OnDeleteImageListener onDeleteImageListener;

    public void setOnDeleteImageListener(OnDeleteImageListener onDeleteImageListener) {
        this.onDeleteImageListener = onDeleteImageListener;
    }

    public interface OnDeleteImageListener {
        /**
         * 删除图标的点击事件
         */
        void onDeleteClick();
    }
}
