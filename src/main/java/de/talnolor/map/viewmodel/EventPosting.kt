package de.talnolor.map.viewmodel

import androidx.lifecycle.MutableLiveData
import de.talnolor.utils.livedata.Event

/** Sends [value] as a new [Event] through [liveData], set on the UI thread; callable from any thread. */
fun <T> postEventOnUiThread(liveData: MutableLiveData<Event<T>?>, value: T) {
    liveData.postEventOnUiThread(value)
}
