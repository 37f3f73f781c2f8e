/*
 * Draws a 2x2 grid of outlined squares, each with two opposite corners rounded. It can add a
 * filled dot at the top-right, or, when a positive count is set, enlarge the top-right square and
 * write the count in it. init reads the XML attributes and sets up the two paints, the shared path
 * and the shared rectangle. onSizeChanged stores the size that every draw step relies on. onDraw
 * picks a branch from mNumber; each branch builds one top-left outline in mPath and stamps it four
 * times by rotating the canvas about its center.
 */
package com.sysanix.panda.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.sysanix.panda.R;

/**
 * ClassName:WorkMoreView<p>
 * Fuction: 由四个圆角方块组成的图标,可显示小红点或数字
 * <p>
 * 可以设置的属性: 线条圆角半径, 小红点颜色, 小红点半径, 线条颜色,
 * 线条宽度, 线条间隔, 是否显示小红点, 当前要显示的数字
 */

public class WorkMoreView extends AppCompatTextView {
    // 小红点半径
    private float mDotRadius;
    // 小红点颜色
    private int mDotColor;
    // 线条宽度
    private float mLineWidth;
    // 线条边框的圆角
    private float mLineCorner;
    // 绘图用的画笔
    private Paint mPaint;
    private Paint mDotPaint;

    private int mWidth;
    private int mHeight;

    private float mLineSpace;

    private boolean mShowDot;
    private int mNumber;

    private Path mPath;
    private RectF mRectF;

    private int mLineColor = 0xFFFFFFFF;

