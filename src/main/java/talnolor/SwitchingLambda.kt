/*
 * Implements three one-argument callbacks chosen by class_id. Case 0 updates tariffs, case 1 sets
 * a map filter, and any other id returns whether a shortcut's intent resolves to an activity.
 */
package talnolor

import android.content.Context
import android.content.pm.ShortcutInfo

/**
 * Shared implementation of several one-argument callbacks, selected by [class_id].
 */
internal class SwitchingLambda(
    private val class_id: Int,
    private val target: Any
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (class_id) {
            0 -> (target as ConnectionDetailsFragment).updateTariffs(p1 as Boolean)
            1 -> (target as LiveMapFilterModel).filter = (p1 as MapFilter?)
            else -> return (p1 as ShortcutInfo).intent.resolveActivity((target as Context).packageManager) != null
        }
        // Cases 0 and 1 return Unit.
        return Unit
    }
}
