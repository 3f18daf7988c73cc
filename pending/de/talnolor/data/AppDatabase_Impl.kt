package de.talnolor.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import talnolor.AppDatabaseOpenHelper
import talnolor.ShortcutCandidateDaoImpl
import talnolor.ShortcutRepository
import talnolor.s53
import kotlin.reflect.KClass

/**
 * Room database implementation with a single observed table, ShortcutCandidate, and one DAO; it
 * declares no auto-migrations.
 */
public class AppDatabase_Impl : AppDatabase()
{

    /**
     * The DAO is built once on first access and then reused, so every caller shares one instance
     * bound to this database.
     */
    private val shortcutDaoLazy: Lazy<ShortcutRepository> = lazy { ShortcutCandidateDaoImpl(this) }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration>
    {
        return ArrayList()
    }

    public override fun createInvalidationTracker(): InvalidationTracker
    {
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        // ShortcutCandidate is the only table watched for changes; the shadow-table and view maps
        // stay empty because neither is used.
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
        // The DAO depends on the converter classes listed in s53.d, so Room must be given those
        // classes when the database is built.
        typeConverters.put(ShortcutRepository::class, s53.d)
        return typeConverters
    }

    public override fun getShortcutDao(): ShortcutRepository
    {
        return shortcutDaoLazy.value
    }
}
