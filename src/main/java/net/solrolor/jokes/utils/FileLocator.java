/*
 * Static helpers around the app's files. locate and getDatabaseFile resolve a name inside the
 * external files folder, copyDatabase rebuilds a file from numbered asset pieces, and readText
 * drains a stream into a string. copyDatabase and readText share copy, which always closes the
 * input stream it is given; the output stream stays with the caller.
 */
package net.solrolor.jokes.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Finds the app's files, copies the bundled database out of the assets and reads text resources.
 */
public final class FileLocator {
    private FileLocator() {
    }

    /**
     * The named file in the app's external files folder, or null when external storage is not
     * mounted.
     */
    public static File locate(Context context, String name) {
        // Any state other than MEDIA_MOUNTED returns null, including a read-only mount, whose
        // state string differs.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File folder = context.getExternalFilesDir(null);
        // getExternalFilesDir can still return null while mounted, and that case also yields null.
        return folder == null ? null : new File(folder, name);
    }

    /**
     * The file that DatabaseHelper opens: the same one that locate finds, so the helper reads
     * the copy that JokeManager.initDatabase made.
     */
    public static File getDatabaseFile(Context context, String name) {
        return locate(context, name);
    }

    /**
     * Writes the assets prefix+"0", prefix+"1", ... into target, joined in order, up to the
     * first one that is missing.
     */
    public static void copyDatabase(Context context, File target, String prefix)
            throws IOException {
        // Creates missing parent folders first, since FileOutputStream cannot create them.
        target.getParentFile().mkdirs();
        AssetManager assets = context.getAssets();
        OutputStream out = new FileOutputStream(target);
        try {
            // Pieces are appended in order from 0 until open throws FileNotFoundException. For
            // example, with prefix "p" and assets p0 and p1, both are written and p2 ends the
            // loop; with no p0, target is left empty.
            for (int part = 0; ; part++) {
                InputStream in;
                try {
                    in = assets.open(prefix + part);
                } catch (FileNotFoundException e) {
                    break;
                }
                copy(in, out);
            }
        } finally {
            // Closed in finally, so a failing piece still releases the target file.
            out.close();
        }
    }

    /**
     * The whole stream as UTF-8 text.
     */
    public static String readText(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } catch (IOException e) {
            // Wraps the IOException in an unchecked exception, so callers need no throws clause.
            throw new RuntimeException(e);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }
}
