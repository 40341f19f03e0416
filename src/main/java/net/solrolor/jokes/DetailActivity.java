/*
 * Shows one joke, chosen by the int "id" extra, with back, favorite-toggle, previous and next
 * buttons. The listeners read and write its package-visible fields directly.
 */
package net.solrolor.jokes;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.solrolor.jokes.utils.AdLoader;

public class DetailActivity extends BaseActivity {
	/**
	 * Decimal string form of the current joke id, which the previous and next listeners step by
	 * one.
	 */
	String jokeId;

	private TextView titleView;
	
	/**
	 * 关联笑话内容（按原内容呈现）
	 */
	TextView contentView;

	/**
	 * 0 means not favorited, and showJoke treats any other value as favorited.
	 */
	int favorite;

	private String title;

	private String content;

	Button favoriteButton;

	private Button backButton;

	private ImageView previousButton;

	private ImageView nextButton;
	
	/**
	 * Cached count, and NextClickListener stops at totalCount - 1.
	 */
	int totalCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.detail);

		// Built after setContentView, because BottomBar looks up the bar's buttons in this layout.
		new BottomBar(DetailActivity.this);
		
		backButton = (Button) findViewById(R.id.detail_back_button);
		backButton.setOnClickListener(new BackClickListener(this));
		
		favoriteButton = (Button) findViewById(R.id.detail_favorite_button);
		favoriteButton.setOnClickListener(new FavoriteToggleListener(this));
		
		previousButton = (ImageView) findViewById(R.id.preButton);
		nextButton = (ImageView) findViewById(R.id.nextButton);
		previousButton.setOnClickListener(new PreviousClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));

		titleView = (TextView) findViewById(R.id.joke_detail_title);
		contentView = (TextView) findViewById(R.id.joke_detail_content);
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		contentView.setTextColor(Color.YELLOW);
		
		totalCount = JokeManager.getJokeCount();
		
		// The starting intent must carry the "id" extra, or getExtras() returns null and this line
		// throws.
		Bundle bundle = getIntent().getExtras();
		int intId = bundle.getInt("id");
		jokeId = String.valueOf(intId);
		
		Joke joke = JokeManager.database.getById(jokeId);
		showJoke(joke);

		AdLoader.load(this, (LinearLayout) findViewById(R.id.detailTitleADLayout));
	}

	/**
	 * Copies the joke's fields into this activity and refreshes the views, and the favorite flag
	 * picks the button background.
	 */
	final void showJoke(Joke joke) {
		title = joke.getTitle();
		content = joke.getContent();
		favorite = joke.getFavorite();
		if (favorite == 0) {
			favoriteButton.setBackgroundResource(R.drawable.not_favorite);
		} else {
			favoriteButton.setBackgroundResource(R.drawable.favorite);
		}
		titleView.setText(title);
		contentView.setText(content);
	}
}
