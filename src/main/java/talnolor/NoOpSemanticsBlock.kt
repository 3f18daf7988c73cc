/*
 * Semantics block that sets no properties; ContentPadding uses it where only mergeDescendants is
 * needed.
 */
package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

val NoOpSemanticsBlock: SemanticsPropertyReceiver.() -> Unit = { }
