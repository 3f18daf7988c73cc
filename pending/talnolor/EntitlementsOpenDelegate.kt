package talnolor

import de.talnolor.data.ticketing.EntitlementsDatabase_Impl

class EntitlementsOpenDelegate(@JvmField val database: EntitlementsDatabase_Impl) :
	nta(
		2,
		"b029b244b96e4c61bddf0af1314a1dae",
		"fe65eb2c76436acecd0777375f34d465"
	) {
	public override fun a(connection: wxa) {
		vxa.a(
			connection,
			"CREATE TABLE IF NOT EXISTS `entitlementMeta` (`id` TEXT NOT NULL, `sortingIndex` INTEGER NOT NULL, `name` TEXT, `info` TEXT, `price` TEXT, `providerIconUrl` TEXT, `loadURL` TEXT, `errorURL` TEXT, `entitlementObjectType` TEXT, `loadingState` TEXT, `httpStatus` INTEGER NOT NULL, `purchasedAt` INTEGER NOT NULL, `validFrom` INTEGER NOT NULL, `validUntil` INTEGER NOT NULL, `entitlementStatus` TEXT, `bookingId` TEXT, `entitlementOptions` TEXT NOT NULL, `displayState` TEXT, `bookeeType` TEXT, PRIMARY KEY(`id`))"
		)
		vxa.a(
			connection,
			"CREATE TABLE IF NOT EXISTS `entitlementContent` (`entitlementId` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`entitlementId`))"
		)
		vxa.a(
			connection,
			"CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
		)
		// Row 42 must hold the same identity hash as the first string passed to the parent, so a
		// schema change has to update both together.
		vxa.a(
			connection,
			"INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b029b244b96e4c61bddf0af1314a1dae')"
		)
	}

	/**
	 * Only the two entity tables are dropped; room_master_table stays and is rewritten with INSERT
	 * OR REPLACE when the tables are created again.
	 */
	public override fun b(connection: wxa) {
		vxa.a(connection, "DROP TABLE IF EXISTS `entitlementMeta`")
		vxa.a(connection, "DROP TABLE IF EXISTS `entitlementContent`")
	}

	public override fun c(connection: wxa) {
	}

	public override fun d(connection: wxa) {
		database.s(connection)
	}

	public override fun e(connection: wxa) {
	}

	public override fun f(connection: wxa) {
		sa9.b(connection)
	}

	/**
	 * Rebuilds the expected layout of each table and compares it with the live table. The first
	 * mismatch returns false with the expected and found descriptions.
	 */
	public override fun g(connection: wxa): nta.a {
		val _columnsEntitlementMeta: LinkedHashMap<String, u7c.a> =
			LinkedHashMap()
		// The second argument is 1 only for the primary-key column, and the last flag is true
		// exactly for the NOT NULL columns. This mirrors the CREATE statement, and the two must
		// change together.
		_columnsEntitlementMeta.put("id", u7c.a("id", 1, 1, "TEXT", null, true))
		_columnsEntitlementMeta.put(
			"sortingIndex",
			u7c.a("sortingIndex", 0, 1, "INTEGER", null, true)
		)
		_columnsEntitlementMeta.put("name", u7c.a("name", 0, 1, "TEXT", null, false))
		_columnsEntitlementMeta.put("info", u7c.a("info", 0, 1, "TEXT", null, false))
		_columnsEntitlementMeta.put("price", u7c.a("price", 0, 1, "TEXT", null, false))
		_columnsEntitlementMeta.put(
			"providerIconUrl",
			u7c.a("providerIconUrl", 0, 1, "TEXT", null, false)
		)
		_columnsEntitlementMeta.put("loadURL", u7c.a("loadURL", 0, 1, "TEXT", null, false))
		_columnsEntitlementMeta.put("errorURL", u7c.a("errorURL", 0, 1, "TEXT", null, false))
		_columnsEntitlementMeta.put(
			"entitlementObjectType",
			u7c.a("entitlementObjectType", 0, 1, "TEXT", null, false)
		)
		_columnsEntitlementMeta.put(
			"loadingState",
			u7c.a("loadingState", 0, 1, "TEXT", null, false)
		)
		_columnsEntitlementMeta.put(
			"httpStatus",
			u7c.a("httpStatus", 0, 1, "INTEGER", null, true)
		)
		_columnsEntitlementMeta.put(
			"purchasedAt",
			u7c.a("purchasedAt", 0, 1, "INTEGER", null, true)
		)
		_columnsEntitlementMeta.put(
			"validFrom",
			u7c.a("validFrom", 0, 1, "INTEGER", null, true)
		)
		_columnsEntitlementMeta.put(
			"validUntil",
			u7c.a("validUntil", 0, 1, "INTEGER", null, true)
		)
		_columnsEntitlementMeta.put(
			"entitlementStatus",
			u7c.a("entitlementStatus", 0, 1, "TEXT", null, false)
		)
		_columnsEntitlementMeta.put(
			"bookingId",
			u7c.a("bookingId", 0, 1, "TEXT", null, false)
		)
		_columnsEntitlementMeta.put(
			"entitlementOptions",
			u7c.a("entitlementOptions", 0, 1, "TEXT", null, true)
		)
		_columnsEntitlementMeta.put(
			"displayState",
			u7c.a("displayState", 0, 1, "TEXT", null, false)
		)
		_columnsEntitlementMeta.put(
			"bookeeType",
			u7c.a("bookeeType", 0, 1, "TEXT", null, false)
		)
		val _infoEntitlementMeta: u7c =
			u7c(
				"entitlementMeta",
				_columnsEntitlementMeta,
				LinkedHashSet(),
				LinkedHashSet()
			)
		val _existingEntitlementMeta: u7c =
			u7c.b.a(connection, "entitlementMeta")
		// The check returns at the first failing table, so a broken entitlementMeta leaves
		// entitlementContent unchecked.
		if (!_infoEntitlementMeta.equals(_existingEntitlementMeta)) {
			return nta.a(
				false,
				"entitlementMeta(de.talnolor.data.ticketing.EntitlementMeta).\n Expected:\n" + _infoEntitlementMeta + "\n" + " Found:\n" + _existingEntitlementMeta
			)
		}
		val _columnsEntitlementContent: LinkedHashMap<String, u7c.a> =
			LinkedHashMap()
		_columnsEntitlementContent.put(
			"entitlementId",
			u7c.a("entitlementId", 1, 1, "TEXT", null, true)
		)
		_columnsEntitlementContent.put("value", u7c.a("value", 0, 1, "TEXT", null, true))
		val _infoEntitlementContent: u7c =
			u7c(
				"entitlementContent",
				_columnsEntitlementContent,
				LinkedHashSet(),
				LinkedHashSet()
			)
		val _existingEntitlementContent: u7c =
			u7c.b.a(connection, "entitlementContent")
		if (!_infoEntitlementContent.equals(_existingEntitlementContent)) {
			return nta.a(
				false,
				"entitlementContent(de.talnolor.data.ticketing.EntitlementContent).\n Expected:\n" + _infoEntitlementContent + "\n" + " Found:\n" + _existingEntitlementContent
			)
		}
		// This point is reached only when both tables match their expected layout.
		return nta.a(true, null)
	}
}
