/*
 * Checks how FileNode derives its name and extension from the path.
 */
package com.quarovan.daisydisk.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileNodeTest {

    static FileNode node(String path) {
        FileNode node = new FileNode();
        node.setPath(path);
        return node;
    }

    @Test
    public void nameIsTheLastPathSegment() {
        assertEquals("a.mp3", node("/sdcard/Music/a.mp3").getName());
        // A trailing slash still gives the folder's own name.
        assertEquals("Music", node("/sdcard/Music/").getName());
    }

    @Test
    public void extensionIsTheTextAfterTheLastDot() {
        assertEquals("gz", node("/sdcard/a.tar.gz").getExtension());
        // A path with no dot gives the whole name as the extension.
        assertEquals("README", node("/sdcard/README").getExtension());
    }
}
