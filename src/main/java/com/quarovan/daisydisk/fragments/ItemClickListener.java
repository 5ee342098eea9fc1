/*
 * Handles a tap on a row and acts on the node at the captured position. A directory replaces the
 * current DirectoriesFragment with one built from its children and pushes it on the back stack. A
 * jpg, png or jpeg file opens in ImagePreviewDialog. Any other file is handed to another app
 * through an ACTION_VIEW intent, only on older Android versions.
 */
package com.quarovan.daisydisk.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.custom.dialogs.ImagePreviewDialog;
import com.quarovan.daisydisk.model.FileNode;

import java.io.File;

class ItemClickListener implements View.OnClickListener {

    final DirectoryAdapter adapter;
    /**
     * Position captured at bind time; every branch reads diskList at this index.
     */
    final int position;

    ItemClickListener(DirectoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (((FileNode) adapter.fragment.diskList.get(position)).isDirectory()) {

            Log.i("TAG", "position: " + position + ", count: " + ((FileNode) adapter.fragment.diskList.get(position)).getChildren().size());
            adapter.fragment.fragmentTransaction = adapter.fragment.fragmentManager.beginTransaction();
            // enter and exit animate the move forward; stay and pop_exit play when the back stack
            // is popped.
            adapter.fragment.fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.stay, R.anim.pop_exit);

            // The new fragment gets the directory's children, its path, its size as totalSpace,
            // and the breadcrumb extended by its name: upperDirPath "a/b" and name "c" give
            // "a/b/c".
            adapter.fragment.fragmentTransaction.replace(R.id.container, adapter.fragment.newInstance(((FileNode) adapter.fragment.diskList.get(position)).getChildren(), ((FileNode) adapter.fragment.diskList.get(position)).getPath(), ((FileNode) adapter.fragment.diskList.get(position)).getSize(), adapter.fragment.upperDirPath + "/" + ((FileNode) adapter.fragment.diskList.get(position)).getName()));
            // Pressing back pops to the parent listing, which builds its view again in
            // onCreateView and restores the app bar in onResume.
            adapter.fragment.fragmentTransaction.addToBackStack("");
            adapter.fragment.fragmentTransaction.commit();

        } else if (((FileNode) adapter.fragment.diskList.get(position)).getExtension().toLowerCase().equals("jpg") ||
                ((FileNode) adapter.fragment.diskList.get(position)).getExtension().toLowerCase().equals("png") ||
                ((FileNode) adapter.fragment.diskList.get(position)).getExtension().toLowerCase().equals("jpeg")) {

            // The extension check lower-cases the extension, so JPG and Png files also open in the
            // preview.
            ImagePreviewDialog dialog = new ImagePreviewDialog(adapter.fragment.getActivity(), new File(((FileNode) adapter.fragment.diskList.get(position)).getPath()));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Other files are opened through a file:// uri, which is only allowed below API 24.
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // The MIME type comes from the lower-cased extension and is null when MimeTypeMap does
            // not know the extension.
            String type = mime.getMimeTypeFromExtension(((FileNode) adapter.fragment.diskList.get(position)).getExtension().toLowerCase());
            newIntent.setDataAndType(Uri.fromFile(((FileNode) adapter.fragment.diskList.get(position)).getFile()), type);
            // Starts the viewer in its own task.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                adapter.fragment.getActivity().startActivity(newIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(adapter.fragment.getActivity(), "No handler for this type of file.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
