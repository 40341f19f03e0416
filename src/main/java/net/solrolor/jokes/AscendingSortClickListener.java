package net.solrolor.jokes;

import android.view.View;

final class AscendingSortClickListener implements View.OnClickListener {
    private MainActivity activity;
    AscendingSortClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Replaces the current joke with one chosen from the current id, with the flag true.
        int id = activity.currentJoke.getId();
        activity.currentJoke = JokeManager.randomJoke(id, true);
        MainActivity.showCurrentJoke(activity);
    }
}
