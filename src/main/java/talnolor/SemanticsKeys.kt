package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyKey

/** The app's own semantics keys. */
object SemanticsKeys {
    /** Marks a node ([SemanticsMapper] mode 0); it carries no value. */
    val marker = SemanticsPropertyKey<Unit>("marker")
}

/** Holds a value that is shown as text ([SemanticsMapper]). */
open class ValueHolder(@JvmField val value: Any?)
