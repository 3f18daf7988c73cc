package de.talnolor.utils.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Tells [observer] the values of this LiveData that are not null, while [owner] lives. */
fun <T> LiveData<T?>.observeNonNull(owner: LifecycleOwner, observer: Observer<T>) {
    observe(owner) { value -> if (value != null) observer.onChanged(value) }
}
