package com.quarovan.daisydisk.fragments;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.quarovan.daisydisk.disks.DiskFragment;

import java.util.ArrayList;

/**
 * Creates one DiskFragment per position. count is stored apart from disks and is what getCount() reports
 * to the pager.
 */
public class DiskPagerAdapter extends FragmentStatePagerAdapter {

    final MainFragment fragment;
    ArrayList disks;
    int count = 0;

    public DiskPagerAdapter(MainFragment fragment, FragmentManager fm, ArrayList disks, int count) {
        super(fm);
        this.fragment = fragment;
        this.disks = disks;
        this.count = count;
    }

    // -2 is POSITION_NONE, so every page is recreated when the data changes.
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page receives its own position and the whole list.
        return DiskFragment.newInstance(position, disks);
    }

    /**
     * The list and count are replaced together before notifyDataSetChanged() runs, so getCount() reports a count that
     * matches the new list.
     */
    public void updateDisks(ArrayList disks, int count) {
        this.disks = disks;
        this.count = count;
        notifyDataSetChanged();
        Log.i("TAG", "fragment count: " + disks.size());
    }

    @Override
    public int getCount() {
        return count;
    }

}
