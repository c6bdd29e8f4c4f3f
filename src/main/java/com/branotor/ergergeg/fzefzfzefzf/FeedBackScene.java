/*
 * Shows a two-button dialog asking for a rating. Its Rate button opens the store page for the
 * package name kept in the static field, and the other button only closes the dialog.
 */
package com.branotor.ergergeg.fzefzfzefzf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the user to rate the app on its store page. MainScene stores the package name first with
 * setAPP_PNAME.
 */
public class FeedBackScene {

    /**
     * Read when Rate is tapped, not when the dialog is built, so setAPP_PNAME only has to run
     * before that tap.
     */
    private static String APP_PNAME = "";

    public static void setAPP_PNAME(Context context) {
        APP_PNAME = context.getPackageName();
    }

    public static void app_launchedFirst(final Context context) {
        // The context has to be able to show a dialog window, such as an Activity, and its string
        // resources supply the app name in the title.
        new AlertDialog.Builder(context)
                .setTitle("Rate " + context.getString(R.string.app_name))
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                    }
                })
                .setNegativeButton("No, thanks", null)
                .show();
    }
}
