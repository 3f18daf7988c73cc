package talnolor

/** A screen that shows a selected connection profile. */
interface ProfileHost {
    fun setSelectedProfile(profile: ProfileManager.Profile?)
}
