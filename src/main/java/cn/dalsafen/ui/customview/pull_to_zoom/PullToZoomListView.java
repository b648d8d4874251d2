package cn.dalsafen.ui.customview.pull_to_zoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list whose top header (getHeaderContainer) grows while the list is pulled down at its top and
 * springs back on release, and which asks its OnLoadMoreListener for more when scrolled to the end.
 */
public class PullToZoomListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final FrameLayout headerContainer;
    private int headerHeight;
    private float lastY = -1;
    private boolean loading;
    private OnLoadMoreListener loadMoreListener;
    private OnScrollListener userScrollListener;

    public PullToZoomListView(Context context) {
        this(context, null);
    }

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerContainer = new FrameLayout(context);
        super.setOnScrollListener(this);
    }

    public FrameLayout getHeaderContainer() {
        return headerContainer;
    }

    public void setHeaderViewSize(int width, int height) {
        headerHeight = height;
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(width, height));
    }

    /** Puts the header container at the top of the list. */
    public void setHeaderView() {
        addHeaderView(headerContainer);
    }

    public void setInterface(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** Ends the load started by onLoadMore, so the end of the list may ask again. */
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) userScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (!loading && loadMoreListener != null && totalItemCount > 0 && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && getChildAt(visibleItemCount - 1) != null
                && getChildAt(visibleItemCount - 1).getBottom() <= getHeight() - getPaddingBottom()
                && firstVisibleItem > 0) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerHeight > 0) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (lastY < 0) lastY = ev.getY();
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    if (getFirstVisiblePosition() == 0 && headerContainer.getTop() >= 0
                            && (dy > 0 || headerContainer.getHeight() > headerHeight)) {
                        setHeaderHeight((int) Math.max(headerHeight,
                                Math.min(headerHeight * 1.5f, headerContainer.getHeight() + dy / 2)));
                        if (headerContainer.getHeight() > headerHeight) return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = -1;
                    if (headerContainer.getHeight() > headerHeight) {
                        ValueAnimator back = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight);
                        back.setDuration(200);
                        back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                setHeaderHeight((Integer) animation.getAnimatedValue());
                            }
                        });
                        back.start();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }
}
