// Stand-in for com.h.widget.pulltorefresh.PullToRefreshBase (a pull-to-refresh widget no registry
// serves): wraps a scrolling view (made by the subclass, from the same XML attributes, so
// android:numColumns, android:divider and the like reach it) between a header and a footer.
// Pulling down while the view is at its top, or up while it is at its bottom, far enough and
// letting go calls the OnRefreshListener and keeps the header ("正在刷新...") or footer
// ("正在加载...") showing until the matching ...RefreshComplete call.
package com.h.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        /** Pulled down at the top: reload from the start. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** Pulled up at the bottom: load more. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_DOWN = 1;
    private static final int DIRECTION_UP = -1;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private OnRefreshListener<T> onRefreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean pullRefreshing = false;
    private boolean pullLoading = false;
    private int direction = DIRECTION_NONE;
    private float downY;
    private final int touchSlop;
    private final int triggerHeight;
    private final int busyHeight;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The inner view takes the padding from the attributes.
        setPadding(0, 0, 0, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = dp(60);
        busyHeight = dp(48);

        headerView = createIndicator(context, "下拉刷新");
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(View.VISIBLE);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        footerView = createIndicator(context, "上拉加载更多");
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Makes the wrapped view from the widget's XML attributes. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its first row at the top. */
    protected abstract boolean isReadyForPullDown();

    /** Whether the wrapped view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /** Pull down to refresh; on by default. */
    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    /** Pull up to load more; off by default. */
    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    /** Whether a pull-down refresh is waiting for onPullDownRefreshComplete. */
    public boolean isPullRefreshing() {
        return pullRefreshing;
    }

    /** Whether a pull-up load is waiting for onPullUpRefreshComplete. */
    public boolean isPullLoading() {
        return pullLoading;
    }

    /** Ends a pull-down refresh: the header closes. */
    public void onPullDownRefreshComplete() {
        pullRefreshing = false;
        if (direction != DIRECTION_DOWN) {
            setIndicator(headerView, 0, "下拉刷新");
        }
    }

    /** Ends a pull-up load: the footer closes. */
    public void onPullUpRefreshComplete() {
        pullLoading = false;
        if (direction != DIRECTION_UP) {
            setIndicator(footerView, 0, "上拉加载更多");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = DIRECTION_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (direction == DIRECTION_NONE) {
                    decideDirection(ev);
                }
                break;
            default:
                break;
        }
        return direction != DIRECTION_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touches on an empty area come here: keep them to see whether they pull.
                downY = ev.getY();
                direction = DIRECTION_NONE;
                return pullRefreshEnabled || pullLoadEnabled;
            case MotionEvent.ACTION_MOVE:
                if (direction == DIRECTION_NONE) {
                    decideDirection(ev);
                }
                float pulled = (ev.getY() - downY) / FRICTION;
                if (direction == DIRECTION_DOWN) {
                    int height = (int) Math.max(0, pulled);
                    setIndicator(headerView, height, height >= triggerHeight ? "松开刷新" : "下拉刷新");
                } else if (direction == DIRECTION_UP) {
                    int height = (int) Math.max(0, -pulled);
                    setIndicator(footerView, height, height >= triggerHeight ? "松开加载更多" : "上拉加载更多");
                }
                return direction != DIRECTION_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                int pulledDirection = direction;
                direction = DIRECTION_NONE;
                if (pulledDirection == DIRECTION_DOWN) {
                    if (release && headerView.getLayoutParams().height >= triggerHeight) {
                        pullRefreshing = true;
                        setIndicator(headerView, busyHeight, "正在刷新...");
                        if (onRefreshListener != null) {
                            onRefreshListener.onPullDownToRefresh(this);
                        }
                    } else {
                        setIndicator(headerView, 0, "下拉刷新");
                    }
                    return true;
                }
                if (pulledDirection == DIRECTION_UP) {
                    if (release && footerView.getLayoutParams().height >= triggerHeight) {
                        pullLoading = true;
                        setIndicator(footerView, busyHeight, "正在加载...");
                        if (onRefreshListener != null) {
                            onRefreshListener.onPullUpToRefresh(this);
                        }
                    } else {
                        setIndicator(footerView, 0, "上拉加载更多");
                    }
                    return true;
                }
                return false;
            default:
                return direction != DIRECTION_NONE;
        }
    }

    /** A move past the touch slop starts a pull if the view is at that end and no pull is running. */
    private void decideDirection(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || pullRefreshing || pullLoading) {
            return;
        }
        if (dy > 0 && pullRefreshEnabled && isReadyForPullDown()) {
            direction = DIRECTION_DOWN;
            downY += touchSlop;
        } else if (dy < 0 && pullLoadEnabled && isReadyForPullUp()) {
            direction = DIRECTION_UP;
            downY -= touchSlop;
        }
    }

    /** First row at the top of an AbsListView (or nothing to show). */
    protected static boolean isListAtTop(AbsListView view) {
        Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (view.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = view.getChildAt(0);
        return first == null || first.getTop() >= view.getPaddingTop();
    }

    /** Last row at the bottom of an AbsListView (or nothing to show). */
    protected static boolean isListAtBottom(AbsListView view) {
        Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int last = view.getLastVisiblePosition();
        if (last < adapter.getCount() - 1) {
            return false;
        }
        View lastChild = view.getChildAt(last - view.getFirstVisiblePosition());
        return lastChild == null || lastChild.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }

    private TextView createIndicator(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.parseColor("#898989"));
        view.setText(text);
        return view;
    }

    private void setIndicator(TextView view, int height, String text) {
        view.setText(text);
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
