/*
 * A RecyclerView that smoothly scrolls to the adapter's last item whenever its height shrinks, so
 * the end of the list stays in view.
 */
package com.sysanix.panda.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomRecyclerView extends RecyclerView {
    private OnSizeChangedListener onSizeChangedListener;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // When the view gets shorter, keep the last item visible
        if (oldh > h) {
            Adapter adapter = getAdapter();
            // No adapter means nothing to scroll to; an empty adapter is skipped below because
            // position -1 would be invalid.
            if (adapter == null) return;
            if (adapter.getItemCount() > 0) {
                smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Callback shape for size changes; the setter below only stores the listener.
     */
    public interface OnSizeChangedListener {
        void onSizeChange(int w, int h, int oldw, int oldh);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }
}
