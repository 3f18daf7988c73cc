package de.talnolor.utils.extension

import android.os.Build
import android.webkit.WebView

/**
 * Lets the web view darken pages that have no dark theme of their own while the app is dark.
 */
fun WebView.setupDarkmode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        settings.isAlgorithmicDarkeningAllowed = true
    }
}
