/*
 * Shows selected photos as a grid of square cells, each with a round delete cross in its top-right
 * corner, plus one trailing add cell while fewer than mMaxCount photos are held. mPhotos is the
 * single source of truth: every change ends in rebuild, which throws away all children and
 * recreates them, so child order always matches list order. onMeasure picks one cell size (split
 * from the available width or taken from the placeholder image), and onLayout places child i at
 * row i / mColumn, column i % mColumn. Photo clicks and add-cell clicks are handed to the
 * listeners together with the live list.
 */
package com.dorlevan.photolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图网格：每格一张已选图片（右上角带删除叉），末尾一格"添加照片"，选满 plMaxCount 张后不再显示。
 * 图片由 {@link IPhotoEngine} 加载；点图片回调 {@link OnItemClickListener}，点添加格回调 {@link OnTakePhotoClickListener}。
 * plAutoWidth 为真时按控件宽度均分 plColumn 列，否则每格取占位图的原始宽度。
 */
public class TakePhotoLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(int position, List<String> photos);
    }

    public interface OnTakePhotoClickListener {
        void takePhoto(int index, int maxCount, List<String> photos);
    }

    /**
     * Selected photo paths or URLs in display order; addPhotos never grows it past mMaxCount, and
     * grid child i shows element i.
     */
    private final ArrayList<String> mPhotos = new ArrayList<>();
    private final boolean mAutoWidth;
    private final int mColumn;
    private final int mItemSpan;
    private final int mMaxCount;
    private final int mPlaceholder;
    private final int mEmptyPlaceholder;
    private final int mCrossBgColor;
    private final int mCrossColor;
    private final int mCrossLength;
    private final int mCrossRadius;
    private final int mCrossSize;
    private final int mOffsetX;
    private final int mOffsetY;
    /**
     * Side length in pixels of every cell, set on each onMeasure and reused by onLayout and the
     * photo engine; it is 0 until the first measure, so images loaded by rebuild from the
     * constructor or setPhotoEngine before that receive 0.
     */
    private int mCellSize;
    private IPhotoEngine mPhotoEngine;
    private OnItemClickListener mOnItemClickListener;
    private OnTakePhotoClickListener mOnTakePhotoClickListener;

    public TakePhotoLayout(Context context) {
        this(context, null);
    }

    public TakePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TakePhotoLayout);
        mAutoWidth = a.getBoolean(R.styleable.TakePhotoLayout_plAutoWidth, true);
        // Clamped to at least 1 because onMeasure and onLayout divide by the column count.
        mColumn = Math.max(1, a.getInt(R.styleable.TakePhotoLayout_plColumn, 4));
        mItemSpan = a.getDimensionPixelSize(R.styleable.TakePhotoLayout_plItemSpan, (int) (5 * dp));
        // 本应用的各页面最多选 4 张
        mMaxCount = a.getInt(R.styleable.TakePhotoLayout_plMaxCount, 4);
        mPlaceholder = a.getResourceId(R.styleable.TakePhotoLayout_plPlaceholder, R.drawable.icon_take_photo);
        mEmptyPlaceholder = a.getResourceId(R.styleable.TakePhotoLayout_plEmptyPlaceholder, R.drawable.icon_take_photo_empty);
        mCrossBgColor = a.getColor(R.styleable.TakePhotoLayout_plCrossBgColor, 0x99000000);
        mCrossColor = a.getColor(R.styleable.TakePhotoLayout_plCrossColor, Color.WHITE);
        mCrossLength = a.getDimensionPixelSize(R.styleable.TakePhotoLayout_plCrossLength, (int) (8 * dp));
        mCrossRadius = a.getDimensionPixelSize(R.styleable.TakePhotoLayout_plCrossRadius, (int) (9 * dp));
        mCrossSize = a.getDimensionPixelSize(R.styleable.TakePhotoLayout_plCrossSize, (int) (1.5f * dp));
        mOffsetX = a.getDimensionPixelOffset(R.styleable.TakePhotoLayout_plOffsetX, 0);
        mOffsetY = a.getDimensionPixelOffset(R.styleable.TakePhotoLayout_plOffsetY, 0);
        a.recycle();
        // Creates the children at once, so with no photos the add cell (empty placeholder) already
        // exists whenever mMaxCount is above 0.
        rebuild();
    }

    public void setPhotoEngine(IPhotoEngine photoEngine) {
        mPhotoEngine = photoEngine;
        // Rebuilding reloads every photo already in the list through the new engine.
        rebuild();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnTakePhotoClickListener(OnTakePhotoClickListener listener) {
        mOnTakePhotoClickListener = listener;
    }

    /** 追加图片（本地路径或网址），超出最大张数的部分丢弃。 */
    public void addPhotos(List<String> photos) {
        for (String photo : photos) {
            // Extra photos are dropped without notice; with max 4 and 3 already held, adding a
            // list of 3 keeps only its first entry.
            if (mPhotos.size() >= mMaxCount) break;
            mPhotos.add(photo);
        }
        rebuild();
    }

    public List<String> getPhotos() {
        // Returns the backing list itself; the grid is redrawn only by addPhotos, a delete cross
        // or setPhotoEngine.
        return mPhotos;
    }

    /**
     * Recreates all children from mPhotos: one cell per photo in list order, then the add cell
     * last, which is the order onLayout relies on.
     */
    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < mPhotos.size(); i++) {
            // Copied into a final local so each click handler keeps the index this cell had when
            // it was built.
            final int index = i;
            FrameLayout cell = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // With no engine the image stays blank; a later setPhotoEngine rebuilds and loads it.
            if (mPhotoEngine != null) mPhotoEngine.loadImageMulti(mCellSize, image, mPhotos.get(i));
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(index, mPhotos);
                }
            });
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mCrossRadius * 2, mCrossRadius * 2,
                    Gravity.TOP | Gravity.END);
            lp.topMargin = mOffsetY;
            lp.rightMargin = mOffsetX;
            View cross = new CrossView(getContext());
            cross.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured index stays valid because rebuild runs right after the removal
                    // and hands every remaining cell a fresh index.
                    mPhotos.remove(index);
                    rebuild();
                }
            });
            cell.addView(cross, lp);
            addView(cell);
        }
        // Example with max 4: three photos give four children including the add cell, while four
        // photos give four photo cells and no add cell.
        if (mPhotos.size() < mMaxCount) {
            ImageView add = new ImageView(getContext());
            add.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The empty placeholder is used only when no photo is held; a resource id of 0 leaves
            // the add cell without an image.
            int res = mPhotos.isEmpty() ? mEmptyPlaceholder : mPlaceholder;
            if (res != 0) add.setImageResource(res);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTakePhotoClickListener != null) {
                        // The index passed is the current photo count, which is the slot a new
                        // photo would fill.
                        mOnTakePhotoClickListener.takePhoto(mPhotos.size(), mMaxCount, mPhotos);
                    }
                }
            });
            addView(add);
        }
    }

    /**
     * Cell size when the width is not split: the intrinsic width of the placeholder the add cell
     * would show, falling back to 80dp when the resource is 0, fails to load or has no intrinsic
     * width.
     */
    private int naturalCellSize() {
        int res = mPhotos.isEmpty() ? mEmptyPlaceholder : mPlaceholder;
        Drawable d = null;
        try {
            if (res != 0) d = getResources().getDrawable(res);
        } catch (RuntimeException ignored) {
            // 占位图缺失时用默认大小
        }
        return d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth()
                : (int) (80 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int padH = getPaddingLeft() + getPaddingRight();
        // Example: exact width 1080, no padding, span 15 and 4 columns give (1080 - 45) / 4 = 258
        // with the remainder cut off; an unspecified width cannot be split, so it falls back to
        // the natural size.
        if (mAutoWidth && widthMode != MeasureSpec.UNSPECIFIED) {
            mCellSize = Math.max(0, (widthSize - padH - mItemSpan * (mColumn - 1)) / mColumn);
        } else {
            mCellSize = naturalCellSize();
        }
        int width = padH + mColumn * mCellSize + mItemSpan * (mColumn - 1);
        // An exact width, or an at-most width when splitting, takes the full offered size;
        // otherwise the grid wraps its columns, capped by an at-most limit.
        if (widthMode == MeasureSpec.EXACTLY || (widthMode == MeasureSpec.AT_MOST && mAutoWidth)) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // Rounds up: five children in 4 columns make 2 rows, and no children make 0 rows, which
        // the max(0, rows - 1) span term keeps from going negative.
        int rows = (getChildCount() + mColumn - 1) / mColumn;
        int height = getPaddingTop() + getPaddingBottom() + rows * mCellSize + Math.max(0, rows - 1) * mItemSpan;
        // Every child, photo cell or add cell, is forced to the same square size.
        int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Example with cell 258 and span 15: child 5 in 4 columns sits at column 1, row 1, so
            // left = top = 273 plus padding.
            int left = getPaddingLeft() + (i % mColumn) * (mCellSize + mItemSpan);
            int top = getPaddingTop() + (i / mColumn) * (mCellSize + mItemSpan);
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
        }
    }

    /** 删除叉：plCrossBgColor 的圆底上画 plCrossColor 的叉。 */
    private class CrossView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CrossView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The cross view is square (twice the radius each way), so one value centers both
            // axes.
            float c = getWidth() / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mCrossBgColor);
            canvas.drawCircle(c, c, mCrossRadius, mPaint);
            mPaint.setColor(mCrossColor);
            mPaint.setStrokeWidth(mCrossSize);
            // Each diagonal runs from (c - h, c - h) to (c + h, c + h), which is 2h·√2 =
            // mCrossLength long; for 24px, h is about 8.49.
            float h = mCrossLength / 2f / (float) Math.sqrt(2);
            canvas.drawLine(c - h, c - h, c + h, c + h, mPaint);
            canvas.drawLine(c - h, c + h, c + h, c - h, mPaint);
        }
    }
}
