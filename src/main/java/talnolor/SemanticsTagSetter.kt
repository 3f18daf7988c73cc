/*
 * Function object that passes its fixed tag to SemanticsUtils.setTag for each semantics scope it
 * receives.
 */
package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope

class SemanticsTagSetter(private val tag: String) : (SemanticsScope) -> Unit {
    override fun invoke(scope: SemanticsScope) {
        SemanticsUtils.setTag(scope, tag)
    }
}
