/*
 * Shows one directory level of a scan result as a list of FileNode entries, with a breadcrumb bar
 * of the path above it. newInstance packs the children, path, size and breadcrumb into arguments.
 * onCreateView unpacks them, sorts the list largest first, then runs initViews, populateNav and
 * setupListeners in that order, because each step uses views or the adapter made by the one
 * before. Opening a subdirectory replaces this fragment with a new instance on the back stack. The
 * list, layout manager, app bar offset and card flag are shared with the adapter and listener
 * classes of this package.
 */
package com.quarovan.daisydisk.fragments;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.quarovan.daisydisk.activities.DirectoriesActivity;
import com.quarovan.daisydisk.model.FileNode;
import com.quarovan.daisydisk.util.SizeFormatter;

import java.util.ArrayList;
import java.util.Collections;

public class DirectoriesFragment extends Fragment {

    View rootView;
    DirectoriesActivity activity;

    RelativeLayout emptyView;
    LinearLayoutManager layoutManager;
    RecyclerView directoryList;
    HorizontalScrollView navScroll;
    LinearLayout navLayout;
    AppBarLayout appBar;

    /**
     * Raw list of FileNode children for this directory, sorted by size in onCreateView; the
     * adapter, the listeners and the menu actions read it and change it.
     */
    ArrayList diskList;
    /**
     * dirName holds the path passed as dirPath; upperDirPath is the slash-separated breadcrumb,
     * which grows by one name per opened directory.
     */
    String dirName, upperDirPath;
    long totalSpace;

    /**
     * Whether the activity's card is shown, so DirectoryScrollListener calls setCardVisible only
     * when the state changes.
     */
    boolean visible = true;
    /**
     * Last app bar offset: 0 when fully expanded and negative as it collapses.
     * AppBarOffsetListener writes it and onResume reads it.
     */
    int offset = 0;

    FragmentManager fragmentManager;
    /**
     * ItemClickListener starts a new one for each navigation, because a committed transaction
     * cannot be reused.
     */
    FragmentTransaction fragmentTransaction;

    RecyclerView.Adapter adapter;

    public DirectoriesFragment() {
    }

    /**
     * The dirPath parameter is stored under the key dirName, which is the key onCreateView reads.
     */
    public static DirectoriesFragment newInstance(ArrayList diskMap, String dirPath, long totalSpace, String upperDirPath) {
        DirectoriesFragment fragment = new DirectoriesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("diskMap", diskMap);
        bundle.putString("dirName", dirPath);
        bundle.putLong("totalSpace", totalSpace);
        bundle.putString("upperDirPath", upperDirPath);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Must run after rootView is inflated. The adapter it creates reads diskList, so diskList has
     * to be set before any binding.
     */
    public void initViews() {
        appBar = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.rlEmpty);
        navScroll = (HorizontalScrollView) rootView.findViewById(R.id.hsvDirectoryNav);
        navLayout = (LinearLayout) rootView.findViewById(R.id.llDirectoryNav);
        directoryList = (RecyclerView) rootView.findViewById(R.id.rvDirectories);
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new DirectoryAdapter(DirectoriesFragment.this);
    }


    public void populateNav() {
        directoryList.setLayoutManager(layoutManager);
        directoryList.setHasFixedSize(true);
        directoryList.setAdapter(adapter);

        View v;

        // Each path segment becomes one breadcrumb view. A path with no slash gives a single item;
        // otherwise "a/b/c" gives first a, middle b, last c. A leading slash yields an empty first
        // segment.
        String parts[] = upperDirPath.split("/");
        // Removes the old crumbs so that repeated calls do not stack them.
        navLayout.removeAllViews();

        if (parts.length == 1) {
            v = View.inflate(getActivity(), R.layout.directory_stack_single, null);
            TextView title = (TextView) v.findViewById(R.id.tvCurrentDir);
            title.setText(parts[0]);
            navLayout.addView(v);
        } else {
            for (int i = 0; i < parts.length; i++) {
                if (i == 0) {
                    v = View.inflate(getActivity(), R.layout.directory_stack_first, null);
                } else if (i == parts.length - 1) {
                    v = View.inflate(getActivity(), R.layout.directory_stack_last, null);
                } else {
                    v = View.inflate(getActivity(), R.layout.directory_stack_middle, null);
                }
                TextView title = (TextView) v.findViewById(R.id.tvCurrentDir);
                title.setText(parts[i]);
                navLayout.addView(v);
            }
        }
        // Posting delays the scroll until the new crumbs are laid out, so the last segment ends up
        // in view.
        navScroll.post(new ScrollToEndRunnable(DirectoriesFragment.this));

        // The empty view is only ever made visible here, never hidden again.
        if (diskList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    public void setupListeners() {
        directoryList.addOnScrollListener(new DirectoryScrollListener(DirectoriesFragment.this));
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(DirectoriesFragment.this));
    }


    // Inflates the layout and reads the arguments passed to newInstance.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_directories, container, false);
        activity = (DirectoriesActivity) getActivity();

        dirName = getArguments().getString("dirName");
        totalSpace = getArguments().getLong("totalSpace");
        diskList = (ArrayList) getArguments().getSerializable("diskMap");
        upperDirPath = getArguments().getString("upperDirPath");

        // Without this call, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((DirectoriesActivity) getActivity()).setSupportActionBar(toolbar);
        ((DirectoriesActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list is sorted before the adapter is created, so position 0 holds the largest entry.
        Collections.sort(diskList, new DirectorySizeComparator(DirectoriesFragment.this));

        fragmentManager = getActivity().getSupportFragmentManager();

        Log.i("TAG", "dirPath: " + dirName + ", totalSpace: " + totalSpace);
        String titleStr = dirName.split("/")[dirName.split("/").length - 1];
        // The screen title is the formatted total size of this directory.
        getActivity().setTitle(SizeFormatter.formatSize("" + totalSpace));

        initViews();
        populateNav();
        setupListeners();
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

        // Both menu actions change the node flags in place and redraw the list. The activity
        // summary follows selectedFiles, so updateSummary runs again after that collection
        // changes.
        if (id == R.id.action_select_all) {
            for (int i = 0; i < diskList.size(); i++) {
                FileNode node = (FileNode) diskList.get(i);
                node.setSelected(true);
                diskList.set(i, node);
                adapter.notifyDataSetChanged();
                activity.updateSummary();
            }
            // Every listed node is added to the shared selection in one step after the flags are
            // set, each node once.
            DirectoriesActivity.selectedFiles.removeAll(diskList);
            DirectoriesActivity.selectedFiles.addAll(diskList);
            activity.updateSummary();
        }
        // Only the nodes in this listing leave selectedFiles; nodes selected in other directories
        // stay selected.
        if (id == R.id.action_deselect_all) {
            for (int i = 0; i < diskList.size(); i++) {
                FileNode node = (FileNode) diskList.get(i);
                node.setSelected(false);
                diskList.set(i, node);
                adapter.notifyDataSetChanged();
                DirectoriesActivity.selectedFiles.remove(diskList.get(i));
            }
            activity.updateSummary();
        }
        return super.onOptionsItemSelected(item);
    }


    // Shows the card again and restores the app bar to its last collapsed state.
    @Override
    public void onResume() {
        super.onResume();
        // Coming back here, for example by popping a subdirectory off the back stack, shows the
        // card again.
        activity.setCardVisible(true);
        // Offsets at or below -400 (for example -520) collapse the app bar; -399 through 0 expand
        // it.
        if (offset <= -400) {
            appBar.setExpanded(false);
        } else {
            appBar.setExpanded(true);
        }
    }

}
