/*
 * Closes a non-main activity, then makes the main screen show the paged joke list under the
 * jokesList title string.
 */
package net.solrolor.jokes;

import android.view.View;

final class ClassifyClickListener implements
		android.view.View.OnClickListener {
	ClassifyClickListener(BottomBar bar) {
		this.bar = bar;
	}

	BottomBar bar;

	@Override
	public final void onClick(View v) {
		if (!(bar.activity instanceof MainActivity)) {
			bar.activity.finish();
		}
		MainActivity.showJokeList(bar.activity.getString(R.string.jokesList));
	}
}
