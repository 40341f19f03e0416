/*
 * Moves the detail screen to the joke with the previous id, except at id 0, where it shows a
 * "first one" toast and keeps the id. Either way, it reloads the joke and scrolls the content to
 * the top.
 */
package net.solrolor.jokes;

import android.view.View;
import android.widget.Toast;

final class PreviousClickListener implements android.view.View.OnClickListener {
	private DetailActivity activity;

	PreviousClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (Integer.valueOf(activity.jokeId) == 0) {
			Toast.makeText(activity, "当前为第一个！", Toast.LENGTH_LONG).show();
		} else {
			activity.jokeId = String.valueOf(Integer.valueOf(activity.jokeId) - 1);
		}
		Joke joke = JokeManager.database.getById(activity.jokeId);
		activity.showJoke(joke);
		activity.contentView.scrollTo(0, 0);
	}
}
