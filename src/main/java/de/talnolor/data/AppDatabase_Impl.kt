/*
 * Implements the Room database with a single DAO, ShortcutCandidateDao. The database watches only
 * the ShortcutCandidate table, takes its open logic from AppDatabaseOpenHelper, and has no
 * auto-migrations.
 */
package de.talnolor.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import talnolor.AppDatabaseOpenHelper
import talnolor.ShortcutCandidateDaoImpl
import talnolor.ShortcutCandidateDao
import kotlin.reflect.KClass

public class AppDatabase_Impl : AppDatabase()
{

    /**
     * The DAO is built on the first call to getShortcutDao and then reused, so each database
     * instance has only one DAO.
     */
    private val shortcutDaoLazy: Lazy<ShortcutCandidateDao> = lazy { ShortcutCandidateDaoImpl(this) }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration>
    {
        return ArrayList()
    }

    public override fun createInvalidationTracker(): InvalidationTracker
    {
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        // Only the ShortcutCandidate table is tracked, with no shadow tables or views, so only
        // writes to that table notify observers.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "ShortcutCandidate")
    }

    public override fun createOpenDelegate(): RoomOpenDelegate
    {
        return AppDatabaseOpenHelper(this)
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>>
    {
        return LinkedHashSet()
    }

    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>>
    {
        val typeConverters = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // The DAO is listed with no converter classes, so Room needs none given when the
        // database is built.
        typeConverters.put(ShortcutCandidateDao::class, emptyList())
        return typeConverters
    }

    public override fun getShortcutDao(): ShortcutCandidateDao
    {
        return shortcutDaoLazy.value
    }
}
