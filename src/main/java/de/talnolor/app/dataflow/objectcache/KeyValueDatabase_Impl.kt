/*
 * Room database implementation for the key-value cache: it hands out one lazily built
 * KeyValueStoreImpl as its Storage, watches the single KeyValuePair table for changes, and
 * declares no auto-migrations. Room calls the create and getRequired methods while it builds the
 * database, so the collections they return describe how the database is set up.
 */
package de.talnolor.app.dataflow.objectcache

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import talnolor.KeyValueDatabaseMigration
import talnolor.Storage
import talnolor.KeyValueStoreImpl
import kotlin.reflect.KClass

class KeyValueDatabase_Impl : KeyValueDatabase() {
    /**
     * Built on the first getStore call and reused after that; Kotlin's default lazy is
     * synchronized, so first calls made at the same time still share one instance.
     */
    private val daoLazy = lazy { KeyValueStoreImpl(this) }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: LinkedHashMap<String, String> = LinkedHashMap()
        val _viewTables: LinkedHashMap<String, Set<String>> = LinkedHashMap()
        // No shadow tables or views are given, so KeyValuePair is the only table tracked for
        // invalidation.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "KeyValuePair")
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        return KeyValueDatabaseMigration(this)
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _set: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _set
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val __typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = linkedMapOf()
        val _tmpTypeConvertersmanagement: List<KClass<*>> = emptyList()
        // Storage is listed with an empty converter list, meaning it needs no type converters.
        __typeConvertersMap.put(Storage::class, _tmpTypeConvertersmanagement)
        return __typeConvertersMap
    }

    override fun getStore(): Storage {
        return daoLazy.value
    }
}
