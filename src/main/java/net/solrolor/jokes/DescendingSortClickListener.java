package net.solrolor.jokes;

import android.view.View;

final class DescendingSortClickListener implements View.OnClickListener {
    private MainActivity activity;

    DescendingSortClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Replaces the current joke with one chosen from the current id, with the flag false.
        int id = activity.currentJoke.getId();
        activity.currentJoke = JokeManager.randomJoke(id, false);
        MainActivity.showCurrentJoke(activity);
    }
}
