/*
 * Splash screen that shows a spinner and an ad while WelcomeThread prepares the database on a
 * background thread. That thread finishes this activity and starts MainActivity.
 */
package net.solrolor.jokes;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import net.solrolor.jokes.utils.AdLoader;

public class WelcomeActivity extends BaseActivity {
	private ProgressBar loadProgress;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		loadProgress = (ProgressBar) findViewById(R.id.loadProgressBar);
		loadProgress.setVisibility(View.VISIBLE);
		AdLoader.load(this, (LinearLayout) findViewById(R.id.welcomeADLayout));
		// Started last, after the views are set, because the thread finishes this activity when it
		// is done.
		WelcomeThread welcomeThread = new WelcomeThread(this);
		welcomeThread.start();
	}

}
