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
        BaseActivity activity = this.activity;
        SharedPreferences preferences =
                activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Stores the current page under oldPageIndex. commit() writes synchronously, so the value
        // is saved before finish().
        int pageIndex = MainActivity.pageIndex;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("oldPageIndex", pageIndex);
        editor.commit();
        // Stopped explicitly because a started service keeps running after the activity finishes.
        this.activity.stopService(new Intent(this.activity, MusicService.class));
        this.activity.finish();
    }
}
