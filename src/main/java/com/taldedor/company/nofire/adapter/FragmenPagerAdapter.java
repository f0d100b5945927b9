package com.taldedor.company.nofire.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taldedor.company.nofire.base.BaseFragment;

import java.util.List;

/**
 * Pages over fixed fragments; page i shows fragments.get(i) under titles.get(i), which a TabLayout
 * set up with the pager uses as its tab labels.
 */
public class FragmenPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public FragmenPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
