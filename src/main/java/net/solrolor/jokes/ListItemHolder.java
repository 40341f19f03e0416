/*
 * Groups the number, title and content text views of one list row, for use with a JokeListAdapter.
 */
package net.solrolor.jokes;

import android.widget.TextView;

final class ListItemHolder {
    private JokeListAdapter adapter;
    TextView numberView;
    TextView titleView;
    TextView contentView;

    ListItemHolder(JokeListAdapter adapter) {
        this.adapter = adapter;
    }
}
