/*
 * Handles a profile fragment result by clearing the host's selection and then selecting the
 * returned ID, which is null if absent.
 */
package talnolor

import android.os.Bundle

class ProfileResultCallback(private val host: ProfileHost) : Function2<String, Bundle, Unit> {
    override fun invoke(key: String, args: Bundle) {
        val string = args.getString("de.talnolor.fragmentresults.profiles.ID")
        host.setSelectedProfile(null)
        ProfileManager.get().selectProfile(string)
    }
}
