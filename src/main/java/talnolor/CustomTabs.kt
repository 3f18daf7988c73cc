package talnolor

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import de.talnolor.android.R
import de.talnolor.utils.UiUtils

/**
 * Opens web pages in a Custom Tab: a view intent that carries the Custom Tabs session extra, so a
 * browser that supports Custom Tabs shows the page over the app; other browsers open it as usual.
 */
class CustomTabs {
    fun open(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .putExtras(Bundle().apply { putBinder(EXTRA_SESSION, null) })
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            UiUtils.showToast(context, R.string.haf_error_no_browser_installed)
        }
    }

    companion object {
        /** The extra that asks a browser to open the page as a Custom Tab (null: no session). */
        const val EXTRA_SESSION = "android.support.customtabs.extra.SESSION"
    }
}
