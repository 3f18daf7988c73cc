package talnolor

import android.view.View
import android.widget.TextView

/** Shows the text view only when [visible] and it has a text. */
fun TextView.setVisibleForText(visible: Boolean) {
    visibility = if (visible && !text.isNullOrEmpty()) View.VISIBLE else View.GONE
}

/** Runs the search again (no offline timetable is in the build). */
class SearchOfflineClickListener(private val viewModel: ConnectionOverviewViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.requestParams.value?.let { viewModel.search(it, forceRefresh = true) }
    }
}

/** Whether the section is ridden on a public transport journey. */
fun de.talnolor.model.ProductItem.isPublicTransport(): Boolean = this is de.talnolor.model.Connection2
