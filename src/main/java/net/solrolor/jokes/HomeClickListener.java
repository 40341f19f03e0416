/*
 * Closes any activity that is not the main one, then returns the main screen to its home layout.
 */
package net.solrolor.jokes;

import android.view.View;

final class HomeClickListener implements android.view.View.OnClickListener {
	HomeClickListener(BottomBar bar) {
		this.bar = bar;
	}

	private BottomBar bar;

	@Override
	public final void onClick(View v) {
		if (!(bar.activity instanceof MainActivity)) {
			bar.activity.finish();
		}
		MainActivity.showHome();
	}
}
