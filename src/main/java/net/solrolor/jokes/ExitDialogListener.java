/*
 * Dialog button handler that shuts the app down: it closes the dialog, saves the current page
 * number, stops the music service, then finishes the activity.
 */
package net.solrolor.jokes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    private BaseActivity activity;

    ExitDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The name is the package name plus "_preferences", the file Android's default shared
        // preferences use, so the saved page can be read back either way.
        SharedPreferences preferences =
                activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("oldPageIndex", MainActivity.pageIndex);
        // commit writes synchronously, so the page is stored before the activity finishes.
        editor.commit();
        activity.stopService(new Intent(activity, MusicService.class));
        activity.finish();
    }
}
