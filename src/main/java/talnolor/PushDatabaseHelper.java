/*
 * Opens the channel database and creates its channels table, keyed by id, when the file is first
 * created.
 */
package talnolor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens push.db, the push channels that PushChannelStorage keeps (table channels). */
public class PushDatabaseHelper extends SQLiteOpenHelper {
    /**
     * A shared instance that callers assign and read.
     */
    public static PushDatabaseHelper instance;

    public PushDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE channels (id TEXT PRIMARY KEY, name TEXT NOT NULL, address TEXT NOT NULL, active INTEGER, type TEXT NOT NULL, subscription_types TEXT, language TEXT, options TEXT)");
    }

    /**
     * A higher version number runs no schema steps, so the table stays as onCreate made it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
