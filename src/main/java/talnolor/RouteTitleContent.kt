/*
 * Holds a composable lambda that shows the route title string and connection icon in a
 * default-styled InfoCard.
 */
package talnolor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.talnolor.android.R

/**
 * Content showing the dashboard route title with the connection icon.
 */
object RouteTitleContent {
    /**
     * Requires a ColumnScope receiver, so it runs only inside column content.
     */
    val routeTitle: @Composable ColumnScope.() -> Unit = {
        val title = stringResource(R.string.nxt_dashboard_title_route)
        val icon = painterResource(R.drawable.nxt_connection)
        InfoCard(icon = icon, title = title, style = InfoCardStyle.Default)
    }
}
