/*
 * Shows a scanned directory tree and a card that sums the files and folders the user has selected.
 * onCreate copies UiUtils.items into the directories list and reads scannedSpace and dirPath from
 * the intent; onResume then puts a DirectoriesFragment built from that list into the container.
 * onPause moves the list into UiUtils.queue and empties it, and onResume refills it from that
 * queue only when it is empty, so the tree survives a pause. The selection lives in the public
 * static selectedFiles list; updateSummary totals it, and refreshDirectories prunes selected nodes
 * from the tree and lowers scannedSpace by their sizes.
 */
package com.quarovan.daisydisk.activities;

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
import com.quarovan.daisydisk.fragments.DirectoriesFragment;
import com.quarovan.daisydisk.fragments.DirectoryFragment;
import com.quarovan.daisydisk.model.FileNode;
import com.quarovan.daisydisk.util.SizeFormatter;
import com.quarovan.daisydisk.util.UiUtils;

import java.util.ArrayList;

public class DirectoriesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Sum of selected node sizes from the last updateSummary; onClick passes it to the
     * DirectoryFragment opened from the card.
     */
    long selectedSize = 0;
    CardView selectedCard;
    TextView filesCountView;
    TextView sizeView;
    FragmentTransaction fragmentTransaction;
    android.support.v4.app.FragmentManager fragmentManager;
    ImageView arrowView;
    Animation slideUpAnim;
    Animation slideDownAnim;
    /**
     * Scratch buffer for refreshDirectories; it is empty between calls.
     */
    ArrayList tempList = new ArrayList();
    /**
     * Static, so the selection outlives this activity instance; updateSummary and onClick treat
     * every entry as a FileNode.
     */
    public static ArrayList selectedFiles = new ArrayList();
    /**
     * Byte total handed to each DirectoriesFragment; pruning lowers it by each removed node's
     * stored size.
     */
    long scannedSpace;
    String dirName;
    String dirPath;
    /**
     * Top-level nodes of the tree; the nodes are shared with UiUtils.items, so pruning their
     * children changes those objects too.
     */
    ArrayList directories = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory);

        scannedSpace = getIntent().getLongExtra("scannedSpace", 0);
        dirPath = getIntent().getStringExtra("dirPath");
        // Last path segment, e.g. "/storage/emulated/0/Download" gives "Download"; split drops
        // trailing empty strings, so "/a/b/" gives "b". A missing dirPath extra throws here.
        dirName = dirPath.split("/")[dirPath.split("/").length - 1];

        directories.clear();
        directories.addAll(UiUtils.items);
        initViews();
        initExtras();
        setupClickListeners();
    }

    public void updateSummary() {
        // Counts only the entries in selectedFiles, not the children inside selected folders.
        filesCountView.setText(selectedFiles.size() + " Files/Folders");
        long totalSize = 0;
        for (FileNode node : (ArrayList<FileNode>) selectedFiles) {
            totalSize += node.getSize();
        }
        selectedSize = totalSize;
        // The byte total is passed to formatSize as a decimal string.
        sizeView.setText(SizeFormatter.formatSize(totalSize + ""));

        // The arrow appears only for a positive total, so a selection made only of zero-byte nodes
        // keeps it hidden.
        if (totalSize > 0) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new list without selected nodes, recursing into directories. It replaces each
     * directory's children and size with kept-only values, and takes each selected node's stored
     * size off scannedSpace. It mutates the nodes it keeps.
     */
    public ArrayList filterVisible(FileNode parent) {
        // The local list shadows the tempList field, so recursive calls do not clear each other's
        // results.
        ArrayList tempList = new ArrayList();
        for (FileNode node : (ArrayList<FileNode>) parent.getChildren()) {
            if (!node.isSelected()) {
                if (node.isDirectory()) {
                    // Children are filtered before computeSize so that selected files are not
                    // counted in the directory size.
                    node.setChildren(filterVisible(node));
                    node.setSize(computeSize(node));
                    tempList.add(node);
                } else {
                    tempList.add(node);
                }
            } else {
                scannedSpace -= node.getSize();
            }
        }
        return tempList;
    }

    /**
     * Applies the same pruning as filterVisible to the top level: selected nodes are dropped and
     * their sizes are taken off scannedSpace. Kept directories are filtered and then resized.
     * Example: a selected top-level file of 4096 bytes lowers scannedSpace by 4096 and leaves the
     * list.
     */
    public void refreshDirectories() {
        tempList.clear();
        for (FileNode node : (ArrayList<FileNode>) directories) {
            if (!node.isSelected()) {
                if (node.isDirectory()) {
                    node.setChildren(filterVisible(node));
                    node.setSize(computeSize(node));
                    tempList.add(node);
                } else {
                    tempList.add(node);
                }
            } else {
                scannedSpace -= node.getSize();
            }
        }
        // The directories list keeps its identity; only its contents are swapped for the kept
        // nodes.
        directories.clear();
        directories.addAll(tempList);
        // Cleared so the next call starts empty and the field keeps no node references.
        tempList.clear();
    }

    /**
     * Recursively sums the sizes of the files below group and ignores the stored sizes of
     * directories. Example: a file of 100 bytes plus a subfolder that holds a file of 50 bytes
     * gives 150. Every directory node must have non-null children, or the loop throws.
     */
    public long computeSize(FileNode group) {
        long size = 0;
        for (FileNode node : (ArrayList<FileNode>) group.getChildren()) {
            if (node.isDirectory()) {
                size += computeSize(node);
            } else {
                size += node.getSize();
            }
        }
        return size;
    }

    public void initViews() {
        slideDownAnim = AnimationUtils.loadAnimation(this,
                R.anim.slide_down);
        slideUpAnim = AnimationUtils.loadAnimation(this,
                R.anim.slide_up);
        selectedCard = (CardView) findViewById(R.id.cvSelectedDir);
        filesCountView = (TextView) findViewById(R.id.tvNumFiles);
        sizeView = (TextView) findViewById(R.id.tvFileSize);
        arrowView = (ImageView) findViewById(R.id.ivArrowSelected);
    }

    public void setCardVisible(boolean visible) {
        // VISIBLE is set before the slide-up starts so the animation is seen; hiding relies on
        // CardAnimationListener to set GONE when the slide-down ends.
        if (visible) {
            selectedCard.setVisibility(View.VISIBLE);
            selectedCard.startAnimation(slideUpAnim);
        } else {
            selectedCard.startAnimation(slideDownAnim);
            slideDownAnim.setAnimationListener(new CardAnimationListener(this));
        }
    }

    public void setupClickListeners() {
        selectedCard.setOnClickListener(this);
    }

    public void initExtras() {

    }

    /**
     * Redraws the tree after refreshDirectories: it refreshes the summary, pops the back stack and
     * replaces the container with a new DirectoriesFragment that reflects the current directories
     * and scannedSpace. fragmentManager is first assigned in onResume, so an earlier call throws.
     */
    public void reloadFragment() {
        updateSummary();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container,
                DirectoriesFragment
                        .newInstance(directories, dirPath, scannedSpace, dirName));
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up button goes through onBackPressed, so it gets the same confirmation.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v == selectedCard) {
            // Tapping the card with an empty selection does nothing.
            if (selectedFiles.size() > 0) {
                selectedCard.setVisibility(View.GONE);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_up_fragment, R.anim.stay,
                        R.anim.stay, R.anim.slide_down_exit_fragment);
                // Opens the selection itself as a directory, passing "." as path and name and
                // selectedSize as the space.
                fragmentTransaction.replace(R.id.container, DirectoryFragment.newInstance(selectedFiles, ".", selectedSize, "."));
                // The back-stack entry lets back return to the tree and keeps onBackPressed from
                // asking to close.
                fragmentTransaction.addToBackStack("");
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked only when fragmentManager.getBackStackEntryCount() is zero or less. Otherwise default
        // back handling applies.
        if (fragmentManager.getBackStackEntryCount() <= 0) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    DirectoriesActivity.this);

            alertDialogBuilder
                    .setTitle("Close!");
            alertDialogBuilder
                    .setMessage("Are you sure you want to close this directory?")
                    .setPositiveButton("Close", new CloseDialogListener(this))
                    .setNegativeButton("Cancel", new CancelDialogListener(this));
            alertDialogBuilder.show();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.i("TAG", "size: " + directories.size());
        Log.i("TAG", "size static: " + UiUtils.queue.size());

        // After onPause has emptied the list it is refilled from the queue; on the first resume
        // after onCreate the list already holds UiUtils.items, so the queue is ignored.
        if (directories.size() == 0)
            directories.addAll(UiUtils.queue);
        // Assigns fragmentManager, which onClick, onBackPressed and reloadFragment depend on.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container,
                DirectoriesFragment.newInstance(directories, dirPath, scannedSpace, dirName));
        fragmentTransaction.commit();
    }

    @Override
    protected void onPause() {
        // A fresh list object, so a list stored earlier in UiUtils.queue is not altered.
        UiUtils.queue = new ArrayList();
        UiUtils.queue.clear();
        UiUtils.queue.addAll(directories);
        // Emptied so the next onResume knows to refill from the queue.
        directories.clear();
        Log.i("TAG", "size: " + directories.size());
        Log.i("TAG", "size static: " + UiUtils.queue.size());

        // Pops the back stack so a resume starts from the tree view rather than a selection view.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
        super.onPause();
    }
}
