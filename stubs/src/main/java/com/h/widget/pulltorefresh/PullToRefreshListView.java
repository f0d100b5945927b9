// Stand-in for com.h.widget.pulltorefresh.PullToRefreshListView (a pull-to-refresh widget no
// registry serves): PullToRefreshBase around a ListView.
package com.h.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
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
