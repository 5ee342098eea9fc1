/*
 * Shows the result of a storage scan as two cards. One card shows the space used by files and
 * folders; the other shows the rest of the total, labelled as apps and cache. The totals and the
 * path arrive as newInstance arguments. The cards slide in when the view is created. Tapping the
 * floating button plays both exit animations, and AnimationEndListener, attached to the upper
 * card's exit, then opens the directory browser with filesSpace and dirPath.
 */
package com.quarovan.daisydisk.fragments;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.custom.RobotoTextView;
import com.quarovan.daisydisk.util.SizeFormatter;

public class ScanDetailsFragment extends Fragment implements View.OnClickListener {

    View rootView;
    CardView upperCard, lowerCard;
    RobotoTextView directorySpaceText, appsSpaceText;
    FloatingActionButton detailsFab;

    String dirPath;
    /**
     * Both sizes come from the arguments; AnimationEndListener also passes filesSpace on as
     * scannedSpace.
     */
    long totalSpace = 0, filesSpace = 0;

    FragmentManager fragmentManager;

    Animation upAnimation, downAnimation;

    public ScanDetailsFragment() {
    }

    public static ScanDetailsFragment newInstance(long totalSpace, long filesSpace, String dirPath) {
        ScanDetailsFragment fragment = new ScanDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("totalSpace", totalSpace);
        bundle.putLong("filesSpace", filesSpace);
        bundle.putString("dirPath", dirPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scan_details, container, false);

        fragmentManager = getActivity().getSupportFragmentManager();

        totalSpace = getArguments().getLong("totalSpace");
        filesSpace = getArguments().getLong("filesSpace");
        dirPath = getArguments().getString("dirPath");

        directorySpaceText = (RobotoTextView) rootView.findViewById(R.id.tvDirectorySpace);
        appsSpaceText = (RobotoTextView) rootView.findViewById(R.id.tvAppsSpace);
        detailsFab = (FloatingActionButton) rootView.findViewById(R.id.fabDirectoryDetails);
        upperCard = (CardView) rootView.findViewById(R.id.cvUpper);
        lowerCard = (CardView) rootView.findViewById(R.id.cvLower);

        detailsFab.setOnClickListener(this);

        directorySpaceText.setText(SizeFormatter.formatSize(filesSpace + "") + " occupied by Files and Folders");

        // Whatever the scan did not find in files is counted as apps and cache.
        long appSize = totalSpace - filesSpace;
        Log.i("TAG", "totalSpace: " + totalSpace + ", filesSpace: " + filesSpace + ", appSpace: " + appSize);
        // With totalSpace 10000 and filesSpace 7500, this card shows the formatted value of 2500.
        appsSpaceText.setText(SizeFormatter.formatSize(appSize + "") + " occupied by Apps and Cache");

        // The entry animations start as soon as the view exists, moving the two cards from
        // opposite directions.
        upperCard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_fade_down));
        lowerCard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_fade_up));

        // The exit animations are loaded once and reused on every tap.
        upAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_fade_up_exit);
        downAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_fade_down_exit);

        // Only upAnimation has a listener, so navigation happens when the upper card's exit ends;
        // both exits start together on a tap.
        upAnimation.setAnimationListener(new AnimationEndListener(ScanDetailsFragment.this));

        return rootView;
    }


    @Override
    public void onClick(View v) {
        if (v == detailsFab) {
            upperCard.startAnimation(upAnimation);
            lowerCard.startAnimation(downAnimation);
        }
    }
}
