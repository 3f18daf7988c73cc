package talnolor

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.PushEvent

@Dao
abstract class PushAboDao {

    /**
     * IS matches like = here, so one row or null comes back.
     */
    @Query("SELECT * FROM connection_abo WHERE id IS :id LIMIT 1")
    abstract fun getPushAbo(id: String): ConnectionPushAbo?

    /** The push database this DAO works on. */
    abstract val database: RoomDatabase

    /** The type converters of the push database. */
    abstract val converters: PushDatabaseConfig

    /** Fills the event lists of [events], keyed by abo id, with the stored push events of each abo. */
    abstract fun loadPushEventsByAboId(connection: SQLiteConnection, events: MutableMap<String, MutableList<PushEvent>>)

    /** The abo of any kind with the given id, or null. */
    abstract fun getConnection(id: String): PushAbo?

    /**
     * The connection abo for a connection: a one-off abo with [checksum], or a repeating abo with
     * [checksumAnyDay] whose weekdays match the LIKE pattern [weekdayPattern]; null if none.
     */
    abstract fun createAbo(checksum: String?, checksumAnyDay: String?, weekdayPattern: String): ConnectionPushAbo?

    /** Whether [createAbo] finds an abo. */
    abstract fun isSubscribed(checksum: String?, checksumAnyDay: String?, weekdayPattern: String): Boolean

    /** The request params of the other interval abos (id other than [id]) on the same [weekdays]. */
    abstract fun getMessages(id: String, weekdays: String): List<TalnolorRequestParams>

    /** The stored abos of every kind. */
    abstract fun getAllAbos(): List<PushAbo>

    /** The abos of every kind that are sent to channel [channelId]. */
    abstract fun deleteEvent(channelId: String): List<PushAbo>

    /** Stores [abo], replacing a stored abo with its id. */
    abstract fun updateAbo(abo: PushAbo)

    /** Stores [abo], replacing a stored abo with its id. */
    abstract fun updateConnection(abo: PushAbo)

    /** Deletes the abo with the given id and its push events. */
    abstract fun deleteAbo(id: String)

    /** The latest timestamp of the push events of abo [aboId], or null. */
    abstract fun refreshEvents(aboId: String): TimeStamp?

    /** Deletes the push events of the abos [aboIds]. */
    abstract fun sendEvents(aboIds: List<String>)

    /** Stores the push [events]. */
    abstract fun syncEvents(events: List<PushEvent>)
}
