/*
 * Lays out thumbnail views in one row of equal square cells, with an add button kept as the last
 * child. Each size change computes the cell size for four cells and three gaps, stores it in
 * mParams, and calls init, which removes every view and adds a fresh add button. Items added
 * before the first size change are therefore dropped, so addItemView only takes effect after it.
 * getItemParams returns null until then.
 */
package com.sysanix.panda.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sysanix.panda.R;
import com.sysanix.panda.utils.UIUtil;

public class ThumbnailImageLayout extends ViewGroup {

    private int mWidth;

    private int mHeight;

    private int mItemWidth;

    private int mItemHeight;

    /**
     * ImageView之间间隔
     */
    private int mSpace = UIUtil.dip2px(getContext(), 2);

    private ViewGroup.LayoutParams mParams;

    private ImageView mItemAddImage;

    private OnAddItemClickListener onAddItemClickListener;

    public ThumbnailImageLayout(Context context) {
        this(context, null);
    }

    public ThumbnailImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    private void init() {
        // Clears all children, thumbnails included, each time the size changes.
        removeAllViews();
        mItemAddImage = new ImageView(getContext());
        mItemAddImage.setLayoutParams(mParams);
        mItemAddImage.setImageDrawable(UIUtil.getDrawable(R.drawable.add_image));
        mItemAddImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mItemAddImage.setCropToPadding(true);
        int padding = UIUtil.dip2px(getContext(), 10);
        mItemAddImage.setPadding(padding, padding, padding, padding);
        addView(mItemAddImage);
        mItemAddImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddItemClickListener != null) {
                    onAddItemClickListener.onAddItemClick();
                }
            }
        });
    }

    public void addItemView(View view) {
        // Stops at five children in total, counting the add button.
        if (getChildCount() == 5) {
            return;
        }
        // Inserting at count - 1 puts the new view just before the add button, which keeps the
        // button last.
        int index = getChildCount() - 1;
        addView(view, index);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Cells are made square by taking the smaller side. Example: width 400, no padding and
        // mSpace of 4 px give (400 - 12) / 4 = 97, so with a height of 120 each cell is 97 x 97.
        mItemWidth = (mWidth - getPaddingLeft() - getPaddingRight() - 3 * mSpace) / 4;
        mItemHeight = mHeight - getPaddingTop() - getPaddingBottom();
        mItemHeight = Math.min(mItemHeight, mItemWidth);
        mItemWidth = Math.min(mItemHeight, mItemWidth);
        mParams = new ViewGroup.LayoutParams(mItemWidth, mItemHeight);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int curL = getPaddingLeft();
        int curT = getPaddingTop();
        // Children go left to right at cell size with mSpace between them, all on one line; there
        // is no wrapping.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setLayoutParams(mParams);
            child.layout(curL, curT, curL + mItemWidth, curT + mItemHeight);
            curL += (mItemWidth + mSpace);
        }
    }

    public void setOnAddItemClickListener(OnAddItemClickListener onAddItemClickListener) {
        this.onAddItemClickListener = onAddItemClickListener;
    }

    public ViewGroup.LayoutParams getItemParams() {
        return mParams;
    }

    public interface OnAddItemClickListener {
        void onAddItemClick();
    }
}
