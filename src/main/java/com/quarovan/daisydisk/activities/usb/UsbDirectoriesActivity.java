package com.quarovan.daisydisk.activities.usb;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.directories.DirectoriesFragment;
import com.quarovan.daisydisk.directories.DirectoryListFragment;
import com.quarovan.daisydisk.model.StorageEntry;
import com.quarovan.daisydisk.util.SizeFormatter;
import com.quarovan.daisydisk.util.UiUtils;

import java.util.ArrayList;

/**
 * Displays the scanned USB directories and a summary of the entries selected for deletion.
 */
public class UsbDirectoriesActivity extends AppCompatActivity implements View.OnClickListener {

    // Disk fragment variables
    android.support.v4.app.FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    long scannedSpace;
    String source;

    // Visuals
    CardView selectedDirCard;
    TextView numFilesText, fileSizeText;
    ImageView arrowView;
    Animation slideUpAnim, slideDownAnim;

    // Activity state
    public static boolean isActive;
    /**
     * Set in onCreate. onDestroy clears isActive and currentActivity.
     */
    public static Activity currentActivity;

    // Static queue of selected entries for deletion
    public static ArrayList<StorageEntry> selectedEntries = new ArrayList<>();

    /**
     * Working list. It is filled from UiUtils.history in onCreate, emptied in onPause and restored
     * from UiUtils.buffer in onResume.
     */
    ArrayList<StorageEntry> directories = new ArrayList<>();
    /**
     * Last total computed by updateSummary. It is passed to DirectoryListFragment.
     */
    long selectedSize = 0;

