package cn.dalsafen.ui.helper;

import android.view.View;

/**
 * Two bottom bars in one place (e.g. pay and edit of the cart): one shows, toggle() swaps them.
 */
public class BottomBarSwitcher {
    private final View first;
    private final View second;

    public BottomBarSwitcher(View first, View second) {
        this.first = first;
        this.second = second;
    }

    public void toggle() {
        boolean firstShown = first.getVisibility() == View.VISIBLE;
        first.setVisibility(firstShown ? View.GONE : View.VISIBLE);
        second.setVisibility(firstShown ? View.VISIBLE : View.GONE);
    }

    /** The id of the bar that is showing. */
    public int getVisibleLayoutId() {
        return first.getVisibility() == View.VISIBLE ? first.getId() : second.getId();
    }
}
