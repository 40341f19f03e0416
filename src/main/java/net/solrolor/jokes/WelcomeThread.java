/*
 * Off the UI thread, creates the JokeManager and prepares the database file. The finally block
 * then closes the splash screen and opens the main screen, even if setup throws.
 */
package net.solrolor.jokes;

import android.content.Intent;

final class WelcomeThread extends Thread {
	WelcomeThread(WelcomeActivity activity) {
		this.activity = activity;
	}

	private WelcomeActivity activity;

	@Override
	public final void run() {
		try {
			new JokeManager(activity);
			JokeManager.initDatabase();
		} finally {
			activity.finish();
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		}
	}
}
