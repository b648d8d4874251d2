/*
 * Supplies order fragments and their tab titles to a ViewPager, both looked up by the same
 * position.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.dalsafen.ui.fragment.BaseOrderFragment;

import java.util.List;

/**
 * viewpager的适配器
 */

public class OrderPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<BaseOrderFragment> fragments;
    private String[] titles;

    public OrderPagerAdapter(FragmentManager fm, Context context, List<BaseOrderFragment> fragments, String[] titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least as many entries as fragments, because getCount uses the
        // fragment list and a shorter array throws ArrayIndexOutOfBoundsException here.
        return titles[position];
    }
}
