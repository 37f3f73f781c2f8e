/*
 * ListView-based pull-to-refresh container. The header and footer loading views are list header
 * and footer rows that start at zero height. The readiness checks tell the base class when the
 * list is at its top or bottom. The scroll listener calls onReachEnd once each time the last data
 * row comes fully into view on a list that can still scroll up.
 */
package com.sysanix.panda.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView。刷新头、加载尾是 ListView 的 header/footer，
 * 所以 OnItemClickListener 收到的 position 比数据下标大 1。滚动到底部（且内容超过一屏）时自动上拉加载。
 */
public class PTRListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    /**
     * Bottom state from the previous onScroll, so onReachEnd fires only on the transition into
     * that state.
     */
    private boolean mAtEnd;

    public PTRListView(Context context) {
        super(context);
    }

    public PTRListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        // The list reports its own scrolling here; a caller that replaces the scroll listener
        // would turn off automatic loading.
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected void addLoadingViews(View header, View footer) {
        ListView listView = getRefreshableView();
        // Zero height hides both rows until the base class changes their height during a pull or
        // refresh.
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as non-selectable rows, so taps on them do not reach the item click listener.
        listView.addHeaderView(header, null, false);
        listView.addFooterView(footer, null, false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
    }

    private boolean hasData(ListView listView) {
        // True when any adapter rows exist besides the header and footer; for example, a count of
        // 2 with one header and one footer means no data.
        return listView.getCount() > listView.getHeaderViewsCount() + listView.getFooterViewsCount();
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        // A hidden list or one with no laid-out children counts as being at the top, so pulling
        // down is allowed on an empty screen.
        if (listView.getVisibility() != VISIBLE || listView.getChildCount() == 0) return true;
        // At the top only when the header row (position 0) is the first visible row and its top
        // has not scrolled under the padding.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        // Pull-up needs at least one data row.
        if (listView.getVisibility() != VISIBLE || !hasData(listView)) return false;
        // last is the footer row's position. Its child index is the position minus the first
        // visible position; for example, count 22 with first visible 15 gives child 6, and
        // getChildAt returns null when the index is out of range.
        int last = listView.getCount() - 1;
        View lastChild = listView.getChildAt(last - listView.getFirstVisiblePosition());
        // Ready when the footer row is laid out and its bottom lies within the padded height.
        return listView.getLastVisiblePosition() >= last && lastChild != null
                && lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 内容超过一屏、最后一条数据完整露出时触发一次，离开底部后才会再次触发
        ListView listView = (ListView) view;
        // Child index of the last data row: total minus one, minus the footers, minus the first
        // visible position. Example: 22 rows with one footer and first visible 12 gives child 8,
        // the row at position 20.
        View lastData = listView.getChildAt(totalItemCount - 1 - listView.getFooterViewsCount() - firstVisibleItem);
        boolean atEnd = hasData(listView) && lastData != null
                && lastData.getBottom() <= listView.getHeight() - listView.getPaddingBottom()
                && listView.canScrollList(-1);
        // canScrollList(-1) is false when the list cannot scroll up, so a list whose content fits
        // on one screen never triggers loading here.
        if (atEnd && !mAtEnd) onReachEnd();
        mAtEnd = atEnd;
    }

    public void setAdapter(ListAdapter adapter) {
        // The adapter goes to the inner ListView, which combines it with the header and footer
        // rows added in the constructor.
        getRefreshableView().setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
