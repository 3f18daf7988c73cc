package talnolor

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * Scope of the content of a level-4 wrapper of the design system.
 */
interface WrapperLvl4Scope : ColumnScope

/**
 * Level-4 wrapper: a full-width column on the given packed color (0 is transparent).
 */
@Composable
fun ColumnScope.WrapperLvl4(color: Long, content: @Composable WrapperLvl4Scope.() -> Unit) {
    Column(Modifier.fillMaxWidth().background(Color(color.toULong()))) {
        object : WrapperLvl4Scope, ColumnScope by this {}.content()
    }
}

/**
 * Level-4 wrapper on the given [color].
 */
@Composable
fun ColumnScope.WrapperLvl4(color: Color, content: @Composable WrapperLvl4Scope.() -> Unit) {
    Column(Modifier.fillMaxWidth().background(color)) {
        object : WrapperLvl4Scope, ColumnScope by this {}.content()
    }
}

object ResourceStrings {
    @Composable
    fun get(@StringRes id: Int): String = stringResource(id)
}

/**
 * The trailing element of a row.
 */
typealias ButtonComposable = @Composable () -> Unit

@Composable
fun ContentBox(modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier, content = content)
}

/**
 * The text of a row (label, then the optional subline) with its trailing element; clickable when
 * [onClick] is given, read out as [description] when given.
 */
@Composable
fun ButtonBody(trailing: ButtonComposable?, description: String?, label: String, subline: String?, onClick: (() -> Unit)?) {
    val click = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    val read = if (description != null) Modifier.semantics { contentDescription = description } else Modifier
    Row(click.then(read), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(label, style = MaterialTheme.typography.titleMedium)
            subline?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        }
        trailing?.invoke()
    }
}

enum class InfoCardStyle { Default }

/**
 * A card with an icon and a title.
 */
@Composable
fun InfoCard(icon: Painter, title: String, style: InfoCardStyle) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(16.dp), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(24.dp))
            Text(title)
        }
    }
}
