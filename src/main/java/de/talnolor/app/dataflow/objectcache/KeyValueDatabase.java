package de.talnolor.app.dataflow.objectcache;

import androidx.room.RoomDatabase;
import talnolor.KeyValueStore;

/**
 * Database that exposes a single key-value store.
 */
public abstract class KeyValueDatabase extends RoomDatabase {
    public abstract KeyValueStore getStore();
}
