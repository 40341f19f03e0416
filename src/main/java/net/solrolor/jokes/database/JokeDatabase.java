/*
 * Reads and writes jokes kept in one SQLite table in jokes.db, built on DatabaseHelper's
 * open-and-version logic. The table has the columns id, title, content and is_favorite, and every
 * reader maps columns 0 to 3 in that order into Joke objects. Each query method gets the writable
 * handle, runs one query or update, then closes the handle, so the next call reopens the file. A
 * later open that finds a different stored version only sets the static upgraded flag, and no
 * schema change runs.
 */
package net.solrolor.jokes.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import net.solrolor.jokes.Joke;

public final class JokeDatabase extends DatabaseHelper {
    /**
     * Set by onUpgrade when the stored version differed; nothing in this class clears it.
     */
    public static boolean upgraded;
    private static String encoding = "UTF-8";
    /**
     * The create, update and search methods use only the first entry; getFavorites walks every
     * entry.
     */
    private String[] tables = {"jokes"};
    private Context context = null;

    public JokeDatabase(Context context) {
        super(context, "jokes.db");
        this.context = context;
    }

    /**
     * Opens the file once, so that DatabaseHelper runs onUpgrade when its stored version differs.
     */
    public final void checkUpgrade() {
        getWritableDatabase().close();
    }

    @Override
    public final void onUpgrade() {
        upgraded = true;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Builds a statement that creates table jokes with an autoincrement integer id, then
        // title, content and is_favorite, in the column order the readers index as 0 to 3.
        db.execSQL(new StringBuilder("CREATE TABLE ").append(tables[0])
                .append(" (").append("id")
                .append(" INTEGER primary key autoincrement, ")
                .append(" ").append("title").append(" text, ")
                .append(" ").append("content").append(" text, ").append(" ")
                .append("is_favorite").append(" int").append(')').toString());
    }


    /**
     * Returns one 1-based page ordered by content text rather than by id. For example, pageSize 10
     * and page 3 give Limit 10 Offset 20, which is rows 21 to 30. page must be 1 or more for the
     * offset to be non-negative.
     */
    public final ArrayList<Joke> queryPage(String tableName, int pageSize, int page) {
        ArrayList<Joke> jokes = new ArrayList<Joke>();
        SQLiteDatabase db = getWritableDatabase();
        String sql = "select * from " + tableName + " order by content Limit " + String.valueOf(pageSize)
                + " Offset " + String.valueOf((page - 1) * pageSize);
        Cursor cursor = db.rawQuery(sql,  null);
        if (cursor != null && cursor.getCount() > 0)
            cursor.moveToFirst();
        cursor.moveToFirst();
        // On an empty result, moveToFirst leaves the cursor after the last row at once, so an
        // empty list is returned.
        while (!cursor.isAfterLast()) {
            Joke j = new Joke();
            j.setId(cursor.getInt(0));
            j.setTitle(cursor.getString(1));
            j.setContent(cursor.getString(2));
            j.setFavorite(cursor.getInt(3));
            jokes.add(j);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return jokes;
    }

    /**
     * When no row matches, a blank Joke is returned rather than null.
     */
    public final Joke getById(String id) {
        Joke joke = new Joke();
        SQLiteDatabase db = getWritableDatabase();
        String sql = "select * from jokes where id = " + id;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0)
            cursor.moveToFirst();
        cursor.moveToFirst();
        // id is the primary key, so at most one row matches; the fields of that row overwrite the
        // blank Joke.
        while (!cursor.isAfterLast()) {
            joke.setId(cursor.getInt(0));
            joke.setTitle(cursor.getString(1));
            joke.setContent(cursor.getString(2));
            joke.setFavorite(cursor.getInt(3));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return joke;
    }


    /**
     * Counts every row in jokes; result stays 0 if the cursor has no first row.
     */
    public final int count() {
        SQLiteDatabase db = getWritableDatabase();
        int result = 0;
        String sql = "select count(*) from jokes";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return result;
    }

    public final ArrayList<Joke> getFavorites() {
        ArrayList<Joke> jokes = new ArrayList<Joke>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        // The cursor variable is reused for each table; with the single table "jokes" this runs
        // one query for rows whose is_favorite is 1.
        for (int i = 0; i < tables.length; i++) {
            // distinct true with null columns selects every column, with duplicate rows removed.
            cursor = db.query(true, tables[i], null, "is_favorite=1",
                    null, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0)
                cursor.moveToFirst();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Joke j = new Joke();
                j.setId(cursor.getInt(0));
                j.setTitle(cursor.getString(1));
                j.setContent(cursor.getString(2));
                j.setFavorite(cursor.getInt(3));
                jokes.add(j);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return jokes;
    }

    /**
     * favorite is written as the is_favorite value. One update runs per row the id query finds, and
     * no matching row means no write.
     */
    public final void updateFavorite(String id, String favorite) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("is_favorite", favorite);
        String whereClause = "id=?";
        String[] whereArgs = {id};
        // This lookup only decides whether to write; the update below binds id as an argument
        // through whereArgs.
        Cursor cursor = db.query(true, tables[0], null, "id=" + id, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            db.update(tables[0], cv, whereClause, whereArgs);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
    }

    /**
     * Returns jokes whose title contains the given text anywhere, since the LIKE pattern wraps it
     * in % on both ends; for "cat" the pattern is %cat%.
     */
    public final ArrayList<Joke> searchByTitle(String title) {
        ArrayList<Joke> jokes = new ArrayList<Joke>();
        SQLiteDatabase db = getWritableDatabase();
        String keyword = null;
        try {
            // Encodes the title in the platform default charset and decodes the bytes as UTF-8; on
            // Android, where the default is UTF-8, the text comes back unchanged.
            keyword = new String(title.getBytes(), encoding);
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 were unsupported, keyword would stay null and the pattern would become
            // %null%.
            e.printStackTrace();
        }
        // The keyword is bound as an argument, so it is never spliced into the SQL.
        String[] selectionArgs = {"%" + keyword + "%"};
        Cursor cursor = db.query(true, tables[0], null, "title like ?", selectionArgs, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0)
            cursor.moveToFirst();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Joke j = new Joke();
            j.setId(cursor.getInt(0));
            j.setTitle(cursor.getString(1));
            j.setContent(cursor.getString(2));
            j.setFavorite(cursor.getInt(3));
            jokes.add(j);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return jokes;
    }
}
