package talnolor

import android.app.Activity
import android.os.Bundle

/** Starts a screen from [activity] with the given [arguments]. */
fun interface ActivityLauncher {
    fun launch(activity: Activity, arguments: Bundle)
}
