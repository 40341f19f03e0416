/*
 * Seek bar listener that jumps the joke list to a chosen page. On a user drag it replaces the
 * adapter's list with that single page and records the page's starting offset in the adapter. On
 * any change it shows a toast with the current page and the bar's maximum.
 */
package net.solrolor.jokes;

import android.widget.SeekBar;
import android.widget.Toast;

import java.util.ArrayList;

final class PageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private MainActivity activity;

    PageSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes, such as setProgress from the next-page button, skip reloading
        // because that path has already appended its page.
        if (fromUser) {
            System.out.println("user clicked!");
            // Pages are 1-based, so progress 0 opens page 1: page 3 with pageSize 10 gives an
            // offset of 20.
            MainActivity.pageIndex = Math.max(1, seekBar.getProgress());
            MainActivity.jokeAdapter.pageOffset = (MainActivity.pageIndex - 1) * MainActivity.pageSize;
            ArrayList<Joke> jokes = JokeManager.loadJokes(MainActivity.pageSize, MainActivity.pageIndex);
            // Replacing rather than appending means only the chosen page is shown, unlike the
            // next-page button.
            MainActivity.jokeAdapter.jokes = jokes;
            MainActivity.jokeAdapter.notifyDataSetChanged(); // 刷新UI
        } else {
            System.out.println("system clicked!");
        }
        // The toast also appears for programmatic changes; there it shows whatever pageIndex the
        // caller set.
        Toast.makeText(activity.getApplicationContext(), "第" + MainActivity.pageIndex + "页,共" + seekBar.getMax() + "页",
                Toast.LENGTH_LONG).show();
    }
}
