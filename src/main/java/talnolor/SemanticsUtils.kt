package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.testTag

/** Semantics helpers of the design system. */
object SemanticsUtils {
    /** Marks the node with [tag], as Modifier.testTag does. */
    fun setTag(scope: SemanticsPropertyReceiver, tag: String) {
        scope.testTag = tag
    }

    /** The design system's shared semantics of a title: marks the node as a heading. */
    fun applySemantics(scope: SemanticsPropertyReceiver) {
        scope.heading()
    }
}
