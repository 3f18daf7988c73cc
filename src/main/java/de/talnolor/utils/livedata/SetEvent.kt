package de.talnolor.utils.livedata

import androidx.lifecycle.MutableLiveData

/** Sets [value] as a new event, handed out once to each consumer. */
fun <T> MutableLiveData<Event<T>>.setEvent(value: T) {
    this.value = Event(value)
}

fun MutableLiveData<Event<Unit>>.setEvent() = setEvent(Unit)

/** Sets [value] as a new event on a live value that may hold none. */
@JvmName("setOptionalEvent")
fun <T> MutableLiveData<Event<T>?>.setEvent(value: T) {
    this.value = Event(value)
}
