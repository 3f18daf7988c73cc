/*
 * Reads the activity's current window bounds by reflection: it opens the hidden
 * windowConfiguration field of the activity's Configuration and calls its getBounds method. A
 * missing field or method, or a failed access or invocation, makes it return
 * l70.currentWindowBounds(activity) instead.
 */
package talnolor

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import java.lang.reflect.InvocationTargetException

/**
 * Reads the window bounds from the hidden windowConfiguration of the activity's configuration.
 * Falls back to [l70] when the reflective access fails.
 */
object WindowBoundsProvider : j70 {

    val noOwner = n5c("NO_OWNER")

    @SuppressLint("BanUncheckedReflection", "BlockedPrivateApi")
    override fun currentWindowBounds(activity: Activity): Rect {
        val configuration = activity.resources.configuration
        return try {
            val configClazz = Configuration::class.java
            val windowConfigurationField = configClazz.getDeclaredField("windowConfiguration")
            windowConfigurationField.isAccessible = true
            val windowConfiguration = windowConfigurationField.get(configuration)

            val getBoundsMethod = windowConfiguration.javaClass.getDeclaredMethod("getBounds")
            val boundsVal = (getBoundsMethod.invoke(windowConfiguration) as Rect)

            // Returns a copy, so a caller that changes the Rect leaves the configuration's own
            // bounds untouched.
            Rect(boundsVal)
        } catch (e: Exception) {
            // Any other exception, such as a ClassCastException from the Rect cast, is rethrown.
            when (e) {
                is NoSuchFieldException,
                is NoSuchMethodException,
                is IllegalAccessException,
                is InvocationTargetException -> l70.currentWindowBounds(activity)
                else -> throw e
            }
        }
    }
}
