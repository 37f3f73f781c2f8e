/*
 * Vertical LinearLayout holding a scrollable view created by the subclass plus two inflated
 * loading views that the subclass places. Touch handling detects a drag past the touch slop in an
 * allowed direction and grows the matching loading view to half the finger distance. Releasing at
 * or beyond the trigger distance starts a refresh. mRefreshing blocks new pulls and automatic
 * loads until onRefreshComplete, and mShowing records which end is refreshing for the listener.
 */
package com.sysanix.panda.widget.ptr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysanix.panda.R;

/**
 * 下拉刷新 / 上拉加载的容器。下拉（或 {@link #setRefreshing()}）显示头部，上拉（或子类报告到达底部）显示尾部，
 * 两者都回调同一个 {@link OnRefreshListener}；调用方用 isShowHeader / isShowFooter 区分。
 * onRefreshComplete 在下一次主线程循环时才收起头尾，所以同一回调里 isShowHeader/isShowFooter 仍为刷新时的值。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * BOTH allows either direction; each single-end mode excludes the other end.
         */
        boolean canStart() {
            return this != PULL_FROM_END;
        }

        boolean canEnd() {
            return this != PULL_FROM_START;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Codes shared by mShowing (the end being refreshed) and mPulling (the end being dragged).
     */
    private static final int NONE = 0, HEADER = 1, FOOTER = 2;

    private final T mRefreshableView;
    private final View mHeaderView;
    private final View mFooterView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;
    /**
     * Pull-up is off by default, which also makes onReachEnd do nothing.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private int mShowing = NONE;
    /**
     * True from startRefresh until onRefreshComplete; while it is set, no drag or automatic load
     * can begin.
     */
    private boolean mRefreshing;
    private int mPulling = NONE;
    private int mPullDistance;
    private float mDownY;

    /**
     * Collapses both loading views and clears mShowing. onRefreshComplete posts it instead of
     * running it directly, and startRefresh removes it, so a queued reset cannot collapse a
     * refresh that began after it.
     */
    private final Runnable mReset = new Runnable() {
        @Override
        public void run() {
            mShowing = NONE;
            setLoadingHeight(mHeaderView, 0);
            setLoadingHeight(mFooterView, 0);
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp; at density 2 that is 120 px of loading-view height, or 240 px of finger travel,
        // since the height is half the drag.
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = inflater.inflate(R.layout.widget_ptr_loading, this, false);
        mFooterView = inflater.inflate(R.layout.widget_ptr_loading, this, false);
        // Subclass hooks run here, before the subclass's own field initialisers, so
        // implementations may use only their parameters and base-class state.
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addLoadingViews(mHeaderView, mFooterView);
        // Heights are set after addLoadingViews because setLoadingHeight needs the LayoutParams
        // the subclass assigned; a view without params is skipped.
        setLoadingHeight(mHeaderView, 0);
        setLoadingHeight(mFooterView, 0);
    }

    /** 创建被包裹的可滚动控件。 */
    protected abstract T createRefreshableView(Context context);

    /** 把头部、尾部加到合适的位置（它们的 LayoutParams 由子类给出）。 */
    protected abstract void addLoadingViews(View header, View footer);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public boolean isShowHeader() {
        return mShowing == HEADER;
    }

    public boolean isShowFooter() {
        return mShowing == FOOTER;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** 以下拉刷新的方式开始刷新（显示头部并回调监听）。 */
    public void setRefreshing() {
        // Ignored while a refresh is running, so a second call neither resets the header nor calls
        // the listener again.
        if (!mRefreshing) startRefresh(HEADER);
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        // Removing before posting means repeated completions queue only one reset.
        mHandler.removeCallbacks(mReset);
        mHandler.post(mReset);
    }

    /** 子类在列表滚动到底部时调用，触发上拉加载。 */
    protected void onReachEnd() {
        // Ignored in PULL_FROM_START mode or during a refresh.
        if (mMode.canEnd() && !mRefreshing) startRefresh(FOOTER);
    }

    private void startRefresh(int which) {
        mHandler.removeCallbacks(mReset);
        mRefreshing = true;
        mShowing = which;
        View view = which == HEADER ? mHeaderView : mFooterView;
        // The opposite view is collapsed first, because a reset cancelled just above may have left
        // it open.
        setLoadingHeight(which == HEADER ? mFooterView : mHeaderView, 0);
        // WRAP_CONTENT gives the loading view its natural height for the whole refresh.
        setLoadingHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLoadingState(view, which == HEADER ? R.string.widget_ptr_refreshing : R.string.widget_ptr_loading, true);
        // The listener runs synchronously with mShowing already set, so it can read isShowHeader
        // and isShowFooter.
        if (mListener != null) mListener.onRefresh(this);
    }

    private static void setLoadingHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Skips setLayoutParams, and the layout pass it requests, when the height is unchanged;
        // this runs on every move event.
        if (lp == null || lp.height == height) return;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    private static void setLoadingState(View view, int textRes, boolean progress) {
        ((TextView) view.findViewById(R.id.widget_ptr_text)).setText(textRes);
        view.findViewById(R.id.widget_ptr_progress).setVisibility(progress ? VISIBLE : GONE);
    }

    /** 判断这次滑动能否开始下拉或上拉。 */
    private int pullDirection(float dy) {
        // No new pull starts while a refresh is running.
        if (mRefreshing) return NONE;
        // Positive dy is a downward drag. Example: with a slop of 16, dy 20 at the top of the list
        // gives HEADER, and dy -20 at the bottom with pull-up enabled gives FOOTER. dy 10 gives
        // NONE and is checked again on the next move.
        if (dy > mTouchSlop && mMode.canStart() && isReadyForPullStart()) return HEADER;
        if (dy < -mTouchSlop && mMode.canEnd() && isReadyForPullEnd()) return FOOTER;
        return NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once decided, the direction is fixed for the gesture; returning true takes the
                // rest of the gesture from the child, and those events then arrive in
                // onTouchEvent.
                if (mPulling == NONE) mPulling = pullDirection(ev.getY() - mDownY);
                break;
        }
        return mPulling != NONE;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = NONE;
                // Claims the gesture when no child did, so later moves arrive here; during a
                // refresh the down is refused.
                return !mRefreshing;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mPulling == NONE) mPulling = pullDirection(dy);
                // Moves that have not yet become a pull are still consumed.
                if (mPulling == NONE) return true;
                // The height is half the drag and never negative: dy 300 gives 150, and dragging
                // back past the down point gives 0.
                mPullDistance = (int) Math.max(0, (mPulling == HEADER ? dy : -dy) / 2);
                View view = mPulling == HEADER ? mHeaderView : mFooterView;
                setLoadingHeight(view, mPullDistance);
                // The prompt switches to the release text once the trigger distance is reached;
                // the progress indicator stays hidden while dragging.
                boolean ready = mPullDistance >= mTriggerDistance;
                setLoadingState(view, mPulling == HEADER
                        ? (ready ? R.string.widget_ptr_release : R.string.widget_ptr_pull_down)
                        : (ready ? R.string.widget_ptr_release_load : R.string.widget_ptr_pull_up), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling != NONE) {
                    // Only a real UP at or past the trigger starts a refresh; a CANCEL or a short
                    // pull collapses the view instead.
                    if (ev.getAction() == MotionEvent.ACTION_UP && mPullDistance >= mTriggerDistance) {
                        startRefresh(mPulling);
                    } else {
                        setLoadingHeight(mPulling == HEADER ? mHeaderView : mFooterView, 0);
                    }
                }
                // Per-gesture state is cleared for every UP or CANCEL, pulled or not.
                mPulling = NONE;
                mPullDistance = 0;
                return true;
        }
        // Other actions, such as extra pointers, fall through to the default LinearLayout
        // handling.
        return super.onTouchEvent(ev);
    }
}
