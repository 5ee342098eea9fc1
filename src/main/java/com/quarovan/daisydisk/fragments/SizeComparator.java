/*
 * Orders nodes by size, largest first, and orders nodes of equal size by name.
 */
package com.quarovan.daisydisk.fragments;

import com.quarovan.daisydisk.model.FileNode;

import java.util.Comparator;

class SizeComparator implements Comparator<FileNode> {

	final DirectoryFragment fragment;

	SizeComparator(DirectoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public int compareFileItems(FileNode item1, FileNode item2) {
		// E.g. sizes 500 and 200 return -1, so 500 sorts first; two nodes of equal size named "a"
		// and "b" keep name order.
		if(item1.getSize() == item2.getSize()){
			return item1.getName().compareTo(item2.getName());
		}
		if(item1.getSize() > item2.getSize()){
			return -1;
		} else {
			return 1;
		}
	}

	@Override
	public int compare(FileNode x1, FileNode x2) {
		return compareFileItems(x1, x2);
	}
}
