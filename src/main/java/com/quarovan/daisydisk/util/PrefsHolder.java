/*
 * Opens the app's private SharedPreferences file named "Prefs" at construction and keeps it, with
 * the context, in package-private fields.
 */
package com.quarovan.daisydisk.util;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * Holds the shared preferences
*/
public class PrefsHolder {

    Context context;
    SharedPreferences prefs;

    public PrefsHolder(Context context){
        this.context = context;
        prefs = context.getSharedPreferences("Prefs",
                Context.MODE_PRIVATE);
    }
}
