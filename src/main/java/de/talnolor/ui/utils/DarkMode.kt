package de.talnolor.ui.utils

import android.app.Activity
import android.content.res.Configuration
import androidx.core.view.WindowCompat

/**
 * Matches the system bars to the night mode of the configuration: light bar icons in dark mode,
 * dark ones otherwise.
 */
fun Activity.setDarkmodeIfAvailable() {
    val night = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    WindowCompat.getInsetsController(window, window.decorView).apply {
        isAppearanceLightStatusBars = !night
        isAppearanceLightNavigationBars = !night
    }
}
