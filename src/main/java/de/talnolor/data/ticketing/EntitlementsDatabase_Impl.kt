/*
 * Supplies the concrete Room database behind EntitlementsDatabase. It builds each DAO lazily on
 * first use and hands schema creation to EntitlementsOpenDelegate. It also names the two tables
 * that the invalidation tracker watches and that clearAllTables empties.
 */
package de.talnolor.data.ticketing

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import talnolor.EntitlementDao
import talnolor.EntitlementDaoImpl
import talnolor.EntitlementMetaDao
import talnolor.EntitlementsOpenDelegate
import kotlin.reflect.KClass

/** The implementation of [EntitlementsDatabase] that Room looks up by name: its schema and DAOs. */
class EntitlementsDatabase_Impl : EntitlementsDatabase() {

    private val entitlementDao: Lazy<EntitlementDao> = lazy { EntitlementDaoImpl(this) }

    /**
     * The meta DAO is built with its own EntitlementConverters instance for its JSON columns.
     */
    private val entitlementMetaDao: Lazy<EntitlementMetaDao> = lazy { EntitlementMetaDao(this, EntitlementConverters()) }

    override fun createOpenDelegate(): RoomOpenDelegate = EntitlementsOpenDelegate(this)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, LinkedHashMap(), LinkedHashMap(), "entitlementMeta", "entitlementContent")

    override fun clearAllTables() {
        performClear(false, "entitlementMeta", "entitlementContent")
    }

    /**
     * There are no auto-migrations, so this list is always empty.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        ArrayList()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet()

    /**
     * Both DAOs are listed with no converter class that Room must supply.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mapOf(EntitlementDao::class to emptyList(), EntitlementMetaDao::class to emptyList())

    /**
     * Each call returns the same DAO, created on the first call.
     */
    override fun entitlementDao(): EntitlementDao = entitlementDao.value

    override fun entitlementMetaDao(): EntitlementMetaDao = entitlementMetaDao.value
}
