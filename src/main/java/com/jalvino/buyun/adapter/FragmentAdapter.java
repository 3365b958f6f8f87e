/*
 * Feeds a fixed, caller-supplied list of fragments to a paged fragment container and can also give
 * each page a tab title. The count comes from the fragment list only.
 */
package com.jalvino.buyun.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<String> fragmentNames;
    private ArrayList<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments,
                           ArrayList<String> fragmentNames) {
        super(fm);
        this.fragments = fragments;
        this.fragmentNames = fragmentNames;
    }

    /**
     * Leaves fragmentNames null, so every page title comes back as an empty string.
     */
    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (fragmentNames == null) {
            return "";
        }
        // When names are given, the list needs at least as many entries as there are fragments, or
        // this lookup fails for the later pages.
        return fragmentNames.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
