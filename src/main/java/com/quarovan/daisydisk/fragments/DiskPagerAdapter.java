package com.quarovan.daisydisk.fragments;

import android.support.v4.b.ag;
import android.support.v4.b.au;
import android.support.v4.b.u;
import android.util.Log;

import com.quarovan.daisydisk.disks.DiskFragment;

import java.util.ArrayList;

/**
 * Creates one DiskFragment per position. count is stored apart from disks and is what b() reports
 * to the pager.
 */
public class DiskPagerAdapter extends au {

    final MainFragment fragment;
    ArrayList disks;
    int count = 0;

    public DiskPagerAdapter(MainFragment fragment, ag fm, ArrayList disks, int count) {
        super(fm);
        this.fragment = fragment;
        this.disks = disks;
        this.count = count;
    }

    // -2 is POSITION_NONE, so every page is recreated when the data changes.
    @Override
    public int a(Object object) {
        return -2;
    }

    @Override
    public u a(int position) {
        // Each page receives its own position and the whole list.
        return DiskFragment.newInstance(position, disks);
    }

    /**
     * The list and count are replaced together before c() runs, so b() reports a count that
     * matches the new list.
     */
    public void updateDisks(ArrayList disks, int count) {
        this.disks = disks;
        this.count = count;
        c();
        Log.i("TAG", "fragment count: " + disks.size());
    }

    @Override
    public int b() {
        return count;
    }

}