    public WorkMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WorkMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WorkMoreView);
        // Attributes are read by index. With none given, the line width and gap default to 1 px,
        // the corner and dot radius to 0, the count to 0, and the dot is hidden.
        mLineCorner = array.getDimension(3, 0);
        mLineWidth = array.getDimension(5, 1);
        mLineSpace = array.getDimension(4, 1);
        mShowDot = array.getBoolean(7, false);
        mDotColor = array.getColor(0, 0xFFFF0000);
        mDotRadius = array.getDimension(1, 0);
        mNumber = array.getInt(6, 0);
        mLineColor = array.getColor(2, mLineColor);
        array.recycle();

        // The outline color and width are set again at each draw from the fields, so setter
        // changes show on the next frame.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE); // 空心线条
        mPaint.setStrokeWidth(mLineWidth);

        mDotPaint = new Paint();
        mDotPaint.setAntiAlias(true);
        mDotPaint.setDither(true);
        mDotPaint.setStyle(Paint.Style.FILL); // 实心圆点

        mPath = new Path();
        mRectF = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mPath is reused across frames; without the reset, each draw would add another outline to
        // the old ones. The stroke width is restored here because drawNumber leaves it widened.
        mPath.reset();
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(mLineWidth);

        // A count of zero or less shows the plain grid, and only that branch can show the dot.
        // super.onDraw is never called, so the TextView's own text is not drawn.
        if (mNumber < 1) {
            drawNormal(canvas);
            if (mShowDot) {
                drawDot(canvas);
            }

        } else {
            drawNumber(canvas);
        }

    }

    /**
     * 绘制包含数字的表格
     */
    private void drawNumber(Canvas canvas) {
        float startX, startY;
        // Builds the same top-left outline as drawNormal; see there for how its edges are derived.
        startX = mLineWidth / 2 + mDotRadius;
        startY = mLineWidth / 2 + mDotRadius;

        // The count is centered at two thirds of the width, with its baseline half the text height
        // below one third of the width. With width 90, ascent -20 and descent 5: textX is 60, v is
        // -15, and textY is 30 + 7 = 37.
        int textX = (int) ((mWidth * 2) / 3.0f); // 数字的X轴的位置
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float v = fontMetrics.descent + fontMetrics.ascent; // descent + ascent(负值)
        int textY = (int) ((mWidth * 1) / 3.0f) + (int) Math.abs(v / 2.0f); // 数字的Y轴的位置

        mPath.moveTo(startX, startY);
        mPath.lineTo((mWidth - mLineSpace - mLineWidth) / 2 - mLineCorner, startY);
        mRectF.set((mWidth - mLineSpace - mLineWidth) / 2 - mLineCorner * 2, startY, (mWidth - mLineSpace - mLineWidth) / 2, mLineCorner * 2 + startY);
        mPath.arcTo(mRectF, 270, 90);
        mPath.lineTo((mWidth - mLineSpace - mLineWidth) / 2, (mHeight - mLineSpace - mLineWidth) / 2);
        mPath.lineTo(mLineCorner + startX, (mHeight - mLineSpace - mLineWidth) / 2);
        mRectF.set(startX, (mHeight - mLineSpace - mLineWidth) / 2 - mLineCorner * 2, mLineCorner * 2 + startX, (mHeight - mLineSpace - mLineWidth) / 2);
        mPath.arcTo(new RectF(mRectF), 90, 90);
        mPath.close();

        // The shrunk copies are scaled by 0.75 toward the bottom-left corner. Widening the stroke
        // by 1.25 first gives about 0.94 of the line width on screen.
        mPaint.setStrokeWidth(mLineWidth + mLineWidth * 0.25f);
        canvas.save();
        canvas.scale(0.75f, 0.75f, 0, mHeight); // 左上角
        canvas.drawPath(mPath, mPaint);
        canvas.restore();

        mPaint.setStrokeWidth(mLineWidth);
        canvas.save();
        // The path is enlarged 1.25 about the origin, then rotated into the top-right quadrant to
        // make the bigger box for the count. For a 100x100 view whose outline spans 1..44, the box
        // covers x 45..98.75 and y 1.25..55.
        canvas.rotate(90, mWidth / 2, mHeight / 2);
        canvas.scale(1.25f, 1.25f, 0, 0);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();

        mPaint.setStrokeWidth(mLineWidth + mLineWidth * 0.25f);
        canvas.save();
        canvas.scale(0.75f, 0.75f, 0, mHeight);
        canvas.rotate(180, mWidth / 2, mHeight / 2);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();

        canvas.save();
        canvas.scale(0.75f, 0.75f, 0, mHeight);
        canvas.rotate(270, mWidth / 2, mHeight / 2);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();

        Paint paint = getPaint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(mLineColor);
        // Counts above 9 are shown as two dots.
        canvas.drawText(mNumber > 9 ? ".." : "" + mNumber, textX, textY, paint);
    }

    /**
     * 绘制正常的空心线条
     */
    private void drawNormal(Canvas canvas) {
        float startX, startY;

        // The outline is inset by half the stroke so the stroke stays inside the view. It is also
        // inset by the dot radius, which leaves the corner free for the dot once the outline is
        // rotated to the top-right. Its right and bottom edges stop half the gap plus half the
        // stroke short of the center.
        startX = mLineWidth / 2 + mDotRadius;
        startY = mLineWidth / 2 + mDotRadius;
        mPath.moveTo(startX, startY);
        // After the top edge, a 90° arc starting at 270° rounds the top-right corner. The
        // bottom-right corner is a sharp join, the second arc rounds the bottom-left, and close()
        // returns to the sharp top-left start.
        mPath.lineTo((mWidth - mLineSpace - mLineWidth) / 2 - mLineCorner, startY);
        mRectF.set((mWidth - mLineSpace - mLineWidth) / 2 - mLineCorner * 2, startY, (mWidth - mLineSpace - mLineWidth) / 2, mLineCorner * 2 + startY);
        mPath.arcTo(mRectF, 270, 90);
        mPath.lineTo((mWidth - mLineSpace - mLineWidth) / 2, (mHeight - mLineSpace - mLineWidth) / 2);
        mPath.lineTo(mLineCorner + startX, (mHeight - mLineSpace - mLineWidth) / 2);
        mRectF.set(startX, (mHeight - mLineSpace - mLineWidth) / 2 - mLineCorner * 2, mLineCorner * 2 + startX, (mHeight - mLineSpace - mLineWidth) / 2);
        mPath.arcTo(new RectF(mRectF), 90, 90);
        mPath.close();

        // For 100x100 with line width 2, gap 10 and no dot, the outline spans 1..44. Each quarter
        // turn copies it into the next quadrant, so the top-right copy spans x 56..99, and the
        // stroked edges, 45 and 55, leave exactly 10 px between squares.
        canvas.drawPath(mPath, mPaint);

        canvas.save();
        canvas.rotate(90, mWidth / 2, mHeight / 2);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(180, mWidth / 2, mHeight / 2);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(270, mWidth / 2, mHeight / 2);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

    /**
     * 绘制小红点
     */
    private void drawDot(Canvas canvas) {
        mDotPaint.setColor(mDotColor);
        // The dot's center is one radius in from the top and right edges, so it touches both.
        canvas.drawCircle(mWidth - mDotRadius, mDotRadius, mDotRadius, mDotPaint);
    }

    /**
     * 绘制正常的空心边框(另一种实现)
     * 总共有四个类似的图形正方形组成,只需最后旋转4次即可...
     */
    private void drawNormalPath(Canvas canvas) {
        mPath.moveTo(mLineWidth / 2, mLineWidth / 2);
        mPath.lineTo((mWidth - mLineSpace) / 2 - mLineCorner, mLineWidth / 2);
        mPath.arcTo(new RectF((mWidth - mLineSpace) / 2 - mLineCorner * 2, mLineWidth / 2, (mWidth - mLineSpace) / 2, mLineCorner * 2 + (mLineCorner / 2)), 270, 90);
        mPath.lineTo((mWidth - mLineSpace) / 2, (mHeight - mLineSpace) / 2);
        mPath.lineTo(mLineWidth / 2 + mLineCorner, (mHeight - mLineSpace) / 2);
        mPath.arcTo(new RectF(mLineWidth / 2, (mHeight - mLineSpace) / 2 - mLineCorner * 2, mLineWidth / 2 + mLineCorner * 2, (mHeight - mLineSpace) / 2), 90, 90);
        mPath.close();

        canvas.save();
        canvas.translate(mLineWidth / 2, mLineWidth / 2);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(90, mWidth / 2, mHeight / 2);
        canvas.translate(mLineWidth / 2, mLineWidth / 2);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(180, mWidth / 2, mHeight / 2);
        canvas.translate(mLineWidth / 2, mLineWidth / 2);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(270, mWidth / 2, mHeight / 2);
        canvas.translate(mLineWidth / 2, mLineWidth / 2);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

    /**
     * Each setter only stores its value and redraws, because onDraw recomputes all geometry from
     * the fields.
     */
    public void setLineCorner(float lineCorner) {
        this.mLineCorner = lineCorner;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.mLineWidth = lineWidth;
        invalidate();
    }

    public void setLineSpace(float lineSpace) {
        this.mLineSpace = lineSpace;
        invalidate();
    }

    public void setShowDot(boolean showDot) {
        this.mShowDot = showDot;
        invalidate();
    }

    public void setDotRadius(float dotRadius) {
        this.mDotRadius = dotRadius;
        invalidate();
    }

    public int getNumber() {
        return mNumber;
    }

    /**
     * Any value of 1 or more switches onDraw to the count layout; 0 or less returns to the plain
     * grid.
     */
    public void setNumber(int number) {
        this.mNumber = number;
        invalidate();
    }
}
