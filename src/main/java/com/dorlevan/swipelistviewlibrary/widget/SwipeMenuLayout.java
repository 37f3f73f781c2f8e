/*
 * Holds a row whose first child fills the visible width and whose later children sit off-screen to
 * its right as menu items. Opening the menu is done purely by scrolling the layout horizontally,
 * from 0 (closed) up to the summed menu width (fully open). Touch-down notifies a listener and
 * records the start point; a mostly horizontal drag past the touch slop is then intercepted from
 * the children and from the parent list. The scroll follows the finger while dragging, and on
 * release it snaps open or closed at the halfway point.
 */
package com.dorlevan.swipelistviewlibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 可左滑出菜单的行：第一个子 View 是内容，占满宽度；其后的子 View 是菜单，依次排在内容右边，
 * 左滑时露出，松手时滑过菜单一半则展开，否则收起。
 */
public class SwipeMenuLayout extends ViewGroup {

    public interface OnMenuTouchListener {
        /** 手指按下这一行时回调（用于收起其它行已展开的菜单）。 */
        void onMenuTouch(SwipeMenuLayout layout);
    }

    private final int mTouchSlop;
    private OnMenuTouchListener mOnMenuTouchListener;
    /**
     * Data position set by the adapter when binding and read back when a menu item is clicked.
     */
    private int mPosition;
    private float mDownX, mDownY;
    private int mDownScrollX;
    /**
     * True once the current gesture is recognised as a horizontal swipe; it makes
     * onInterceptTouchEvent take over the rest of the gesture.
     */
    private boolean mSwiping;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnMenuTouchListener(OnMenuTouchListener listener) {
        mOnMenuTouchListener = listener;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public boolean isOpen() {
        // Any horizontal scroll at all, even a partly dragged one, counts as open.
        return getScrollX() > 0;
    }

    public void openMenu() {
        scrollTo(getMenuWidth(), 0);
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }

    /**
     * Sum of the measured widths of every child after the content that is not GONE; this is also
     * the largest allowed scroll.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // Takes the offered width unless it is unspecified, in which case the content's own width
        // is used.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // Menu items get exactly the content's height, and a width from their layout params
            // (wrap content when there are none), capped by the row width.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.width), menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // The content is stretched to the full row width and each menu item follows at its
            // measured width, so menus start just past the right edge and only show once scrolled.
            int width = i == 0 ? r - l : child.getMeasuredWidth();
            child.layout(left, 0, left + width, b - t);
            left += width;
        }
        // If menu items shrank or were removed, the scroll is pulled back so it never runs past
        // the new menu width.
        if (getScrollX() > getMenuWidth()) scrollTo(getMenuWidth(), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                mSwiping = false;
                // Fired on every touch-down, before any swipe is recognised.
                if (mOnMenuTouchListener != null) mOnMenuTouchListener.onMenuTouch(this);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A swipe needs more than the touch slop horizontally and more horizontal than
                // vertical travel, so vertical list scrolls pass through.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // Keeps the parent list from stealing the gesture for its own scrolling once
                    // the swipe has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return mSwiping;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture so later move and up events reach this view when no child
                // took the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: started closed (scroll 0) with a 300px menu, a finger moved 120px left
                // gives dx = -120 and scroll 120; the clamp keeps it within 0 to 300.
                int x = (int) (mDownScrollX - (ev.getX() - mDownX));
                scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 300px menu, a release past 150 opens fully and anything up to 150 closes.
                if (getScrollX() > getMenuWidth() / 2) openMenu();
                else closeMenu();
                mSwiping = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
