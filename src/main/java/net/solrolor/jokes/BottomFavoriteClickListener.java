/*
 * On screens other than the main one, finishes the current activity, then shows the main screen's
 * favorites list.
 */
package net.solrolor.jokes;

import android.view.View;

final class BottomFavoriteClickListener implements
		android.view.View.OnClickListener {
	BottomFavoriteClickListener(BottomBar bar) {
		this.bar = bar;
	}

	BottomBar bar;

	@Override
	public final void onClick(View v) {
		if (!(bar.activity instanceof MainActivity)) {
			bar.activity.finish();
		}
		MainActivity.showFavorites(bar.activity);
	}
}
