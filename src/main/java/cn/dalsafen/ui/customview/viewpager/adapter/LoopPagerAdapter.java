/*
 * A looping page source for RollViewPager. Subclasses supply one view per real page through
 * createItemView and the real page count through getRealCount. getCount inflates that count so the
 * ViewPager has many positions, and instantiateItem maps each position back to a real page with a
 * modulo. It also wires a tap on the page to the owning pager's listener and adds the view to the
 * container. getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every live
 * page; that is how a listener set later reaches pages already shown.
 */
package cn.dalsafen.ui.customview.viewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.dalsafen.ui.customview.viewpager.view.RollViewPager;

/**
 * Pages of a RollViewPager that repeat without end: pager position p shows real page
 * p % getRealCount().
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    private final RollViewPager rollViewPager;

    public LoopPagerAdapter(RollViewPager rollViewPager) {
        this.rollViewPager = rollViewPager;
    }

    public abstract View createItemView(ViewGroup container, int position);

    public abstract int getRealCount();

    public RollViewPager getRollViewPager() {
        return rollViewPager;
    }

    @Override
    public int getCount() {
        int real = getRealCount();
        // With zero or one real page the count is left as is, so there is nothing to swipe
        // through; with 3 real pages the pager sees 30000 positions.
        return real <= 1 ? real : real * 10000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getRealCount must be above 0 here, because a modulo by zero throws. Example: position
        // 15001 with 3 real pages gives 15001 % 3 = 1, the second real page.
        final int realPosition = position % getRealCount();
        View view = createItemView(container, realPosition);
        // The listener is read when the page is created, so a page built while it is null gets no
        // click handler until it is instantiated again.
        if (rollViewPager != null && rollViewPager.getOnItemClickListener() != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rollViewPager.getOnItemClickListener().collectImageUrls(realPosition);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
