// Stand-in for SmartRefreshLayout 1.x's OnRefreshListener: written from this app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when the user pulled the content far enough to refresh it. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
