/*
 * Binds a text value to the kids navigation views. Both the expand indicator and the stops button
 * are shown only while titleData holds a non-null value, and a click on either one calls
 * onStopsClick. A view that the layout lacks is skipped.
 */
package talnolor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.utils.ViewUtils

internal class KidsNavigateBinder(
    private val view: View,
    private val viewModel: BaseListItem,
    private val onStopsClick: () -> Unit
) : Function1<Any?, Unit> {
    @Suppress("NestedBlockDepth")
    override fun invoke(p1: Any?) {
        // The cast throws for null or for any value that is not a CharSequence.
        val text = p1 as CharSequence
        view.findViewById<ImageView>(R.id.kids_navigate_expand_indicator)?.let {
            viewModel.titleData.let { data ->
                ViewUtils.setVisible(it, data.value != null)
                it.setOnClickListener { _ ->
                    onStopsClick.invoke()
                }
            }
        }
        view.findViewById<TextView>(R.id.kids_navigate_stops_button)?.let {
            viewModel.titleData.let { data ->
                ViewUtils.setTextAndVisible(it, text, data.value != null)
                it.setOnClickListener { _ ->
                    onStopsClick.invoke()
                }
            }
        }
    }
}
