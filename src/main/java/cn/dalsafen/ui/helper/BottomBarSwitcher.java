package cn.dalsafen.ui.helper;

import android.view.View;

/**
 * Switches between two bottom bars (the cart's pay bar and its edit bar). The shown bar slides
 * down and out, then the other one takes its place, so right after toggle() the old bar is still
 * visible; getVisibleLayoutId() already names the bar that is being shown.
 */
public class BottomBarSwitcher {

    private static final long DURATION = 200;

    private final View firstBar;
    private final View secondBar;
    private View shownBar;

    public BottomBarSwitcher(View firstBar, View secondBar) {
        this.firstBar = firstBar;
        this.secondBar = secondBar;
        shownBar = firstBar.getVisibility() == View.VISIBLE ? firstBar : secondBar;
    }

    public int getVisibleLayoutId() {
        return shownBar.getId();
    }

    public void toggle() {
        final View out = shownBar;
        final View in = shownBar == firstBar ? secondBar : firstBar;
        shownBar = in;
        out.animate().cancel();
        out.animate().translationY(out.getHeight()).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                out.setVisibility(View.GONE);
                out.setTranslationY(0);
                in.setVisibility(View.VISIBLE);
            }
        }).start();
    }
}
