/*
 * Shows the device's storage volumes as ViewPager pages, one DiskFragment each, with arrow buttons
 * to move between them. onCreateView sets up the views, the adapter and the arrows; onResume then
 * starts a LoadDisksTask, which refills the shared disks list and updates the adapter. The adapter
 * starts with the empty list and a count of 0.
 */
package com.quarovan.daisydisk.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarovan.daisydisk.R;

import java.util.ArrayList;

public class MainFragment extends Fragment implements View.OnClickListener {

    View rootView;
    ViewPager pager;
    DiskPagerAdapter pagerAdapter;
    /**
     * Shared list passed to the pager adapter and refilled by LoadDisksTask; the field itself is
     * never reassigned.
     */
    ArrayList disks = new ArrayList();
    ImageView leftArrow, rightArrow;


    public MainFragment() {

    }


    public void loadDisks() {
        new LoadDisksTask(MainFragment.this).execute();
    }


    public void initViews() {
        pager = (ViewPager) rootView.findViewById(R.id.vPagerDisks);
        leftArrow = (ImageView) rootView.findViewById(R.id.ivLeft);
        rightArrow = (ImageView) rootView.findViewById(R.id.ivRight);
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        pagerAdapter = new DiskPagerAdapter(MainFragment.this, getChildFragmentManager(), disks, disks.size());
    }


    public void setupPager() {
        pager.setAdapter(pagerAdapter);
    }


    public void setupArrows() {
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        initViews();
        setupPager();
        setupArrows();
        return rootView;
    }


    // Reloads the disk list every time the fragment comes back.
    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so pagerAdapter and the arrows exist when the task uses them.
        loadDisks();
    }


    @Override
    public void onClick(View v) {
        // The arrows stop at the ends: left does nothing on page 0 and right does nothing on the
        // last page. With 3 disks, right moves from page 0 to 1 to 2 and then stops.
        if (v == leftArrow) {
            if (pager.getCurrentItem() > 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        }
        if (v == rightArrow) {
            if (pager.getCurrentItem() < disks.size() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        }
    }
}
