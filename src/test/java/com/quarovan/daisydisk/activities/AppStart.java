package com.quarovan.daisydisk.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quarovan.daisydisk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app (not a test; run by the README's start command): MainActivity over the folder
 * that EXTERNAL_STORAGE names, with that folder's real size; prints the disk pages and saves a
 * PNG of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        File folder = new File(System.getenv("EXTERNAL_STORAGE"));
        MainActivityTest.registerVolume(folder.getPath(), (int) (folder.getTotalSpace() / 4096),
                (int) (folder.getUsableSpace() / 4096));
        MainActivity activity = MainActivityTest.startMain(1);
        for (Fragment page : MainActivityTest.diskPages(activity)) {
            System.out.println("Disk page: " + MainActivityTest.text(page, R.id.tvDiskName)
                    + ", size " + MainActivityTest.text(page, R.id.tvDiskSize)
                    + ", free " + MainActivityTest.text(page, R.id.tvFreeStorage));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
