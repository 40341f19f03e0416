/*
 * Handles a click by replacing the activity's current joke with a random one from
 * JokeManager.randomJoke in ascending mode, starting from the current joke's id, and then
 * redrawing it.
 */
package net.solrolor.jokes;

import android.view.View;

final class AscendingRandomClickListener implements View.OnClickListener {
    private MainActivity activity;
    AscendingRandomClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Replaces the current joke with a random one from the current id upward (ascending).
        int id = activity.currentJoke.getId();
        // The field is set before showCurrentJoke runs, so the redraw shows the newly picked joke.
        activity.currentJoke = JokeManager.randomJoke(id, true);
        MainActivity.showCurrentJoke(activity);
    }
}
