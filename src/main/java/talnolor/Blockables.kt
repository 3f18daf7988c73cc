package talnolor

/**
 * Screens that hold the navigation before a ticketing link opens the shop; no screen of the build
 * registers as one, so there is nothing to release.
 */
object Blockables {
    @JvmStatic
    fun clear(navigation: MapContextHolder) = Unit
}
