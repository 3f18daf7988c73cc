package haf

import android.view.ViewGroup

/** Passes the picked time together with the current abo view model to the callback, then refreshes the container.
 */
class PushEditTimeListener(
    val callback: Function2<PushAboViewModel, LocalTimeValue, Unit>,
    val viewModel: PushEditViewModel,
    val container: ViewGroup
) : TimeSetListener {

    /**
     * The view model is fetched again on every call, so the callback gets the current abo state.
     */
    override fun onTimeSet(time: LocalTimeValue) {
        val aboVM: PushAboViewModel = viewModel.aboViewModel()
        callback(aboVM, time)
        // Refreshes after the callback so the views show the new time.
        viewModel.refreshViews(container)
    }
}
