package de.talnolor.map.viewmodel

import de.talnolor.utils.AppUtils
import de.talnolor.utils.livedata.Event

import androidx.lifecycle.MutableLiveData
import talnolor.PostEventRunnable

/**
 * Sets the value of this LiveData on the UI thread.
 */
fun <T> MutableLiveData<T?>.postValueOnUiThread(value: T) {
    // The value is assigned inside the UI-thread block, so observers are notified on the UI
    // thread.
    AppUtils.runOnUiThread {
        this.value = value
    }
}

/**
 * Sets the value of [data] on the UI thread.
 */
@JvmName("postValueOnUiThreadOf")
fun <T> postValueOnUiThread(data: MutableLiveData<T?>, value: T) = data.postValueOnUiThread(value)

fun MutableLiveData<Event<Unit>?>.postUnitEventOnUiThread() {
    postEventOnUiThread(Unit)
}

fun MutableLiveData<Event<Unit>?>.trigger() {
    value = Event(Unit)
}

fun <T> MutableLiveData<Event<T>?>.postEventOnUiThread(value: T) {
    // The event is set on the UI thread from the runnable.
    AppUtils.runOnUiThread(PostEventRunnable(this, value))
}
