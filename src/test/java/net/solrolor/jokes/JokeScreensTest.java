/*
 * Drives MainActivity and DetailActivity through clicks and checks what the screens show. It
 * covers the daily joke and its scrolling title, the left and right random buttons, and list
 * paging with load-more and the seek bar. It also covers the detail screen's previous, next, back
 * and favorite buttons, search, and switching between list modes. Every test starts the app
 * through start, so the database holds 30 jokes with ids 0 to 29. List and adapter state is read
 * from MainActivity's statics.
 */
package net.solrolor.jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.Calendar;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class JokeScreensTest extends AppTest {
    /**
     * Builds the detail screen from an intent, such as the one the list's long press starts.
     */
    private static DetailActivity detail(Intent intent) {
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /**
     * Opens the detail screen directly on an id, passed as the int extra "id".
     */
    private static DetailActivity detail(int id) {
        return detail(new Intent().putExtra("id", id));
    }

    /** Records where the title is drawn. */
    private static final class TitleCanvas extends Canvas {
        /**
         * The x of the last drawText call; the drawing itself is dropped.
         */
        float x;

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            this.x = x;
        }
    }

    @Test
    public void dailyJokeIsSeededByTheDateAndItsTitleScrollsLeft() {
        Calendar calendar = Calendar.getInstance();
        // Rebuilds the seed the daily pick depends on: year, month and day are joined as decimal
        // digits and parsed as a long, so the same day always gives the same joke. Calendar's
        // month counts from 0.
        Random random = new Random(Long.valueOf(calendar.get(Calendar.YEAR) + ""
                + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DATE)));
        MainActivity main = start();
        // nextInt(30) gives 0 to 29, matching the ids, which are looked up as strings.
        Joke daily = JokeManager.database.getById(String.valueOf(random.nextInt(30)));
        assertEquals(daily.getTitle(), text(main, R.id.jokeTitle));
        assertEquals(daily.getContent(), text(main, R.id.mainContentTextView));

        View title = main.findViewById(R.id.jokeTitle);
        TitleCanvas canvas = new TitleCanvas();
        // The first draw puts the text at the window width, and the second puts it two pixels to
        // the left of that.
        title.draw(canvas);
        float first = canvas.x;
        title.draw(canvas);
        assertEquals(main.getResources().getDisplayMetrics().widthPixels, first, 0.01);
        assertTrue(canvas.x < first);
    }

    @Test
    public void leftAndRightShowARandomJokeBelowAndAboveTheCurrentId() {
        MainActivity main = start();
        // Starting from the known id 10 makes the bounds of both random picks checkable.
        main.currentJoke = JokeManager.database.getById("10");
        main.findViewById(R.id.BtnRight).performClick();
        int above = main.currentJoke.getId();
        // Right picks in ascending mode, so the new id is 10 or more.
        assertTrue(above >= 10);
        assertEquals(main.currentJoke.getTitle(), text(main, R.id.jokeTitle));
        assertEquals(main.currentJoke.getContent(), text(main, R.id.mainContentTextView));
        main.findViewById(R.id.BtnLeft).performClick();
        // Left then picks below the id that right chose.
        assertTrue(main.currentJoke.getId() < above);
        assertEquals(main.currentJoke.getTitle(), text(main, R.id.jokeTitle));
    }

    @Test
    public void jokeListPagesLoadMoreAndSeekBarJumps() {
        MainActivity main = start();
        // The classify button opens the joke list in pages of 10 rows.
        main.findViewById(R.id.bottom_classify).performClick();
        // Idles the looper so work posted by the list switch finishes before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.listViewLayout).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.dailyRecommend).getVisibility());
        assertEquals(main.getString(R.string.jokesList), text(main, R.id.withBackButtonText));
        assertEquals(10, MainActivity.jokeAdapter.getCount());
        assertEquals(1, MainActivity.listView.getFooterViewsCount());
        // Row numbers count from 1 across pages, so after one load-more, row 10 reads 11.
        assertEquals("1", rowNumber(0));

        loadMore();
        assertEquals(20, MainActivity.jokeAdapter.getCount());
        assertEquals("11", rowNumber(10));

        SeekBar seekBar = MainActivity.seekBar;
        // The listener is called by hand with fromUser true, as a user drag would report it.
        seekBar.setProgress(3);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 3, true);
        // Progress 3 replaces the list with a single page of 10 rows starting at number 21, the
        // third of the 3 pages that 30 jokes make, and the toast carries both 3s.
        assertEquals(10, MainActivity.jokeAdapter.getCount());
        assertEquals("21", rowNumber(0));
        assertEquals("第3页,共3页", ShadowToast.getTextOfLatestToast());
        seekBar.setProgress(0);
        // Progress 0 lands on page 1, so the first rows come back.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 0, true);
        assertEquals("1", rowNumber(0));
        assertEquals("第1页,共3页", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOpensTheDetailThatWalksTheIdsAndCloses() {
        MainActivity main = start();
        main.findViewById(R.id.bottom_classify).performClick();
        ListView list = MainActivity.listView;
        // Position 1 is the second row, and its joke is kept to compare with the detail screen.
        Joke row = (Joke) list.getItemAtPosition(1);
        // The long press only records an intent, which is taken from the shadow and launched by
        // hand.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        DetailActivity detail = detail(shadowOf(main).getNextStartedActivity());
        assertEquals(row.getTitle(), text(detail, R.id.joke_detail_title));
        assertEquals(row.getContent(), text(detail, R.id.joke_detail_content));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.detailTitleADLayout)).getChildCount());

        // Next followed by previous twice nets one step back, to row.getId() - 1.
        detail.findViewById(R.id.nextButton).performClick();
        detail.findViewById(R.id.preButton).performClick();
        detail.findViewById(R.id.preButton).performClick();
        assertEquals(JokeManager.database.getById(String.valueOf(row.getId() - 1)).getTitle(),
                text(detail, R.id.joke_detail_title));
        detail.findViewById(R.id.detail_back_button).performClick();
        assertTrue(detail.isFinishing());

        DetailActivity first = detail(0);
        // At id 0 the previous button only toasts and leaves jokeId at "0"; at id 29 the next
        // button does the same at the other end.
        first.findViewById(R.id.preButton).performClick();
        assertEquals("当前为第一个！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", first.jokeId);
        DetailActivity last = detail(29);
        last.findViewById(R.id.nextButton).performClick();
        assertEquals("当前为最后一个！", ShadowToast.getTextOfLatestToast());
        assertEquals("29", last.jokeId);
    }

    private static int background(DetailActivity detail) {
        // Reads which drawable resource the favorite button's background was created from, to tell
        // the two states apart.
        return shadowOf(detail.findViewById(R.id.detail_favorite_button).getBackground())
                .getCreatedFromResId();
    }

    @Test
    public void favoriteButtonAddsAndRemovesAndTheFavoritesListCountsThem() {
        MainActivity main = start();
        // With nothing saved, the favorites button only shows the noFavorite toast.
        main.findViewById(R.id.bottom_favorite).performClick();
        assertEquals(main.getString(R.string.noFavorite), ShadowToast.getTextOfLatestToast());

        DetailActivity detail = detail(5);
        assertEquals(R.drawable.not_favorite, background(detail));
        // A click on a joke that is not a favorite adds it and flips the background to the
        // favorite drawable.
        detail.findViewById(R.id.detail_favorite_button).performClick();
        assertEquals(main.getString(R.string.addFavoriteSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorite, background(detail));
        // The detail screen's own favorites button finishes it and shows main's favorites list,
        // which holds one row, id 5.
        detail.findViewById(R.id.bottom_favorite).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(main.getString(R.string.favoriteInfo, 1), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.myFavoriteTitle), text(main, R.id.withBackButtonText));
        assertEquals("5", String.valueOf(((Joke) MainActivity.listView.getItemAtPosition(0)).getId()));

        // Opened again, a favorite shows as one and its button removes it.
        DetailActivity again = detail(5);
        assertEquals(R.drawable.favorite, background(again));
        again.findViewById(R.id.detail_favorite_button).performClick();
        assertEquals(main.getString(R.string.removeFavoriteSuccess), ShadowToast.getTextOfLatestToast());
        // After removal the favorites list is empty again and gives the noFavorite toast.
        main.findViewById(R.id.bottom_favorite).performClick();
        assertEquals(main.getString(R.string.noFavorite), ShadowToast.getTextOfLatestToast());
    }

    private static void search(MainActivity main, String keyword) {
        // Types into the activity's search field and clicks the button, as a user would.
        main.searchInput.setText(keyword);
        main.findViewById(R.id.searchButton).performClick();
    }

    @Test
    public void searchListsTitleMatchesOrSaysNoneOrAsksForAKeyword() {
        MainActivity main = start();
        // Search mode shows the search bar and hides the plain title bar.
        main.findViewById(R.id.bottom_search).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.searchLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.titleLayout).getVisibility());

        // Spaces around the keyword are trimmed, so three titles match and the title shows the
        // keyword bare.
        search(main, " 医生 ");
        assertEquals(main.getString(R.string.queryResultInfo, 3), ShadowToast.getTextOfLatestToast());
        assertEquals(3, MainActivity.listView.getAdapter().getCount());
        assertEquals(main.getString(R.string.queryTitle, "医生"), text(main, R.id.withBackButtonText));

        search(main, "外星人");
        assertEquals(main.getString(R.string.cannotFind), ShadowToast.getTextOfLatestToast());
        // Input of only spaces counts as empty and brings the keyword warning.
        search(main, "  ");
        assertEquals(main.getString(R.string.queryWarnning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleBackButtonSwitchesListsAndHomeGoesBackToTheDailyJoke() {
        MainActivity main = start();
        View back = main.findViewById(R.id.title_BackButton);
        main.findViewById(R.id.bottom_classify).performClick();
        // From the list, the title's back button goes to favorites, and from favorites it goes
        // back to the list.
        back.performClick();
        assertEquals(MainActivity.favoritesMode, MainActivity.currentMode);
        assertEquals(main.getString(R.string.myFavoriteTitle), text(main, R.id.withBackButtonText));
        back.performClick();
        assertEquals(MainActivity.listMode, MainActivity.currentMode);
        assertEquals(main.getString(R.string.jokesList), text(main, R.id.withBackButtonText));

        main.findViewById(R.id.bottom_search).performClick();
        search(main, "医生");
        // From search results, back restores the paged list with its 10 rows.
        back.performClick();
        assertEquals(MainActivity.listMode, MainActivity.currentMode);
        assertEquals(10, MainActivity.jokeAdapter.getCount());
        // Idles before going home so pending work of the switch has run.
        shadowOf(Looper.getMainLooper()).idle();

        // Home brings back the daily joke and the plain title bar in place of the bar with a back
        // button.
        main.findViewById(R.id.bottom_home).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.dailyRecommend).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.titleLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.titleWithBackButtonLayout).getVisibility());
    }
}
