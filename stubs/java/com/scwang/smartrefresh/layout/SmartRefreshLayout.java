/*
 * Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): a plain FrameLayout around
 * its content view, without header/footer animation. Dragging down at the top of the content
 * starts a refresh, dragging up at its bottom starts loading more; each calls its listener once
 * until finishRefresh() / finishLoadMore().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        onRefreshListener = listener;
        onLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    /** A drag of a fifth of the height down at the top refreshes; up at the bottom loads more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && content != null && !refreshing && !loadingMore) {
            float dy = ev.getY() - downY;
            float threshold = getHeight() / 5f;
            boolean refresh = dy > threshold && onRefreshListener != null && !content.canScrollVertically(-1);
            boolean loadMore = !refresh && -dy > threshold && onLoadMoreListener != null && !content.canScrollVertically(1);
            if (refresh || loadMore) {
                // the pull is the layout's gesture: the content gets a cancel, not a tap
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                if (refresh) {
                    refreshing = true;
                    onRefreshListener.onRefresh(this);
                } else {
                    loadingMore = true;
                    onLoadMoreListener.onLoadMore(this);
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
