/*
 * A clickable ViewGroup with an ImageView above a TextView, stacked vertically and centered.
 * Spacing and badge settings come from the FlowItemView styleable. The children are stacked in
 * onMeasure and onLayout, with the item space between them. dispatchDraw draws after the children
 * and paints a badge circle centered on the image's top-right corner. The circle holds a count
 * from setBadge, or a smaller plain dot when showPoint(true) is set.
 */
package com.sysanix.panda.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;

public class FlowItemView extends ViewGroup {
    private Paint     mPaint;
    /**
     * Badge count: values below 1 draw no badge, 1 to 99 are drawn as digits, and 100 or more as
     * "...".
     */
    private int       mBadge;
    private int       mBadgeSize;
    private int       mBadgeColor;
    private int       mBgBadgeColor;

    private TextView  mTextView;
    private ImageView mImageView;

    /**
     * Size from onSizeChanged; onLayout and dispatchDraw use these fields rather than
     * getWidth()/getHeight().
     */
    private int       mWidth;
    private int       mHeight;
    private int       mItemWidth;
    /**
     * Total stacked child height plus gaps, set in onLayout; dispatchDraw uses it to find the top
     * edge of the content.
     */
    private int       mItemHeight;
    /**
     * When true, a small dot replaces the numeric badge, whatever mBadge holds.
     */
    private boolean   showPoint  = false;
    private int       mItemSpace = 0;

    public FlowItemView(Context context) {
        this(context,null);
    }

    public FlowItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FlowItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        setClickable(true);
        // The image is added before the text, so it is child 0 and sits on top in the stack.
        initItemImageView();
        initItemTextView();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by index within the styleable. Missing values default to 0, and
        // missing colors to white; recycle() returns the pooled array.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowItemView);
        mItemSpace = ta.getDimensionPixelOffset(4, 0);
        mBadge = ta.getInt(0, 0);
        mBadgeSize = ta.getDimensionPixelSize(2, 0);
        mBadgeColor = ta.getColor(1, Color.WHITE);
        mBgBadgeColor = ta.getColor(3, Color.WHITE);
        ta.recycle();
    }

    private void initItemTextView() {
        mTextView = new TextView(getContext());
        mTextView.setText("");
        mTextView.setTextColor(Color.parseColor("#FF6600"));
        mTextView.setTextSize(12);
        addView(mTextView);
    }

    private void initItemImageView() {
        mImageView = new ImageView(getContext());
        mImageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        mImageView.setImageResource(R.mipmap.ic_launcher_round);
        addView(mImageView);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // Content size: the widest child, and the stacked heights with their gaps as in onLayout.
        int width = 0;
        int height = 0;
        for (int childIndex = 0; childIndex < count; childIndex++) {
            View childView = getChildAt(childIndex);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, childView.getMeasuredWidth());
            // Example: image 48 px high, text 16 px, item space 4 give 48 + 16 + 4 = 68.
            // resolveSize then clamps this to an EXACTLY or AT_MOST spec.
            height += childView.getMeasuredHeight() + (childIndex > 0 ? mItemSpace : 0);
        }

        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        int heightCount = 0;
        for (int i = 0; i < count; i++) {
            heightCount += getChildAt(i).getMeasuredHeight() ;
            if(i > 0 ){
                heightCount  += mItemSpace;
            }
        }
        mItemHeight = heightCount;
        // Splits the leftover height evenly above and below. Example: mHeight 100 and heightCount
        // 68 give padding 16.
        int padding = (mHeight - heightCount) / 2;

        // Stack the children vertically, centered in both directions
        for (int i = 0; i < count; i++) {
            View itemView = getChildAt(i);
            int width = itemView.getMeasuredWidth();
            int height = itemView.getMeasuredHeight();
            int left = (mWidth - width) / 2;
            int top = padding;
            itemView.layout(left, top, (mWidth + width) / 2, top + height);
            // Advances past this child and one gap; with the example above, the image covers
            // 16..64 and the text 68..84.
            padding += height+mItemSpace;
        }
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the badge paints over the image.
        super.dispatchDraw(canvas);
        if (showPoint) {
            // The dot is centered on the image's right edge at the top of the stacked content; its
            // radius is half of 10 dp.
            int centerX = (mWidth + mImageView.getMeasuredWidth()) / 2;
            int centerY = (mHeight - mItemHeight) / 2;
            int bgRadius = UIUtil.dip2px(getContext(), 10);
            mPaint = new Paint();
            mPaint.setColor(mBgBadgeColor);
            mPaint.setDither(true);
            mPaint.setAntiAlias(true);
            canvas.drawCircle(centerX, centerY, bgRadius / 2, mPaint);
        } else {
            if (mBadge < 1) return;
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if(child instanceof ImageView){
                    // Uses the first ImageView child, the one added in the constructor.
                    mItemWidth = child.getMeasuredWidth();
                    break;
                }
            }

            // Badge sits at the top-right corner of the image
            int centerX = (mWidth + mItemWidth) / 2;
            int centerY = (mHeight - mItemHeight) / 2;
            int bgRadius = UIUtil.dip2px(getContext(), 10);
            mPaint = new Paint();
            mPaint.setColor(mBgBadgeColor);
            mPaint.setDither(true);
            mPaint.setAntiAlias(true);
            canvas.drawCircle(centerX, centerY, bgRadius, mPaint);

            mPaint.setTextSize(mBadgeSize);
            mPaint.setColor(mBadgeColor);
            String text = mBadge < 100 ? String.valueOf(mBadge) : "...";

            Rect textRect = getTextRect(mPaint, text);
            int textX = centerX - textRect.width() / 2;
            // The baseline sits half the text height below the center, which centers the glyphs
            // vertically. A badge of 1 is nudged 3 px left.
            canvas.drawText(text, mBadge == 1 ? (textX - 3) : textX, centerY + textRect.height() / 2, mPaint);
        }
    }

    /**
     * Measures text bounds with the current text size of mPaint, which dispatchDraw sets just
     * before calling.
     */
    private Rect getTextRect(Paint paint, String text) {
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    public void setBadge(int badge) {
        // Only this setter and showPoint() call invalidate(). The size and color setters take
        // effect on the next redraw.
        this.mBadge = badge;
        invalidate();
    }

    public int getBadge() {
        return mBadge;
    }

    public void setBadgeSize(int badgeSize) {
        this.mBadgeSize = badgeSize;
    }

    public void setBadgeColor(int badgeColor) {
        this.mBadgeColor = badgeColor;
    }

    public void setBgBadgeColor(int bgBadgeColor) {
        this.mBgBadgeColor = bgBadgeColor;
    }

    public void setTextColor(ColorStateList color) {
        mTextView.setTextColor(color);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setTextSize(int textSize) {
        mTextView.setTextSize(textSize);
    }

    public void setText(String text) {
        // Text that StringUtil.isEmpty reports as empty is shown as "".
        text = StringUtil.isEmpty(text) ? "" : text;
        mTextView.setText(text);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void setImageResoutce(int resoutce) {
        mImageView.setImageResource(resoutce);
    }

    public void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void setItemSpace(int mItemSpace) {
        // Requests no layout, so the new gap applies on the next measure and layout pass.
        this.mItemSpace = mItemSpace;
    }

    public void showPoint(boolean show) {
        showPoint = show;
        invalidate();
    }
}
