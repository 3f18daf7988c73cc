package de.talnolor.app.dataflow.objectcache;

import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;
import talnolor.Storage;

/**
 * Database that exposes a single key-value store.
 */
public abstract class KeyValueDatabase extends RoomDatabase {
    public abstract Storage getStore();

    /** Empties the only table, "KeyValuePair". */
    @Override
    public void clearAllTables() {
        performClear(false, "KeyValuePair");
    }

    /** Called by the open delegate when a connection opens: starts observing the tables. */
    public final void internalOnOpen(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
