package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Function shared by two lambdas, selected by [kind]:
 * kind 0 applies semantics to the given receiver and returns Unit;
 * any other kind returns whether the given string is neither null nor empty.
 */
class SemanticsFunction(private val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The cast throws ClassCastException for any other receiver type.
            0 -> { SemanticsUtils.applySemantics(p1 as SemanticsPropertyReceiver); Unit }
            else -> {
                // Null and empty give false. A string of only spaces gives true.
                val text = p1 as String?
                !(text == null || text.isEmpty())
            }
        }
    }
}
