package de.talnolor.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A live value made of two others: [combine] runs on the current values of both (null while one
 * has none) whenever either changes.
 */
fun <A, B, R> multiMapLiveData(first: LiveData<A>, second: LiveData<B>, combine: (A?, B?) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(first) { result.value = combine(it, second.value) }
    result.addSource(second) { result.value = combine(first.value, it) }
    return result
}

/**
 * A live value made of three others: [combine] runs on the current values of all three (null while
 * one has none) whenever any of them changes.
 */
fun <A, B, C, R> multiMapLiveData(
    first: LiveData<A>,
    second: LiveData<B>,
    third: LiveData<C>,
    combine: (A?, B?, C?) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(first) { result.value = combine(it, second.value, third.value) }
    result.addSource(second) { result.value = combine(first.value, it, third.value) }
    result.addSource(third) { result.value = combine(first.value, second.value, it) }
    return result
}
