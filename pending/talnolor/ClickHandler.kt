/*
 * Routes a single View.OnClickListener to one of three behaviours chosen by class_id, casting
 * target to the type that case expects. Case 0 clears an ErasableEditText, case 1 starts a
 * NextbikeBookingTask or navigates back, and any other id tracks a "more" press and launches
 * LoadMoreTask.
 */
package talnolor

import android.view.View
import androidx.lifecycle.viewModelScope
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.ErasableEditText
import kotlinx.coroutines.launch

/**
 * Shared click listener for several views, selected by [class_id].
 */
class ClickHandler(
    private val class_id: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(button: View?) {
        when (class_id) {
            0 -> {
                val editText = (target as ErasableEditText)
                // The flag is set before the text is nulled, so it is already true while the input
                // changes.
                editText.clearedByButton = true
                editText.input.text = null
            }
            1 -> {
                with(target as NextbikeBookingDetailsFragment) {
                    // Only an explicit false starts the task; a null or true value navigates back.
                    if (viewModel.canLeave.value == false) {
                        val model = viewModel
                        model.viewModelScope.launch(block = NextbikeBookingTask(model, null))
                    } else {
                        FragmentNavigation.controllerFor(this).goBack()
                    }
                }
            }
            else -> {
                with(target as FragmentArgsFactory) {
                    Webbug.trackEvent("stationboard-overview-more-pressed")
                    overviewModel?.let { model ->
                        model.loadState.value = LoadState.LOADING
                        model.scope.launch(block = LoadMoreTask(model, null))
                    }
                    // moreRequested is set even when overviewModel is null and no load starts.
                    moreRequested = true
                }
            }
        }
    }
}
