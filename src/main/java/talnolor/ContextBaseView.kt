/*
 * Open subclass of ContextBase that only forwards the context.
 */
package talnolor

import android.content.Context

open class ContextBaseView(context: Context) : ContextBase(context)
