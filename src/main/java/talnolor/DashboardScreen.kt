/*
 * Builds the dashboard fragment: creation sets its title, and its content is a column, padded by
 * the given top and bottom insets, that holds the headline in a transparent level-4 wrapper and
 * then the route title.
 */
package talnolor

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import de.talnolor.android.R

/**
 * The dashboard (tag "nxt_dashboard"): the map headline and the route title.
 */
class DashboardScreen : BaseFragment2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_nextgen_Dashboard)
    }

    @Composable
    override fun ScreenContent(topPadding: Dp, bottomPadding: Dp) {
        Column(Modifier.padding(top = topPadding, bottom = bottomPadding)) {
            WrapperLvl4(0L) { HeadlineComposable() }
            RouteTitleContent.routeTitle(this)
        }
    }
}
