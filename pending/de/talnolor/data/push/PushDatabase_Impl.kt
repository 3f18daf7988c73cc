package de.talnolor.data.push

import androidx.room.InvalidationTracker
import talnolor.Migration
import talnolor.OpenHelper
import talnolor.PushDao
import talnolor.PushDao_Impl
import talnolor.PushDatabaseOpenHelper
import kotlin.reflect.KClass

class PushDatabase_Impl : PushDatabase() {
  /**
   * Lazy, so one PushDao_Impl is created on the first getDao call and reused after that.
   */
  private val dao: Lazy<PushDao> = lazy { PushDao_Impl(this) }

  public override fun f(): OpenHelper = PushDatabaseOpenHelper(this)

  public override fun e(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Changes to these four tables are tracked; region_abo is absent because migration 2 to 3
    // drops it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "connection_abo", "interval_abo", "journey_abo", "push_event")
  }

  /**
   * Always empty; autoMigrationSpecs is not read.
   */
  public override fun d(autoMigrationSpecs: LinkedHashMap<KClass<*>, Any>): List<Migration> {
    val autoMigrations: ArrayList<Migration> = ArrayList()
    return autoMigrations
  }

  public override fun l(): Set<KClass<Any>> = LinkedHashSet<KClass<Any>>()

  public override fun n(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val daos: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap<KClass<*>, List<KClass<*>>>()
    daos.put(PushDao::class, emptyList())
    return daos
  }

  public override fun getDao(): PushDao {
    val _result: PushDao by dao
    return _result
  }
}
