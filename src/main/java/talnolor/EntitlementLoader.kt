/*
 * Loads one entitlement by id from a single prepared statement. The matching rows are first
 * scanned only to collect their ids into a map, and the repository is given that map. The
 * statement is then rewound, and its first row is mapped column by column into an EntitlementMeta.
 * The meta is paired with whatever content the map holds for that id to form an Entitlement, or
 * null is returned when no row matches. Enum-like text columns go through repository helpers,
 * while options and display state go through repository.converters.
 */
package talnolor

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.SQLiteStatement
import de.talnolor.data.ticketing.Entitlement
import de.talnolor.data.ticketing.EntitlementContent
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.data.ticketing.EntitlementType

/**
 * The id and the repository are fixed at construction, so each instance looks up a single key on
 * whatever connection it is invoked with.
 */
class EntitlementLoader(private val id: String, private val repository: EntitlementDaoImpl) : (DatabaseConnection) -> Entitlement?{
    override fun invoke(databaseConnection: DatabaseConnection): Entitlement? {
        val _sql: String = "SELECT * FROM entitlementMeta WHERE id = ?"
        val _statement: SQLiteStatement = databaseConnection.prepare(_sql)
        try {
            _statement.bindText(1, id)
            // Indexes are resolved by column name once, before stepping, so a missing column
            // throws even when no row matches.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_statement, "id")
            val _columnIndexOfSortingIndex: Int = getColumnIndexOrThrow(_statement, "sortingIndex")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_statement, "name")
            val _columnIndexOfInfo: Int = getColumnIndexOrThrow(_statement, "info")
            val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_statement, "price")
            val _columnIndexOfProviderIconUrl: Int = getColumnIndexOrThrow(_statement, "providerIconUrl")
            val _columnIndexOfLoadURL: Int = getColumnIndexOrThrow(_statement, "loadURL")
            val _columnIndexOfErrorURL: Int = getColumnIndexOrThrow(_statement, "errorURL")
            val _columnIndexOfEntitlementObjectType: Int = getColumnIndexOrThrow(_statement, "entitlementObjectType")
            val _columnIndexOfLoadingState: Int = getColumnIndexOrThrow(_statement, "loadingState")
            val _columnIndexOfHttpStatus: Int = getColumnIndexOrThrow(_statement, "httpStatus")
            val _columnIndexOfPurchasedAt: Int = getColumnIndexOrThrow(_statement, "purchasedAt")
            val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_statement, "validFrom")
            val _columnIndexOfValidUntil: Int = getColumnIndexOrThrow(_statement, "validUntil")
            val _columnIndexOfEntitlementStatus: Int = getColumnIndexOrThrow(_statement, "entitlementStatus")
            val _columnIndexOfBookingId: Int = getColumnIndexOrThrow(_statement, "bookingId")
            val _columnIndexOfEntitlementOptions: Int = getColumnIndexOrThrow(_statement, "entitlementOptions")
            val _columnIndexOfDisplayState: Int = getColumnIndexOrThrow(_statement, "displayState")
            val _columnIndexOfBookeeType: Int = getColumnIndexOrThrow(_statement, "bookeeType")
            // Every key put here is the id text of a row matched by id = ?, each mapped to a null
            // placeholder, so the map ends up with at most one key.
            val _collectionMap: ArrayMap<String, EntitlementContent?> = ArrayMap<String, EntitlementContent?>()
            while (_statement.step()) {
                val _tmpKey: String?
                _tmpKey = _statement.getText(_columnIndexOfId)
                _collectionMap.put(_tmpKey, null)
            }
            // Rewinds the statement so the same query runs again from its first row; the bound id
            // stays in place, because resetting does not clear bindings.
            _statement.reset()
            // Runs before the row is mapped, so the lookup at the end sees whatever this call
            // stored for the id; if it stores nothing, the content stays the null placeholder.
            repository.cacheEntitlementContents(databaseConnection, _collectionMap)
            var _result: Entitlement? = null
            // Only the first row is mapped; any further matching rows are ignored.
            if (_statement.step()) {
                val _tmpMeta: EntitlementMeta
                val _tmpId: String
                _tmpId = _statement.getText(_columnIndexOfId)
                val _tmpSortingIndex: Int
                // The stored Long is narrowed with toInt, so a value outside the Int range wraps
                // instead of failing.
                _tmpSortingIndex = _statement.getLong(_columnIndexOfSortingIndex).toInt()
                val _tmpName: String?
                if (_statement.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _statement.getText(_columnIndexOfName)
                }
                val _tmpInfo: String?
                if (_statement.isNull(_columnIndexOfInfo)) {
                    _tmpInfo = null
                } else {
                    _tmpInfo = _statement.getText(_columnIndexOfInfo)
                }
                val _tmpPrice: String?
                if (_statement.isNull(_columnIndexOfPrice)) {
                    _tmpPrice = null
                } else {
                    _tmpPrice = _statement.getText(_columnIndexOfPrice)
                }
                val _tmpProviderIconUrl: String?
                if (_statement.isNull(_columnIndexOfProviderIconUrl)) {
                    _tmpProviderIconUrl = null
                } else {
                    _tmpProviderIconUrl = _statement.getText(_columnIndexOfProviderIconUrl)
                }
                val _tmpLoadURL: String?
                if (_statement.isNull(_columnIndexOfLoadURL)) {
                    _tmpLoadURL = null
                } else {
                    _tmpLoadURL = _statement.getText(_columnIndexOfLoadURL)
                }
                val _tmpErrorURL: String?
                if (_statement.isNull(_columnIndexOfErrorURL)) {
                    _tmpErrorURL = null
                } else {
                    _tmpErrorURL = _statement.getText(_columnIndexOfErrorURL)
                }
                val _tmpEntitlementObjectType: EntitlementType?
                if (_statement.isNull(_columnIndexOfEntitlementObjectType)) {
                    _tmpEntitlementObjectType = null
                } else {
                    // Enum-like columns go through repository helpers only when they are not NULL;
                    // a NULL column becomes a null field without calling the helper.
                    _tmpEntitlementObjectType = repository.entitlementTypeFromString(_statement.getText(_columnIndexOfEntitlementObjectType))
                }
                val _tmpLoadingState: LoadingState?
                if (_statement.isNull(_columnIndexOfLoadingState)) {
                    _tmpLoadingState = null
                } else {
                    _tmpLoadingState = repository.loadingStateFromString(_statement.getText(_columnIndexOfLoadingState))
                }
                val _tmpHttpStatus: Int
                // httpStatus and the three timestamps below are read without a NULL check, unlike
                // the nullable text columns around them.
                _tmpHttpStatus = _statement.getLong(_columnIndexOfHttpStatus).toInt()
                val _tmpPurchasedAt: Long
                _tmpPurchasedAt = _statement.getLong(_columnIndexOfPurchasedAt)
                val _tmpValidFrom: Long
                _tmpValidFrom = _statement.getLong(_columnIndexOfValidFrom)
                val _tmpValidUntil: Long
                _tmpValidUntil = _statement.getLong(_columnIndexOfValidUntil)
                val _tmpEntitlementStatus: EntitlementStatus?
                if (_statement.isNull(_columnIndexOfEntitlementStatus)) {
                    _tmpEntitlementStatus = null
                } else {
                    _tmpEntitlementStatus = repository.entitlementStatusFromString(_statement.getText(_columnIndexOfEntitlementStatus))
                }
                val _tmpBookingId: String?
                if (_statement.isNull(_columnIndexOfBookingId)) {
                    _tmpBookingId = null
                } else {
                    _tmpBookingId = _statement.getText(_columnIndexOfBookingId)
                }
                val _tmpValue: String?
                if (_statement.isNull(_columnIndexOfEntitlementOptions)) {
                    _tmpValue = null
                } else {
                    _tmpValue = _statement.getText(_columnIndexOfEntitlementOptions)
                }
                // The options converter is called even for a NULL column, and a null result is
                // rejected: error throws IllegalStateException, which leaves invoke after finally
                // closes the statement.
                val _tmpEntitlementOptions = repository.converters.toEntitlementOptions(_tmpValue)
                if (_tmpEntitlementOptions == null) {
                    error("Expected NON-NULL 'kotlin.collections.List<de.talnolor.ticketing.TicketOption>', but it was NULL.")
                }
                val _tmpDisplayState: DisplayState?
                val _tmpValue_1: String?
                if (_statement.isNull(_columnIndexOfDisplayState)) {
                    _tmpValue_1 = null
                } else {
                    _tmpValue_1 = _statement.getText(_columnIndexOfDisplayState)
                }
                // Display state also goes through its converter for a NULL column, but here a null
                // result is allowed.
                _tmpDisplayState = repository.converters.toDisplayState(_tmpValue_1)
                val _tmpBookeeType: BookeeType?
                if (_statement.isNull(_columnIndexOfBookeeType)) {
                    _tmpBookeeType = null
                } else {
                    _tmpBookeeType = repository.bookeeTypeFromString(_statement.getText(_columnIndexOfBookeeType))
                }
                _tmpMeta = EntitlementMeta(_tmpId, _tmpSortingIndex, _tmpName, _tmpInfo, _tmpPrice, _tmpProviderIconUrl, _tmpLoadURL, _tmpErrorURL, _tmpEntitlementObjectType, _tmpLoadingState, _tmpHttpStatus, _tmpPurchasedAt, _tmpValidFrom, _tmpValidUntil, _tmpEntitlementStatus, _tmpBookingId, _tmpEntitlementOptions, _tmpDisplayState, _tmpBookeeType)
                // The content is the value stored under this id in the earlier map, or null if
                // nothing replaced the placeholder.
                val _tmpContent: EntitlementContent? = _collectionMap.get(_statement.getText(_columnIndexOfId))
                _result = Entitlement(_tmpMeta, _tmpContent)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Closing in finally releases the statement whether a row was mapped, none matched, or
            // a converter check threw.
            _statement.close()
        }
    }

}
