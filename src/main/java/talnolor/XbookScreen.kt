package talnolor

import android.view.View

/**
 * Screen of a booking with a mobility provider (xbook).
 */
open class XbookScreen : BaseFragment() {

    /** Holds a [view] of the screen [this$0] shows. */
    class ViewHolder(val view: View, val `this$0`: XbookScreen)
}
