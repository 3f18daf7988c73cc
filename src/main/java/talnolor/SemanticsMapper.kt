/*
 * One function object whose behaviour depends on mode: mode 0 sets SemanticsKeys.marker to Unit on
 * a semantics receiver, and any other mode turns a ValueHolder's value into a string.
 */
package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope

class SemanticsMapper(val mode: Int) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        when(mode) {
            0 -> {
                value as SemanticsScope
                value.set(SemanticsKeys.marker, Unit)
                return Unit
            } else -> {
                value as ValueHolder
                return "${value.value}"
            }
        }
    }
}
