/*
 * One callback class serves three uses, and caze picks how the argument is applied to the captured
 * object. Case 0 selects a Location on the map view model at zoom 20. Case 1 sets a text holder's
 * text, and any other value sets a SwipeRefreshLayout's refreshing flag.
 */
package talnolor

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.model.Location2 as Location

class MultiCaseLambda(val caze: Int, val it: Any?) : Function1<Any?, Unit> {

    override fun invoke(obj: Any?) {
        when (caze) {
            0 -> (it as MapScreenFragment).mapViewModel.select(obj as Location, true, true, zoom = 20f)
            1 -> {
                // A null sequence is passed on unchanged. The text is not set at all while the
                // holder's textView value is null.
                val sequence = obj as CharSequence?
                (it as TextViewHolder).textView.value?.text = sequence
            }
            else -> (it as SwipeRefreshLayout).isRefreshing = obj as Boolean
        }
    }

}
