/*
 * Receives two kinds of results for a screen passed in as Any. A date and options result casts the
 * screen to KidsAppOverviewScreen and launches ApplyOptionsInteraction in its view model's scope.
 * A fragment result casts it to InitialsEditHost and forwards the initials.
 */
package talnolor

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class InitialsResultHandler(val screen: Any) : DateSelectionListener, FragmentResultListener {

    override fun saveResult(userInteraction: DateTime2, optionalItemsExpanded: Boolean) {
        val viewModel = (screen as KidsAppOverviewScreen).viewModel
        val value = OptionsInteraction(userInteraction, optionalItemsExpanded)
        viewModel.viewModelScope.launch(block = ApplyOptionsInteraction(viewModel, value))
    }

    /**
     * A change is sent only when the bundle holds an initials string, but finish runs on every
     * result, including results without one.
     */
    override fun onFragmentResult(key: String, bundle: Bundle) {
        val initialString = bundle.getString(
            "TakeMeThereInitialsEditScreen.initials"
        )
        val onApiMessageClickEvent = (screen as InitialsEditHost).listener
        if (initialString != null) {
            onApiMessageClickEvent.update(TakeMeThereContract.Change(initials = initialString))
        }
        onApiMessageClickEvent.finish()
    }
}
