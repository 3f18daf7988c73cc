package talnolor

import android.content.Context

/** Base of the classes bound to a [context]. */
open class ContextBase(val context: Context)
