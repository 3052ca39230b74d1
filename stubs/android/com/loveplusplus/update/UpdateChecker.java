/*
 * Stand-in for the UpdateChecker library, whose update server can't be had: a plain dialog saying
 * that an update of the app is available.
 */
package com.loveplusplus.update;

import android.app.AlertDialog;
import android.content.Context;

public class UpdateChecker {

    public static void checkForDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Update available")
                .setMessage("A new version of this app is available.")
                .setPositiveButton("OK", null)
                .show();
    }
}
