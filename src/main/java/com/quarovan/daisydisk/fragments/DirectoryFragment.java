/*
 * Shows one level of a scanned file tree: a list of FileNode entries sorted largest first, a
 * breadcrumb of the path above it, and a delete card that slides away while scrolling.
 * onCreateView reads the arguments written by newInstance and sorts the list. It then calls
 * initViews, setupDirectoryStack and setListeners in that order, because the last two use the
 * views and adapter that the first creates. Helper classes in this package read and write its
 * package-private fields directly, such as verticalOffset, navVisible, diskMap and transaction.
 */
package com.quarovan.daisydisk.fragments;

import android.graphics.Color;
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
import com.quarovan.daisydisk.activities.DirectoriesActivity;
import com.quarovan.daisydisk.custom.DirectoriesDeleteDialog;
import com.quarovan.daisydisk.model.FileNode;
import com.quarovan.daisydisk.util.SizeFormatter;

import java.util.ArrayList;
import java.util.Collections;

public class DirectoryFragment extends Fragment implements View.OnClickListener {

	RecyclerView directoryList;
	RecyclerView.Adapter adapter;
	LinearLayoutManager layoutManager;
	HorizontalScrollView directoryNavScroll;
	LinearLayout directoryNavLayout;
	Animation slideDownAnim, slideUpAnim;
	/**
	 * True while the delete card is shown; the scroll listener flips it so each hide or show
	 * animation starts once per change of direction.
	 */
	boolean navVisible = true;	
	View rootView;
	String dirName, upperDirPath;
	long totalSpace;
	AppBarLayout appBar;
	RelativeLayout emptyView;
	FragmentManager fragmentManager;
	FragmentTransaction transaction;
	DirectoriesActivity activity;
	CardView deleteCard;
	/**
	 * The list for this level; the adapter and the click listeners index into it by row position.
	 */
	ArrayList<FileNode> diskMap;
	/**
	 * Last app bar offset from AppBarOffsetListener2; it is zero when fully expanded and negative
	 * as the bar collapses.
	 */
	int verticalOffset = 0;

	/**
	 * Packs the node list, directory path, total size and breadcrumb path into the arguments,
	 * which survive fragment recreation and are read back in onCreateView under the same keys.
	 */
	public static DirectoryFragment newInstance(ArrayList<FileNode> list, String path, long totalSpace, String upperDirPath) {
		DirectoryFragment fragment = new DirectoryFragment();
		Bundle args = new Bundle();
		args.putSerializable("diskMap", list);
		args.putString("dirName", path);
		args.putLong("totalSpace", totalSpace);
		args.putString("upperDirPath", upperDirPath);
		fragment.setArguments(args);
		return fragment;
	}

	public void initViews() {
		appBar = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
		emptyView = (RelativeLayout) rootView.findViewById(R.id.rlEmpty);
		directoryNavScroll = (HorizontalScrollView) rootView.findViewById(R.id.hsvDirectoryNav);
		directoryNavLayout = (LinearLayout) rootView.findViewById(R.id.llDirectoryNav);
		directoryList = (RecyclerView) rootView.findViewById(R.id.rvDirectories);
		deleteCard = (CardView) rootView.findViewById(R.id.cvDeleteDir);
		layoutManager = new LinearLayoutManager(getActivity());
		adapter = new DirectoryAdapter2(this);
		slideDownAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
		slideUpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
	}

	public void setupDirectoryStack() {
		directoryList.setLayoutManager(layoutManager);
		directoryList.setHasFixedSize(true);
		directoryList.setAdapter(adapter);
		// The breadcrumb path is split on slashes, e.g. "sdcard/Music/Rock" gives three segments
		// drawn with the first, middle and last layouts; a path with no slash gives one segment
		// and the single layout.
		String[] dirs = upperDirPath.split("/");
		// Clearing first stops segments from piling up if this runs again on the same views.
		directoryNavLayout.removeAllViews();
		if(dirs.length == 1){
			View dir = View.inflate(getActivity(), R.layout.directory_stack_single, null);
			TextView tv = (TextView) dir.findViewById(R.id.tvCurrentDir);
			tv.setText(dirs[0]);
			directoryNavLayout.addView(dir);
		} else {
			for(int i=0; i<dirs.length; i++){
				View dir;
				if(i == 0){
					dir = View.inflate(getActivity(), R.layout.directory_stack_first, null);
				} else if(i == dirs.length - 1){
					dir = View.inflate(getActivity(), R.layout.directory_stack_last, null);
				} else {
					dir = View.inflate(getActivity(), R.layout.directory_stack_middle, null);
				}
				TextView tv = (TextView) dir.findViewById(R.id.tvCurrentDir);
				tv.setText(dirs[i]);
				directoryNavLayout.addView(dir);
			}
		}
		// Posted so the scroll runs after the new segments are laid out and have a width.
		directoryNavScroll.post(new ScrollToStartRunnable(this));
		// The empty view is only made visible here and is not hidden again.
		if(diskMap.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	public void setListeners () {
		directoryList.addOnScrollListener(new DirectoryScrollListener2(this));
		appBar.addOnOffsetChangedListener(new AppBarOffsetListener2(this));
		deleteCard.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_selection, container, false);
		activity = (DirectoriesActivity) getActivity();
		dirName = getArguments().getString("dirName");
		totalSpace = getArguments().getLong("totalSpace");
		diskMap = (ArrayList<FileNode>) getArguments().getSerializable("diskMap");
		upperDirPath = getArguments().getString("upperDirPath");
		Log.i("TAG", "upperDirPath: " + upperDirPath);
		Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		((DirectoriesActivity) getActivity()).setSupportActionBar(toolbar);
		((DirectoriesActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Sorting before initViews means the adapter sees the list largest first, with equal sizes
		// ordered by name.
		Collections.sort(diskMap, new SizeComparator(this));
		fragmentManager = getActivity().getSupportFragmentManager();
		Log.i("TAG", "dirPath: " + dirName + ", totalSpace: " + totalSpace);
		String[] dirs = dirName.split("/");
		String currentDir = dirs[dirs.length-1];
		// The title is the formatted total size of this directory rather than its name.
		getActivity().setTitle(SizeFormatter.formatSize(totalSpace + ""));
		initViews();
		setupDirectoryStack();
		setListeners();
		return rootView;
	}

	public void animateDeleteCard(boolean isUp) {
		if(isUp){
			// The card is made visible before it slides up so the animation can be seen.
			deleteCard.setVisibility(View.VISIBLE);
			deleteCard.startAnimation(slideUpAnim);
		} else {
			deleteCard.startAnimation(slideDownAnim);
			// When the slide-down ends, HideAnimationListener sets the card to GONE.
			slideDownAnim.setAnimationListener(new HideAnimationListener(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restore the app bar to the state it had before leaving this screen
		if(verticalOffset <= -400){
			appBar.setExpanded(false);
		} else{
			appBar.setExpanded(true);
		}
	}

	@Override
	public void onClick(View view) {
		// Only the delete card is registered with this listener, in setListeners.
		if(view == deleteCard){
			DirectoriesDeleteDialog dialog = new DirectoriesDeleteDialog(getActivity(), activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.show();
		}
	}
}
