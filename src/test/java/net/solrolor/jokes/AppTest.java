/*
 * Base for the Robolectric app tests. freshProcess resets statics before each test, and start
 * boots WelcomeActivity and waits for it to launch MainActivity. The remaining helpers read views
 * of the screen being shown. start keeps the welcome activity in a static field so tests can check
 * its state afterwards.
 */
package net.solrolor.jokes;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as a phone does: WelcomeActivity, whose WelcomeThread prepares the database and
 * opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void freshProcess() {
        // The app keeps these in statics, which outlive one test.
        MainActivity.jokeAdapter = null;
        MainActivity.musicOn = 1;
        // Registers the raw song with the MediaPlayer shadow, which needs media info for a data
        // source before it can prepare it; here that is a length of 1000 ms and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                "android.resource://net.solrolor.jokes/" + R.raw.childhood_memory),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static WelcomeActivity welcome;

    static MainActivity start() {
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        // Polls for up to 10 seconds, idling the main looper on each pass, because MainActivity's
        // launch intent may not exist yet when setup returns.
        for (long end = System.currentTimeMillis() + 10000; next == null
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertNotNull("WelcomeThread opened nothing", next);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String rowNumber(int position) {
        // Builds a fresh row view from the list's current adapter, so it reflects whichever list
        // is shown.
        View row = MainActivity.listView.getAdapter().getView(position, null, MainActivity.listView);
        return ((TextView) row.findViewById(R.id.number)).getText().toString();
    }

    /** Clicks the list footer's load-more button. */
    static void loadMore() {
        ((ViewGroup) MainActivity.footerLayout.getChildAt(0)).getChildAt(0).performClick();
    }
}
