/*
 * Gives the concrete Room wiring for PushDatabase. It supplies the open helper and an invalidation
 * tracker over the four tables connection_abo, interval_abo, journey_abo and push_event. It
 * declares that PushDao needs the PushDatabaseConfig converter and that there are no auto
 * migrations. It also hands out one lazily created DAO bound to this database.
 */
package de.talnolor.data.push

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import talnolor.PushDao
import talnolor.PushDao_Impl
import talnolor.PushDatabaseConfig
import talnolor.PushDatabaseOpenHelper
import kotlin.reflect.KClass

class PushDatabase_Impl : PushDatabase() {
  /**
   * The DAO is created on the first getDao call and reused afterwards, so every caller shares one
   * PushDao_Impl tied to this database.
   */
  private val dao: Lazy<PushDao> = lazy { PushDao_Impl(this) }

  public override fun createOpenDelegate(): RoomOpenDelegate = PushDatabaseOpenHelper(this)

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The tables listed here are the ones whose changes notify observers, and there are no shadow
    // tables or views. A new table must be added both here and in clearAllTables.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "connection_abo", "interval_abo", "journey_abo", "push_event")
  }

  /**
   * The list is always empty, so schema upgrades depend only on the manual migrations that
   * getDatabase registers.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val autoMigrations: ArrayList<Migration> = ArrayList()
    return autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet<KClass<out AutoMigrationSpec>>()

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val daos: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap<KClass<*>, List<KClass<*>>>()
    // PushDao needs a PushDatabaseConfig converter, and getDatabase supplies it through
    // addTypeConverter.
    daos.put(PushDao::class, listOf(PushDatabaseConfig::class))
    return daos
  }

  public override fun getDao(): PushDao {
    val _result: PushDao by dao
    return _result
  }

  public override fun clearAllTables() {
    performClear(false, "connection_abo", "interval_abo", "journey_abo", "push_event")
  }

  /**
   * Starts tracking changes to the tables on a newly opened connection.
   */
  internal fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }
}
