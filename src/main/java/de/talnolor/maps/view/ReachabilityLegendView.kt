package de.talnolor.maps.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** The legend of the reachability layer: the longest travel time it shows, in minutes; dimmed while it loads. */
class ReachabilityLegendView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun setMaxDuration(minutes: Int?) {
        text = minutes?.let { "$it min" }
    }

    fun setLoading(loading: Boolean) {
        isEnabled = !loading
    }
}
