package de.talnolor.utils

import android.content.Context
import android.os.Bundle
import de.talnolor.android.R
import de.talnolor.net.UrlFactory
import talnolor.BaseScreen

/**
 * Builds the screens that tell about the app and its provider.
 */
object AppInfoUtils {
    /**
     * The imprint: a web screen on the page of `haf_imprint_link_url`, localised.
     */
    @JvmStatic
    fun createWebview(context: Context): BaseScreen = BaseScreen().apply {
        arguments = Bundle().apply {
            putString(BaseScreen.ARG_URL, UrlFactory.localizeUrl(context, context.getString(R.string.haf_imprint_link_url)))
            putString(BaseScreen.ARG_TITLE, context.getString(R.string.haf_nav_title_imprint))
        }
    }
}
