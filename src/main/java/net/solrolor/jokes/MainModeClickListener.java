/*
 * Click handler for the mode button that switches MainActivity's shared static view mode.
 */
package net.solrolor.jokes;

import android.view.View;

final class MainModeClickListener implements View.OnClickListener {
    private MainActivity activity;

    MainModeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // From the list mode the button shows favorites; from search or favorites it returns to
        // the full joke list. Any other mode value does nothing.
        if (MainActivity.currentMode == MainActivity.listMode) {
            MainActivity.showFavorites(activity);

        } else if (MainActivity.currentMode == MainActivity.searchMode) {
            MainActivity.showJokeList(activity.getString(R.string.jokesList));
        } else if (MainActivity.currentMode == MainActivity.favoritesMode) {
            MainActivity.showJokeList(activity.getString(R.string.jokesList));
        }
    }
}
