/*
 * A FrameLayout that stacks a ViewPager and a centred row of dots at its bottom edge. setAdapter
 * hands a LoopPagerAdapter to the ViewPager, jumps to a middle position and builds one dot per
 * real page. Each page selection repaints the dots. The roll runnable, posted on a main-thread
 * handler, advances one page with animation and reposts itself every ROLL_DELAY ms. startRoll and
 * stopRoll set the rolling flag, and window attach and detach add or remove the pending post
 * according to that flag.
 */
package cn.dalsafen.ui.customview.viewpager.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.dalsafen.ui.customview.viewpager.adapter.LoopPagerAdapter;

/**
 * A looping pager that can turn its pages by itself (startRoll/stopRoll) and shows one dot per
 * real page under them (setShowHint).
 */
public class RollViewPager extends FrameLayout {
    /**
     * Milliseconds between automatic page turns, and also before the first turn after startRoll.
     */
    private static final long ROLL_DELAY = 3000;
    private final ViewPager viewPager;
    private final LinearLayout hint;
    /**
     * Bound to the main looper so the runnable changes views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoopPagerAdapter adapter;
    private RollItemClickListener itemClickListener;
    /**
     * Remembers that rolling was requested, so onAttachedToWindow can resume after
     * onDetachedFromWindow removed the pending post.
     */
    private boolean rolling;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself even when it does not advance, so an adapter set later
            // with more than one page starts turning without another startRoll call.
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, ROLL_DELAY);
        }
    };

    public RollViewPager(Context context) {
        this(context, null);
    }

    public RollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A view id lets the framework save and restore the inner pager's state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hint = new LinearLayout(context);
        hint.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        lp.bottomMargin = dp(8);
        addView(hint, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHint();
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        // The adapter must not be null, because getRealCount is called on it directly.
        int real = adapter.getRealCount();
        if (real > 1) {
            // start in the middle so the pages can be swiped either way
            viewPager.setCurrentItem(adapter.getCount() / 2 / real * real, false);
        }
        // The dots are rebuilt so their number matches the new adapter's real count; updateHint
        // later reads that number back as the real count.
        hint.removeAllViews();
        for (int i = 0; i < real; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(6), dp(6));
            dlp.leftMargin = dlp.rightMargin = dp(3);
            hint.addView(dot, dlp);
        }
        // This call is needed because the selection above may fire before the new dots exist, and
        // updateHint then does nothing.
        updateHint();
    }

    public void setOnItemClickListener(RollItemClickListener listener) {
        this.itemClickListener = listener;
        // The pages are rebuilt through POSITION_NONE so the new listener is attached to pages
        // already created.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public RollItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setShowHint(boolean show) {
        hint.setVisibility(show ? VISIBLE : GONE);
    }

    public void startRoll() {
        // Any pending post is removed first, so calling startRoll twice does not make two
        // runnables turn pages at double speed.
        handler.removeCallbacks(roll);
        rolling = true;
        handler.postDelayed(roll, ROLL_DELAY);
    }

    public void stopRoll() {
        rolling = false;
        handler.removeCallbacks(roll);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the post is dropped here; rolling stays set, so onAttachedToWindow restarts the
        // turns.
        handler.removeCallbacks(roll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rolling) startRoll();
    }

    private void updateHint() {
        // The number of dots is the real page count, so the current item modulo that number is the
        // real index; with no dots the method returns.
        int real = hint.getChildCount();
        if (real == 0) return;
        int current = viewPager.getCurrentItem() % real;
        for (int i = 0; i < real; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current page's dot is opaque white and the others are half-transparent white.
            dot.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            hint.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 6 dp at density 2.75 is 16.5 + 0.5 = 17 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
