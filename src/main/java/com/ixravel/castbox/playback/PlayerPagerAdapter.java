/*
 * Feeds a ViewPager with a fixed number of ShowcaseFragment pages, each given its index as the
 * "position" argument. The state pager may restore a fragment instead of calling getItem. To cover
 * that, instantiateItem records whichever fragment is attached at a position and destroyItem
 * forgets it, so getFragment returns only pages that currently exist.
 */
package com.ixravel.castbox.playback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.ixravel.castbox.Fragments.ShowcaseFragment;

/**
 * Pages of the players: one ShowcaseFragment per entry of the media list.
 */
public class PlayerPagerAdapter extends FragmentStatePagerAdapter {

    private final int count;
    private final SparseArray<ShowcaseFragment> fragments = new SparseArray<ShowcaseFragment>();

    public PlayerPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        ShowcaseFragment fragment = new ShowcaseFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may hand back a restored fragment rather than a new one from getItem, so the map
        // is filled here and not in getItem.
        ShowcaseFragment fragment = (ShowcaseFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before super tears the fragment down, so getFragment never returns
        // a page being destroyed.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The page shown at that position, or null. */
    public ShowcaseFragment getFragment(int position) {
        return fragments.get(position);
    }
}
