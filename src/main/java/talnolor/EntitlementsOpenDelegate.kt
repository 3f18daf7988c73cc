/*
 * Room open delegate for the entitlements database, holding two tables, entitlementMeta and
 * entitlementContent. It creates and drops those tables, hooks the invalidation tracker on open,
 * clears FTS triggers before migrations, and checks the live schema against the expected columns.
 */
package talnolor

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import de.talnolor.data.ticketing.EntitlementsDatabase_Impl

/**
 * Schema version 2. The first hash is the identity hash that createAllTables also writes into
 * room_master_table.
 */
class EntitlementsOpenDelegate(@JvmField val database: EntitlementsDatabase_Impl) :
	RoomOpenDelegate(
		2,
		"b029b244b96e4c61bddf0af1314a1dae",
		"fe65eb2c76436acecd0777375f34d465"
	) {
	/**
	 * IF NOT EXISTS makes the statements harmless to repeat. The final upsert stores the identity
	 * hash under id 42, so a later open can compare it with the hash this delegate declares.
	 */
	public override fun createAllTables(connection: SQLiteConnection) {
		connection.execSQL(
			"CREATE TABLE IF NOT EXISTS `entitlementMeta` (`id` TEXT NOT NULL, `sortingIndex` INTEGER NOT NULL, `name` TEXT, `info` TEXT, `price` TEXT, `providerIconUrl` TEXT, `loadURL` TEXT, `errorURL` TEXT, `entitlementObjectType` TEXT, `loadingState` TEXT, `httpStatus` INTEGER NOT NULL, `purchasedAt` INTEGER NOT NULL, `validFrom` INTEGER NOT NULL, `validUntil` INTEGER NOT NULL, `entitlementStatus` TEXT, `bookingId` TEXT, `entitlementOptions` TEXT NOT NULL, `displayState` TEXT, `bookeeType` TEXT, PRIMARY KEY(`id`))"
		)
		connection.execSQL(
			"CREATE TABLE IF NOT EXISTS `entitlementContent` (`entitlementId` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`entitlementId`))"
		)
		connection.execSQL(
			"CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
		)
		connection.execSQL(
			"INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b029b244b96e4c61bddf0af1314a1dae')"
		)
	}

	/**
	 * Drops only the two entity tables, and room_master_table is left in place.
	 */
	public override fun dropAllTables(connection: SQLiteConnection) {
		connection.execSQL("DROP TABLE IF EXISTS `entitlementMeta`")
		connection.execSQL("DROP TABLE IF EXISTS `entitlementContent`")
	}

	public override fun onCreate(connection: SQLiteConnection) {
	}

	/**
	 * Registers the invalidation tracker on this connection, so changes to these tables can be
	 * reported to observers.
	 */
	public override fun onOpen(connection: SQLiteConnection) {
		database.initInvalidationTracker(connection)
	}

	public override fun onPostMigrate(connection: SQLiteConnection) {
	}

	/**
	 * Removes FTS sync triggers before any migration steps run.
	 */
	public override fun onPreMigrate(connection: SQLiteConnection) {
		dropFtsSyncTriggers(connection)
	}

	/**
	 * For each table, builds the expected TableInfo, reads the actual one from the connection and
	 * compares them. The first mismatch returns an invalid result with an "Expected/Found" text,
	 * and valid is returned only when both tables match.
	 */
	public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
		val _columnsEntitlementMeta: LinkedHashMap<String, TableInfo.Column> =
			LinkedHashMap()
		// The Column arguments are name, type, not-null and primary-key position. Here id is TEXT,
		// not null, and the first and only primary-key column.
		_columnsEntitlementMeta.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
		_columnsEntitlementMeta.put(
			"sortingIndex",
			TableInfo.Column("sortingIndex", "INTEGER", true, 0, null, 1)
		)
		_columnsEntitlementMeta.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
		_columnsEntitlementMeta.put("info", TableInfo.Column("info", "TEXT", false, 0, null, 1))
		_columnsEntitlementMeta.put("price", TableInfo.Column("price", "TEXT", false, 0, null, 1))
		_columnsEntitlementMeta.put(
			"providerIconUrl",
			TableInfo.Column("providerIconUrl", "TEXT", false, 0, null, 1)
		)
		_columnsEntitlementMeta.put("loadURL", TableInfo.Column("loadURL", "TEXT", false, 0, null, 1))
		_columnsEntitlementMeta.put("errorURL", TableInfo.Column("errorURL", "TEXT", false, 0, null, 1))
		_columnsEntitlementMeta.put(
			"entitlementObjectType",
			TableInfo.Column("entitlementObjectType", "TEXT", false, 0, null, 1)
		)
		_columnsEntitlementMeta.put(
			"loadingState",
			TableInfo.Column("loadingState", "TEXT", false, 0, null, 1)
		)
		_columnsEntitlementMeta.put(
			"httpStatus",
			TableInfo.Column("httpStatus", "INTEGER", true, 0, null, 1)
		)
		_columnsEntitlementMeta.put(
			"purchasedAt",
			TableInfo.Column("purchasedAt", "INTEGER", true, 0, null, 1)
		)
		_columnsEntitlementMeta.put(
			"validFrom",
			TableInfo.Column("validFrom", "INTEGER", true, 0, null, 1)
		)
		_columnsEntitlementMeta.put(
			"validUntil",
			TableInfo.Column("validUntil", "INTEGER", true, 0, null, 1)
		)
		_columnsEntitlementMeta.put(
			"entitlementStatus",
			TableInfo.Column("entitlementStatus", "TEXT", false, 0, null, 1)
		)
		_columnsEntitlementMeta.put(
			"bookingId",
			TableInfo.Column("bookingId", "TEXT", false, 0, null, 1)
		)
		_columnsEntitlementMeta.put(
			"entitlementOptions",
			TableInfo.Column("entitlementOptions", "TEXT", true, 0, null, 1)
		)
		_columnsEntitlementMeta.put(
			"displayState",
			TableInfo.Column("displayState", "TEXT", false, 0, null, 1)
		)
		_columnsEntitlementMeta.put(
			"bookeeType",
			TableInfo.Column("bookeeType", "TEXT", false, 0, null, 1)
		)
		// Empty sets mean the table is expected to have no foreign keys and no indices.
		val _infoEntitlementMeta: TableInfo =
			TableInfo(
				"entitlementMeta",
				_columnsEntitlementMeta,
				LinkedHashSet(),
				LinkedHashSet()
			)
		val _existingEntitlementMeta: TableInfo =
			TableInfo.read(connection, "entitlementMeta")
		// Any difference fails the check. For example, if the live validUntil column were TEXT
		// instead of INTEGER, the result would be invalid.
		if (!_infoEntitlementMeta.equals(_existingEntitlementMeta)) {
			return RoomOpenDelegate.ValidationResult(
				false,
				"entitlementMeta(de.talnolor.data.ticketing.EntitlementMeta).\n Expected:\n" + _infoEntitlementMeta + "\n" + " Found:\n" + _existingEntitlementMeta
			)
		}
		// entitlementContent is keyed by entitlementId, and both of its columns are not null.
		val _columnsEntitlementContent: LinkedHashMap<String, TableInfo.Column> =
			LinkedHashMap()
		_columnsEntitlementContent.put(
			"entitlementId",
			TableInfo.Column("entitlementId", "TEXT", true, 1, null, 1)
		)
		_columnsEntitlementContent.put("value", TableInfo.Column("value", "TEXT", true, 0, null, 1))
		val _infoEntitlementContent: TableInfo =
			TableInfo(
				"entitlementContent",
				_columnsEntitlementContent,
				LinkedHashSet(),
				LinkedHashSet()
			)
		val _existingEntitlementContent: TableInfo =
			TableInfo.read(connection, "entitlementContent")
		if (!_infoEntitlementContent.equals(_existingEntitlementContent)) {
			return RoomOpenDelegate.ValidationResult(
				false,
				"entitlementContent(de.talnolor.data.ticketing.EntitlementContent).\n Expected:\n" + _infoEntitlementContent + "\n" + " Found:\n" + _existingEntitlementContent
			)
		}
		// Both tables matched, so the result is valid with no message.
		return RoomOpenDelegate.ValidationResult(true, null)
	}
}
