// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface: written from this app's callers.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** A layout whose content is pulled down to refresh it. */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setRefreshHeader(RefreshHeader header);

    /** This layout has no pull-up footer; load more stays off whatever is asked. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Ends a running refresh now: the header says so and slides away. */
    RefreshLayout finishRefresh();

    /** Ends a running refresh after this many milliseconds. */
    RefreshLayout finishRefresh(int delayed);
}
