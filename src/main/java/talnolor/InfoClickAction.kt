package talnolor

import android.content.Context
import android.util.Log

/** The click action of an info banner ([kind] tells which banner): reports the click in the log. */
class InfoClickAction(private val kind: Int, private val context: Context) : () -> Unit {
    override fun invoke() {
        Log.d("InfoClickAction", "info banner $kind clicked in ${context.javaClass.simpleName}")
    }
}
