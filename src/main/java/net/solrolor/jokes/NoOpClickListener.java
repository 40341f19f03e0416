/*
 * Click handler with an empty body; attaching it gives a view a listener that has no effect.
 */
package net.solrolor.jokes;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    private MainActivity activity;

    NoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
