package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

/**
 * Returns a [MediatorLiveData] that only emits when the value of this live data changes.
 * If this live data already holds a value, the result starts with that value.
 */
fun <T> LiveData<T>.distinctUntilChanged(): MediatorLiveData<T> {
    // Starts true and is cleared only when the result is seeded below. The Ref lets the callback
    // share the same flag.
    val firstTime = Ref.BooleanRef()
    firstTime.element = true

    val result: MediatorLiveData<T> = if (isInitialized) {
        firstTime.element = false
        // This checks isInitialized rather than a non-null value, so a source that holds null
        // still seeds the result with null.
        MediatorLiveData(value as T?)
    } else {
        MediatorLiveData()
    }

    val callback = DistinctValueCallback(result, firstTime)
    // The source is only observed while the result itself is active, as with any MediatorLiveData
    // source.
    result.addSource(this, SourceObserverAdapter(callback))
    return result
}

/**
 * Applies [transform] to each value of this live data and returns the results as a [MediatorLiveData].
 * If this live data already holds a value, the result starts with its transformed value.
 */
fun <T, A> LiveData<T>.mapLiveData(
    transform: (T?) -> A?
): MediatorLiveData<A?> {
    val result: MediatorLiveData<A?> = if (isInitialized) {
        // transform runs once here at creation for the current value, and again for each later
        // change the callback forwards.
        MediatorLiveData(transform(value as T?))
    } else {
        MediatorLiveData()
    }

    val callback = MappedValueCallback(result, transform)
    result.addSource(this, SourceObserverAdapter(callback))
    return result
}

/**
 * Like [mapLiveData], but [transform] returns a live data whose values are emitted instead.
 * The result starts with a value only if this live data is initialized and the live data
 * returned by [transform] for it is initialized too.
 */
fun <T, A> LiveData<T>.switchMapLiveData(
    transform: (T?) -> LiveData<A>?
): MediatorLiveData<A?> {
    // Holds the live data currently used as source; starts empty.
    val currentSource = Ref.ObjectRef<Any?>()

    val result: MediatorLiveData<A?> = if (isInitialized) {
        val inner = transform(value as T?)
        // A null or uninitialized inner live data leaves the result empty instead of seeding it
        // with null.
        if (inner != null && inner.isInitialized) {
            MediatorLiveData(inner.value)
        } else {
            MediatorLiveData()
        }
    } else {
        MediatorLiveData()
    }

    // currentSource is handed over as a Ref so the callback can replace it across calls.
    val callback = SwitchMapCallback(transform, currentSource, result)
    result.addSource(this, SourceObserverAdapter(callback))
    return result
}
