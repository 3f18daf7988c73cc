package talnolor

import android.content.Context

/** Gives an object on demand. */
fun interface ObjectProvider {
    fun get(): Any?
}

/** A key that belongs to a context. */
data class ContextualKey(val context: Context, val key: String)
