package de.talnolor.app.dataflow.objectcache;

import talnolor.BaseDatabase;
import talnolor.KeyValueStore;

/**
 * Database that exposes a single key-value store.
 */
public abstract class KeyValueDatabase extends BaseDatabase {
    public abstract KeyValueStore getStore();
}
