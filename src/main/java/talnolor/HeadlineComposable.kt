/*
 * Shows a headline row whose text is the map dashboard headline string resource.
 */
package talnolor

import androidx.compose.runtime.Composable
import de.talnolor.android.R

@Composable
fun WrapperLvl4Scope.HeadlineComposable() {
    HeadlineRow(
        headline = ResourceStrings.get(R.string.nxt_dashboard_headline_map)
    )
}
