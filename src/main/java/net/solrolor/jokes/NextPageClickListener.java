/*
 * Click handler that loads the next page of jokes and appends it to the adapter's list, so earlier
 * pages stay on screen.
 */
package net.solrolor.jokes;

import android.view.View;

import java.util.ArrayList;

final class NextPageClickListener implements View.OnClickListener {
    private MainActivity activity;

    NextPageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The index is advanced first because the seek bar and loadJokes both read the new value;
        // this programmatic setProgress reaches the seek bar listener with fromUser false.
        MainActivity.pageIndex++;
        MainActivity.seekBar.setProgress(MainActivity.pageIndex);
        ArrayList<Joke> jokes = JokeManager.loadJokes(MainActivity.pageSize, MainActivity.pageIndex);
        MainActivity.jokeAdapter.jokes.addAll(jokes);
        MainActivity.jokeAdapter.notifyDataSetChanged(); // 刷新UI
    }
}