    // Temporary list
    ArrayList<StorageEntry> tempList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_directory);

        isActive = true;
        currentActivity = this;

        // Get scanned space
        this.scannedSpace = getIntent().getLongExtra("scannedSpace", 0);
        // source is always "USB" in this activity and is handed to every fragment created here.
        this.source = "USB";
        this.directories.clear();
        // UiUtils.history holds the top-level entries that UsbScanTask added in onPostExecute.
        this.directories.addAll(UiUtils.history);

        // UI
        initViews();
        initExtras();
        // Must follow initViews, which assigns selectedDirCard.
        setClickListeners();
    }

    public void initExtras() {

    }

    /**
     * Click listeners for the views
     */
    public void setClickListeners() {
        this.selectedDirCard.setOnClickListener(this);
    }

    /**
     * Initialise animations and views
     */
    public void initViews() {
        // Animations
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);

        // Views
        selectedDirCard = (CardView) findViewById(R.id.cvSelectedDir);
        numFilesText = (TextView) findViewById(R.id.tvNumFiles);
        fileSizeText = (TextView) findViewById(R.id.tvFileSize);
        arrowView = (ImageView) findViewById(R.id.ivArrowSelected);
    }

    /**
     * Shows or hides the selection card with a slide animation
     *
     * @param expand true to show the card, false to hide it
     */
    public void animateSelectedCard(boolean expand) {
        if (expand) {
            // show selection card
            selectedDirCard.setVisibility(View.VISIBLE);
            // The card is made visible before the slide starts so the animation is drawn.
            selectedDirCard.startAnimation(slideUpAnim);
        } else {
            // hide selection card
            selectedDirCard.startAnimation(slideDownAnim);
            // The card stays visible while it slides down. The listener hides it once the
            // animation ends.
            slideDownAnim.setAnimationListener(new SelectedDirAnimationListener(this));
        }
    }

    /**
     * Updates the selection summary card with the currently selected files/dirs
     */
    public void updateSummary() {
        // Update selected files counter
        numFilesText.setText(selectedEntries.size() + " Files/Folders");
        // The local total shadows the field until the loop ends. Entries of 1000 and 2500 bytes
        // give 3500 and "2 Files/Folders".
        long selectedSize = 0;
        // Update summary filesize
        for (StorageEntry node : selectedEntries) {
            selectedSize = node.getSize() + selectedSize;
        }

        this.selectedSize = selectedSize;

        // formatSize takes a String, hence the concatenation with "".
        fileSizeText.setText(SizeFormatter.formatSize("" + selectedSize));

        // No selected files, then hide the arrow icon. Otherwise show it
        if (selectedSize > 0) {
            // The arrow shows only for a positive total. A selection made up entirely of zero-byte
            // entries hides it.
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops selected entries from the directory list and refreshes directory sizes
     */
    public void filterQueue() {

        // Drops selected top-level entries and, through collectVisible, selected nested ones,
        // subtracting their sizes from scannedSpace. Entries whose getRoot().isDirectory() is true carry
        // children and get their size recomputed.
        tempList.clear();

        // look for the deleted node
        for (StorageEntry node : directories) {
            // skip on delete
            if (node.isSelected()) {
                // The whole subtree size is subtracted once, at the level where it is selected.
                // Its children are not visited, so nothing is counted twice.
                scannedSpace -= node.getSize();
                continue;
            }
            // filter dir directories only. They might contain deleted files
            if (!node.getRoot().isDirectory()) {
                tempList.add(node);
            } else {
                // Children are filtered before computeSize runs, because computeSize reads the
                // filtered list.
                node.setChildren(collectVisible(node));
                node.setSize(computeSize(node));
                tempList.add(node);
            }
        }

        // refresh list
        directories.clear();
        // Rebuilt through tempList because removing from directories during the for-each would
        // throw ConcurrentModificationException.
        directories.addAll(tempList);
        tempList.clear();
    }


    /**
     * Remove selected entries recursively
     */
    public ArrayList<StorageEntry> collectVisible(StorageEntry entry) {
        // Returns the unselected children, filtering nested entries depth-first. Each selected
        // child's full size is subtracted from scannedSpace.
        ArrayList<StorageEntry> visibleList = new ArrayList<StorageEntry>();
        for (StorageEntry child : entry.getChildren()) {
            if (!child.isSelected()) {
                if (!child.getRoot().isDirectory()) {
                    visibleList.add(child);
                    continue;
                } else {
                    child.setChildren(collectVisible(child));
                    child.setSize(computeSize(child));
                    visibleList.add(child);
                }
            } else {
                scannedSpace -= child.getSize();
            }
        }
        return visibleList;
    }

    /**
     * Calculates the total size of the children of the given entry (recursive)
     */
    public long computeSize(StorageEntry entry) {
        // Sums stored sizes, recursing through children whose getRoot().isDirectory() is true. Files of 10
        // and 20 plus a child holding 5 give 35. No children gives 0.
        long totalSize = 0;

        for (StorageEntry child : entry.getChildren()) {

            // Drill up directory size from its children
            if (child.getRoot().isDirectory()) {
                totalSize += computeSize(child);
            } else {
                // Add file size
                totalSize += child.getSize();
            }
        }
        return totalSize;
    }

    @Override
    public void onBackPressed() {
        // When fragmentManager.getBackStackEntryCount() is positive, default back handling runs. Otherwise closing
        // needs confirmation.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            // Close finishes the activity. Cancel only dismisses the dialog.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Close!");
            alert.setMessage("Are you sure you want to close this directory?");
            alert.setPositiveButton("Close", new CloseDirectoryListener(this));
            alert.setNegativeButton("Cancel", new CancelDialogListener(this));
            alert.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home button goes through onBackPressed so it gets the same confirmation.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v == selectedDirCard) {
            // The list opens only when something is selected. The card is hidden while the list is
            // shown.
            if (selectedEntries.size() > 0) {
                selectedDirCard.setVisibility(View.GONE);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_up_fragment, R.anim.stay, R.anim.stay, R.anim.slide_down_exit_fragment);
                fragmentTransaction.replace(R.id.container, DirectoryListFragment.newInstance(selectedEntries, selectedSize, "USB"));
                fragmentTransaction.addToBackStack("");
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        currentActivity = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.i("TAG", "size: " + directories.size());
        Log.i("TAG", "size static: " + UiUtils.buffer.size());

        // Scan is done, and static list is empty? Then get scanned list
        if (this.directories.size() == 0) {
            // onPause always empties directories, so this restores the list from UiUtils.buffer.
            // On the first resume the history is already present and the buffer is skipped.
            this.directories.addAll(UiUtils.buffer);
        }

        this.fragmentManager = this.getSupportFragmentManager();
        this.fragmentTransaction = fragmentManager.beginTransaction();
        // A new fragment is built on every resume with the current list and scannedSpace.
        DirectoriesFragment fragment = DirectoriesFragment.newInstance(this.directories, this.scannedSpace, this.source);
        this.fragmentTransaction.replace(R.id.container, fragment);
        this.fragmentTransaction.commit();

    }

    @Override
    protected void onPause() {
        // Transfer data to static list
        UiUtils.buffer = new ArrayList<>();
        UiUtils.buffer.clear();
        // The buffer carries the list across the pause. The clear below guarantees onResume reads
        // it back.
        UiUtils.buffer.addAll(this.directories);
        this.directories.clear();

        Log.i("TAG", "size: " + directories.size());
        Log.i("TAG", "size static: " + UiUtils.buffer.size());

        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }


        super.onPause();
    }

    /**
     * Refresh the selection summary and the list of directories
     */
    public void refreshFragment() {
        // The summary is updated first. Then the fragment is rebuilt, so removals made by
        // filterQueue show up.
        updateSummary();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }

        this.fragmentManager = this.getSupportFragmentManager();
        this.fragmentTransaction = fragmentManager.beginTransaction();
        DirectoriesFragment fragment = DirectoriesFragment.newInstance(this.directories, this.scannedSpace, this.source);
        this.fragmentTransaction.replace(R.id.container, fragment);
        this.fragmentTransaction.commit();

    }

}
