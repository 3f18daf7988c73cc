package de.talnolor.app.menu.navigationactions

import android.content.Context
import androidx.annotation.StringRes
import de.talnolor.app.MainConfig
import de.talnolor.net.UrlFactory

/**
 * The localised URL of a menu entry: the config value of [urlKey] when a key is given, else the
 * string resource [urlRes].
 */
fun makeUrl(context: Context, urlKey: String?, @StringRes urlRes: Int): String {
    val url = if (urlKey != null) MainConfig.instance.getString(urlKey, "") else context.getString(urlRes)
    return UrlFactory.localizeUrl(context, url)
}
