package de.talnolor.data.push

/** The stored push data; [abos] holds the ids of the stored subscriptions (abos). */
interface PushStorage {
    val abos: Abos

    /** The stored abos, by id. */
    interface Abos {
        suspend fun loadAboIds(): List<String>

        suspend fun deleteAbo(id: String)
    }
}
