package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.talnolor.utils.ProductResourceProvider

/**
 * Draws one design-system button from the values of a [ButtonConfig]: [primary] is the filled
 * button, [secondary] the outlined one. The icon is the config's model icon, drawn from the
 * drawable it names; while a progress ([scale]) is set, a progress circle takes the icon's place.
 */
interface ButtonContent {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        state: ButtonIconTint,
        icon: de.talnolor.model.Icon2?,
        label: String?,
        description: String?,
        scale: Float?,
        onClick: () -> Unit,
    )

    companion object {
        /** The filled button of the main action. */
        val primary: ButtonContent = ConfigButtonContent(outlined = false)

        /** The outlined button of a second action. */
        val secondary: ButtonContent = ConfigButtonContent(outlined = true)
    }
}

/** A [ButtonContent] drawing the filled button, or the outlined one when [outlined]. */
private class ConfigButtonContent(private val outlined: Boolean) : ButtonContent {
    @Composable
    override fun invoke(
        modifier: Modifier,
        state: ButtonIconTint,
        icon: de.talnolor.model.Icon2?,
        label: String?,
        description: String?,
        scale: Float?,
        onClick: () -> Unit,
    ) {
        DesignButton(outlined, modifier.describedAs(description), onClick) {
            ButtonInside(modelIconPainter(icon), label, null, scale)
        }
    }
}

/**
 * The filled design-system button, as the primary button component shows it. The parameter names
 * are the ones its callers pass: [icon] is the button's size, [style] its state, [text] the icon
 * (none when null), [iconName] the label, [url] a subline under it and [size] the progress, shown
 * in place of the icon while set.
 */
@Composable
fun ButtonContent(
    icon: ButtonIcon,
    style: ButtonIconTint,
    text: Icon2?,
    contentDescription: String,
    iconName: String?,
    url: String?,
    size: Float?,
    onClick: () -> Unit,
) {
    DesignButton(false, Modifier.heightIn(min = icon.minHeight).describedAs(contentDescription), onClick) {
        ButtonInside(text, iconName, url, size)
    }
}

/**
 * The outlined design-system button: of [size], with [icon] (none when null), [text] and a
 * [secondaryText] under it, and the progress [value], shown in place of the icon while set.
 */
@Composable
fun ButtonOutline(
    size: ButtonIcon,
    state: ButtonIconTint,
    icon: Icon2?,
    contentDescription: String,
    text: String?,
    secondaryText: String?,
    value: Float?,
    onClick: () -> Unit,
) {
    DesignButton(true, Modifier.heightIn(min = size.minHeight).describedAs(contentDescription), onClick) {
        ButtonInside(icon, text, secondaryText, value)
    }
}

/**
 * The button of a destructive action (deleting, cancelling): the filled button in the theme's
 * error colours, of [size], with [icon] (none when null), [label] and a [description] under it,
 * and the progress [iconSize], shown in place of the icon while set.
 */
@Composable
fun DestructiveButton(
    size: ButtonIcon,
    state: ButtonIconTint,
    icon: Icon2?,
    contentDescription: String,
    label: String?,
    description: String?,
    iconSize: Float?,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier.heightIn(min = size.minHeight).describedAs(contentDescription),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.error,
            contentColor = MaterialTheme.colorScheme.onError,
        ),
    ) {
        ButtonInside(icon, label, description, iconSize)
    }
}

/** Material's filled button, or its outlined one when [outlined]. */
@Composable
private fun DesignButton(outlined: Boolean, modifier: Modifier, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    if (outlined) OutlinedButton(onClick = onClick, modifier = modifier, content = content)
    else Button(onClick = onClick, modifier = modifier, content = content)
}

/** The least height of a button of this size. */
private val ButtonIcon.minHeight: Dp
    get() = when (this) {
        ButtonIcon.SMALL -> 32.dp
        ButtonIcon.MEDIUM -> 40.dp
        ButtonIcon.DEFAULT -> 48.dp
    }

private fun Modifier.describedAs(description: String?): Modifier =
    if (description != null) semantics { contentDescription = description } else this

/** The drawable a model icon names, or null when it names none the app has. */
@Composable
private fun modelIconPainter(icon: de.talnolor.model.Icon2?): Painter? {
    if (icon == null) return null
    val id = ProductResourceProvider(LocalContext.current, icon).drawableResourceId
    return if (id != 0) painterResource(id) else null
}

@Composable
private fun RowScope.ButtonInside(icon: Painter?, label: String?, subline: String?, progress: Float?) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (progress != null) {
            CircularProgressIndicator(progress = { progress }, modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
        } else if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
        }
        if (label != null || subline != null) {
            Column {
                label?.let { Text(it, maxLines = 1, overflow = TextOverflow.Ellipsis) }
                subline?.let { Text(it, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis) }
            }
        }
    }
}
