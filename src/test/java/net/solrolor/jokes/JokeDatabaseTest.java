/*
 * Checks the database layer through JokeManager. initDatabase keeps the existing file unless the
 * upgrade path is hit, and the copy goes to external storage when that is mounted. queryPage sorts
 * by content and offsets by whole pages, and searchByTitle matches titles only.
 */
package net.solrolor.jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.solrolor.jokes.database.JokeDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class JokeDatabaseTest extends AppTest {
    @Test
    public void initDatabaseKeepsTheFileAndRecopiesItWhenAnUpgradeIsSeen() {
        start();
        // Reset first, since the static flag may still be set from an earlier test.
        JokeDatabase.upgraded = false;
        JokeManager.saveFavorite("7", "1");
        // A second init on the same file keeps the saved favorite, which shows the file was not
        // replaced.
        JokeManager.initDatabase();
        assertFalse(JokeDatabase.upgraded);
        assertEquals(1, JokeManager.database.getFavorites().size());

        File file = welcome.getDatabasePath("jokes.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Deleting rows and setting version 2 trigger the upgrade path; the recopy shows in all 30
        // rows coming back and the favorite being gone.
        db.delete("jokes", "id < ?", new String[] {"10"});
        db.setVersion(2);
        db.close();
        JokeManager.initDatabase();
        assertTrue(JokeDatabase.upgraded);
        assertEquals(30, JokeManager.database.count());
        assertEquals(0, JokeManager.database.getFavorites().size());
    }

    @Test
    public void withExternalStorageMountedTheDatabaseIsCopiedAndOpenedThere() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start();
        assertTrue(new File(welcome.getExternalFilesDir(null), "jokes.db").exists());
        // The internal database path stays empty, so only the external copy exists.
        assertFalse(welcome.getDatabasePath("jokes.db").exists());
        assertEquals(30, JokeManager.database.count());
    }

    private static List<Integer> ids(List<Joke> jokes) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Joke joke : jokes) {
            ids.add(joke.getId());
        }
        return ids;
    }

    @Test
    public void queryPageOrdersByContentAndOffsetsByWholePages() {
        start();
        // Page size 30 on page 1 fetches every row, giving the full ordering to compare pages
        // against.
        ArrayList<Joke> all = JokeManager.database.queryPage("jokes", 30, 1);
        for (int i = 1; i < all.size(); i++) {
            assertTrue(all.get(i - 1).getContent().compareTo(all.get(i).getContent()) <= 0);
        }
        // Page 2 with size 10 is rows 10 to 19 of that ordering, so the offset is (page - 1) * 10.
        assertEquals(ids(all.subList(10, 20)), ids(JokeManager.loadJokes(10, 2)));
        // Page 4 starts at row 30, past the last of 30 rows, so it comes back empty.
        assertEquals(0, JokeManager.loadJokes(10, 4).size());
    }

    @Test
    public void searchByTitleMatchesAnywhereInTheTitleOnly() {
        start();
        // 冰箱 also stands in the text of joke 17, whose title lacks it.
        ArrayList<Joke> found = JokeManager.database.searchByTitle("冰箱");
        assertEquals(1, found.size());
        assertEquals("冰箱里的大象", found.get(0).getTitle());
        assertEquals("医生看牙", JokeManager.database.searchByTitle("看牙").get(0).getTitle());
    }
}
