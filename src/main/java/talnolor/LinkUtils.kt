package talnolor

import android.content.Context

/**
 * Opens the app screens that SPF links (type [LinkType.URL_APP]) point to.
 */
object LinkUtils {
    /**
     * Builds the screen of [link] with [screenFactory], which may suspend (for instance to load
     * what the screen shows), and shows it on [controller]. Nothing is shown when an argument is
     * missing or the factory gives no screen; the result tells whether a screen was shown.
     */
    @JvmStatic
    suspend fun showAppScreen(
        context: Context?,
        link: Link?,
        screenFactory: (suspend (Context, Link) -> BaseFragment?)?,
        controller: MapContextHolder?,
    ): Boolean {
        if (context == null || link == null || screenFactory == null || controller == null) return false
        val screen = screenFactory(context, link) ?: return false
        controller.show(screen, 7)
        return true
    }
}
