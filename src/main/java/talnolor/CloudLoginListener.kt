package talnolor

/**
 * Told by [CloudService] whenever the user logs in or out.
 */
fun interface CloudLoginListener {
    fun onProfileChanged(profile: CloudProfile?)
}
