/*
 * Long-press handler for the joke list that opens DetailActivity for the pressed joke, passing its
 * database id in the extras under the key "id".
 */
package net.solrolor.jokes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class JokeLongClickListener implements AdapterView.OnItemLongClickListener {
    private MainActivity activity;

    JokeLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at this position must be a Joke, or the cast throws.
        Joke joke = (Joke) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putInt("id", joke.getId());
        Intent intent = new Intent();
        intent.setClass(activity, DetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
