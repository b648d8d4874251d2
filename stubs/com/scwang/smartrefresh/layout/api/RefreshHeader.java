// Stand-in for SmartRefreshLayout 1.x's RefreshHeader interface: written from this app's callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown above the content while it is pulled down and while it refreshes. */
public interface RefreshHeader {

    /** The header's view; the layout places it just above the content. */
    View getView();

    /** The content is pulled {@code offset} pixels down; {@code percent} is offset / headerHeight (over 1 past the refresh point). */
    void onPulling(float percent, int offset, int headerHeight);

    /** Released past the header's height: the refresh has begun. */
    void onRefreshing(RefreshLayout layout);

    /** The refresh is over; the header slides away next. */
    void onFinish(RefreshLayout layout, boolean success);
}
