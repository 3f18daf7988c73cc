package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Draws one button of a button row: its [text], the [icon] left of it and the [trailingIcon] right
 * of it (none when null), read out as [description] when given; while a [progress] is set a
 * progress circle takes the place of the left icon.
 */
interface GroupButton {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        text: String?,
        icon: Icon2?,
        trailingIcon: Icon2?,
        description: String?,
        progress: Float?,
        onClick: () -> Unit,
    )
}

/** The button styles of the button rows. */
object ButtonComposables {
    /** The filled button of the main action. */
    val main: GroupButton = StyledGroupButton(outlined = false)

    /** The outlined button of a secondary action. */
    val secondary: GroupButton = StyledGroupButton(outlined = true)
}

/** Material's filled button, or its outlined one when [outlined]. */
private class StyledGroupButton(private val outlined: Boolean) : GroupButton {
    @Composable
    override fun invoke(
        modifier: Modifier,
        text: String?,
        icon: Icon2?,
        trailingIcon: Icon2?,
        description: String?,
        progress: Float?,
        onClick: () -> Unit,
    ) {
        val described = if (description != null) modifier.semantics { contentDescription = description } else modifier
        val content: @Composable RowScope.() -> Unit = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                if (progress != null) {
                    CircularProgressIndicator(progress = { progress }, modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else if (icon != null) {
                    Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
                }
                text?.let { Text(it, maxLines = 1, overflow = TextOverflow.Ellipsis) }
                trailingIcon?.let { Icon(it, contentDescription = null, modifier = Modifier.size(18.dp)) }
            }
        }
        if (outlined) OutlinedButton(onClick = onClick, modifier = described, content = content)
        else Button(onClick = onClick, modifier = described, content = content)
    }
}
