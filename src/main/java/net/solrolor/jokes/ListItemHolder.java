package net.solrolor.jokes;

import android.widget.TextView;

/**
 * Caches the three text views of one list row for reuse.
 */
final class ListItemHolder {
    private JokeListAdapter adapter;
    TextView titleView;
    TextView contentView;
    TextView favoriteView;

    ListItemHolder(JokeListAdapter adapter) {
        this.adapter = adapter;
    }
}
