/* Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this project calls. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one content view. Pulling down while the content is at its top opens the default header
 * (PullDownToRefresh, past the header's height ReleaseToRefresh); letting go there refreshes.
 * Pulling up while the content is at its end loads more.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private RefreshHeader header;
    private View content;
    private OnRefreshLoadMoreListener listener;
    private RefreshState state = RefreshState.None;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        if (headerCreator != null) {
            header = headerCreator.createRefreshHeader(getContext(), this);
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            // Passes null for the kernel, unlike the library, which hands the header its
            // RefreshKernel.
            header.onInitialized(null, headerHeight(), headerHeight() * 2);
        }
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        // Opens the header at full height at once and calls onRefresh; the library animates the
        // header open first.
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            int delay = header == null ? 0 : header.onFinish(this, true);
            setState(RefreshState.RefreshFinish);
            postDelayed(() -> {
                // The header closes by a plain layout change with no animation, unlike the
                // library.
                setHeaderOffset(0);
                setState(RefreshState.None);
            }, delay);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        float dy = ev.getY() - downY;
        return ev.getAction() == MotionEvent.ACTION_MOVE && state == RefreshState.None && content != null
                && (dy > touchSlop && !content.canScrollVertically(-1) || dy < -touchSlop && !content.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && header != null && (state == RefreshState.None || state == RefreshState.PullDownToRefresh
                        || state == RefreshState.ReleaseToRefresh)) {
                    int offset = (int) (dy / 2);
                    setHeaderOffset(offset);
                    header.onMoving(true, offset / (float) headerHeight(), offset, headerHeight(), headerHeight() * 2);
                    setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.ReleaseToRefresh) {
                    header.onReleased(this, headerHeight(), headerHeight() * 2);
                    startRefresh();
                } else if (state == RefreshState.PullDownToRefresh) {
                    setHeaderOffset(0);
                    setState(RefreshState.None);
                } else if (state == RefreshState.None && dy < -touchSlop && listener != null) {
                    // No footer is shown and no pulled offset is kept, where the library pulls up
                    // a footer. Load-more fires on a release after an upward drag past the touch
                    // slop while the state is None.
                    setState(RefreshState.Loading);
                    listener.onLoadMore(this);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        setHeaderOffset(headerHeight());
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.onStartAnimator(this, headerHeight(), headerHeight() * 2);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private int headerHeight() {
        int min = header == null ? 0 : header.getView().getMinimumHeight();
        return min > 0 ? min : (int) (80 * getResources().getDisplayMetrics().density);
    }

    private void setHeaderOffset(int offset) {
        if (header != null) {
            header.getView().getLayoutParams().height = offset;
            header.getView().requestLayout();
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (header != null && old != newState) {
            header.onStateChanged(this, old, newState);
        }
    }
}
