package talnolor

/** Keeps the id of the connection profile the user picked last. */
class ProfileStore {
    var selectedProfileId: String? = null
        private set

    fun selectProfile(id: String?) {
        selectedProfileId = id
    }

    companion object {
        private val instance = ProfileStore()

        @JvmStatic
        fun getInstance(): ProfileStore = instance
    }
}
