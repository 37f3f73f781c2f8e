/*
 * Reserves a right and bottom gap of mSize pixels per grid cell in getItemOffsets and paints the
 * divider drawable into those gaps in onDraw. Both use the same last-column and last-row tests,
 * built from the adapter position, span count and item count, so painted lines match the reserved
 * space. Layout managers other than GridLayoutManager are treated as a single column.
 */
package com.sysanix.panda.app.work.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分隔线：每个格子右边和下边各留一条分隔线（最后一列不留右边，最后一行不留下边）。
 * 不给颜色时用主题的 listDivider，给颜色时画 2dp 宽的该色线。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mSize;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        a.recycle();
        // Falls back to a translucent black fill when the theme defines no listDivider drawable.
        mDivider = divider != null ? divider : new ColorDrawable(0x1f000000);
        // A ColorDrawable reports an intrinsic size of -1, so taking the max with 1 keeps the gap
        // at least one pixel.
        mSize = Math.max(1, Math.max(mDivider.getIntrinsicHeight(), mDivider.getIntrinsicWidth()));
    }

    public DividerGridItemDecoration(Context context, int color) {
        mDivider = new ColorDrawable(color);
        // At density 1.5 this gives 2 * 1.5 = 3 px; at density 0.75 it gives 1.5, truncated to 1.
        mSize = Math.max(1, (int) (2 * context.getResources().getDisplayMetrics().density));
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private static boolean isLastColumn(int position, int spanCount) {
        // Counts one span per item; with 3 spans, positions 2, 5 and 8 end their rows.
        return (position + 1) % spanCount == 0;
    }

    private static boolean isLastRow(int position, int spanCount, int count) {
        // The last row holds (count - 1) % spanCount + 1 items. With 3 spans and count 7: 7 - (0 +
        // 1) = 6, so only position 6 is in the last row; with count 6: 6 - 3 = 3, so positions 3
        // to 5.
        return position >= count - ((count - 1) % spanCount + 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Views being removed or not yet bound have no adapter position; outRect is left as passed
        // in.
        if (position == RecyclerView.NO_POSITION) return;
        boolean lastColumn = isLastColumn(position, spanCount);
        boolean lastRow = isLastRow(position, spanCount, count);
        // Left and top stay 0, so each line sits in the space of the cell above or to the left of
        // it.
        outRect.set(0, 0, lastColumn ? 0 : mSize, lastRow ? 0 : mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            boolean lastColumn = isLastColumn(position, spanCount);
            boolean lastRow = isLastRow(position, spanCount, count);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            // The bottom line is stretched over the right gap too, so it meets the neighbouring
            // vertical line at the corner.
            int right = child.getRight() + lp.rightMargin + (lastColumn ? 0 : mSize);
            int top = child.getBottom() + lp.bottomMargin;
            // 下边线
            if (!lastRow) {
                mDivider.setBounds(left, top, right, top + mSize);
                mDivider.draw(c);
            }
            // 右边线
            int x = child.getRight() + lp.rightMargin;
            // The vertical line covers the cell's height plus margins; the corner below it is
            // already filled by the bottom line.
            if (!lastColumn) {
                mDivider.setBounds(x, child.getTop() - lp.topMargin, x + mSize, child.getBottom() + lp.bottomMargin);
                mDivider.draw(c);
            }
        }
    }
}
