package de.talnolor.data.rss

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.launch

/**
 * Loads the news feeds for the views that show them; each load ends with an event in [loadEvents]
 * telling whether every feed was loaded.
 */
class RssManager(val repository: RssRepository) {
    val loadEvents = MutableLiveData<Event<Boolean>?>()
    val database get() = repository.database

    fun loadFeeds(context: Context, owner: LifecycleOwner) {
        val appContext = context.applicationContext
        owner.lifecycleScope.launch { loadEvents.value = Event(repository.update(appContext, null)) }
    }

    companion object {
        @JvmStatic
        val instance: RssManager by lazy { RssManager(RssRepository.instance) }
    }
}
