/*
 * check starts a background thread that fetches the published number over HTTP, compares it with
 * the installed versionCode and builds a message. That message is then posted back to the UI
 * thread, where tell shows it in a dialog, or shows a failure toast when it is null. Any exception
 * along the way ends as null.
 */
package net.solrolor.jokes.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;

import net.solrolor.jokes.R;

/**
 * Reads the newest version code published at R.string.versionUrl, off the UI thread, and tells
 * the user whether it is above the app's own versionCode.
 */
public final class UpdateChecker {
    private final Activity activity;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public void check() {
        // Network access must stay off the UI thread, while tell touches views, so tell is posted
        // back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                final String answer = fetchAnswer();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tell(answer);
                    }
                });
            }
        }.start();
    }

    /**
     * The message for the user, or null when the version can't be fetched or read.
     */
    private String fetchAnswer() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    activity.getString(R.string.versionUrl)).openConnection();
            // Connecting and reading each give up after 5000 ms, and fetchAnswer then returns
            // null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int newest;
            try {
                // The body is trimmed before parsing, so "1\n" reads as 1; anything that is not an
                // integer throws and gives null.
                newest = Integer.parseInt(FileLocator.readText(connection.getInputStream()).trim());
            } finally {
                // Disconnects in finally, so a failed read still frees the connection.
                connection.disconnect();
            }
            int own = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            // Equal numbers count as newest: published 2 against installed 2 gives the
            // newestVersion message.
            if (newest > own) {
                return activity.getString(R.string.newVersion, newest);
            }
            return activity.getString(R.string.newestVersion);
        } catch (Exception e) {
            return null;
        }
    }

    private void tell(String answer) {
        if (answer == null) {
            Toast.makeText(activity, activity.getString(R.string.checkVersionFailed),
                    Toast.LENGTH_LONG).show();
        } else {
            new AlertDialog.Builder(activity).setMessage(answer)
                    .setPositiveButton(R.string.ok, null).show();
        }
    }
}
