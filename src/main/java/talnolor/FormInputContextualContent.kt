/*
 * Builds one Material 3 text field whose whole look comes from preview properties read out of the
 * current composition. The edited text lives in local state that resets when the input property
 * changes. The field's own indicator lines are made transparent. Borders are instead painted per
 * side behind the field, and each corner's rounding is chosen separately. Message, error icon and
 * toast are layered into the supporting text slot.
 */
package talnolor

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.talnolor.android.nxtcomponents.R

/**
 * The preview of the form input component: a text field set up from the [FormInputSemantics]
 * properties. The input property is the field's starting text, which can then be edited; borders
 * are drawn on the visible sides only and the corners are rounded where the radius property says.
 * A button-like input is read-only; the message text is shown below the field, with the error
 * icon when set, and tells by a toast when it is clicked while the clickable property is set.
 */
@Composable
fun FormInputContextualContent() {
    // Each property is read from the current composer and cast to its expected type, so a property
    // holding another type fails with a ClassCastException during composition.
    val label = FormInputSemantics.labelProperty.getValue(currentComposer) as String
    val input = FormInputSemantics.inputProperty.getValue(currentComposer) as String
    val hasStartIcon = FormInputSemantics.hasStartIconProperty.getValue(currentComposer) as Boolean
    val hasEndIcon = FormInputSemantics.hasEndIconProperty.getValue(currentComposer) as Boolean
    val borders = FormInputSemantics.borderVisibilityProperty.getValue(currentComposer) as FormInputSemantics.BorderVisibility
    val radius = FormInputSemantics.borderRadiusProperty.getValue(currentComposer) as FormInputSemantics.BorderRadius
    val disabled = FormInputSemantics.disabledProperty.getValue(currentComposer) as Boolean
    // Only the message may be null. Null leaves supportingText unset, so nothing is drawn below
    // the field.
    val messageText = FormInputSemantics.messageTextProperty.getValue(currentComposer) as String?
    val error = FormInputSemantics.errorProperty.getValue(currentComposer) as Boolean
    val hasErrorIcon = FormInputSemantics.hasErrorIconProperty.getValue(currentComposer) as Boolean
    // readOnly still lets the field take focus and show its value but blocks typing. Greying out
    // comes only from the disabled property.
    val isButton = FormInputSemantics.isButtonProperty.getValue(currentComposer) as Boolean
    val isMessageboxClickable = FormInputSemantics.isMessageboxClickableProperty.getValue(currentComposer) as Boolean
    val isSingleLine = FormInputSemantics.isSingleLineProperty.getValue(currentComposer) as Boolean

    // Captured here because the toast is shown from a click lambda, where LocalContext cannot be
    // read.
    val context = LocalContext.current
    // Keyed on input, so edits survive recomposition. If input changes from "a" to "b", the edits
    // are dropped and the field shows "b".
    var text by remember(input) { mutableStateOf(input) }
    // An error turns every drawn border the theme's error colour; otherwise the outline colour is
    // used.
    val borderColor = if (error) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.outline
    // One radius for all rounded corners. A corner whose radius flag is false stays square.
    val corner = 8.dp
    // The four indicator colours below are transparent, so the only visible edges are the lines
    // painted in drawBehind.
    TextField(
        value = text,
        onValueChange = { text = it },
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                // 1 dp converted with the draw scope's density. Strokes are centred on the edge,
                // so half of each line lies outside the field's bounds.
                val width = 1.dp.toPx()
                if (borders.start) drawLine(borderColor, Offset(0f, 0f), Offset(0f, size.height), width)
                if (borders.end) drawLine(borderColor, Offset(size.width, 0f), Offset(size.width, size.height), width)
                // All lines follow the straight bounds, not the rounded shape, so at a rounded
                // corner the border and the container's curve part.
                if (borders.top) drawLine(borderColor, Offset(0f, 0f), Offset(size.width, 0f), width)
                if (borders.bottom) drawLine(borderColor, Offset(0f, size.height), Offset(size.width, size.height), width)
            },
        enabled = !disabled,
        readOnly = isButton,
        label = { Text(label) },
        leadingIcon = if (hasStartIcon) {
            { Icon(painterResource(R.drawable.nxt_info), contentDescription = null) }
        } else null,
        trailingIcon = if (hasEndIcon) {
            { Icon(painterResource(R.drawable.nxt_chevron_right), contentDescription = null) }
        } else null,
        supportingText = messageText?.let { message ->
            {
                // Only when the clickable property is set does the row react to taps, showing a
                // short toast on each tap.
                Row(if (isMessageboxClickable) Modifier.clickable { Toast.makeText(context, "Messagebox clicked", Toast.LENGTH_SHORT).show() } else Modifier) {
                    // The icon depends only on its own property, not on the error flag.
                    if (hasErrorIcon) Icon(painterResource(R.drawable.nxt_attr_info), contentDescription = null)
                    Text(message)
                }
            }
        },
        isError = error,
        singleLine = isSingleLine,
        shape = RoundedCornerShape(
            topStart = if (radius.startTop) corner else 0.dp,
            topEnd = if (radius.endTop) corner else 0.dp,
            bottomEnd = if (radius.endBottom) corner else 0.dp,
            bottomStart = if (radius.startBottom) corner else 0.dp,
        ),
        colors = TextFieldDefaults.colors(
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
        ),
    )
}
