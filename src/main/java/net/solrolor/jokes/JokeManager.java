/*
 * Static access point to the joke database, shared by every screen. The constructor stores the
 * activity and opens a JokeDatabase into static fields, so it must run before any static method
 * here, as WelcomeThread does. initDatabase puts the database file in place, and the other methods
 * page, pick randomly, count and save favorite flags through that shared instance.
 */
package net.solrolor.jokes;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import net.solrolor.jokes.database.JokeDatabase;
import net.solrolor.jokes.utils.FileLocator;

public final class JokeManager {
	private static Activity activity;

	public JokeManager(Activity _activity) {
		activity = _activity;
		database = new JokeDatabase(activity);
	}

	/**
	 * Cached row count, where 0 means not loaded yet, so getJokeCount queries again.
	 */
	static int jokeCount = 0;

	static JokeDatabase database;

	public static ArrayList<Joke> loadJokes(int pageSize, int pageIndex) {
		return database.queryPage("jokes", pageSize, pageIndex);
	}

	/**
	 * 
	 * @param pointer
	 *            开始位置
	 * @param isAscending
	 *            是否升序
	 * @return 新的joke
	 */
	public static Joke randomJoke(int pointer, boolean isAscending) {
		String loc;
		Random r = new Random();
		// Example with jokeCount 100: ascending from pointer 5 picks nextInt(95) + 5, giving 5 to
		// 99, and descending from 5 picks 0 to 4. At the ends (pointer >= 99, or pointer 0), it
		// picks from 0 to 98.
		if (isAscending) {
			if (pointer >= jokeCount - 1) {// 升序开始位置已经递增到最后一个位置，开一个新的序列
				loc = String.valueOf(r.nextInt(jokeCount - 1));
			} else {
				loc = String.valueOf(r.nextInt(jokeCount - pointer)
						+ pointer);
			}
		} else {
			if (pointer == 0) {// 降序开始位置已经递减到第一个位置，开一个新的序列
				loc = String.valueOf(r.nextInt(jokeCount - 1));
			} else {
				loc = String.valueOf(r.nextInt(pointer));
			}
		}
		return database.getById(loc);
	}

	public static void initDatabase() {
		Context context = activity;
		// Uses the file FileLocator finds, or falls back to the app's default database path.
		File f = FileLocator.locate(context, "jokes.db");
		if (f == null) {
			f = context.getDatabasePath("jokes.db");
		}
		// Copies the database when it is missing. Otherwise it deletes and recopies it when
		// checkUpgrade sets JokeDatabase.upgraded. Copy errors are only printed, never thrown.
		if (!f.exists()) {
			try {
				FileLocator.copyDatabase(context, f, "jokes_");
			} catch (Exception exception) {
				System.err.println(exception);
			}
		} else {
			JokeDatabase jokeDatabase = new JokeDatabase(context);
			jokeDatabase.checkUpgrade();
			if (JokeDatabase.upgraded) {
				f.delete();
				try {
					FileLocator.copyDatabase(context, f, "jokes_");
				} catch (Exception exception) {
					System.err.println(exception);
				}
			}
		}
	}

	public static void saveFavorite(String id, String favorite) {
		database.updateFavorite(id, favorite);
	}

	public static int getJokeCount() {
		// Loaded lazily, and a database holding zero jokes is queried again on every call.
		if (jokeCount == 0) {
			jokeCount = database.count();
		}
		return jokeCount;
	}
}
