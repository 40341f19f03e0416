/*
 * Checks launch and exit. start copies the database and shows the daily joke with each ad slot
 * filled. Back opens a confirm dialog: its positive button stores the list page, stops the music
 * and finishes, and its negative button only closes the dialog.
 */
package net.solrolor.jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartAndExitTest extends AppTest {
    @Test
    public void startCopiesTheDatabaseAndOpensTheDailyJoke() {
        MainActivity main = start();
        // WelcomeActivity finishes once it has handed over to MainActivity.
        assertTrue(welcome.isFinishing());
        // External storage is not set to mounted here, so the copy is expected at the internal
        // database path.
        assertTrue(welcome.getDatabasePath("jokes.db").exists());
        assertEquals(30, JokeManager.getJokeCount());
        assertEquals(main.currentJoke.getTitle(), text(main, R.id.jokeTitle));
        // AdLoader fills each screen's ad slot.
        assertEquals(1, ((ViewGroup) welcome.findViewById(R.id.welcomeADLayout)).getChildCount());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.titleADLayout)).getChildCount());
        System.out.println("Daily joke: " + main.currentJoke.getTitle());
    }

    /** Presses Back and then the dialog's button. */
    private static AlertDialog exit(MainActivity main, int button) {
        // onKeyDown is called directly with a Back press, which brings up the reminder dialog.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.FriendlyReminderMessage),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Idles so work posted by the button click runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void exitStoresThePageStopsTheMusicAndTheNextStartOpensThatPage() {
        MainActivity main = start();
        main.findViewById(R.id.bottom_classify).performClick();
        // Two load-more clicks reach the third page, so 3 is stored as oldPageIndex.
        loadMore();
        loadMore();
        exit(main, DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, main.getSharedPreferences("net.solrolor.jokes_preferences",
                Context.MODE_PRIVATE).getInt("oldPageIndex", 0));
        assertEquals(MusicService.class.getName(),
                shadowOf(main).getNextStoppedService().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // Clears the static adapter so the next start builds its list afresh from the stored page,
        // opening at row number 21.
        MainActivity.jokeAdapter = null;
        MainActivity again = start();
        again.findViewById(R.id.bottom_classify).performClick();
        assertEquals("21", rowNumber(0));
    }

    @Test
    public void cancelKeepsTheApp() {
        MainActivity main = start();
        assertFalse(exit(main, DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertFalse(main.isFinishing());
        // No stop request is queued, so the music service was left running.
        assertEquals(null, shadowOf(main).getNextStoppedService());
    }
}
