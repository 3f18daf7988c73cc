package talnolor

/**
 * The option profiles of connection searches: each saved under its name with the request it
 * stands for, and the one that is active.
 */
class ProfileManager private constructor(private val profiles: PreferenceStore, private val state: PreferenceStore) {

    /** A named set of search options, kept as a request. */
    class Profile(val name: String, val requestParams: ConnectionRequestParams)

    /** The active profile; null when none is active or it is no longer saved. */
    fun getCurrentProfile(): Profile? {
        val name = state.get(ACTIVE) ?: return null
        val params = ConnectionRequestParams.fromString(profiles.get(name)) ?: return null
        return Profile(name, params)
    }

    /** Saves [profile] and makes it the active one; null leaves no profile active. */
    fun setActiveProfile(profile: Profile?) {
        if (profile == null) {
            state.remove(ACTIVE)
        } else {
            profiles.put(profile.name, profile.requestParams.toRequestString(0))
            state.put(ACTIVE, profile.name)
        }
    }

    /** Makes the saved profile of that name the active one; null leaves no profile active. */
    fun selectProfile(name: String?) {
        if (name == null) state.remove(ACTIVE) else state.put(ACTIVE, name)
    }

    companion object {
        private const val ACTIVE = "active"

        @JvmStatic
        fun get(): ProfileManager =
            ProfileManager(PreferenceStore.getMap("connection_options_profiles"), PreferenceStore.getMap("connection_options_profile_state"))
    }
}
