/*
 * Closes any activity that is not the main one, then switches the main screen's title bar to the
 * search input.
 */
package net.solrolor.jokes;

import android.view.View;

final class SearchClickListener implements android.view.View.OnClickListener {
	SearchClickListener(BottomBar bar) {
		this.bar = bar;
	}

	BottomBar bar;

	@Override
	public final void onClick(View v) {
		if (!(bar.activity instanceof MainActivity)) {
			bar.activity.finish();
		}
		MainActivity.showSearch();
	}
}
