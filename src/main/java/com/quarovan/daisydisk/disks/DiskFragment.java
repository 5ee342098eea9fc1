/*
 * Shows one storage volume as a card. The card has an icon for internal, SD card or USB, the
 * volume name, total and free space, and a ring coloured by how full the volume is. The volume
 * comes from a list of maps passed in the arguments plus an index into that list. Every value,
 * numbers included, is read as a string and parsed. onCreateView reads the arguments, finds the
 * views and then binds, and the scan button gets a listener that carries the path and the used
 * space.
 */
package com.quarovan.daisydisk.disks;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import at.grabner.circleprogress.CircleProgressView;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.custom.RobotoBoldTextView;
import com.quarovan.daisydisk.util.SizeFormatter;

import java.util.ArrayList;
import java.util.HashMap;

public class DiskFragment extends Fragment {

    View rootView;
    int position;
    /**
     * Each element is a HashMap with string values under keys such as "usb", "internal",
     * "dirName", "totalSpace" and "availableSpace"; position selects one of them.
     */
    ArrayList disks = new ArrayList();

    ImageView diskIcon;
    RobotoBoldTextView diskName;
    RobotoBoldTextView diskSize;
    RobotoBoldTextView freeSpaceText;
    CircleProgressView storageProgress;
    Button scanButton;

    static public DiskFragment newInstance(int pos, ArrayList disks) {
        DiskFragment diskFragment = new DiskFragment();

        Bundle args = new Bundle();
        args.putInt("position", pos);
        args.putSerializable("disks", disks);
        diskFragment.setArguments(args);

        return diskFragment;
    }

    public void initViews() {
        diskIcon = (ImageView) rootView.findViewById(R.id.ivDiskIcon);
        diskName = (RobotoBoldTextView) rootView.findViewById(R.id.tvDiskName);
        diskSize = (RobotoBoldTextView) rootView.findViewById(R.id.tvDiskSize);
        freeSpaceText = (RobotoBoldTextView) rootView.findViewById(R.id.tvFreeStorage);
        storageProgress = (CircleProgressView) rootView.findViewById(R.id.progressDiskStorage);
        scanButton = (Button) rootView.findViewById(R.id.bScan);
    }

    public void bindData() {

        // usb "false" with internal "true" gives the disk icon, usb "false" with any other
        // internal value gives the SD card icon, and any other usb value gives the USB icon.
        if(((String) ((HashMap) disks.get(position)).get("usb")).equals("false")) {
            if(((String) ((HashMap) disks.get(position)).get("internal")).equals("true")){
                diskIcon.setImageResource(R.drawable.disk);
            } else {
                diskIcon.setImageResource(R.drawable.sdcard_black);
            }
        }else{
            diskIcon.setImageResource(R.drawable.disk_usb);
        }

        final String dirName = (String) (((HashMap) disks.get(position)).get("dirName"));
        // Only the last path segment is shown: "/mnt/media/disk1" shows "disk1".
        String[] dirNames = dirName.split("/");

        diskName.setText(dirNames[dirNames.length-1]);
        diskSize.setText(SizeFormatter.formatSize((String) ((HashMap) disks.get(position)).get("totalSpace")));
        freeSpaceText.setText(SizeFormatter.formatSize ((String) ((HashMap) disks.get(position)).get("availableSpace")));

        long totalSpace = Long.parseLong( (String) ((HashMap) disks.get(position)).get("totalSpace"));
        // Used space is total minus available. It stays unscaled for the scan listener, and only
        // the copy below is shrunk for the ring.
        long usedSpace = Long.parseLong( (String) ((HashMap) disks.get(position)).get("totalSpace")) - Long.parseLong((String) ((HashMap) disks.get(position)).get("availableSpace"));
        long scaledUsedSpace = usedSpace;

        // scale both values down until they fit into an int for the progress view
        while(totalSpace > 2147483647) {
            // Both values are divided together, so their ratio holds apart from truncation. A
            // total of 68,719,476,736 with 34,359,738,368 used becomes 67,108,864 and 33,554,432
            // after one pass, still 50%.
            totalSpace /= 1024;
            scaledUsedSpace /= 1024;
        }
        int usedInMb = (int) scaledUsedSpace;
        int totalInMb = (int) totalSpace;

        // The ring colour follows the fill: up to 60% gives the accent colour, over 60% up to 90%
        // gives yellow, and over 90% gives red, so the 50% example gets the accent.
        if (((double) usedInMb / (double) totalInMb) * 100 <= 60) {
            storageProgress.setBarColor(getResources().getColor(R.color.colorAccent));
            storageProgress.setRimColor(getResources().getColor(R.color.fade_colorAccent));
        } else if (((double) usedInMb / (double) totalInMb) * 100 > 60 && ((double) usedInMb / (double) totalInMb) * 100 <= 90) {
            storageProgress.setBarColor(getResources().getColor(R.color.yellow));
            storageProgress.setRimColor(getResources().getColor(R.color.fade_yellow));
        } else {
            storageProgress.setBarColor(getResources().getColor(R.color.red));
            storageProgress.setRimColor(getResources().getColor(R.color.fade_red));
        }

        // Max and value use the same scaled units, so the ring shows the same fraction as the raw
        // sizes.
        storageProgress.setMaxValue(totalInMb);
        storageProgress.setValue(usedInMb);

        // The scanner receives usedSpace, not the scaled value, as the disk size.
        scanButton.setOnClickListener(new DiskScanClickListener(this, dirName, usedSpace));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.adapter_main, container, false);

        position = getArguments().getInt("position");
        disks = (ArrayList) getArguments().getSerializable("disks");

        initViews();
        bindData();

        return rootView;
    }
}
