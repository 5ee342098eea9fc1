/*
 * Shows one directory level of a scanned disk as a list sorted by size, with a breadcrumb bar and
 * select-all and deselect-all menu items. newInstance packs the entries, total size and path into
 * the arguments, and onCreateView reads them back and sorts the entries largest first. It then
 * runs initViews, buildNavigation and setListeners in that order, because each step uses views or
 * data set by the step before. The adapter, the listeners and this fragment share diskList and the
 * view fields directly. Each selection change is written onto the entry and into the activity's
 * static selectedEntries.
 */
package com.quarovan.daisydisk.directories;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.activities.usb.UsbDirectoriesActivity;
import com.quarovan.daisydisk.model.StorageEntry;
import com.quarovan.daisydisk.util.SizeFormatter;

import java.util.ArrayList;
import java.util.Collections;

public class DirectoriesFragment extends Fragment{

    View rootView;
    RecyclerView directoryList;
    LinearLayoutManager layoutManager;
    RecyclerView.Adapter directoryAdapter;
    ArrayList<StorageEntry> diskList;
    long totalSpace;
    String upperDirPath;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    UsbDirectoriesActivity activity;

    HorizontalScrollView navScroll;
    LinearLayout navStack;
    RelativeLayout emptyView;
    AppBarLayout appBar;
    /**
     * Tracks whether the selected card is shown, so the scroll listener animates it only when the
     * scroll direction changes.
     */
    boolean toolbarShown = true;
    /**
     * Holds the last offset reported by the app bar: zero means expanded, and negative values mean
     * partly or fully collapsed.
     */
    int appBarOffset = 0;

    /**
     * The values travel through the argument bundle, so a recreated fragment can rebuild the same
     * level. onCreateView casts diskMap back to a list, and the adapter reads its elements as
     * StorageEntry.
     */
    public static DirectoriesFragment newInstance(ArrayList diskMap, long totalSpace, String upperDirPath) {
        DirectoriesFragment directoriesFragment = new DirectoriesFragment();

        Bundle args = new Bundle();
        args.putSerializable("diskMap", diskMap);
        args.putLong("totalSpace", totalSpace);
        args.putString("upperDirPath", upperDirPath);
        directoriesFragment.setArguments(args);

        return directoriesFragment;
    }

    /**
     * Only looks up views and creates the layout manager and adapter; nothing is attached until
     * buildNavigation runs. rootView must already be inflated.
     */
    public void initViews() {

        appBar = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.rlEmpty);
        navScroll = (HorizontalScrollView) rootView.findViewById(R.id.hsvDirectoryNav);
        navStack = (LinearLayout) rootView.findViewById(R.id.llDirectoryNav);
        directoryList = (RecyclerView) rootView.findViewById(R.id.rvDirectories);

        layoutManager = new LinearLayoutManager(getActivity());
        directoryAdapter = new DirectoryAdapter(this);
    }

    public void buildNavigation(){

        directoryList.setLayoutManager(layoutManager);
        directoryList.setHasFixedSize(true);
        directoryList.setAdapter(directoryAdapter);

        // Each path segment becomes one breadcrumb: "sdcard/DCIM/Camera" gives a first, a middle
        // and a last view. A leading "/" gives an empty first segment, because String.split keeps
        // leading empty strings.
        String[] paths = upperDirPath.split("/");
        // Clears the breadcrumbs from any earlier build so that segments are not appended twice.
        navStack.removeAllViews();

        // A path with no separator gets the single-segment layout instead of the first and last
        // styling.
        if(paths.length == 1){
            View v = View.inflate(getActivity(), R.layout.directory_stack_single, null);
            TextView navText = (TextView) v.findViewById(R.id.tvCurrentDir);
            navText.setText(paths[0]);
            navStack.addView(v);
        }else {
            for (int i = 0; i < paths.length; i++) {

                View v;
                if (i == 0) {
                    v = View.inflate(getActivity(), R.layout.directory_stack_first, null);
                } else if (i == (paths.length - 1)) {
                    v = View.inflate(getActivity(), R.layout.directory_stack_last, null);
                } else {
                    v = View.inflate(getActivity(), R.layout.directory_stack_middle, null);
                }
                TextView navText = (TextView) v.findViewById(R.id.tvCurrentDir);
                navText.setText(paths[i]);
                navStack.addView(v);
            }
        }
        // Posted instead of run at once, so the scroll happens after the new breadcrumbs are laid
        // out and the deepest directory is visible.
        navScroll.post(new ScrollToEndTask(this));

        // Shows the empty placeholder when this level has no entries; otherwise its visibility
        // stays as it was inflated.
        if(diskList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scroll movement drives the selection card and re-expands the app bar; the offsets it reports
     * are recorded for onResume.
     */
    public void setListeners(){
        directoryList.addOnScrollListener(new DirectoryScrollListener(this));
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_directories, container, false);

        // The host must be a UsbDirectoriesActivity; in any other activity this cast throws
        // ClassCastException.
        activity = (UsbDirectoriesActivity) getActivity();

        totalSpace = getArguments().getLong("totalSpace");
        diskList = (ArrayList) getArguments().getSerializable("diskMap");
        upperDirPath = getArguments().getString("upperDirPath");

        // Required so that onCreateOptionsMenu is called and the select-all menu is added.
        setHasOptionsMenu(true);

        Toolbar directoriesToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((UsbDirectoriesActivity) getActivity()).setSupportActionBar(directoriesToolbar);
        ((UsbDirectoriesActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Sorts diskList in place, largest first, before the views are built, so row positions
        // follow this order from the first bind.
        Collections.sort(diskList, new SizeComparator(this));
        fragmentManager = getActivity().getSupportFragmentManager();

        // The title shows this level's total size as formatted text, not the directory name.
        getActivity().setTitle(SizeFormatter.formatSize("" + totalSpace));

        initViews();
        buildNavigation();
        setListeners();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.select_all, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Marks every entry selected, then adds the whole list to the shared selection, each entry once.
        if (id == R.id.action_select_all) {
            for(int i = 0; i < diskList.size(); i++) {
                StorageEntry storageEntry = diskList.get(i);
                storageEntry.setSelected(true);
                diskList.set(i, storageEntry);
                directoryAdapter.notifyDataSetChanged();

                activity.updateSummary();
            }
            UsbDirectoriesActivity.selectedEntries.removeAll(diskList);
            UsbDirectoriesActivity.selectedEntries.addAll(diskList);
            activity.updateSummary();
        }
        // Clears every entry's flag and removes each entry from the shared selection one at a
        // time, then refreshes the summary once.
        if (id == R.id.action_deselect_all) {
            for(int i = 0; i < diskList.size(); i++) {
                StorageEntry storageEntry = diskList.get(i);
                storageEntry.setSelected(false);
                diskList.set(i, storageEntry);
                directoryAdapter.notifyDataSetChanged();
                UsbDirectoriesActivity.selectedEntries.remove(diskList.get(i));
            }
            activity.updateSummary();
        }

        // Returns the superclass result in every case, including for the two items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the selection card again whenever the fragment resumes, for example after Back
        // pops a deeper directory.
        activity.animateSelectedCard(true);

        // Restores the app bar from the last recorded offset: -500 collapses it, while -100 or 0
        // expands it.
        if (appBarOffset <= -400) {
            appBar.setExpanded(false);
        } else {
            appBar.setExpanded(true);
        }
    }
}
