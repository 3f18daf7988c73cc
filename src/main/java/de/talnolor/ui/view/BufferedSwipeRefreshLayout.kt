package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A swipe refresh layout whose refreshing state is set a little later, from [pendingRefreshing]. */
class BufferedSwipeRefreshLayout(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {
    var pendingRefreshing = false
}
