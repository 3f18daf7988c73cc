/*
 * Composable that shows a HeadlineRow with the localized headline string for previous searches.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.talnolor.android.R

@Composable
fun PreviousSearchesHeadlineContent() {
    HeadlineRow(
        headline = stringResource(R.string.nxt_connection_overview_headline_previous_searches),
    )
}
