/*
 * Shows an image file in a dialog. The constructor only stores the file; onCreate inflates the
 * layout, finds the ImageView and hands the file to Picasso, which loads it into that view.
 */
package com.quarovan.daisydisk.custom.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.quarovan.daisydisk.R;

import java.io.File;

public class ImagePreviewDialog extends Dialog {

    ImageView previewView;
    File imageFile;
    public ImagePreviewDialog(Context context, File imageFile) {
        super(context);
        this.imageFile = imageFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_preview);

        previewView = (ImageView)findViewById(R.id.ivPreview);
        // The view must be looked up first because Picasso needs the ImageView as its target.
        Picasso.with(getContext()).load(imageFile).into(previewView);

    }
}
