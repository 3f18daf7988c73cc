package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import de.talnolor.utils.livedata.Event

/** The push center's state shared by its pages: [updates] is true while the alerts are refreshed from the push server. */
class PushViewModel(application: Application) : AndroidViewModel(application) {
    private val updating = MutableLiveData<Boolean>()
    val updates: LiveData<Boolean> = updating

    /** A message stored with its alert (PushMessageHandler): the open pages load the alerts and messages again. */
    private val stale = PushEvents.subscriptionUpdated.value
    private val received = Observer<Event<String>?> { if (it != null && it !== stale) updating.value = false }

    init {
        PushEvents.subscriptionUpdated.observeForever(received)
    }

    override fun onCleared() = PushEvents.subscriptionUpdated.removeObserver(received)

    /** Refreshes the stored alerts from the push server; [force] registers the device first where it is not yet. */
    fun update(force: Boolean) {
        updating.value = true
        SubscriptionUpdater(getApplication()).updateAll(object : TextSink {
            override fun setText(text: CharSequence) = updating.postValue(false)
            override fun onStart() = updating.postValue(false)
            override fun onStop() = updating.postValue(false)
        }, force)
    }
}
