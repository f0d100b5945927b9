// Stand-in for com.h.widget.pulltorefresh.PullToRefreshGridView (a pull-to-refresh widget no
// registry serves): PullToRefreshBase around a GridView.
package com.h.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isListAtTop(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isListAtBottom(getRefreshableView());
    }
}
