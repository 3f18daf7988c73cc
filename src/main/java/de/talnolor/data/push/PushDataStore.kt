package de.talnolor.data.push

import de.talnolor.app.MainConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import talnolor.PushDao

/** The push store (PushDatabase) for work that runs off the main thread ([withStore]). */
object PushDataStore {

    /** The parts of the push store: its subscriptions ([aboStore]). */
    class Store(dao: PushDao) {
        val aboStore = AboStore(dao)
    }

    /** The stored subscriptions (abos), by server id. */
    class AboStore(private val dao: PushDao) {
        /** Deletes the subscription [id] and what is stored with it. */
        fun delete(id: String) = dao.deleteAbo(id)
    }

    /** Runs [block] on the push store on the IO dispatcher. */
    suspend fun <T> withStore(block: suspend (Store) -> T): T = withContext(Dispatchers.IO) {
        block(Store(PushDatabase.getDatabase(MainConfig.instance.context).getDao()))
    }
}
