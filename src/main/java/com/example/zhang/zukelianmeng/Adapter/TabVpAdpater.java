/*
 * Supplies a FragmentPagerAdapter from two lists owned by the caller: getItem and getCount read
 * the fragment list, and getPageTitle reads the title list at the same index.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager pages for a TabLayout: one fragment per page, the tab titles in the same order.
 */
public class TabVpAdpater extends FragmentPagerAdapter {
    /**
     * The constructor stores both lists by reference and does not copy them. The page count comes
     * from this list alone, so if the titles list is shorter, getPageTitle throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public TabVpAdpater(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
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
        return titles.get(position);
    }
}
