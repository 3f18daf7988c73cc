package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

/**
 * The home screen's modules and their states as stored, for the editor, which saves its changes
 * here.
 */
class HomeScreenEditorViewModel(application: Application) : AndroidViewModel(application) {
    private val settings = HomeScreenSettings(application)
    val modulesData: LiveData<List<HomeModule>> = settings.moduleListFlow.asLiveData()
    val statesData: LiveData<Collection<HomeModule.State>> = settings.moduleStatesFlow.asLiveData()

    /** Whether the modules and states (the visible ones first, as the editor lists them) differ from the stored ones. */
    fun hasChanges(modules: List<HomeModule>, states: List<HomeModule.State>): Boolean {
        val stored = (modulesData.value ?: emptyList()).zip(statesData.value ?: emptyList())
            .sortedBy { it.second != HomeModule.State.VISIBLE }
        return stored != modules.zip(states)
    }

    fun saveModules(modules: MutableList<HomeModule>, states: MutableList<HomeModule.State>) =
        settings.saveHomeModules(modules, states)
}
