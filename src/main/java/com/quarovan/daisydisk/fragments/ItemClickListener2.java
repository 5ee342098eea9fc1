/*
 * Handles a tap on a list row at a fixed position. A directory opens a new DirectoryFragment for
 * its children, which replaces the current one in the container and is pushed on the back stack.
 * An image file opens in a preview dialog. Any other file is offered to other apps through a view
 * intent, but only on platforms below API 24.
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
import com.quarovan.daisydisk.model.FileNode;
import com.quarovan.daisydisk.custom.dialogs.ImagePreviewDialog;

import java.io.File;

class ItemClickListener2 implements View.OnClickListener {

	final DirectoryAdapter2 adapter;
	/**
	 * Position captured at bind time and used to index the fragment's diskMap.
	 */
	final int position;

	ItemClickListener2(DirectoryAdapter2 adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if(adapter.fragment.diskMap.get(position).isDirectory()){
			Log.i("TAG", "position: " + position + ", count: " + adapter.fragment.diskMap.get(position).getChildren().size());
			adapter.fragment.transaction = adapter.fragment.fragmentManager.beginTransaction();
			adapter.fragment.transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.stay, R.anim.pop_exit);
			// The child's breadcrumb path adds its name to this one, e.g. "sdcard" plus "Music"
			// gives "sdcard/Music"; the child's size becomes the new fragment's total.
			adapter.fragment.transaction.replace(R.id.container, DirectoryFragment.newInstance(adapter.fragment.diskMap.get(position).getChildren(), adapter.fragment.diskMap.get(position)
					.getPath(), adapter.fragment.diskMap.get(position).getSize(), adapter.fragment.upperDirPath + "/" + adapter.fragment.diskMap.get(position).getName()));
			// Adding to the back stack lets Back return to this directory level.
			adapter.fragment.transaction.addToBackStack("");
			adapter.fragment.transaction.commit();
		} else {
			// Extensions are compared case-insensitively, so an extension of "JPG" lower-cases to
			// "jpg" and opens the preview.
			if(adapter.fragment.diskMap.get(position).getExtension().toLowerCase().equals("jpg") || adapter.fragment.diskMap.get(position).getExtension().toLowerCase().equals("png") ||
					 adapter.fragment.diskMap.get(position).getExtension().toLowerCase().equals("jpeg")
					){
				ImagePreviewDialog dialog = new ImagePreviewDialog(adapter.fragment.getActivity(), new File(adapter.fragment.diskMap.get(position).getPath()));
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.show();
			}
			// file:// URIs can only be handed to other apps below API 24
			else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				Uri selectedUri;
				MimeTypeMap myMime = MimeTypeMap.getSingleton();
				Intent openFile = new Intent(android.content.Intent.ACTION_VIEW);
				// The MIME type comes from the lower-cased extension; an unknown extension yields
				// null.
				String mimeType = myMime.getMimeTypeFromExtension(adapter.fragment.diskMap.get(position).getExtension().toLowerCase());
				selectedUri = Uri.fromFile(adapter.fragment.diskMap.get(position).getFile());
				openFile.setDataAndType(selectedUri, mimeType);
				// NEW_TASK lets the viewer start in its own task.
				openFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					adapter.fragment.getActivity().startActivity(openFile);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(adapter.fragment.getActivity(), "No handler for this type of file.", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
