/*
 * Arranges its children in a grid with mRowNum equal cells per line, sizing each cell from the
 * view's own size, its padding and the gap mItemSpace. onMeasure and onLayout both recompute the
 * cell size into shared fields, which onLayout and dispatchDraw then use to place children and to
 * paint separator lines in mSpaceColor through each gap. addItemView builds one FlowItemView per
 * label and drawable and routes every child's click to one listener, dropping clicks that arrive
 * less than INTERVAL_DELAY milliseconds after the last accepted one.
 */
package com.sysanix.panda.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sysanix.panda.R;
import com.sysanix.panda.utils.UIUtil;

public class FlowLayout extends ViewGroup {

    /**
     * Minimum milliseconds between accepted item clicks; mCurrentTime holds the time of the last
     * accepted click, and stays 0 until the first one.
     */
    private long INTERVAL_DELAY = 300;
    private long mCurrentTime = 0;

    private Paint mPaint;

    private int mItemHeight;

    private int mItemWidth;

    private int mItemSpace;

    private int mSpaceColor;

    private int mRowNum;

    private OnItemClickListener onItemClickListener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index within the FlowLayout styleable: 0 is the gap in pixels
        // (default 0), 1 the cells per line (default 1), and 2 the separator colour (default
        // white).
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        mItemSpace = ta.getDimensionPixelOffset(0, 0);
        mSpaceColor = ta.getColor(2, Color.WHITE);
        mRowNum = ta.getInteger(1, 1);
        ta.recycle();
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        // getItemWidth must run first because it clamps mRowNum to at least 1, and getItemHeight
        // divides by mRowNum.
        getItemWidth(width);
        getItemHeight(count, height);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, MeasureSpec.makeMeasureSpec(mItemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        getItemWidth(getMeasuredWidth());
        getItemHeight(count, getMeasuredHeight());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mItemWidth, mItemHeight);
        int curL = getPaddingLeft();
        int curT = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setLayoutParams(params);
            child.layout(curL + i % mRowNum * mItemSpace + i % mRowNum * mItemWidth
                    , curT + i / mRowNum * mItemSpace + i / mRowNum * mItemHeight
                    , curL + i % mRowNum * mItemSpace + i % mRowNum * mItemWidth + mItemWidth
                    , curT + i / mRowNum * mItemSpace + i / mRowNum * mItemHeight + mItemHeight);
        }
    }

    /**
     * resDrawableArray needs at least as many entries as resArray. The listener loop rebinds every
     * child, so position is the child's index among all children, not its index within resArray.
     */
    public void addItemView(String[] resArray, Drawable[] resDrawableArray) {
        for (int i = 0; i < resArray.length; i++) {
            FlowItemView itemView = new FlowItemView(getContext());
            itemView.setText(resArray[i]);
            itemView.setTextColor(getContext().getResources().getColorStateList(R.color.text_press_gray_to_main));
            itemView.setTextSize(14);
            itemView.setItemSpace(UIUtil.dip2px(getContext(),10));
            itemView.setImageDrawable(resDrawableArray[i]);
            itemView.setBadgeColor(Color.WHITE);
            itemView.setBadgeSize(UIUtil.dip2px(getContext(), 10));
            itemView.setBgBadgeColor(UIUtil.getColor(R.color.badge_red));
            addView(itemView);
        }
        for (int i = 0; i < getChildCount(); i++) {
            final View childView = getChildAt(i);
            final int position = i;
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // mCurrentTime is shared, so a click on any item within 300 ms of an
                        // accepted click on another item is ignored too.
                        if (mCurrentTime == 0 ||
                                (System.currentTimeMillis() - mCurrentTime) >= INTERVAL_DELAY) {
                            mCurrentTime = System.currentTimeMillis();
                            onItemClickListener.itemClick(position, childView);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取item高度
     */
    private void getItemHeight(int count, int measureHeight) {
        // Treats an empty layout as one item, so rows is at least 1 and the division below never
        // divides by zero.
        if ( count < 1 ) {
            count = 1;
        }
        int avaliableSpace = measureHeight - getPaddingTop() - getPaddingBottom();
        // There are count / mRowNum lines, rounded up. For example, 5 items in 3 columns give 2
        // lines and 6 items give 2.
        int rows = (count + mRowNum - 1) / mRowNum;
        // Example: 220 px tall with no padding, a gap of 10 and 5 items at 3 per line gives 2 rows
        // and (220 - 10) / 2 = 105 px.
        mItemHeight = (avaliableSpace - (rows - 1) * mItemSpace) / rows;
    }

    /**
     * 获取item宽度
     */
    private void getItemWidth(int measureWidth) {
        int avaliableSpace = measureWidth - getPaddingLeft() - getPaddingRight();
        if (mRowNum < 1) {
            mRowNum = 1;
        }
        // Integer division drops the remainder. Example: 320 px wide with 10 px padding on each
        // side, a gap of 10 and 3 per line gives (300 - 20) / 3 = 93 px, leaving 1 px unused.
        mItemWidth = (avaliableSpace - (mRowNum - 1) * mItemSpace) / mRowNum;
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mItemSpace > 0) {
            int count = getChildCount();
            int curL = getPaddingLeft();
            int curT = getPaddingTop();
            int curR = getMeasuredWidth() - getPaddingRight();
            int curB = getMeasuredHeight() - getPaddingBottom();
            if (count > 0) {
                mPaint.setStrokeWidth(mItemSpace);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mSpaceColor);

                // Only i from 1 to mRowNum - 1 passes the test, giving one gap-wide line before
                // each column after the first, centred in the gap. With a 100 px cell and a gap of
                // 10, the line for column 1 sits at 100 + 10 - 5 = 105.
                for (int i = 0; i < mRowNum; i++) {
                    if (i % mRowNum > 0) {
                        float x = curL + mItemWidth * i + mItemSpace * i - mItemSpace / 2;
                        canvas.drawLine(x, curT, x, curB, mPaint);
                    }
                }
                // Works the same way for lines of cells: one horizontal line above each line after
                // the first, spanning the padded width.
                for (int i = 0; i < (count + mRowNum - 1) / mRowNum; i++) {
                    if (i % ((count + mRowNum - 1) / mRowNum) > 0) {
                        float y = curT + mItemHeight * i + mItemSpace * i - mItemSpace / 2;
                        canvas.drawLine(curL, y, curR, y, mPaint);
                    }
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(int position, View view);
    }
}
