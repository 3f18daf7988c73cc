package talnolor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** One entry of a column laid out by [ComposeBoxLayout]. */
interface ColumnEntry {
    @Composable
    fun ColumnScope.Content()
}

/** Lays out entries in a column, each kept apart by its key. */
object ComposeBoxLayout {
    @Composable
    fun entry(scope: ColumnScope, key: Long, entry: ColumnEntry) {
        key(key) {
            with(entry) { scope.Content() }
        }
    }

    /** Lays out [content] as one entry of [scope]'s column, kept apart by [key]. */
    @Composable
    operator fun invoke(scope: ColumnScope, key: Long, content: @Composable ColumnScope.() -> Unit) {
        key(key) {
            scope.content()
        }
    }
}

/** The title of a section. */
class SectionTitleContent(val title: String) : ColumnEntry {
    @Composable
    override fun ColumnScope.Content() {
        val typography = LocalAppTheme.current.typography
        Text(title, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), style = typography.base.body.strong.style)
    }
}

/** The action of a section: a row that runs [action] when tapped. */
class SectionActionContent(val action: () -> Unit) : ColumnEntry {
    @Composable
    override fun ColumnScope.Content() {
        Box(Modifier.fillMaxWidth().clickable(onClick = action).padding(16.dp)) {
            Icon(
                painterResource(de.talnolor.android.R.drawable.nxt_chevron_right),
                null,
                Modifier.size(20.dp).align(Alignment.CenterEnd),
            )
        }
    }
}

/** The entries that sections share. */
object SectionSingletons {
    /** The line between a section's title and its action. */
    val separatorContent: ColumnEntry = object : ColumnEntry {
        @Composable
        override fun ColumnScope.Content() {
            HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = LocalAppTheme.current.colors.surface.line.color)
        }
    }
}
