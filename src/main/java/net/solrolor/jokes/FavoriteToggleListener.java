/*
 * Flips the detail screen's favorite flag between 0 and 1 and swaps the button background to
 * match. It then saves the new flag through JokeManager.saveFavorite as the string "1" or "0" and
 * shows a long toast confirming the add or remove.
 */
package net.solrolor.jokes;

import android.view.View;
import android.widget.Toast;

final class FavoriteToggleListener implements android.view.View.OnClickListener {
	private DetailActivity activity;

	FavoriteToggleListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String msg;
		// Any nonzero flag counts as favorited, so a click always sets it to 0 or 1.
		if (activity.favorite == 0) {
			activity.favoriteButton.setBackgroundResource(R.drawable.favorite);
			activity.favorite = 1;
			JokeManager.saveFavorite(activity.jokeId, String.valueOf(activity.favorite));
			msg = activity.getString(R.string.addFavoriteSuccess);
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		} else {
			activity.favoriteButton
					.setBackgroundResource(R.drawable.not_favorite);
			activity.favorite = 0;
			JokeManager.saveFavorite(activity.jokeId, String.valueOf(activity.favorite));
			msg = activity.getString(R.string.removeFavoriteSuccess);
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		}
	}
}
