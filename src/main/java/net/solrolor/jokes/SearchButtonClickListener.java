/*
 * Runs a title search when the search button is clicked. The trimmed keyword goes to
 * JokeManager.database.searchByTitle, and the results fill a new JokeListAdapter on MainActivity's
 * static listView. A toast then reports the count, says nothing was found, or asks for a keyword.
 */
package net.solrolor.jokes;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

final class SearchButtonClickListener implements View.OnClickListener {
    private MainActivity activity;

    SearchButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Trimming keeps surrounding spaces out of the match, so input of only spaces falls to the
        // warning branch.
        String keyword = activity.searchInput.getText().toString().trim();

        // Blank or whitespace-only input only shows a warning toast.
        if (keyword.length() > 0) {
            ArrayList<Joke> jokes = JokeManager.database.searchByTitle(keyword);
            // A new adapter replaces whatever list was shown; the static jokeAdapter field is left
            // as it was.
            JokeListAdapter adapter = new JokeListAdapter(activity, jokes);
            // Search results form one unpaged list. So the offset is zero, and the page bar and
            // the load-more footer are removed.
            adapter.pageOffset = 0;
            MainActivity.seekBar.setVisibility(View.INVISIBLE);
            MainActivity.listView.removeFooterView(MainActivity.footerLayout);
            MainActivity.listView.setAdapter(adapter);
            // The title is built from the trimmed keyword, so it shows without the spaces that
            // were typed.
            MainActivity.showSearchResults(activity.getString(R.string.queryTitle, keyword));

            // The count comes from the adapter, so the toast matches the rows actually shown.
            int count = adapter.getCount();
            if (count > 0) {
                Toast.makeText(activity, activity.getString(R.string.queryResultInfo, count),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, activity.getString(R.string.cannotFind), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.queryWarnning), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
