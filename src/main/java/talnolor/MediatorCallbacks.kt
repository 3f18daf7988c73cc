package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

/** Passes a source value on to [result] unless it equals the last one passed (the first always passes). */
class DistinctValueCallback<T>(private val result: MediatorLiveData<T>, private val firstTime: Ref.BooleanRef) : (T) -> Unit {
    override fun invoke(value: T) {
        val previous = result.value
        if (firstTime.element || previous != value) {
            firstTime.element = false
            result.value = value
        }
    }
}

/** Sets [result] to the transformed source value. */
class MappedValueCallback<T, A>(private val result: MediatorLiveData<A?>, private val transform: (T?) -> A?) : (T) -> Unit {
    override fun invoke(value: T) {
        result.value = transform(value)
    }
}

/** Makes [result] follow the LiveData that [transform] gives for each source value. */
class SwitchMapCallback<T, A>(
    private val transform: (T?) -> LiveData<A>?,
    private val currentSource: Ref.ObjectRef<Any?>,
    private val result: MediatorLiveData<A?>,
) : (T) -> Unit {
    override fun invoke(value: T) {
        val newSource = transform(value)
        if (currentSource.element === newSource) return
        @Suppress("UNCHECKED_CAST")
        (currentSource.element as LiveData<A>?)?.let { result.removeSource(it) }
        currentSource.element = newSource
        newSource?.let { source -> result.addSource(source, SourceObserverAdapter<A> { result.value = it }) }
    }
}
