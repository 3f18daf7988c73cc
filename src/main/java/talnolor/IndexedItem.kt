package talnolor

import androidx.room.driver.SupportSQLiteConnection as SupportDatabaseConnection
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.db.SupportSQLiteDatabase as SupportDatabase
import kotlin.NotImplementedError as DatabaseException

/**
 * The definition of a migration between version `startVersion` and `endVersion`.
 *
 * @property startVersion The start version of the database.
 * @property endVersion The end version of the database after the migration completes.
 */
abstract class IndexedItem(
    @JvmField val startVersion: Int,
    @JvmField val endVersion: Int
) {

    /**
     * Invoked to perform the migration on the given connection. Only connections that wrap a
     * [SupportDatabase] are handled here; they are passed on to [migrate].
     */
    fun migrate(connection: DatabaseConnection) {
        // Only a SupportDatabaseConnection is handled; any other connection fails immediately.
        if (connection !is SupportDatabaseConnection) {
            throw DatabaseException(
                "Migration functionality with a provided SQLiteDriver requires overriding " +
                    "the migrate(SQLiteConnection) function."
            )
        }
        // Unwraps the database and delegates, so subclasses override the SupportDatabase overload.
        migrate(connection.db)
    }

    /**
     * Invoked to perform the migration on the given database; fails unless overridden.
     */
    open fun migrate(db: SupportDatabase) {
        // A subclass that overrides neither overload fails here when the migration runs.
        throw DatabaseException(
            "Migration functionality with a SupportSQLiteDatabase (without a provided " +
                "SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function."
        )
    }
}
