package de.talnolor.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A value sent once through a LiveData, such as a request from a view model to its screen: each
 * consumer (by name) gets the content once, so it is not handled again when the screen observes
 * anew.
 */
class Event<out T>(private val content: T) {
    private val consumers = HashSet<String>()

    /** The content for the consumer [name], or null when that consumer has already had it. */
    fun consume(name: String = ""): T? = synchronized(consumers) {
        if (consumers.add(name)) content else null
    }

    /** The content, whether or not it has been consumed. */
    fun peek(): T = content
}

/**
 * Observes the events of this LiveData while [owner] is active and hands each event's content to
 * [observer] once for the consumer [name].
 */
fun <T> LiveData<out Event<T>?>.observeEvent(owner: LifecycleOwner, name: String = "", observer: Observer<T>) {
    observe(owner) { event ->
        event?.consume(name)?.let { observer.onChanged(it) }
    }
}

/**
 * Sends [value] as a new [Event] through [liveData]; it may be called from any thread.
 */
fun <T> postEvent(liveData: MutableLiveData<Event<T>?>, value: T) {
    liveData.postValue(Event(value))
}

/**
 * Hands the content of each event of [liveData] once to [observer] while [owner] lives; every
 * observer gets each event.
 */
fun <T> observeContent(liveData: LiveData<out Event<T>?>, owner: LifecycleOwner, observer: Observer<T>) =
    liveData.observeEvent(owner, System.identityHashCode(observer).toString(), observer)
