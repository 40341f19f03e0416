/*
 * Click handler that toggles background music by flipping MainActivity's static musicOn flag
 * between 1 and 0, swapping the button icon, and stopping or starting MusicService to match.
 */
package net.solrolor.jokes;

import android.content.Intent;
import android.view.View;

final class MusicToggleListener implements View.OnClickListener {
    private MainActivity activity;

    MusicToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any musicOn value other than 0 or 1 leaves icon, flag and service unchanged.
        if (MainActivity.musicOn == 1) {
            MainActivity.musicSwitchButton.setImageResource(R.drawable.menu_open_music);
            MainActivity.musicOn = 0;
            activity.stopService(new Intent(activity, MusicService.class));
        } else if (MainActivity.musicOn == 0) {
            MainActivity.musicSwitchButton.setImageResource(R.drawable.menu_close_music);
            MainActivity.musicOn = 1;
            activity.startService(new Intent(activity, MusicService.class));
        }
    }
}
