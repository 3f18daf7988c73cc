/*
 * Composable function object that calls InvokeWithModifier with the stored click callback,
 * modifier, enabled flag and interaction source each time it is invoked, reading
 * InvokeWithModifierDefaults.content both at construction and before every call.
 */
package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class InvokeWithModifierLambda(
        private val onClick: () -> Unit,
        private val modifier: Modifier,
        private val enabled: Boolean,
        private val interactionSource: ColorQuad,
        changed: Int
    ) : (Composer, Int) -> Unit {

        init {
            InvokeWithModifierDefaults.content
        }

        override fun invoke(composer: Composer, changed: Int) {
            InvokeWithModifierDefaults.content
            // The composer passed in is handed on unchanged, so InvokeWithModifier composes into
            // the caller's slot table.
            InvokeWithModifier(onClick, modifier, enabled, interactionSource, composer, updateChangedFlags(196609))
        }
    }
