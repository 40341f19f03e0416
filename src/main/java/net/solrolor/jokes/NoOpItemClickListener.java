/*
 * List item click handler that ignores taps; in this package, opening a joke's details is done by
 * the long-press listener instead.
 */
package net.solrolor.jokes;

import android.view.View;
import android.widget.AdapterView;

final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    private MainActivity activity;

    NoOpItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
