/*
 * Finishes the detail activity it was given when the view it is attached to is clicked.
 */
package net.solrolor.jokes;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
	private DetailActivity activity;

	BackClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
