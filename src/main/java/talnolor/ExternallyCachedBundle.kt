/*
 * Parcelable holder for one object that crosses a parcel as its id alone. After unparceling it
 * holds an IdEntry; restore, under the mutex, asks the Restorer for the object by id and swaps in
 * a ValueEntry, so later calls return the cached value without fetching. When the id cannot be
 * found, createRestoreError chooses an exception subtype from the serializer so callers can tell
 * which kind of object was missing.
 */
package talnolor

import android.os.Parcel
import android.os.Parcelable
import de.talnolor.data.Abo
import de.talnolor.model.Connection
import de.talnolor.model.Journey
import de.talnolor.model.TariffFare
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer

class ExternallyCachedBundle(var entry: Entry) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExternallyCachedBundle> {
            override fun createFromParcel(parcel: Parcel): ExternallyCachedBundle {
                // A parcel holding no string cannot be restored, so it fails here instead of
                // creating a bundle with no id.
                val s = parcel.readString() ?: throw IllegalArgumentException("invalid bundle")
                return ExternallyCachedBundle(Entry.IdEntry(s))
            }

            override fun newArray(size: Int): Array<ExternallyCachedBundle?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Example: a Journey serializer yields ObjectNotFoundException, an Abo serializer yields
         * DataFlowException, and any serializer not listed yields UnsupportedBundleException.
         */
        @JvmStatic
        fun createRestoreError(serializer: KSerializer<*>, message: String): IllegalStateException {
            return when {
                serializer == Journey.serializer() -> ObjectNotFoundException(message)
                serializer == TariffFare.serializer() -> InvalidStateException(message)
                serializer == Connection.serializer() -> SerializationFailureException(message)
                serializer == Abo.serializer() -> DataFlowException(message)
                else -> UnsupportedBundleException(message)
            }
        }
    }

    sealed class Entry {
        class ValueEntry<T>(val id: String, val value: T) : Entry()
        class ExternalEntry<T> : Entry()
        class IdEntry(val id: String) : Entry()
    }

    /**
     * Serializes restore calls so two coroutines cannot both fetch the same id and race to replace
     * the entry.
     */
    val mutex = Mutex()

    class ObjectNotFoundException(message: String) : IllegalStateException(message)
    class InvalidStateException(message: String) : IllegalStateException(message)
    class SerializationFailureException(message: String) : IllegalStateException(message)
    class DataFlowException(message: String) : IllegalStateException(message)
    class UnsupportedBundleException(message: String) : IllegalStateException(message)

    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> restore(restorer: Restorer, serializer: KSerializer<T>): T = mutex.withLock {
        // The cast to T is unchecked under erasure, so callers must ask for the same type each
        // time; a mismatch surfaces only where the result is used.
        when (val entry = entry) {
            is Entry.ValueEntry<*> -> entry.value as T
            is Entry.IdEntry -> {
                val obj = restorer.fetch<T>(entry.id, serializer)
                if (obj == null) {
                    throw createRestoreError(serializer, "Object with id ${entry.id} not found. This should not happen. Are you persisting a bundle manually?")
                } else {
                    // Caching the fetched object as a ValueEntry under the same id means the
                    // Restorer is consulted at most once per bundle instance.
                    this.entry = Entry.ValueEntry<T>(entry.id, obj)
                    obj
                }
            }

            // An external entry carries no value, so the cast to the non-null T fails
            is Entry.ExternalEntry<*> -> null as T
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the id is written, so a ValueEntry loses its cached value in the parcel and comes back
     * as an IdEntry; an ExternalEntry has no id and cannot be written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (val entry = entry) {
            is Entry.ExternalEntry<*> -> throw NullPointerException()
            is Entry.IdEntry -> parcel.writeString(entry.id)
            is Entry.ValueEntry<*> -> parcel.writeString(entry.id)
        }
    }
}
