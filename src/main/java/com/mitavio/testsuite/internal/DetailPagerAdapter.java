/*
 * A FragmentPagerAdapter over a list of fragments that the caller supplies, with page titles in a
 * parallel list that the caller fills. titles must hold an entry at every fragment index, or
 * getPageTitle throws. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches
 * the resumed state.
 */
package com.mitavio.testsuite.internal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetailPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles = new ArrayList<>();

    public DetailPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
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
