/*
 * Loads one interval subscription from the push database by id and derives from it a description
 * of its connection options and whether it is paused today. Everything starts from a null
 * subscription until setId has finished loading.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.push.PushDatabase
import de.talnolor.utils.ConnectionOptionDescriptionProvider
import de.talnolor.utils.defaultClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The interval subscription shown by the overview in subscription mode, read from the push database by id. */
class AboViewModel(application: Application) : AndroidViewModel(application) {
    val abo = MutableLiveData<IntervalPushAbo?>(null)

    val optionDescription = abo.map { abo ->
        abo?.let { ConnectionOptionDescriptionProvider(application, it.reqParams, emptyList()).getOptionsDescription() }
    }

    /** Paused while the pause limit lies ahead. */
    val pausedToday = abo.map { abo -> abo?.pauseLimit?.let { it > defaultClock.now() } == true }

    fun setId(id: String) {
        viewModelScope.launch {
            // All subscriptions are read off the main thread and the first with a matching id is
            // kept. If none matches, or the match is not an interval subscription, the value is
            // null; the description is then null and pausedToday false.
            abo.value = withContext(Dispatchers.IO) {
                PushDatabase.getDatabase(getApplication()).getDao().getAllAbos().firstOrNull { it.id == id } as? IntervalPushAbo
            }
        }
    }
}
