/*
 * Provides a TextView that sets its typeface from the Roboto-Medium asset font. All three
 * constructors call applyFont, so the font applies whether the view is built in code or inflated
 * from XML.
 */
package com.quarovan.daisydisk.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoBoldTextView extends TextView {

    public RobotoBoldTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public RobotoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public RobotoBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    public void applyFont(Context context){
        Typeface typeFace= Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        this.setTypeface(typeFace);
    }

}
