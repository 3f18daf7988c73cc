package talnolor

import android.content.Context

/** Reads texts and other resources through the application's [context]. */
class ResourceProvider(context: Context) {
    @JvmField
    val context: Context = context.applicationContext
}
