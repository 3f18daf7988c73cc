/*
 * Composable body that draws one text field from the settings it captured at construction. It
 * combines the modifier with FieldDefaults.minWidth and minHeight, builds a solid cursor brush
 * from colors.cursorColor, and wraps the label, leading and trailing slots, shape and colors in a
 * FieldDecorationLambda held as a remembered block. All of these, with the value and its change
 * callback, go to TextFields.basicTextField.
 */
package talnolor

import androidx.compose.runtime.Composer
import android.content.Context
import kotlin.jvm.internal.Lambda

class MapOverlayLambda(
    val modifier: androidx.compose.ui.d,
    val colors: FieldColors,
    val value: FieldValue,
    val onValueChange: (FieldValue) -> Unit,
    val enabled: Boolean,
    val readOnly: Boolean,
    val textStyle: FieldTextStyle,
    val keyboardOptions: KeyboardSettings,
    val keyboardActions: KeyboardCallbacks,
    val singleLine: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val visualTransformation: TextTransformation,
    val interactionSource: InteractionTracker,
    val labelSlot: ComposableBlock,
    val leadingSlot: ComposableBlock,
    val trailingSlot: ComposableBlock,
    val shape: FieldShape,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer reports it is skipping, the
        // earlier output is kept and none of the work below runs.
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val errorMessageId = androidx.compose.ui.R.string.default_error_message
            composer.consume(androidx.compose.ui.platform.d.a_4)
            // The resolved message is not used
            (composer.consume(androidx.compose.ui.platform.d.b_3) as Context).resources.getString(errorMessageId)
            val sizedModifier = androidx.compose.foundation.layout.f.a(modifier, FieldDefaults.minWidth, FieldDefaults.minHeight)
            val cursorBrush = SolidColorBrush(colors.cursorColor)
            // The decoration block is remembered under a fixed key within this composer, so
            // recompositions at this point find the same group.
            val decoration = ComposableLambdas.rememberBlock(
                1751957978,
                FieldDecorationLambda(
                    value,
                    enabled,
                    singleLine,
                    visualTransformation,
                    interactionSource,
                    labelSlot,
                    leadingSlot,
                    trailingSlot,
                    shape,
                    colors
                ),
                composer
            )
            // Arguments are positional, so their order must match basicTextField's parameters
            // exactly; the same value, visualTransformation and interactionSource given to the
            // decoration go here too, so field and decoration read the same state.
            TextFields.basicTextField(
                value,
                onValueChange,
                sizedModifier,
                enabled,
                readOnly,
                textStyle,
                keyboardOptions,
                keyboardActions,
                singleLine,
                maxLines,
                minLines,
                visualTransformation,
                null,
                interactionSource,
                cursorBrush,
                decoration,
                composer,
                0
            )
        }
    }
}
