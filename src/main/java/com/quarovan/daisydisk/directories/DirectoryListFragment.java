/*
 * Shows one level of a browsed storage tree. It is built by newInstance from entries, a total size
 * and a slash-separated path. It sorts the entries largest first, titles the activity with the
 * formatted total, shows a breadcrumb bar and lists the entries through DirectoryAdapter2. Its
 * package-visible fields are shared with the adapter and listeners, which read the entries and the
 * fragment manager and write the app bar offset and toolbar flag. onCreateView must run bindViews
 * before setupDirectoryNav and attachListeners, since those use the views and adapter that
 * bindViews creates.
 */
package com.quarovan.daisydisk.directories;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.activities.usb.UsbDirectoriesActivity;
import com.quarovan.daisydisk.custom.UsbDeleteDialog;
import com.quarovan.daisydisk.model.StorageEntry;
import com.quarovan.daisydisk.util.SizeFormatter;

import java.util.ArrayList;
import java.util.Collections;

public class DirectoryListFragment extends Fragment implements View.OnClickListener {

    public DirectoryListFragment(){

    }

    /**
     * Arguments go in a Bundle so they survive fragment recreation; the entry list is stored as a
     * Serializable under "diskMap".
     */
    public static DirectoryListFragment newInstance(ArrayList<StorageEntry> entries, long totalSpace, String upperDirPath){
        DirectoryListFragment fragment = new DirectoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("diskMap", entries);
        bundle.putLong("totalSpace", totalSpace);
        bundle.putString("upperDirPath", upperDirPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    View rootView;
    RecyclerView directoriesView;
    RelativeLayout emptyView;

    ArrayList<StorageEntry> diskEntries;
    long totalSpace;
    HorizontalScrollView directoryNavScroll;

    RecyclerView.Adapter adapter;
    LinearLayoutManager layoutManager;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Whether the delete card is currently shown. DirectoryScrollListener2 flips it so each slide
     * animation runs once per change of scroll direction.
     */
    boolean toolbarShown = true;

    LinearLayout directoryNav;
    String upperDirPath;

    CardView deleteCard;

    Animation slideDownAnim;
    Animation slideUpAnim;

    AppBarLayout appBar;
    /**
     * Latest app bar offset reported by AppBarOffsetListener2: zero when fully expanded, and
     * negative as the bar collapses.
     */
    int appBarOffset = 0;

    UsbDirectoriesActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_selection, container, false);
        // The cast requires the host activity to be UsbDirectoriesActivity; any other host fails
        // here with ClassCastException.
        activity = (UsbDirectoriesActivity)getActivity();
        totalSpace = getArguments().getLong("totalSpace");
        diskEntries = (ArrayList) getArguments().getSerializable("diskMap");
        upperDirPath = getArguments().getString("upperDirPath");
        Log.i("TAG", "upperDirPath: " + upperDirPath);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((UsbDirectoriesActivity)getActivity()).setSupportActionBar(toolbar);
        ((UsbDirectoriesActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Sorting in place reorders the same list the adapter reads, so rows appear largest first.
        Collections.sort(diskEntries, new EntrySizeComparator());
        fragmentManager = getActivity().getSupportFragmentManager();
        getActivity().setTitle(SizeFormatter.formatSize("" + totalSpace));
        bindViews();
        setupDirectoryNav();
        attachListeners();
        return rootView;
    }

    public void bindViews(){
        appBar = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.rlEmpty);
        directoryNavScroll = (HorizontalScrollView) rootView.findViewById(R.id.hsvDirectoryNav);
        directoryNav = (LinearLayout) rootView.findViewById(R.id.llDirectoryNav);
        directoriesView = (RecyclerView) rootView.findViewById(R.id.rvDirectories);
        deleteCard = (CardView) rootView.findViewById(R.id.cvDeleteDir);
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new DirectoryAdapter2(this);
        slideDownAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        slideUpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
    }

    public void setupDirectoryNav(){
        directoriesView.setLayoutManager(layoutManager);
        directoriesView.setHasFixedSize(true);
        directoriesView.setAdapter(adapter);
        // For example, "USB/Music/Rock" splits into three segments drawn with the first, middle
        // and last layouts. A path with no slash gets the single-segment layout.
        String[] dirs = upperDirPath.split("/");
        directoryNav.removeAllViews();
        if(dirs.length == 1){
            View v = View.inflate(getActivity(), R.layout.directory_stack_single, null);
            ((TextView)v.findViewById(R.id.tvCurrentDir)).setText(dirs[0]);
            directoryNav.addView(v);
        }else {
            for (int i = 0; i < dirs.length; i++) {
                View v;
                if(i == 0){
                    v = View.inflate(getActivity(), R.layout.directory_stack_first, null );
                }else if(i == dirs.length-1){
                    v = View.inflate(getActivity(), R.layout.directory_stack_last, null );
                }else{
                    v = View.inflate(getActivity(), R.layout.directory_stack_middle, null );
                }
                ((TextView)v.findViewById(R.id.tvCurrentDir)).setText(dirs[i]);
                directoryNav.addView(v);
            }
        }
        // Posting defers the scroll until after layout, when the new breadcrumbs have a width, so
        // the deepest segment ends up visible.
        directoryNavScroll.post(new ScrollToEndTask2(this));

        if(diskEntries.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void attachListeners(){
        directoriesView.addOnScrollListener(new DirectoryScrollListener2(this));
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener2(this));
        deleteCard.setOnClickListener(this);
    }

    /**
     * Slides the delete card in or out. When closing, the listener sets the card GONE after the
     * animation instead of at once, so the slide stays visible.
     */
    public void animateDeleteCard(boolean opening){
        if(opening){
            deleteCard.setVisibility(View.VISIBLE);
            deleteCard.startAnimation(slideUpAnim);
        }else{
            deleteCard.startAnimation(slideDownAnim);
            slideDownAnim.setAnimationListener(new DeleteCardAnimationListener(this));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the app bar state: an offset of -400 or below counts as collapsed. For example,
        // -450 keeps the bar collapsed, while -120 re-expands it.
        if(appBarOffset <= -400){
            appBar.setExpanded(false);
        }else{
            appBar.setExpanded(true);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == deleteCard){
            // The dialog receives both the context and the host activity. The transparent window
            // background means only the dialog's own layout is drawn.
            UsbDeleteDialog deleteDialog = new UsbDeleteDialog(getActivity(), activity);
            deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            deleteDialog.show();
        }
    }
}
