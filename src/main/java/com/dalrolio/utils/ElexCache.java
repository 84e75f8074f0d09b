/*
 * Stores text values in files inside an ElexCache folder under the app's files directory, one file
 * per key. get creates the folder and returns a new store over it. getAsString and put go through
 * the static readText and writeText. Those two log IO errors instead of throwing, so callers see
 * null or a silently skipped write.
 */
package com.dalrolio.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A small key-to-text store: one file a key under the app's own files.
 */
public class ElexCache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File mDir;

    private ElexCache(File dir) {
        mDir = dir;
    }

    public static ElexCache get(Context context) {
        File dir = new File(context.getFilesDir(), "ElexCache");
        // The result of mkdirs is ignored. If the folder cannot be made, later writes fail and are
        // only logged.
        dir.mkdirs();
        return new ElexCache(dir);
    }

    private File fileOf(String key) {
        // The file name is the key's hashCode in decimal. For example, a key hashing to -5 is kept
        // in a file named "-5". Keys with equal hash codes map to the same file.
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    /**
     * The text kept under key, or null when there is none.
     */
    public String getAsString(String key) {
        return readText(fileOf(key));
    }

    public void put(String key, String value) {
        writeText(fileOf(key), value);
    }

    /**
     * The file's text, or null when it is missing or cannot be read.
     */
    public static String readText(File file) {
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized to the file's length before reading. The loop keeps reading
            // because one read may return fewer bytes than asked for.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the stream ends before the buffer is full, only the bytes actually read are
                // decoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            ElexLog.e("ElexCache readText", e);
            return null;
        } finally {
            close(in);
        }
    }

    public static void writeText(File file, String text) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // FileOutputStream truncates the file first, so each put replaces the whole earlier
            // value.
            out.write(text.getBytes(UTF8));
        } catch (IOException e) {
            ElexLog.e("ElexCache writeText", e);
        } finally {
            close(out);
        }
    }

    /**
     * Failures while closing are ignored, so they never replace the result of the read or write.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignore) {
            }
        }
    }
}
