/*
 * Receives each emitted list and hands it to ShowServiceAreaCoroutine in the view model's scope.
 */
package talnolor

import androidx.lifecycle.viewModelScope
import de.talnolor.map.viewmodel.MapViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ServiceAreaCollector(private val viewModel: MapViewModel) : FlowCollector<List<*>> {

    override suspend fun emit(value: List<*>) {

        // Launching lets emit return at once, so later emissions do not wait for earlier ones to
        // finish.
        viewModel.viewModelScope.launch {
            ShowServiceAreaCoroutine(viewModel, value)
        }
    }
}
