package de.talnolor.utils;

import android.database.Cursor;

/** Reads a cursor's column, with a fallback where the column is missing or null. */
public final class DatabaseUtils {
    private DatabaseUtils() {
    }

    public static String getStringOrFallback(Cursor c, String column, String fallback) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? fallback : c.getString(index);
    }

    public static boolean getBooleanOrFallback(Cursor c, String column, boolean fallback) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? fallback : c.getInt(index) != 0;
    }
}
