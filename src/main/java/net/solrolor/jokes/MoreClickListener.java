/*
 * Opens the options menu of the activity that owns the bottom bar.
 */
package net.solrolor.jokes;

import android.view.View;

final class MoreClickListener implements android.view.View.OnClickListener {

	MoreClickListener(BottomBar bar) {
		this.bar = bar;
	}

	BottomBar bar;

	@Override
	public final void onClick(View v) {
		bar.activity.openOptionsMenu();
	}
}
