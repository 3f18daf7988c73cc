/*
 * Inserts one EntitlementMeta through the DAO's insert adapter on whichever connection the writer
 * is invoked with.
 */
package talnolor

import androidx.sqlite.SQLiteConnection as DatabaseConnection
import de.talnolor.data.ticketing.EntitlementMeta

internal class EntitlementMetaWriter(
  private val owner: EntitlementMetaDao,
  private val meta: EntitlementMeta
) : Function1<DatabaseConnection, Unit> {
  public override operator fun invoke(_connection: DatabaseConnection) {
    owner.insertAdapter.insert(_connection, meta)
  }
}
