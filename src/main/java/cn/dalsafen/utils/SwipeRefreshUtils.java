/*
 * Gives a SwipeRefreshLayout the app's standard spinner look and forwards each pull-to-refresh to
 * a RefreshCallback.
 */
package cn.dalsafen.utils;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.dalsafen.R;

public class SwipeRefreshUtils {

    public static void setupSwipeRefresh(final SwipeRefreshLayout refreshLayout, final RefreshCallback callback) {
        // The spinner travels from 0 to 100 px from the top, and false keeps it from scaling while
        // it is pulled.
        refreshLayout.setProgressViewOffset(false, 0, 100);
        refreshLayout.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(refreshLayout.getContext(), R.color.white_ef));
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        // The spinner cycles through these four colors while refreshing.
        refreshLayout.setColorSchemeResources(R.color.theme,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        refreshLayout.setEnabled(true);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // callback must be non-null. The spinner keeps turning until the caller calls
                // setRefreshing(false).
                callback.onRefresh();
            }
        });
    }

    public interface RefreshCallback {
        void onRefresh();
    }
}
