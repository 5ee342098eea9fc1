/*
 * Builds a list of storage descriptions from the EXTERNAL_STORAGE path and each colon-separated
 * SECONDARY_STORAGE path. The free and total bytes of each path are measured with the API that the
 * running Android version supports. Each usable volume becomes a HashMap of string values.
 * Whatever the static extraDisks list holds is appended after them, unchanged.
 */
package com.quarovan.daisydisk.util;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import com.quarovan.daisydisk.model.PathInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class StorageInfo {

	public static long freeBytes = 0;

	/**
	 * Read by UsbPermissionHelper, which sends its permission broadcast only while this list is
	 * empty.
	 */
	public static ArrayList extraDisks = new ArrayList();

	/**
	 *  Collects path, free space, total space and the internal flag of the primary
	 *  and secondary storages, followed by the extra disks
	 *
	 *  @return list of maps with the details of every storage
	 */
	public static ArrayList getStorageVolumes(Context context) {
		String primaryPath = System.getenv("EXTERNAL_STORAGE");
		String secondaryPath = System.getenv("SECONDARY_STORAGE");

		Log.i("TAG" , "Ext: " + primaryPath + ", sec:" + secondaryPath);
		
		ArrayList paths = new ArrayList();
		ArrayList volumes = new ArrayList();

		File ext = new File(primaryPath);

		paths.add(new PathInfo(true, ext));

		// A variable set to the literal text "null" is treated like an unset one. For a value of
		// "/storage/a:/storage/b", two entries built with false are added.
		if (secondaryPath != null && !secondaryPath.equals("null")) {
			for (String sec : secondaryPath.split(":")){
				File dir = new File(sec);
				paths.add(new PathInfo(false, dir));
			}
		}

		Log.i("TAG" , "disk count: " + paths.size());
		for (int i = 0; i<paths.size(); i++) {
			Log.i("TAG" , "path: " + paths.get(i));
			HashMap details = new HashMap();
			long freeStorage;
			long totalSpace;
			if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) {
				//API 8 and below
				StatFs mStatFs = new StatFs(((PathInfo) paths.get(i)).getFile().getPath());
				// Casting before multiplying keeps the product in long: a block size of 4096 bytes
				// times 1,000,000 blocks is 4,096,000,000, which is past the int limit of
				// 2,147,483,647.
				freeStorage = (long) mStatFs.getBlockSize() * mStatFs.getAvailableBlocks();
				totalSpace = (long) mStatFs.getBlockCount() * mStatFs.getBlockSize();
			} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M) {
				//APIs 9 through 23
				freeStorage = ((PathInfo) paths.get(i)).getFile().getFreeSpace();
				totalSpace = ((PathInfo) paths.get(i)).getFile().getTotalSpace();

			} else {
				//APIs 24 and up
				freeStorage = new StatFs(((PathInfo) paths.get(i)).getFile().getPath()).getAvailableBytes();
				totalSpace = (long)new StatFs(((PathInfo) paths.get(i)).getFile().getPath()).getTotalBytes();
			}

			// Volumes that report zero total space, and the /storage/self path, are left out of
			// the result.
			if (totalSpace != 0 && !((PathInfo) paths.get(i)).getFile().getAbsolutePath().equals("/storage/self")) {

				details.put("dirName" , ((PathInfo) paths.get(i)).getFile().getPath());
				details.put("availableSpace" , freeStorage + "");
				details.put("totalSpace" , totalSpace + "");
				Log.i("TAG" , "internal: " + ((PathInfo) paths.get(i)).isRemovable());
				// The "internal" value is "true" exactly when isRemovable() returns true for this
				// path.
				if (((PathInfo) paths.get(i)).isRemovable()){
					details.put("internal", "true");
				} else {
					details.put("internal", "false");
				}
				details.put("usb", "false");
				volumes.add(details);
			}

		}
		volumes.addAll(extraDisks);
		return volumes;
	}
}
