/*
 * Wires the five-button bottom navigation bar into whichever activity passes itself in. It must be
 * built after setContentView, because it finds the buttons by id in that activity's layout. Each
 * button gets a listener that holds this bar and reads its activity field to decide where to go.
 */
package net.solrolor.jokes;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public final class BottomBar {
	/**
	 * Package-visible so that the click listeners can finish this activity or pass it on.
	 */
	Activity activity;
	private ImageView homeButton;
	private ImageView classifyButton;
	private ImageView searchButton;
	private ImageView favoriteButton;
	private ImageView moreButton;
	private Context context;

	public BottomBar(Context context) {
		this.context = context;
		// The context has to be an Activity, because this cast throws otherwise.
		activity = (Activity) this.context;

		homeButton = ((ImageView) activity.findViewById(R.id.bottom_home));
		classifyButton = ((ImageView) activity
				.findViewById(R.id.bottom_classify));
		searchButton = ((ImageView) activity.findViewById(R.id.bottom_search));
		favoriteButton = ((ImageView) activity
				.findViewById(R.id.bottom_favorite));
		moreButton = ((ImageView) activity.findViewById(R.id.bottom_more));

		homeButton.setOnClickListener(new HomeClickListener(this));

		classifyButton.setOnClickListener(new ClassifyClickListener(this));

		searchButton.setOnClickListener(new SearchClickListener(this));

		favoriteButton
				.setOnClickListener(new BottomFavoriteClickListener(this));

		moreButton.setOnClickListener(new MoreClickListener(this));
	}
}
