/*
 * Handles a click by replacing the activity's current joke with a random one from
 * JokeManager.randomJoke in descending mode, starting from the current joke's id, and then
 * redrawing it.
 */
package net.solrolor.jokes;

import android.view.View;

final class DescendingRandomClickListener implements View.OnClickListener {
    private MainActivity activity;

    DescendingRandomClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Replaces the current joke with a random one below the current id (descending).
        int id = activity.currentJoke.getId();
        // The field is set before showCurrentJoke runs, so the redraw shows the newly picked joke.
        activity.currentJoke = JokeManager.randomJoke(id, false);
        MainActivity.showCurrentJoke(activity);
    }
}
