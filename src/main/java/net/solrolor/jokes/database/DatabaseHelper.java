/*
 * Opens and caches one SQLite database per helper; subclasses supply the create and upgrade steps.
 * getWritableDatabase reuses the cached handle while it is open and writable. Otherwise it opens
 * the file at FileLocator's path, falls back to the app's private database directory when that
 * path is null, or uses an in-memory database when no name is given. A stored schema version that
 * differs from the fixed version 1 runs onCreate for a fresh file (version 0) or onUpgrade
 * otherwise, inside one transaction.
 */
package net.solrolor.jokes.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import net.solrolor.jokes.utils.FileLocator;

public abstract class DatabaseHelper {
    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private final Context context;
    private final String name;
    private final int version;
    private final SQLiteDatabase.CursorFactory factory;
    private SQLiteDatabase database = null;
    /**
     * Set while an open is in progress, so an onCreate or onUpgrade that calls back into
     * getWritableDatabase fails fast instead of recursing.
     */
    private boolean opening = false;

    public DatabaseHelper(Context context, String dbName) {
        this.context = context;
        name = dbName;
        factory = null;
        // The target version is fixed at 1, so a file whose stored version is 2 or higher also
        // goes through onUpgrade rather than onCreate.
        version = 1;
    }

    public abstract void onCreate(SQLiteDatabase database);

    public abstract void onUpgrade();

    /**
     * synchronized so that two threads cannot both open the file and race to replace the cached
     * handle or the opening flag.
     */
    public final synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database = null;
        if (this.database != null && this.database.isOpen()
                && !this.database.isReadOnly()) {
            database = this.database;
        } else {
            if (opening) {
                throw new IllegalStateException(
                        "getWritableDatabase called recursively");
            }

            boolean success = false;
            try {
                opening = true;

                if (name == null) {
                    // create(null) gives an in-memory database with no backing file, whose
                    // contents are lost once it is closed.
                    database = SQLiteDatabase.create(null);
                } else {
                    File filePath = FileLocator.getDatabaseFile(context,
                            name);

                    if (filePath != null) {
                        database = SQLiteDatabase.openOrCreateDatabase(
                                filePath.getPath(), factory);
                    } else {
                        database = context.openOrCreateDatabase(name,
                                Context.MODE_PRIVATE, factory);
                    }
                }

                int dbVersion = database.getVersion();
                if (dbVersion != version) {
                    database.beginTransaction();
                    try {
                        if (dbVersion == 0) {
                            onCreate(database);
                        } else {
                            onUpgrade();
                        }
                        // Setting the version inside the transaction means a failing onCreate
                        // rolls back both schema and version, so the next call tries creation
                        // again.
                        database.setVersion(version);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                success = true;
            } finally {
                opening = false;

                if (success) {
                    // A previously cached handle that was closed or read-only is closed and
                    // replaced; errors from closing it are ignored.
                    if (this.database != null) {
                        try {
                            this.database.close();
                        } catch (Exception e) {
                        }
                    }

                    this.database = database;
                } else {
                    // On failure the new handle is closed and the old cached one stays in place
                    // while the exception propagates.
                    if (database != null)
                        database.close();
                }
            }
        }
        return database;
    }
}
