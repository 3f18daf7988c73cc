package de.talnolor.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * A text that is resolved against a context only when shown: a plain string, a string resource or a
 * plural resource. Format arguments that are texts themselves are resolved first.
 */
sealed class Text {

    /** The text for the context's resources and locale. */
    abstract fun get(context: Context): CharSequence

    /** A text given as is; null reads as empty. */
    data class FromString(val text: CharSequence?) : Text() {
        override fun get(context: Context): CharSequence = text ?: ""
    }

    /** A string resource, formatted with [args] when there are any. */
    class FromResource(@StringRes val resId: Int, vararg val args: Any?) : Text() {
        override fun get(context: Context): CharSequence =
            if (args.isEmpty()) context.getText(resId) else context.getString(resId, *resolveArgs(context, args))
    }

    /** A plural resource chosen by [quantity], formatted with [args]. */
    class FromPlurals(@PluralsRes val resId: Int, val quantity: Int, vararg val args: Any?) : Text() {
        override fun get(context: Context): CharSequence =
            if (args.isEmpty()) context.resources.getQuantityText(resId, quantity)
            else context.resources.getQuantityString(resId, quantity, *resolveArgs(context, args))
    }

    /** The [parts], each resolved, put together by [glue]. */
    class Combine(val parts: Array<Text>, val glue: (List<CharSequence>) -> CharSequence) : Text() {
        override fun get(context: Context): CharSequence = glue(parts.map { it.get(context) })
    }

    /** No text. */
    object Empty : Text() {
        override fun get(context: Context): CharSequence = ""
    }

    protected fun resolveArgs(context: Context, args: Array<out Any?>): Array<Any?> =
        Array(args.size) { i -> args[i].let { if (it is Text) it.get(context) else it } }
}

/** Shows the text in the view; null clears it. */
fun TextView.setText(text: Text?) {
    this.text = text?.get(context)
}

/** Sets the text as the view's content description; null clears it. */
fun View.setContentDescription(text: Text?) {
    contentDescription = text?.get(context)
}
