package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The push center's state shared by its pages: [updates] is true while the alerts are refreshed from the push server. */
class PushViewModel(application: Application) : AndroidViewModel(application) {
    private val updating = MutableLiveData<Boolean>()
    val updates: LiveData<Boolean> = updating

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
