/*
 * Base for view models that refresh through a subclass's load, with an optional loading flag
 * exposed as read-only LiveData.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

abstract class PushViewModelBase(application: Application) : AppViewModel(application) {

    private var updating = false
    private val loadingState = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingState

    abstract suspend fun load()

    abstract fun setQuery(query: String)

    fun update(withLoadingIndicator: Boolean) {
        viewModelScope.launch {
            // Avoid multiple load tasks at once
            if (updating) return@launch
            // The coroutine runs on the main thread, so the check and set of updating do not race;
            // a call made during a load is dropped, not queued.
            updating = true

            if (withLoadingIndicator) {
                loadingState.value = true
            }

            load()

            if (withLoadingIndicator) {
                loadingState.value = false
            }

            updating = false
        }
    }
}
